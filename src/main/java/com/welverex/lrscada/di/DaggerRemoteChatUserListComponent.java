/*
 * Wires the remote-assist presenter for RemoteChatUserListFragment and injects it along with the
 * chat user list and one of its adapters. The constructor builds the model chain from the
 * repository manager and ChartModule, the view, and the app-level error handler and Application.
 * It then creates two cached lists, the ChatVo list feeding the message adapter and the ChatUserVo
 * list feeding three different adapters, and ends with the presenter that takes all of them.
 * DoubleCheck caching means each list is one object per component, shared by every adapter and the
 * presenter built from it. The builder must be filled before construction.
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
import com.welverex.lrscada.di.module.ChatListFactory;
import com.welverex.lrscada.di.module.ChatUserListAdapterFactory;
import com.welverex.lrscada.di.module.ChatUserListFactory;
import com.welverex.lrscada.di.module.ChatMessageAdapterFactory;
import com.welverex.lrscada.di.module.ChatUserListAdapter2Factory;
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
import com.welverex.lrscada.mvp.ui.fragment.RemoteChatUserListFragment;

import java.util.List;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**<p>RemoteChatUserListFragment 远程协助用户列表单元
 */
public final class DaggerRemoteChatUserListComponent implements RemoteChatUserListInjector {

    /**
     * Uncached; each get() defers to AppComponent.
     */
    private RepositoryManagerProvider repositoryManagerProvider;

    private Provider<ChartRemoteManagerModel> modelProvider;

    private Provider<ChatContract.Model> contractProvider;

    private Provider<ChatContract.View2> viewProvider;

    private RxErrorHandlerProvider rxErrorHandlerProvider;

    private ApplicationProvider applicationProvider;

    private Provider<List<ChatVo>> chatListProvider;

    private Provider<ChatMessageAdapter> chatMessageAdapterProvider;

    /**
     * Passed to three adapter factories, the presenter factory and inject(); because it is cached,
     * all of them get the same list, so the three adapters are built over one shared list object.
     */
    private Provider<List<ChatUserVo>> chatUserListProvider;

    private Provider<UserGroupCreateAdapter> userGroupAdapterProvider;

    private Provider<ChatUserListAdapter2> chatUserAdapterProvider;

    private Provider<ChatUserListAdapter> chatUserListAdapterProvider;

    private Provider<RemoteAssistManagerPresenter> presenterProvider;

    /**
     * Public entry point; the byte argument is never read.
     */
    public DaggerRemoteChatUserListComponent(Builder builder, byte unused) {

        this(builder);
    }

    /**
     * Reads builder fields once without null checks; a null appComponent surfaces later as a
     * NullPointerException inside an app-level provider's get().
     */
    private DaggerRemoteChatUserListComponent(Builder builder) {

        this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);

        // Needs repositoryManagerProvider assigned first, or the model factory would receive null.
        this.modelProvider = DoubleCheck.provider(ChartRemoteManagerModelFactory.create(repositoryManagerProvider));

        // The module derives the contract-typed model from the cached model; DoubleCheck keeps
        // that result to one instance per component.
        this.contractProvider = DoubleCheck.provider(ChartModelFactory.create(builder.chartModule,modelProvider));

        this.viewProvider = DoubleCheck.provider(ChartViewFactory.create(builder.chartModule));

        this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);

        this.applicationProvider = new ApplicationProvider(builder.appComponent);

        this.chatListProvider = DoubleCheck.provider(ChatListFactory.create(builder.chartModule));

        // Created after chatListProvider so that field is non-null when passed to the factory.
        this.chatMessageAdapterProvider = DoubleCheck.provider(ChatMessageAdapterFactory.create(builder.chartModule,chatListProvider));

        this.chatUserListProvider = DoubleCheck.provider(ChatUserListFactory.create(builder.chartModule));

        // This and the next two adapter providers all depend on chatUserListProvider, so they must
        // come after it.
        this.userGroupAdapterProvider = DoubleCheck.provider(UserGroupCreateAdapterFactory.create(builder.chartModule,chatUserListProvider));

        this.chatUserAdapterProvider = DoubleCheck.provider(ChatUserListAdapter2Factory.create(builder.chartModule,chatUserListProvider));

        this.chatUserListAdapterProvider = DoubleCheck.provider(ChatUserListAdapterFactory.create(builder.chartModule,chatUserListProvider));

        // Assigned last because it consumes every provider above; moving any of them below this
        // line would pass null.
        this.presenterProvider = DoubleCheck.provider(RemoteAssistManagerPresenterFactory.create(contractProvider,viewProvider,rxErrorHandlerProvider,applicationProvider,chatMessageAdapterProvider,userGroupAdapterProvider,chatListProvider,chatUserListProvider,chatUserAdapterProvider,chatUserListAdapterProvider));
    }

    @Override
    public void inject(RemoteChatUserListFragment fragment) {

        // Re-injecting from this component returns the same cached presenter.
        fragment.mPresenter = presenterProvider.get();
        // The same cached list the presenter factory and all three user adapters received.
        fragment.chatUserList = chatUserListProvider.get();
        // The cached ChatUserListAdapter2 instance, identical to the one handed to the presenter
        // factory.
        fragment.chatUserAdapter = chatUserAdapterProvider.get();
    }

    /**
     * Both public fields must be set before the component constructor reads them.
     */
    public static final class Builder {
        public ChartModule chartModule;
        public AppComponent appComponent;

        /**
         * The byte argument is never read; this only exposes the private no-arg constructor.
         */
        public Builder(byte unused) {
            this();
        }

        private Builder(){}

    }

    static final class RepositoryManagerProvider implements Provider<IRepositoryManager> {

        private final AppComponent appComponent;

        RepositoryManagerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public IRepositoryManager get() {

            // A null from the app component becomes a NullPointerException with this message.
            return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
        }

    }

    /**
     * Returns the app-wide RxErrorHandler on each get(), uncached and null-checked.
     */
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

    /**
     * Returns the Application on each get(), uncached and null-checked.
     */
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
