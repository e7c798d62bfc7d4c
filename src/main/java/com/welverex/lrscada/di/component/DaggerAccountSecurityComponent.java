/*
 * Builds the dependencies of AccountSecurityActivity from the Builder's SettingModule and
 * AppComponent. The constructor only links providers together; objects are made when inject first
 * asks for the presenter. Model, view and presenter are wrapped in DoubleCheck, so one component
 * hands out a single instance of each, while the repository manager, error handler and application
 * are asked of the AppComponent on every get.
 */
package com.welverex.lrscada.di.component;

import android.app.Application;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.welverex.lrscada.di.AccountSecurityInjector;
import com.welverex.lrscada.di.module.SettingModule;
import com.welverex.lrscada.di.module.SettingModelFactory;
import com.welverex.lrscada.di.module.SettingViewFactory;
import com.welverex.lrscada.mvp.contract.NoticeContract;
import com.welverex.lrscada.mvp.model.MySettingModel;
import com.welverex.lrscada.mvp.model.MySettingModelFactory;
import com.welverex.lrscada.mvp.presenter.MySettingPresenter;
import com.welverex.lrscada.mvp.presenter.MySettingPresenterFactory;
import com.welverex.lrscada.mvp.ui.activity.AccountSecurityActivity;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Wired like UserLoginComponent, but it builds MySettingPresenter from SettingModule, and its
 * model and view types come from NoticeContract.
 */
public final class DaggerAccountSecurityComponent implements AccountSecurityInjector {
    /**
     * Not cached: each get goes back to the AppComponent.
     */
    private RepositoryManagerProvider repositoryManagerProvider;
    private Provider<MySettingModel> mySettingModelProvider;
    /**
     * Built by the module from the cached MySettingModel provider and typed as
     * NoticeContract.Model for the presenter.
     */
    private Provider<NoticeContract.Model> provideModelProvider;
    /**
     * View typed as NoticeContract.View2, supplied by the module alone.
     */
    private Provider<NoticeContract.View2> provideViewProvider;
    private RxErrorHandlerProvider rxErrorHandlerProvider;
    private ApplicationProvider applicationProvider;
    /**
     * Cached, so every inject on this component receives the same presenter.
     */
    private Provider<MySettingPresenter> mySettingPresenterProvider;

    /**
     * The byte parameter is never read. It only gives this constructor its own signature.
     */
    public DaggerAccountSecurityComponent(Builder builder, byte ignored) {
        this(builder);
    }

    /**
     * Providers are built in dependency order: the repository manager, then the model, then the
     * module's model and view, and the presenter last.
     */
    private DaggerAccountSecurityComponent(Builder builder) {
        // The app component is only stored here. A null builder.appComponent throws only when a
        // provider's get() runs.
        repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
        // Must follow the repository-manager assignment, since this factory takes that provider.
        mySettingModelProvider = DoubleCheck.provider(MySettingModelFactory.create(repositoryManagerProvider));
        provideModelProvider = DoubleCheck.provider(SettingModelFactory.create(builder.settingModule, mySettingModelProvider));
        provideViewProvider = DoubleCheck.provider(SettingViewFactory.create(builder.settingModule));
        rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
        applicationProvider = new ApplicationProvider(builder.appComponent);
        // Assigned last because it takes the model, view, error handler and application providers,
        // in that order.
        mySettingPresenterProvider = DoubleCheck.provider(MySettingPresenterFactory.create(provideModelProvider, provideViewProvider,
                rxErrorHandlerProvider, applicationProvider));
    }

    /**
     * Requires the constructor to have completed; a second activity injected with the same
     * component gets the same presenter object.
     */
    @Override
    public final void inject(AccountSecurityActivity activity) {
        // Assigns whatever the presenter provider returns to the activity's mPresenter field.
        activity.mPresenter = mySettingPresenterProvider.get();
    }

    static final class ApplicationProvider implements Provider<Application> {
        private final AppComponent appComponent;

        @Override
        public final Application get() {
            // A null application fails here with a NullPointerException carrying this message.
            return Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method");
        }

        ApplicationProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }
    }

    static final class RxErrorHandlerProvider implements Provider<RxErrorHandler> {
        private final AppComponent appComponent;

        @Override
        public final RxErrorHandler get() {
            // Same null check, for the error handler.
            return Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
        }

        RxErrorHandlerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }
    }

    static final class RepositoryManagerProvider implements Provider<IRepositoryManager> {
        private final AppComponent appComponent;

        @Override
        public final IRepositoryManager get() {
            // Same check for the repository manager, which the model factory reads through this
            // provider.
            return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
        }

        RepositoryManagerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * Set both public fields before constructing the component, because its constructor reads them
     * once and never checks them.
     */
    public static final class Builder {
        /**
         * Passed to both module-backed factories, the model one and the view one.
         */
        public SettingModule settingModule;
        /**
         * Shared by the three AppComponent-backed providers and stored without a check.
         */
        public AppComponent appComponent;

        /**
         * The byte is never read; it only sets this public constructor apart from the private one.
         */
        public Builder(byte ignored) {
            this();
        }

        private Builder() {}
    }
}
