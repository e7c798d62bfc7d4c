/*
 * Wires the user presenter for MyIndexFragment from UserLoginModule and app-wide services. The
 * constructor builds the repository-manager adapter, then the cached model and its contract-typed
 * wrapper, the cached view, the error handler and Application adapters, and finally the cached
 * presenter. inject() only assigns that presenter, so the model and view are created when the
 * presenter factory first requests them. The builder's fields must be filled before construction.
 */
package com.welverex.lrscada.di;

import android.app.Application;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.welverex.lrscada.di.module.UserLoginContractModelFactory;
import com.welverex.lrscada.di.module.UserLoginModule;
import com.welverex.lrscada.di.module.UserLoginViewFactory;
import com.welverex.lrscada.mvp.contract.UserContract;
import com.welverex.lrscada.mvp.model.UserLoginModel;
import com.welverex.lrscada.mvp.model.UserLoginModelFactory;
import com.welverex.lrscada.mvp.presenter.UserLoginPresenter;
import com.welverex.lrscada.mvp.presenter.UserLoginPresenterFactory;
import com.welverex.lrscada.mvp.ui.fragment.MyIndexFragment;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**<p>MyIndexFragment 用户信息单元
 */
public final class DaggerMyIndexComponent implements MyIndexInjector {

    /**
     * Uncached; every get() returns whatever AppComponent currently supplies.
     */
    private RepositoryManagerProvider repositoryManagerProvider;

    private Provider<UserLoginModel> modelProvider;

    private Provider<UserContract.Model> contractProvider;

    private Provider<UserContract.View2> viewProvider;

    private RxErrorHandlerProvider rxErrorHandlerProvider;

    private ApplicationProvider applicationProvider;

    private Provider<UserLoginPresenter> presenterProvider;

    /**
     * Public entry point; the byte argument is never read.
     */
    public DaggerMyIndexComponent(Builder builder, byte unused) {

        this(builder);
    }

    /**
     * Builder fields are read once and not null-checked; a null appComponent fails only when one
     * of the app-level providers' get() runs.
     */
    private DaggerMyIndexComponent(Builder builder) {

        this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);

        // Needs repositoryManagerProvider assigned first, or a null provider would be passed to
        // the model factory.
        this.modelProvider = DoubleCheck.provider(UserLoginModelFactory.create(repositoryManagerProvider));

        // DoubleCheck makes the contract-typed model a single instance per component, built on its
        // first get().
        this.contractProvider = DoubleCheck.provider(UserLoginContractModelFactory.create(builder.userLoginModule,modelProvider));

        this.viewProvider = DoubleCheck.provider(UserLoginViewFactory.create(builder.userLoginModule));

        this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);

        this.applicationProvider = new ApplicationProvider(builder.appComponent);

        // Created last since it takes the four providers above; here the contract comes before the
        // view in the argument list, matching this factory's parameter order.
        this.presenterProvider = DoubleCheck.provider(UserLoginPresenterFactory.create(contractProvider,viewProvider,rxErrorHandlerProvider,applicationProvider));
    }

    @Override
    public void inject(MyIndexFragment fragment) {

        // The cached presenter is returned on every call, so re-injecting from the same component
        // reuses it.
        fragment.mPresenter = presenterProvider.get();
    }

    /**
     * Both public fields must be assigned before the builder is handed to the component
     * constructor.
     */
    public static final class Builder {
        public UserLoginModule userLoginModule;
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
     * Returns the app-wide RxErrorHandler on every get(), uncached and null-checked.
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
     * Returns the Application on every get(), uncached and null-checked.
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
