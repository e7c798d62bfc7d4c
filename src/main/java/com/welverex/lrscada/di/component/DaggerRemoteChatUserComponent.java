/*
 * Assembles the chat object graph for RemoteChatUserFragment from a ChartModule and an
 * AppComponent taken from a Builder. The constructor chains the repository manager into
 * ChartRemoteManagerModel and the module's ChatContract model. It then builds two lists: the chat
 * message list with its adapter, and the chat user list, which three adapters share. All of these,
 * with the view, error handler and application, go to the RemoteAssistManagerPresenter factory.
 * inject gives the fragment the presenter together with the message adapter and the message list.
 */
package com.welverex.lrscada.di.component;

import android.app.Application;

import com.welverex.lrscada.di.RemoteChatUserInjector;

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
import com.welverex.lrscada.mvp.ui.adapter.ChatMessageAdapter;
import com.welverex.lrscada.mvp.ui.adapter.ChatUserListAdapter;
import com.welverex.lrscada.mvp.ui.adapter.ChatUserListAdapter2;
import com.welverex.lrscada.mvp.ui.adapter.UserGroupCreateAdapter;
import com.welverex.lrscada.mvp.ui.fragment.RemoteChatUserFragment;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;

import java.util.List;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Dagger component that injects {@link RemoteChatUserFragment}.
 */
public final class DaggerRemoteChatUserComponent implements RemoteChatUserInjector {
    /**
     * All Provider fields except the three built directly on appComponent go through DoubleCheck.
     * That gives one shared instance per component instance, not one per get() call.
     */
    private RepositoryManagerProvider repositoryManagerProvider;
    /**
     * Built once from the repository manager and then handed to the module's model factory.
     */
    private Provider<ChartRemoteManagerModel> chartRemoteManagerModelProvider;
    private Provider<ChatContract.Model> modelProvider;
    /**
     * The module's ChatContract.View2, built from the module alone.
     */
    private Provider<ChatContract.View2> viewProvider;
    private RxErrorHandlerProvider rxErrorHandlerProvider;
    private ApplicationProvider applicationProvider;
    /**
     * The message list; its adapter, the presenter and inject all draw on this one provider.
     */
    private Provider<List<ChatVo>> chatListProvider;
    private Provider<ChatMessageAdapter> chatMessageAdapterProvider;
    private Provider<List<ChatUserVo>> chatUserListProvider;
    /**
     * Never read by inject; only the presenter receives the three chat user adapters.
     */
    private Provider<ChatUserListAdapter> chatUserListAdapterProvider;
    private Provider<ChatUserListAdapter2> chatUserListAdapter2Provider;
    private Provider<UserGroupCreateAdapter> userGroupCreateAdapterProvider;
    /**
     * One presenter per component instance; it receives both lists and all four adapters.
     */
    private Provider<RemoteAssistManagerPresenter> presenterProvider;

    /**
     * The byte parameter is unused. It exists only so this public constructor differs in signature
     * from the private one.
     */
    public DaggerRemoteChatUserComponent(Builder builder, byte marker) {
        // Passes the builder on unchanged; its fields must already be assigned.
        this(builder);
    }

    /**
     * Statement order follows dependency order: a provider must already be stored in its field
     * before it is passed to a factory. Otherwise the factory captures null and fails later, on
     * first get().
     */
    private DaggerRemoteChatUserComponent(Builder builder) {
        // Has no cache of its own and is passed only to the ChartRemoteManagerModel factory.
        repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
        chartRemoteManagerModelProvider = DoubleCheck.provider(ChartRemoteManagerModelFactory.create(repositoryManagerProvider));
        // Captures the cached ChartRemoteManagerModel provider, so it must follow that assignment.
        modelProvider = DoubleCheck.provider(ChartModelFactory.create(builder.chartModule, chartRemoteManagerModelProvider));
        viewProvider = DoubleCheck.provider(ChartViewFactory.create(builder.chartModule));
        // These two are read only by the presenter factory below.
        rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
        applicationProvider = new ApplicationProvider(builder.appComponent);
        chatListProvider = DoubleCheck.provider(ChatListFactory.create(builder.chartModule));
        // Must come after the chat list assignment, whose provider it captures.
        chatMessageAdapterProvider = DoubleCheck.provider(ChatMessageAdapterFactory.create(builder.chartModule, chatListProvider));
        // One memoized list provider feeds the ChatUserListAdapter, ChatUserListAdapter2 and
        // UserGroupCreateAdapter factories alike.
        chatUserListProvider = DoubleCheck.provider(ChatUserListFactory.create(builder.chartModule));
        chatUserListAdapterProvider = DoubleCheck.provider(ChatUserListAdapterFactory.create(builder.chartModule, chatUserListProvider));
        chatUserListAdapter2Provider = DoubleCheck.provider(ChatUserListAdapter2Factory.create(builder.chartModule, chatUserListProvider));
        userGroupCreateAdapterProvider = DoubleCheck.provider(UserGroupCreateAdapterFactory.create(builder.chartModule, chatUserListProvider));
        // Keep the order exactly as the factory's create parameters expect.
        presenterProvider = DoubleCheck.provider(RemoteAssistManagerPresenterFactory.create(modelProvider, viewProvider, rxErrorHandlerProvider, applicationProvider, chatMessageAdapterProvider, userGroupCreateAdapterProvider, chatListProvider, chatUserListProvider, chatUserListAdapter2Provider, chatUserListAdapterProvider));
    }

    @Override
    public final void inject(RemoteChatUserFragment fragment) {
        // Since every value comes from a memoized provider, the fragment's adapter and list are
        // the same objects the presenter factory received. The adapter's factory got the same list
        // provider.
        fragment.mPresenter = presenterProvider.get();
        // Repeated inject calls on one component hand out this same adapter.
        fragment.chatAdapter = chatMessageAdapterProvider.get();
        fragment.chatList = chatListProvider.get();
    }

    /**
     * Deliberately not wrapped in DoubleCheck, so caching is left to appComponent. A null return
     * fails with NullPointerException.
     */
    static final class ApplicationProvider implements Provider<Application> {
        /**
         * Stored unchecked; a null AppComponent fails only when get() first calls application().
         */
        private final AppComponent appComponent;

        @Override
        public final Application get() {
            return Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method");
        }

        /**
         * Only the component constructor creates this provider.
         */
        ApplicationProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * Calls rxErrorHandler() on every get() and throws NullPointerException with the shown message
     * if the result is null.
     */
    static final class RxErrorHandlerProvider implements Provider<RxErrorHandler> {
        private final AppComponent appComponent;

        @Override
        public final RxErrorHandler get() {
            return Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
        }

        RxErrorHandlerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * Every get() calls repositoryManager() again; nothing in this class keeps the result.
     */
    static final class RepositoryManagerProvider implements Provider<IRepositoryManager> {
        private final AppComponent appComponent;

        @Override
        public final IRepositoryManager get() {
            return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
        }

        RepositoryManagerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * Neither field is validated. A missing appComponent is noticed only when one of the providers
     * that calls into it is first asked for a value.
     */
    public static final class Builder {
        /**
         * Every factory except the repository manager's receives this module.
         */
        public ChartModule chartModule;
        public AppComponent appComponent;

        /**
         * The marker is never read; it only separates this constructor from the private one, so
         * outside code can create a Builder and fill the public fields.
         */
        public Builder(byte marker) {
            this();
        }

        /**
         * No setters or build method exist, so the fields must be assigned directly.
         */
        private Builder() {}
    }
}
