/*
 * Builds the dependencies of CreateUserGroupActivity from a ChartModule and an AppComponent. The
 * constructor links providers only; objects are created when inject first asks for the presenter,
 * the user list and the group-create adapter. Everything the module supplies is cached per
 * component. The chat message list and its adapter, and the user list with its three adapters,
 * therefore each exist once and are shared with the presenter.
 */
package com.welverex.lrscada.di.component;

import com.welverex.lrscada.di.CreateUserGroupInjector;

import android.app.Application;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.welverex.lrscada.di.module.ChartModelFactory;
import com.welverex.lrscada.di.module.ChartModule;
import com.welverex.lrscada.di.module.ChartViewFactory;
import com.welverex.lrscada.di.module.ChatListFactory;
import com.welverex.lrscada.di.module.ChatMessageAdapterFactory;
import com.welverex.lrscada.di.module.ChatUserListAdapter2Factory;
import com.welverex.lrscada.di.module.ChatUserListAdapterFactory;
import com.welverex.lrscada.di.module.ChatUserListFactory;
import com.welverex.lrscada.di.module.UserGroupCreateAdapterFactory;
import com.welverex.lrscada.mvp.contract.ChatContract;
import com.welverex.lrscada.mvp.model.ChartRemoteManagerModel;
import com.welverex.lrscada.mvp.model.ChartRemoteManagerModelFactory;
import com.welverex.lrscada.mvp.model.entity.ChatUserVo;
import com.welverex.lrscada.mvp.model.entity.ChatVo;
import com.welverex.lrscada.mvp.presenter.RemoteAssistManagerPresenter;
import com.welverex.lrscada.mvp.presenter.RemoteAssistManagerPresenterFactory;
import com.welverex.lrscada.mvp.ui.activity.CreateUserGroupActivity;
import com.welverex.lrscada.mvp.ui.adapter.ChatMessageAdapter;
import com.welverex.lrscada.mvp.ui.adapter.ChatUserListAdapter2;
import com.welverex.lrscada.mvp.ui.adapter.ChatUserListAdapter;
import com.welverex.lrscada.mvp.ui.adapter.UserGroupCreateAdapter;

import java.util.List;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Wires the presenter, user list and adapter of {@link CreateUserGroupActivity}.
 */
public final class DaggerCreateUserGroupComponent implements CreateUserGroupInjector {
    /**
     * Feeds the remote model factory, which is why it is assigned first.
     */
    private RepositoryManagerProvider repositoryManagerProvider;
    private Provider<ChartRemoteManagerModel> chartRemoteManagerModelProvider;
    /**
     * Interface-typed model the presenter receives, built by the module from the cached
     * ChartRemoteManagerModel provider.
     */
    private Provider<ChatContract.Model> modelProvider;
    /**
     * View typed as ChatContract.View2, supplied by the module alone.
     */
    private Provider<ChatContract.View2> viewProvider;
    private RxErrorHandlerProvider rxErrorHandlerProvider;
    private ApplicationProvider applicationProvider;
    /**
     * Message list paired with chatMessageAdapterProvider; both go to the presenter factory but
     * not to the activity.
     */
    private Provider<List<ChatVo>> chatListProvider;
    private Provider<ChatMessageAdapter> chatMessageAdapterProvider;
    /**
     * The one user list behind all three user adapters.
     */
    private Provider<List<ChatUserVo>> chatUserListProvider;
    private Provider<UserGroupCreateAdapter> userGroupCreateAdapterProvider;
    private Provider<ChatUserListAdapter> chatUserListAdapterProvider;
    /**
     * Holds a ChatUserListAdapter2, built on the shared user list.
     */
    private Provider<ChatUserListAdapter2> chatUserAdapterProvider;
    /**
     * Cached presenter; its factory takes the model provider before the view provider.
     */
    private Provider<RemoteAssistManagerPresenter> presenterProvider;

    /**
     * The byte parameter is never read. It only gives this public constructor a signature distinct
     * from the private one it delegates to.
     */
    public DaggerCreateUserGroupComponent(Builder builder, byte ignored) {
        this(builder);
    }

    /**
     * Providers are assigned in dependency order: the repository manager before the remote model,
     * and each list before the adapters built on it. Nothing here checks builder.chartModule or
     * builder.appComponent for null.
     */
    private DaggerCreateUserGroupComponent(Builder builder) {
        // The application-level providers are not cached here, so each get() asks the AppComponent
        // again.
        repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
        // DoubleCheck keeps the first value it produces. Every later get() on this component
        // returns that same object.
        chartRemoteManagerModelProvider = DoubleCheck.provider(ChartRemoteManagerModelFactory.create(repositoryManagerProvider));
        // Needs the cached remote model assigned on the line above.
        modelProvider = DoubleCheck.provider(ChartModelFactory.create(builder.chartModule, chartRemoteManagerModelProvider));
        // Takes only the module, so no other provider must precede it.
        viewProvider = DoubleCheck.provider(ChartViewFactory.create(builder.chartModule));
        rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
        // Both application-level providers are needed before the presenter factory is called.
        applicationProvider = new ApplicationProvider(builder.appComponent);
        // Message list; the message adapter on the next line is built on it.
        chatListProvider = DoubleCheck.provider(ChatListFactory.create(builder.chartModule));
        // Adapter and message list refer to one cached list object.
        chatMessageAdapterProvider = DoubleCheck.provider(ChatMessageAdapterFactory.create(builder.chartModule, chatListProvider));
        // This one cached user list feeds three adapters and the presenter. All of them share one
        // list instance, so a change made through any one is seen by the others.
        chatUserListProvider = DoubleCheck.provider(ChatUserListFactory.create(builder.chartModule));
        userGroupCreateAdapterProvider = DoubleCheck.provider(UserGroupCreateAdapterFactory.create(builder.chartModule, chatUserListProvider));
        chatUserListAdapterProvider = DoubleCheck.provider(ChatUserListAdapterFactory.create(builder.chartModule, chatUserListProvider));
        // This ChatUserListAdapter2 provider is passed to the presenter factory before
        // chatUserListAdapterProvider, the reverse of their assignment order here; the factory's
        // argument order is what counts.
        chatUserAdapterProvider = DoubleCheck.provider(ChatUserListAdapter2Factory.create(builder.chartModule, chatUserListProvider));
        // The presenter receives the message pair and all three user adapters, while inject hands
        // only the user list and the group-create adapter to the activity.
        presenterProvider = DoubleCheck.provider(RemoteAssistManagerPresenterFactory.create(modelProvider, viewProvider, rxErrorHandlerProvider, applicationProvider, chatMessageAdapterProvider, userGroupCreateAdapterProvider, chatListProvider, chatUserListProvider, chatUserAdapterProvider, chatUserListAdapterProvider));
    }

    /**
     * Needs a fully built component; the builder fields are not consulted again here.
     */
    @Override
    public final void inject(CreateUserGroupActivity activity) {
        // The user list and adapter set here are the cached instances the presenter factory also
        // draws from. A second inject on the same component gives the same objects.
        activity.mPresenter = presenterProvider.get();
        // Items added to this list are in the list that the group-create adapter and the other two
        // user adapters hold.
        activity.chatUserList = chatUserListProvider.get();
        // Only the group-create adapter reaches the activity; ChatUserListAdapter and
        // ChatUserListAdapter2 go only to the presenter factory.
        activity.userAdapter = userGroupCreateAdapterProvider.get();
    }

    /**
     * Wraps the AppComponent's application() for the presenter factory.
     */
    static final class ApplicationProvider implements Provider<Application> {
        private final AppComponent appComponent;

        @Override
        public final Application get() {
            // A null from the AppComponent fails here with a NullPointerException carrying this
            // message, rather than later inside a factory.
            return Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method");
        }

        ApplicationProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * Wraps the AppComponent's rxErrorHandler() for the presenter factory.
     */
    static final class RxErrorHandlerProvider implements Provider<RxErrorHandler> {
        private final AppComponent appComponent;

        @Override
        public final RxErrorHandler get() {
            // Same null check as in the application provider.
            return Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
        }

        RxErrorHandlerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * The only AppComponent-backed provider that the remote model factory uses.
     */
    static final class RepositoryManagerProvider implements Provider<IRepositoryManager> {
        private final AppComponent appComponent;

        @Override
        public final IRepositoryManager get() {
            // A null repository manager fails here with the same message.
            return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
        }

        RepositoryManagerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * Both fields must be set before the component is built. Only the component's constructor
     * reads them.
     */
    public static final class Builder {
        /**
         * Read by every module-backed factory in the constructor: the model, the view, both lists
         * and all four adapters.
         */
        public ChartModule chartModule;
        /**
         * Given to the three AppComponent-backed providers; none of them checks it before get
         * runs.
         */
        public AppComponent appComponent;

        /**
         * The byte parameter is never read. It only separates this constructor from the private
         * no-argument one.
         */
        public Builder(byte ignored) {
            this();
        }

        private Builder() {}
    }
}
