/*
 * Turns an AppComponent and a SettingModule into a MySettingPresenter and hands it to
 * UpdatePasswordActivity. Callers get a Builder from builder(), set both values through the
 * null-checking setters and call build(). The constructor chains the repository manager,
 * MySettingModel, the module's NoticeContract model and view, the error handler and the
 * application into the presenter factory. inject is the only method that reads from that chain.
 */
package com.welverex.lrscada.di.component;

import android.app.Application;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.welverex.lrscada.di.UpdatePasswordInjector;
import com.welverex.lrscada.di.module.SettingModelFactory;
import com.welverex.lrscada.di.module.SettingModule;
import com.welverex.lrscada.di.module.SettingViewFactory;
import com.welverex.lrscada.mvp.contract.NoticeContract;
import com.welverex.lrscada.mvp.model.MySettingModel;
import com.welverex.lrscada.mvp.model.MySettingModelFactory;
import com.welverex.lrscada.mvp.presenter.MySettingPresenter;
import com.welverex.lrscada.mvp.presenter.MySettingPresenterFactory;
import com.welverex.lrscada.mvp.ui.activity.UpdatePasswordActivity;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds the settings presenter graph for UpdatePasswordActivity. Model, view and presenter are
 * cached per component instance; the three nested providers call through on every get().
 */
public final class DaggerMySettingComponent implements UpdatePasswordInjector {
    /**
     * Only the MySettingModel factory uses this provider.
     */
    private RepositoryManagerProvider repositoryManagerProvider;
    private Provider<MySettingModel> mySettingModelProvider;
    /**
     * Typed as NoticeContract.Model, produced by the module from the cached MySettingModel.
     */
    private Provider<NoticeContract.Model> provideModelProvider;
    private Provider<NoticeContract.View2> provideViewProvider;
    private RxErrorHandlerProvider rxErrorHandlerProvider;
    private ApplicationProvider applicationProvider;
    /**
     * One presenter per component; building a second component gives a second presenter.
     */
    private Provider<MySettingPresenter> mySettingPresenterProvider;

    /**
     * The byte argument is ignored; it only gives outside code a way to reach the private
     * constructor.
     */
    public DaggerMySettingComponent(Builder builder, byte ignored) {
        // Lets callers that fill the public Builder fields directly build the component without
        // build().
        this(builder);
    }

    /**
     * Both builder fields must be set first. A null appComponent is not caught here but surfaces
     * as a NullPointerException on the first get().
     */
    private DaggerMySettingComponent(Builder builder) {
        repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);
        // Providers are built in dependency order. Each one captures fields assigned above it, so
        // moving a line earlier would wrap a null provider.
        mySettingModelProvider = DoubleCheck.provider(MySettingModelFactory.create(repositoryManagerProvider));
        // Must stay after the MySettingModel assignment it captures; the module is read from the
        // builder here.
        provideModelProvider = DoubleCheck.provider(SettingModelFactory.create(builder.settingModule, mySettingModelProvider));
        // Depends only on the module, so its position among the other assignments is free as long
        // as it precedes the presenter.
        provideViewProvider = DoubleCheck.provider(SettingViewFactory.create(builder.settingModule));
        rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
        applicationProvider = new ApplicationProvider(builder.appComponent);
        // Arguments go model, view, error handler, application, matching the factory's create
        // parameters.
        mySettingPresenterProvider = DoubleCheck.provider(MySettingPresenterFactory.create(
                provideModelProvider, provideViewProvider, rxErrorHandlerProvider, applicationProvider));
    }

    @Override
    public final void inject(UpdatePasswordActivity activity) {
        // The presenter is created on the first inject; later calls, even for another activity,
        // receive the same instance.
        activity.mPresenter = mySettingPresenterProvider.get();
    }

    /**
     * Used only by the presenter factory, which gets the Application through this on demand.
     */
    static final class ApplicationProvider implements Provider<Application> {
        private final AppComponent appComponent;

        @Override
        public final Application get() {
            // Throws NullPointerException with this message if the component method yields null.
            return Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method");
        }

        /**
         * Stores the AppComponent with no null check; a null one fails on the first get().
         */
        ApplicationProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }
    }

    /**
     * Calls rxErrorHandler() on every get() and throws NullPointerException with the shown message
     * on a null result.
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
     * Feeds the MySettingModel factory; with the model cached, a repeated get() on that provider
     * does not build a second model.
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
     * Plain holder. Nothing checks that its fields are set before the component reads them.
     */
    public static final class Builder {
        /**
         * Public, so it can be set without going through the setter and its null check.
         */
        public AppComponent appComponent;
        public SettingModule settingModule;

        /**
         * The byte argument is ignored, as in the component constructor.
         */
        public Builder(byte ignored) {
            // Gives outside code a way to get a Builder besides builder().
            this();
        }

        private Builder() {}

        /**
         * Rejects null at once with a NullPointerException; assigning the public field directly
         * skips this check.
         */
        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * Same null rule as appComponent(); returns this so the calls can be chained.
         */
        public Builder settingModule(SettingModule settingModule) {
            this.settingModule = Preconditions.checkNotNull(settingModule);
            return this;
        }

        /**
         * Does not check that both setters ran; an unset field goes to the constructor as null.
         */
        public DaggerMySettingComponent build() {
            return new DaggerMySettingComponent(this);
        }
    }

    /**
     * Starting point of the chained path: builder(), two setters, then build().
     */
    public static Builder builder() {
        return new Builder();
    }
}
