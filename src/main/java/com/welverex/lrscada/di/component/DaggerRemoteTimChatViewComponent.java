/*
 * Builds the object graph for RemoteTimChatViewFragment from a Builder that holds a ChartModule
 * and an AppComponent, then fills the fragment's presenter, user list and user-list adapter. The
 * private constructor chains providers: repository access from AppComponent feeds the remote
 * model, the remote model feeds the contract model, and each module-backed list feeds its
 * adapters. All of these, plus the view, error handler and application, are handed to the
 * presenter factory. Building the component only wires providers, so no module or AppComponent
 * method runs until inject() calls get(). Memoized providers keep one instance per component, so
 * what the fragment receives is the same object the presenter was wired with.
 */
package com.welverex.lrscada.di.component;

import android.app.Application;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.welverex.lrscada.di.RemoteTimChatViewInjector;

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
import com.welverex.lrscada.mvp.ui.fragment.RemoteTimChatViewFragment;

import java.util.List;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Dagger component that injects {@link RemoteTimChatViewFragment}.
 */
public final class DaggerRemoteTimChatViewComponent implements RemoteTimChatViewInjector {
    /**
     * DoubleCheck-wrapped providers return one instance per component. The three
     * appComponent-backed ones do not cache and call appComponent on every get().
     */
    private RepositoryManagerProvider repositoryManagerProvider;
    /**
     * Memoized, so this provider's underlying factory get() runs at most once per component, even
     * though the repository provider beneath it does not cache.
     */
    private Provider<ChartRemoteManagerModel> chartRemoteManagerModelProvider;
    /**
     * The contract-level model is built from chartModule and the memoized remote model, and the
     * presenter receives this provider rather than the remote model.
     */
    private Provider<ChatContract.Model> modelProvider;
    /**
     * Depends only on chartModule, so its position among the earlier assignments does not matter
     * as long as it comes before the presenter line.
     */
    private Provider<ChatContract.View2> viewProvider;
    /**
     * Held as its concrete class and created directly in the constructor around the Builder's
     * AppComponent reference.
     */
    private RxErrorHandlerProvider rxErrorHandlerProvider;
    private ApplicationProvider applicationProvider;
    /**
     * The message list goes to both ChatMessageAdapterFactory and the presenter factory, but this
     * fragment does not receive it.
     */
    private Provider<List<ChatVo>> chatListProvider;
    private Provider<ChatMessageAdapter> chatMessageAdapterProvider;
    private Provider<List<ChatUserVo>> chatUserListProvider;
    private Provider<ChatUserListAdapter> chatUserListAdapterProvider;
    private Provider<ChatUserListAdapter2> chatUserListAdapter2Provider;
    private Provider<UserGroupCreateAdapter> userGroupCreateAdapterProvider;
    /**
     * Memoized presenter: if inject is called for fragment A and then for fragment B on one
     * component, both get the same presenter, list and adapter, and a new component builds a fresh
     * set.
     */
    private Provider<RemoteAssistManagerPresenter> presenterProvider;

    /**
     * The byte value is discarded. It only separates this public constructor's signature from the
     * private one.
     */
    public DaggerRemoteTimChatViewComponent(Builder builder, byte marker) {
        // All wiring happens in the private constructor, so the marker value has no effect on the
        // result.
        this(builder);
    }

    /**
     * Each factory captures a provider field by value at the moment it is called. That field must
     * already be set above, or a null is captured and the error appears only on the first get().
     */
    private DaggerRemoteTimChatViewComponent(Builder builder) {
        // Assigned first because the remote model factory on the next line captures this field.
        repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
        chartRemoteManagerModelProvider = DoubleCheck.provider(ChartRemoteManagerModelFactory.create(repositoryManagerProvider));
        modelProvider = DoubleCheck.provider(ChartModelFactory.create(builder.chartModule, chartRemoteManagerModelProvider));
        viewProvider = DoubleCheck.provider(ChartViewFactory.create(builder.chartModule));
        // The error handler and application providers are not wrapped in DoubleCheck, so how often
        // appComponent is queried depends on how many times the presenter factory calls get() on
        // them.
        rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
        applicationProvider = new ApplicationProvider(builder.appComponent);
        chatListProvider = DoubleCheck.provider(ChatListFactory.create(builder.chartModule));
        chatMessageAdapterProvider = DoubleCheck.provider(ChatMessageAdapterFactory.create(builder.chartModule, chatListProvider));
        // This single memoized list is handed to three adapter factories, so within one component
        // all three receive the same list object.
        chatUserListProvider = DoubleCheck.provider(ChatUserListFactory.create(builder.chartModule));
        chatUserListAdapterProvider = DoubleCheck.provider(ChatUserListAdapterFactory.create(builder.chartModule, chatUserListProvider));
        chatUserListAdapter2Provider = DoubleCheck.provider(ChatUserListAdapter2Factory.create(builder.chartModule, chatUserListProvider));
        userGroupCreateAdapterProvider = DoubleCheck.provider(UserGroupCreateAdapterFactory.create(builder.chartModule, chatUserListProvider));
        // The order must follow the factory's parameter list.
        presenterProvider = DoubleCheck.provider(RemoteAssistManagerPresenterFactory.create(modelProvider, viewProvider, rxErrorHandlerProvider, applicationProvider, chatMessageAdapterProvider, userGroupCreateAdapterProvider, chatListProvider, chatUserListProvider, chatUserListAdapter2Provider, chatUserListAdapterProvider));
    }

    /**
     * Writes the fragment's fields directly, so they must not be private. A null fragment throws
     * NullPointerException at the first assignment, after the presenter has already been obtained.
     */
    @Override
    public final void inject(RemoteTimChatViewFragment fragment) {
        // This fragment gets the user list and ChatUserListAdapter2, not the message adapter.
        // Because both come from memoized providers, the adapter's factory was given this same
        // list, and the presenter factory was wired with both.
        fragment.mPresenter = presenterProvider.get();
        fragment.chatUsers = chatUserListProvider.get();
        fragment.chatAdapter = chatUserListAdapter2Provider.get();
    }

    /**
     * A plain provider without memoization; each get() asks appComponent anew. A null result
     * raises NullPointerException carrying the message below.
     */
    static final class ApplicationProvider implements Provider<Application> {
        /**
         * Captured once at construction. If it was null in the Builder, get() fails on the method
         * call itself rather than with the checkNotNull message.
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
     * Same shape as ApplicationProvider but for the RxErrorHandler. It is not memoized, and a null
     * result throws NullPointerException with the given message.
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
     * Supplies the repository manager that the remote model factory is built on. appComponent is
     * queried again on each get().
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
     * These public fields are read once, by the component constructor, and never checked. A null
     * appComponent causes a NullPointerException only when a provider that uses it is first
     * called.
     */
    public static final class Builder {
        /**
         * Passed unchecked to every module-backed factory in the component constructor; nothing
         * here supplies a default.
         */
        public ChartModule chartModule;
        public AppComponent appComponent;

        /**
         * The public route to a Builder. The byte is discarded, and both fields start as null
         * until the caller sets them.
         */
        public Builder(byte marker) {
            this();
        }

        private Builder() {}
    }
}
