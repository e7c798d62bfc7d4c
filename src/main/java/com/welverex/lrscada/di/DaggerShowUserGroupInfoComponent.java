/*
 * Builds the object graph for ShowUserGroupInfoActivity around a RemoteAssistManagerPresenter. The
 * presenter's inputs are a chat model over the repository manager, a view and chat lists from
 * ChartModule, the app-wide error handler and application, and three user adapters that share one
 * chat user list. Callers get a Builder from builder(), set AppComponent and ChartModule with the
 * chained setters, call build(), then inject the activity. Nothing is created until a provider's
 * first get(); each DoubleCheck provider then keeps that first instance, so one component yields
 * one presenter and one of each list and adapter.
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
import com.welverex.lrscada.mvp.ui.activity.ShowUserGroupInfoActivity;
import com.welverex.lrscada.mvp.ui.adapter.ChatMessageAdapter;
import com.welverex.lrscada.mvp.ui.adapter.ChatUserListAdapter;
import com.welverex.lrscada.mvp.ui.adapter.ChatUserListAdapter2;
import com.welverex.lrscada.mvp.ui.adapter.UserGroupCreateAdapter;

import java.util.List;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings("all")
public final class DaggerShowUserGroupInfoComponent implements ShowUserGroupInfoInjector {
  private RepositoryManagerProvider repositoryManagerProvider;

  private Provider<ChartRemoteManagerModel> chartRemoteManagerModelProvider;

  private Provider<ChatContract.Model> modelProvider;

  private Provider<ChatContract.View2> viewProvider;

  private RxErrorHandlerProvider rxErrorHandlerProvider;

  private ApplicationProvider applicationProvider;

  private Provider<List<ChatVo>> chatVoListProvider;

  private Provider<ChatMessageAdapter> chatAdapterProvider;

  /**
   * Feeds three adapter factories, the presenter factory and the activity's chatUsers field; every
   * reader obtains the single cached list.
   */
  private Provider<List<ChatUserVo>> chatUserVoListProvider;

  private Provider<UserGroupCreateAdapter> chatUserAdapterProvider;

  private Provider<ChatUserListAdapter2> userAdapterProvider;

  private Provider<ChatUserListAdapter> userGroupAdapterProvider;

  private Provider<RemoteAssistManagerPresenter> presenterProvider;

  // The byte argument carries no value; it only makes this constructor reachable from outside.
  public DaggerShowUserGroupInfoComponent(Builder builder, byte unused) {
    this(builder);
  }

  private DaggerShowUserGroupInfoComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Ordered so each provider exists before the factory that takes it, because the factory keeps
   * the field's value from this moment. For instance, chartRemoteManagerModelProvider must precede
   * modelProvider, and it in turn needs repositoryManagerProvider set first.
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
    // Created last because it needs all ten providers above; placed earlier, it would receive null
    // for those not yet assigned.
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
  public void inject(ShowUserGroupInfoActivity activity) {
    injectShowUserGroupInfoActivity(activity);
  }

  /**
   * The adapter injected here is the UserGroupCreateAdapter from chatUserAdapterProvider; the
   * presenter and chatUsers come from their cached providers, so repeated injects share them.
   */
  private ShowUserGroupInfoActivity injectShowUserGroupInfoActivity(ShowUserGroupInfoActivity instance) {
    instance.mPresenter = presenterProvider.get();
    instance.chatUsers = chatUserVoListProvider.get();
    instance.adapter = chatUserAdapterProvider.get();
    return instance;
  }

  // The caller fills in the public fields before constructing the component.
  public static final class Builder {
    /**
     * Settable directly or through appComponent(); build() does not check it, so a null only
     * surfaces on the first get() of an AppComponent adapter.
     */
    public AppComponent appComponent;

    public ChartModule chartModule;

    public Builder(byte unused) {
      this();
    }

    private Builder() {
    }

    /**
     * Returns this so the setters can be chained before build().
     */
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = appComponent;
      return this;
    }

    /**
     * If called twice, the last module wins; the value is read only when build() runs initialize.
     */
    public Builder chartModule(ChartModule chartModule) {
      this.chartModule = chartModule;
      return this;
    }

    /**
     * Each call creates a new component with its own cached presenter, lists and adapters, reading
     * the fields as they stand at that moment.
     */
    public DaggerShowUserGroupInfoComponent build() {
      return new DaggerShowUserGroupInfoComponent(this, (byte) 0);
    }
  }

  /**
   * Starts a Builder with both fields null; the private constructor is reachable because this
   * method belongs to the enclosing class.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Asks AppComponent on every get(); the DoubleCheck provider that consumes it caches the model
   * built from it.
   */
  static final class RepositoryManagerProvider implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    RepositoryManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      // Throws NullPointerException with this message if AppComponent returns null.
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
      // Same pattern for the error handler: no caching, and null is rejected on get().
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
