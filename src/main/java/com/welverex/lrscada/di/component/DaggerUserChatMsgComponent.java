/*
 * Builds the object graph for UserChatMsgActivity from a Builder that holds a ChartModule and an
 * AppComponent, then fills the activity's presenter, message adapter and message list. The private
 * constructor links AppComponent's repository manager to the remote model and then to the contract
 * model. It adds the view, error handler and application, builds the message list with its
 * adapter, and builds the user list with its three adapters. All of these are then handed to the
 * presenter factory. Providers run only when inject() calls get(), and memoized ones return one
 * instance per component.
 */
package com.welverex.lrscada.di.component;

import android.app.Application;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.welverex.lrscada.di.UserChatMsgInjector;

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
import com.welverex.lrscada.mvp.ui.activity.UserChatMsgActivity;
import com.welverex.lrscada.mvp.ui.adapter.ChatMessageAdapter;
import com.welverex.lrscada.mvp.ui.adapter.ChatUserListAdapter;
import com.welverex.lrscada.mvp.ui.adapter.ChatUserListAdapter2;
import com.welverex.lrscada.mvp.ui.adapter.UserGroupCreateAdapter;

import java.util.List;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Dagger component that injects {@link UserChatMsgActivity}.
 */
public final class DaggerUserChatMsgComponent implements UserChatMsgInjector {
    /**
     * Every Provider field below except the three appComponent-backed ones is wrapped in
     * DoubleCheck. Each of those yields one instance for the life of this component, and a second
     * component builds its own set.
     */
    private RepositoryManagerProvider repositoryManagerProvider;
    /**
     * Memoized, so its factory's get() runs at most once per component even though the repository
     * provider it captures does not cache.
     */
    private Provider<ChartRemoteManagerModel> chartRemoteManagerModelProvider;
    /**
     * The contract model built by chartModule over the remote model; this provider, not the remote
     * model, goes to the presenter factory.
     */
    private Provider<ChatContract.Model> modelProvider;
    private Provider<ChatContract.View2> viewProvider;
    /**
     * Created directly around the Builder's AppComponent and not memoized.
     */
    private RxErrorHandlerProvider rxErrorHandlerProvider;
    private ApplicationProvider applicationProvider;
    /**
     * The message list this activity receives; it is the same object given to the message adapter
     * factory and the presenter factory.
     */
    private Provider<List<ChatVo>> chatListProvider;
    private Provider<ChatMessageAdapter> chatMessageAdapterProvider;
    /**
     * In this component the user list and its three adapters reach only the presenter factory.
     */
    private Provider<List<ChatUserVo>> chatUserListProvider;
    private Provider<ChatUserListAdapter> chatUserListAdapterProvider;
    private Provider<ChatUserListAdapter2> chatUserListAdapter2Provider;
    private Provider<UserGroupCreateAdapter> userGroupCreateAdapterProvider;
    /**
     * Memoized presenter: two inject calls on one component hand both activities the same
     * presenter, adapter and list.
     */
    private Provider<RemoteAssistManagerPresenter> presenterProvider;

    /**
     * The byte argument is ignored. It only gives this public entry point a signature distinct
     * from the private constructor.
     */
    public DaggerUserChatMsgComponent(Builder builder, byte marker) {
        // Delegates straight to the private constructor; the marker has no effect.
        this(builder);
    }

    /**
     * Each provider is assigned before any later factory captures it. Moving a statement above the
     * one that fills its input would hand a null field to a factory, and the failure would only
     * show when get() is first called.
     */
    private DaggerUserChatMsgComponent(Builder builder) {
        // Assigned first because the remote model factory on the next line captures it.
        repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
        chartRemoteManagerModelProvider = DoubleCheck.provider(ChartRemoteManagerModelFactory.create(repositoryManagerProvider));
        modelProvider = DoubleCheck.provider(ChartModelFactory.create(builder.chartModule, chartRemoteManagerModelProvider));
        viewProvider = DoubleCheck.provider(ChartViewFactory.create(builder.chartModule));
        rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
        applicationProvider = new ApplicationProvider(builder.appComponent);
        // The list must be assigned before the message adapter line, whose factory captures this
        // provider.
        chatListProvider = DoubleCheck.provider(ChatListFactory.create(builder.chartModule));
        chatMessageAdapterProvider = DoubleCheck.provider(ChatMessageAdapterFactory.create(builder.chartModule, chatListProvider));
        // One memoized user list, given to all three user-list adapter factories below.
        chatUserListProvider = DoubleCheck.provider(ChatUserListFactory.create(builder.chartModule));
        chatUserListAdapterProvider = DoubleCheck.provider(ChatUserListAdapterFactory.create(builder.chartModule, chatUserListProvider));
        chatUserListAdapter2Provider = DoubleCheck.provider(ChatUserListAdapter2Factory.create(builder.chartModule, chatUserListProvider));
        userGroupCreateAdapterProvider = DoubleCheck.provider(UserGroupCreateAdapterFactory.create(builder.chartModule, chatUserListProvider));
        // Argument order must match the factory's parameter list.
        presenterProvider = DoubleCheck.provider(RemoteAssistManagerPresenterFactory.create(modelProvider, viewProvider, rxErrorHandlerProvider, applicationProvider, chatMessageAdapterProvider, userGroupCreateAdapterProvider, chatListProvider, chatUserListProvider, chatUserListAdapter2Provider, chatUserListAdapterProvider));
    }

    /**
     * Writes the activity's fields directly, so they must not be private. A null activity throws
     * NullPointerException at the first assignment, after the presenter is obtained.
     */
    @Override
    public final void inject(UserChatMsgActivity activity) {
        // Because the providers are memoized, the adapter and list assigned here are the same
        // instances the presenter factory was wired with. The adapter's factory was also given
        // that same list provider.
        activity.mPresenter = presenterProvider.get();
        activity.chatAdapter = chatMessageAdapterProvider.get();
        activity.chatList = chatListProvider.get();
    }

    /**
     * Not memoized: each get() calls appComponent again. A null result throws NullPointerException
     * with the message shown.
     */
    static final class ApplicationProvider implements Provider<Application> {
        /**
         * Captured at construction. If it is null, get() fails on the call to application() and
         * not with the checkNotNull message.
         */
        private final AppComponent appComponent;

        @Override
        public final Application get() {
            return Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method");
        }

        ApplicationProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * Not memoized. Each get() fetches the error handler from appComponent, and a null result
     * throws NullPointerException.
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
     * Feeds ChartRemoteManagerModelFactory and asks appComponent again on every get().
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
     * Nothing checks these public fields. A null appComponent shows up only as a
     * NullPointerException when an appComponent-backed provider's get() runs.
     */
    public static final class Builder {
        /**
         * Handed unchecked to every module-backed factory in the component constructor.
         */
        public ChartModule chartModule;
        public AppComponent appComponent;

        /**
         * The byte is discarded, and both fields stay null until the caller sets them.
         */
        public Builder(byte marker) {
            this();
        }

        private Builder() {}
    }
}
