/*
 * Builds the object graph behind TRTCVideoCallActivity, whose only injected member is a
 * RemoteAssistManagerPresenter. That presenter is wired to a chat model over the repository
 * manager, a view and two chat lists from ChartModule, the app-wide error handler and application,
 * a message adapter, and three user adapters that all draw on one chat user list. A caller fills a
 * Builder with AppComponent and ChartModule, hands it to the public constructor and then calls
 * inject. Providers are only linked at construction; each object is made on its first get() and
 * then cached for this component by DoubleCheck.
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
import com.welverex.lrscada.mvp.ui.activity.TRTC.videocall.TRTCVideoCallActivity;
import com.welverex.lrscada.mvp.ui.adapter.ChatMessageAdapter;
import com.welverex.lrscada.mvp.ui.adapter.ChatUserListAdapter;
import com.welverex.lrscada.mvp.ui.adapter.ChatUserListAdapter2;
import com.welverex.lrscada.mvp.ui.adapter.UserGroupCreateAdapter;

import java.util.List;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings("all")
public final class DaggerTrtcVideoCallComponent implements TRTCVideoCallInjector {
  private RepositoryManagerProvider repositoryManagerProvider;

  private Provider<ChartRemoteManagerModel> chartRemoteManagerModelProvider;

  private Provider<ChatContract.Model> modelProvider;

  /**
   * Cached per component and built from ChartModule only.
   */
  private Provider<ChatContract.View2> viewProvider;

  private RxErrorHandlerProvider rxErrorHandlerProvider;

  private ApplicationProvider applicationProvider;

  private Provider<List<ChatVo>> chatVoListProvider;

  private Provider<ChatMessageAdapter> chatAdapterProvider;

  /**
   * One cached list behind three adapter factories and the presenter factory; readers of this
   * provider all see the same instance.
   */
  private Provider<List<ChatUserVo>> chatUserVoListProvider;

  private Provider<UserGroupCreateAdapter> chatUserAdapterProvider;

  private Provider<ChatUserListAdapter2> userAdapterProvider;

  private Provider<ChatUserListAdapter> userGroupAdapterProvider;

  private Provider<RemoteAssistManagerPresenter> presenterProvider;

  // The byte argument carries no value; it only makes this constructor reachable from outside.
  public DaggerTrtcVideoCallComponent(Builder builder, byte unused) {
    this(builder);
  }

  private DaggerTrtcVideoCallComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * The order keeps every provider assigned before a factory that takes it, since the factory
   * stores the field's value now. repositoryManagerProvider feeds chartRemoteManagerModelProvider,
   * which feeds modelProvider, and all ten presenter inputs precede presenterProvider.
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
    // Holds builder.appComponent as it is now; a null there is only detected when get() first
    // runs.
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
    // Last, because it takes the ten providers above; as a DoubleCheck provider it yields one
    // presenter per component.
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
  public void inject(TRTCVideoCallActivity activity) {
    injectTRTCVideoCallActivity(activity);
  }

  /**
   * Injects only the presenter; the first get() builds it with the inputs its factory reads, and
   * repeated injects on this component return the same instance.
   */
  private TRTCVideoCallActivity injectTRTCVideoCallActivity(TRTCVideoCallActivity instance) {
    instance.presenter = presenterProvider.get();
    return instance;
  }

  // The caller fills in the public fields before constructing the component.
  public static final class Builder {
    /**
     * Used in initialize by the three AppComponent adapters; set it before constructing the
     * component.
     */
    public AppComponent appComponent;

    /**
     * Its reference is passed to every module factory during construction, so reassigning it
     * afterwards changes nothing in a built component.
     */
    public ChartModule chartModule;

    /**
     * Public way to obtain a Builder; fields are null until the caller assigns them.
     */
    public Builder(byte unused) {
      this();
    }

    private Builder() {
    }
  }

  /**
   * Calls AppComponent on each get() without caching; the cached chat model provider keeps the
   * result built from it.
   */
  static final class RepositoryManagerProvider implements Provider<IRepositoryManager> {
    private final AppComponent appComponent;

    RepositoryManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IRepositoryManager get() {
      // Rejects a null from AppComponent with a NullPointerException carrying this message.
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
