package com.welverex.lrscada.di;

import android.app.Application;

import com.welverex.lrscada.di.module.SettingModule;
import com.welverex.lrscada.di.module.SettingProvideModelFactory;
import com.welverex.lrscada.di.module.SettingViewFactory;
import com.welverex.lrscada.mvp.contract.NoticeContract;
import com.welverex.lrscada.mvp.model.MySettingModel;
import com.welverex.lrscada.mvp.model.MySettingModelFactory;
import com.welverex.lrscada.mvp.presenter.MySettingPresenter;
import com.welverex.lrscada.mvp.presenter.MySettingPresenterFactory;
import com.welverex.lrscada.mvp.ui.activity.AccountSecurityActivity;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Wired like UserLoginComponent, but it builds MySettingPresenter from SettingModule, and its
 * model and view types come from NoticeContract.
 */
public final class AccountSecurityComponent implements AccountSecurityInjector {
    private RepositoryManagerProvider repositoryManagerProvider;
    private Provider<MySettingModel> mySettingModelProvider;
    private Provider<NoticeContract.Model> provideModelProvider;
    private Provider<NoticeContract.View> provideViewProvider;
    private RxErrorHandlerProvider rxErrorHandlerProvider;
    private ApplicationProvider applicationProvider;
    private Provider<MySettingPresenter> mySettingPresenterProvider;

    /**
     * The byte parameter is never read. It only gives this constructor its own signature.
     */
    public AccountSecurityComponent(Builder builder, byte ignored) {
        this(builder);
    }

    /**
     * Providers are built in dependency order: the repository manager, then the model, then the
     * module's model and view, and the presenter last.
     */
    private AccountSecurityComponent(Builder builder) {
        // The app component is only stored here. A null builder.appComponent throws only when a
        // provider's get() runs.
        repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
        mySettingModelProvider = b.a.a_2.a(MySettingModelFactory.create(repositoryManagerProvider));
        provideModelProvider = b.a.a_2.a(SettingProvideModelFactory.create(builder.settingModule, mySettingModelProvider));
        provideViewProvider = b.a.a_2.a(SettingViewFactory.create(builder.settingModule));
        rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
        applicationProvider = new ApplicationProvider(builder.appComponent);
        mySettingPresenterProvider = b.a.a_2.a(MySettingPresenterFactory.create(provideModelProvider, provideViewProvider,
                rxErrorHandlerProvider, applicationProvider));
    }

    @Override
    public final void inject(AccountSecurityActivity activity) {
        // Assigns whatever the presenter provider returns to the activity's b_4 field.
        activity.b_4 = mySettingPresenterProvider.get();
    }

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
            // appComponent.c() must return an RxErrorHandler, or the cast throws
            // ClassCastException.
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
     * Set both public fields before constructing the component, because its constructor reads them
     * once and never checks them.
     */
    public static final class Builder {
        public SettingModule settingModule;
        public com.jess.arms.a.a.a_2 appComponent;

        public Builder(byte ignored) {
            this();
        }

        private Builder() {}
    }
}
