package com.welverex.lrscada.di;

import android.app.Application;

import com.welverex.lrscada.di.module.UserLoginModule;
import com.welverex.lrscada.di.module.UserLoginProvideModelFactory;
import com.welverex.lrscada.di.module.UserLoginViewFactory;
import com.welverex.lrscada.mvp.contract.UserContract;
import com.welverex.lrscada.mvp.model.UserLoginModel;
import com.welverex.lrscada.mvp.model.UserLoginModelFactory;
import com.welverex.lrscada.mvp.presenter.UserLoginPresenter;
import com.welverex.lrscada.mvp.presenter.UserLoginPresenterFactory;
import com.welverex.lrscada.mvp.ui.activity.UserLoginActivity;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * 通过Dagger2将{@link UserLoginPresenter}引入到{@link UserLoginActivity}中
 * UserLoginActivity拿到将userLoginPresenter进行操作
 *
 */
public final class UserLoginComponent implements UserLoginInjector {
    private RepositoryManagerProvider repositoryManagerProvider;
    private Provider<UserLoginModel> userLoginModelProvider;
    private Provider<UserContract.Model> provideModelProvider;
    private Provider<UserContract.View> provideViewProvider;
    private RxErrorHandlerProvider rxErrorHandlerProvider;
    private ApplicationProvider applicationProvider;
    private Provider<UserLoginPresenter> userLoginPresenterProvider;

    /**
     * The byte parameter is never read. It only gives this constructor its own signature.
     */
    public UserLoginComponent(Builder builder, byte ignored) {
        this(builder);
    }

    /**
     * The order matters because each provider wraps the ones created before it. The presenter
     * comes last since it needs the model, the view, the error handler and the application.
     */
    private UserLoginComponent(Builder builder) {
        // These providers query the app component on every get(). A null builder.appComponent
        // fails only at that point.
        repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
        userLoginModelProvider = b.a.a_2.a(UserLoginModelFactory.create(repositoryManagerProvider));
        provideModelProvider = b.a.a_2.a(UserLoginProvideModelFactory.create(builder.userLoginModule, userLoginModelProvider));
        provideViewProvider = b.a.a_2.a(UserLoginViewFactory.create(builder.userLoginModule));
        rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
        applicationProvider = new ApplicationProvider(builder.appComponent);
        userLoginPresenterProvider = b.a.a_2.a(UserLoginPresenterFactory.create(provideModelProvider, provideViewProvider,
                rxErrorHandlerProvider, applicationProvider));
    }

    @Override
    public final void inject(UserLoginActivity activity) {
        // Assigns whatever the presenter provider returns to the activity's b_4 field.
        activity.b_4 = userLoginPresenterProvider.get();
    }

    /**
     * This is a raw Provider, so get() returns Object and the cast below fixes the runtime type.
     */
    static final class ApplicationProvider implements Provider {
        private final com.jess.arms.a.a.a_2 appComponent;

        @Override
        public final Object get() {
            // appComponent.a() must return an Application, or the cast throws ClassCastException.
            return (Application) b.a.e.a(appComponent.a(), "Cannot return null from a non-@Nullable component method");
        }

        ApplicationProvider(com.jess.arms.a.a.a_2 appComponent) {
            this.appComponent = appComponent;
        }
    }

    static final class RxErrorHandlerProvider implements Provider {
        private final com.jess.arms.a.a.a_2 appComponent;

        @Override
        public final Object get() {
            return (RxErrorHandler) b.a.e.a(appComponent.c(), "Cannot return null from a non-@Nullable component method");
        }

        RxErrorHandlerProvider(com.jess.arms.a.a.a_2 appComponent) {
            this.appComponent = appComponent;
        }
    }

    static final class RepositoryManagerProvider implements Provider {
        private final com.jess.arms.a.a.a_2 appComponent;

        @Override
        public final Object get() {
            return (com.jess.arms.b.h) b.a.e.a(appComponent.b(), "Cannot return null from a non-@Nullable component method");
        }

        RepositoryManagerProvider(com.jess.arms.a.a.a_2 appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * Both fields are public and unchecked. Set them before constructing the component, because
     * the constructor reads them once.
     */
    public static final class Builder {
        public UserLoginModule userLoginModule;
        public com.jess.arms.a.a.a_2 appComponent;

        /**
         * As with the component, the byte argument is ignored.
         */
        public Builder(byte ignored) {
            this();
        }

        private Builder() {}
    }
}
