/*
 * Builds the object graph for the login screen and puts a presenter into UserLoginActivity. A
 * Builder carries a login module and an app component. The constructor wraps these in providers:
 * the login model, contract model, view and presenter are memoized with DoubleCheck, while the
 * application, error handler and repository manager are looked up from the app component on
 * demand. Nothing is created until inject asks for the presenter, which pulls in the contract
 * model, the login model and, through it, the repository manager. Because the memoized providers
 * live on the component, one component instance yields one presenter.
 */
package com.welverex.lrscada.di.component;

import android.app.Application;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.welverex.lrscada.di.UserLoginInjector;
import com.welverex.lrscada.di.module.UserLoginContractModelFactory;
import com.welverex.lrscada.di.module.UserLoginModule;
import com.welverex.lrscada.di.module.UserLoginViewFactory;
import com.welverex.lrscada.mvp.contract.UserContract;
import com.welverex.lrscada.mvp.model.UserLoginModel;
import com.welverex.lrscada.mvp.model.UserLoginModelFactory;
import com.welverex.lrscada.mvp.presenter.UserLoginPresenter;
import com.welverex.lrscada.mvp.presenter.UserLoginPresenterFactory;
import com.welverex.lrscada.mvp.ui.activity.UserLoginActivity;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * 通过Dagger2将{@link UserLoginPresenter}引入到{@link UserLoginActivity}中
 * UserLoginActivity拿到将userLoginPresenter进行操作
 *
 */
public final class DaggerUserLoginComponent implements UserLoginInjector {
    private RepositoryManagerProvider repositoryManagerProvider;
    /**
     * Memoized with DoubleCheck, so the first get() builds the login model and later calls return
     * that same instance.
     */
    private Provider<UserLoginModel> userLoginModelProvider;
    /**
     * Also memoized and fed by the provider above, so the presenter always receives a single model
     * per component.
     */
    private Provider<UserContract.Model> provideModelProvider;
    private Provider<UserContract.View2> provideViewProvider;
    private RxErrorHandlerProvider rxErrorHandlerProvider;
    private ApplicationProvider applicationProvider;
    /**
     * Memoized presenter; every inject call on this component shares it.
     */
    private Provider<UserLoginPresenter> userLoginPresenterProvider;

    /**
     * The byte parameter is never read. It only gives this constructor its own signature.
     */
    public DaggerUserLoginComponent(Builder builder, byte ignored) {
        this(builder);
    }

    /**
     * The order matters because each provider wraps the ones created before it. The presenter
     * comes last since it needs the model, the view, the error handler and the application.
     */
    private DaggerUserLoginComponent(Builder builder) {
        // These providers query the app component on every get(). A null builder.appComponent
        // fails only at that point.
        repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
        // DoubleCheck.provider turns each wrapped factory into a per-component singleton: the
        // first get() creates the instance and later calls return it.
        userLoginModelProvider = DoubleCheck.provider(UserLoginModelFactory.create(repositoryManagerProvider));
        provideModelProvider = DoubleCheck.provider(UserLoginContractModelFactory.create(builder.userLoginModule, userLoginModelProvider));
        provideViewProvider = DoubleCheck.provider(UserLoginViewFactory.create(builder.userLoginModule));
        rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
        applicationProvider = new ApplicationProvider(builder.appComponent);
        // Nothing is resolved yet. The first inject walks this chain and builds the model, the
        // view and the presenter together.
        userLoginPresenterProvider = DoubleCheck.provider(UserLoginPresenterFactory.create(provideModelProvider, provideViewProvider,
                rxErrorHandlerProvider, applicationProvider));
    }

    /**
     * Because the presenter provider is memoized, injecting a second activity through the same
     * component gives it the same presenter object.
     */
    @Override
    public final void inject(UserLoginActivity activity) {
        // Assigns whatever the presenter provider returns to the activity's mPresenter field.
        activity.mPresenter = userLoginPresenterProvider.get();
    }

    /**
     * Not cached: each get() asks the app component again.
     */
    static final class ApplicationProvider implements Provider<Application> {
        private final AppComponent appComponent;

        @Override
        public final Application get() {
            // checkNotNull throws NullPointerException with this message if the app component
            // returns null, so callers never receive a null Application.
            return Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method");
        }

        ApplicationProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * Looked up on demand like ApplicationProvider, and handed to the presenter factory as a
     * provider rather than as a handler.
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
     * Feeds the login model factory. A null repository manager from the app component throws
     * NullPointerException on get().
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
     * Both fields are public and unchecked. Set them before constructing the component, because
     * the constructor reads them once.
     */
    public static final class Builder {
        /**
         * Read by the contract-model and view factories. The app component never sees it.
         */
        public UserLoginModule userLoginModule;
        public AppComponent appComponent;

        /**
         * As with the component, the byte argument is ignored.
         */
        public Builder(byte ignored) {
            // Delegates to the private no-arg constructor, which leaves both fields null until the
            // caller assigns them.
            this();
        }

        private Builder() {}
    }
}
