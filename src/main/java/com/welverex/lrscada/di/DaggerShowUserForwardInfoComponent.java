/*
 * Builds the object graph for ShowUserForwardInfoActivity around a RemoteAssistManagerPresenter.
 * The presenter draws on a chat model backed by the repository manager, a view from ChartModule,
 * the app-wide error handler and application, a chat message list with its adapter, and one chat
 * user list shared by three user adapters. The caller fills a Builder with AppComponent and
 * ChartModule, passes it to the public constructor, then calls inject. Objects are created only on
 * first get(), and every DoubleCheck provider keeps its first result, so each component owns one
 * presenter, one user list and one of each adapter.
 */
package com.welverex.lrscada.di;

import android.app.Application;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.welverex.lrscada.di.module.ChartModelFactory;
import com.welverex.lrscada.di.module.ChartModule;
import com.welverex.lrscada.di.module.ChartViewFactory;
import com.welverex.lrscada.di.module.UserGroupCreateAdapterFactory;
import com.welverex.lrscada.di.module.ChatListFactory;
import com.welverex.lrscada.di.module.ChatUserListAdapter2Factory;
import com.welverex.lrscada.di.module.ChatUserListAdapterFactory;
import com.welverex.lrscada.di.module.ChatUserListFactory;
import com.welverex.lrscada.di.module.ChatMessageAdapterFactory;
import com.welverex.lrscada.mvp.contract.ChatContract;
import com.welverex.lrscada.mvp.model.ChartRemoteManagerModel;
import com.welverex.lrscada.mvp.model.ChartRemoteManagerModelFactory;
import com.welverex.lrscada.mvp.model.entity.ChatUserVo;
import com.welverex.lrscada.mvp.model.entity.ChatVo;
import com.welverex.lrscada.mvp.presenter.RemoteAssistManagerPresenter;
import com.welverex.lrscada.mvp.presenter.RemoteAssistManagerPresenterFactory;
import com.welverex.lrscada.mvp.ui.activity.ShowUserForwardInfoActivity;
import com.welverex.lrscada.mvp.ui.adapter.ChatMessageAdapter;
import com.welverex.lrscada.mvp.ui.adapter.ChatUserListAdapter;
import com.welverex.lrscada.mvp.ui.adapter.ChatUserListAdapter2;
import com.welverex.lrscada.mvp.ui.adapter.UserGroupCreateAdapter;

import java.util.List;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings("all")
public final class DaggerShowUserForwardInfoComponent implements ShowUserForwardInfoInjector {
  private RepositoryManagerProvider repositoryManagerProvider;

  private Provider<ChartRemoteManagerModel> chartRemoteManagerModelProvider;

  private Provider<ChatContract.Model> modelProvider;

  private Provider<ChatContract.View2> viewProvider;

  private RxErrorHandlerProvider rxErrorHandlerProvider;

  private ApplicationProvider applicationProvider;

  private Provider<List<ChatVo>> chatVoListProvider;

  private Provider<ChatMessageAdapter> chatAdapterProvider;

  /**
   * One cached list feeds the three user adapter factories, the presenter factory and the
   * activity's chatUsers field, so every reader gets the same instance and a change made through
   * one is seen by the others.
   */
  private Provider<List<ChatUserVo>> chatUserVoListProvider;

  private Provider<UserGroupCreateAdapter> chatUserAdapterProvider;

  private Provider<ChatUserListAdapter2> userAdapterProvider;

  private Provider<ChatUserListAdapter> userGroupAdapterProvider;

  private Provider<RemoteAssistManagerPresenter> presenterProvider;

  // The byte argument carries no value; it only makes this constructor reachable from outside.
  public DaggerShowUserForwardInfoComponent(Builder builder, byte unused) {
    this(builder);
  }

  private DaggerShowUserForwardInfoComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Providers are assigned before the factories that take them, since each factory receives the
   * field's current value. For example, chatUserVoListProvider is set before the three adapter
   * providers built from it, and all ten presenter inputs exist before presenterProvider.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.repositoryManagerProvider =
        new RepositoryManagerProvider(builder.appComponent);
    this.chartRemoteManagerModelProvider =
        DoubleCheck.provider(ChartRemoteManagerModelFactory.create(repositoryManagerProvider));
    this.modelProvider =
        DoubleCheck.provider(ChartModelFactory.create(builder.chartModule, chartRemoteManagerModelProvider));
    this.viewProvider =
        DoubleCheck.provider(ChartViewFactory.create(builder.chartModule));
    // Both adapters keep builder.appComponent as set now; if it is null, the failure appears only
    // when one of them first calls get().
    this.rxErrorHandlerProvider =
        new RxErrorHandlerProvider(builder.appComponent);
    this.applicationProvider = new ApplicationProvider(builder.appComponent);
    this.chatVoListProvider =
        DoubleCheck.provider(ChatListFactory.create(builder.chartModule));
    this.chatAdapterProvider =
        DoubleCheck.provider(ChatMessageAdapterFactory.create(builder.chartModule, chatVoListProvider));
    this.chatUserVoListProvider =
        DoubleCheck.provider(ChatUserListFactory.create(builder.chartModule));
    this.chatUserAdapterProvider =
        DoubleCheck.provider(UserGroupCreateAdapterFactory.create(builder.chartModule, chatUserVoListProvider));
    this.userAdapterProvider =
        DoubleCheck.provider(ChatUserListAdapter2Factory.create(builder.chartModule, chatUserVoListProvider));
    this.userGroupAdapterProvider =
        DoubleCheck.provider(ChatUserListAdapterFactory.create(builder.chartModule, chatUserVoListProvider));
    this.presenterProvider =
        DoubleCheck.provider(
            RemoteAssistManagerPresenterFactory.create(
                modelProvider,
                viewProvider,
                rxErrorHandlerProvider,
                applicationProvider,
                chatAdapterProvider,
                chatUserAdapterProvider,
                chatVoListProvider,
                chatUserVoListProvider,
                userAdapterProvider,
                userGroupAdapterProvider));
  }

  @Override
  public void inject(ShowUserForwardInfoActivity activity) {
    injectShowUserForwardInfoActivity(activity);
  }

  /**
   * Fills three fields; the first get() on presenterProvider builds the presenter and any inputs
   * its factory reads, and later injects on this component reuse them.
   */
  private ShowUserForwardInfoActivity injectShowUserForwardInfoActivity(ShowUserForwardInfoActivity instance) {
    instance.mPresenter = presenterProvider.get();
    // The cached user list, the same instance any user adapter or the presenter reads from
    // chatUserVoListProvider.
    instance.chatUsers = chatUserVoListProvider.get();
    // The activity receives the ChatUserListAdapter, the same cached object the presenter factory
    // gets if it reads userGroupAdapterProvider.
    instance.adapter = userGroupAdapterProvider.get();
    return instance;
  }

  // The caller fills in the public fields before constructing the component.
  public static final class Builder {
    /**
     * Read in initialize by the three AppComponent adapters and must be set before construction.
     */
    public AppComponent appComponent;

    /**
     * Passed by reference to every module factory in initialize; reassigning it later does not
     * affect this component.
     */
    public ChartModule chartModule;

    public Builder(byte unused) {
      this();
    }

    private Builder() {
    }
  }

  /**
   * No caching here; the cached chat model provider that consumes it keeps the model built from
   * it.
   */
  static final class RepositoryManagerProvider implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    RepositoryManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      // A null from AppComponent throws NullPointerException with this message rather than
      // reaching the model.
      return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  static final class RxErrorHandlerProvider implements Provider<RxErrorHandler> {
    private final AppComponent appComponent;

    RxErrorHandlerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxErrorHandler get() {
      return Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }

  static final class ApplicationProvider implements Provider<Application> {
    private final AppComponent appComponent;

    ApplicationProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      return Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
