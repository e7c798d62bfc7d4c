/*
 * Wires the settings presenter for NoticeSettingActivity from SettingModule and app-wide services.
 * The constructor creates the uncached repository-manager adapter, the cached MySettingModel and
 * its contract-typed form, the cached view, the error handler and Application adapters, and
 * finally the cached presenter. Because inject() only reads the presenter provider, the other
 * cached objects are made when the presenter factory first requests them. The builder fields must
 * be set before construction.
 */
package com.welverex.lrscada.di;

import android.app.Application;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.welverex.lrscada.di.module.SettingModelFactory;
import com.welverex.lrscada.di.module.SettingModule;
import com.welverex.lrscada.di.module.SettingViewFactory;
import com.welverex.lrscada.mvp.contract.NoticeContract;
import com.welverex.lrscada.mvp.model.MySettingModel;
import com.welverex.lrscada.mvp.model.MySettingModelFactory;
import com.welverex.lrscada.mvp.presenter.MySettingPresenter;
import com.welverex.lrscada.mvp.presenter.MySettingPresenterFactory;
import com.welverex.lrscada.mvp.ui.activity.NoticeSettingActivity;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**<p>NoticeSettingActivity 通知设置单元
 */
public final class DaggerNoticeSettingComponent implements NoticeSettingInjector {

    /**
     * Uncached; each get() defers to AppComponent.
     */
    private RepositoryManagerProvider repositoryManagerProvider;

    private Provider<MySettingModel> modelProvider;

    private Provider<NoticeContract.Model> contractProvider;

    private Provider<NoticeContract.View2> viewProvider;

    private RxErrorHandlerProvider rxErrorHandlerProvider;

    private ApplicationProvider applicationProvider;

    private Provider<MySettingPresenter> presenterProvider;

    /**
     * Public entry point; the byte argument is never read.
     */
    public DaggerNoticeSettingComponent(Builder builder, byte unused) {

        this(builder);
    }

    /**
     * Reads builder fields once without null checks; a null appComponent fails later inside an
     * app-level provider's get().
     */
    private DaggerNoticeSettingComponent(Builder builder) {

        this.repositoryManagerProvider = new RepositoryManagerProvider(builder.appComponent);

        // Must follow repositoryManagerProvider's assignment, or the factory would receive null.
        this.modelProvider = DoubleCheck.provider(MySettingModelFactory.create(repositoryManagerProvider));

        // The module turns the cached model provider into the contract-typed model; DoubleCheck
        // keeps that result to one instance per component.
        this.contractProvider = DoubleCheck.provider(SettingModelFactory.create(builder.settingModule,modelProvider));

        this.viewProvider = DoubleCheck.provider(SettingViewFactory.create(builder.settingModule));

        this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);

        this.applicationProvider = new ApplicationProvider(builder.appComponent);

        // Assigned last because it depends on all four providers above, passed in this factory's
        // parameter order.
        this.presenterProvider = DoubleCheck.provider(MySettingPresenterFactory.create(contractProvider,viewProvider,rxErrorHandlerProvider,applicationProvider));
    }

    @Override
    public void inject(NoticeSettingActivity activity) {

        // Every call on this component gets the same cached presenter.
        activity.mPresenter = presenterProvider.get();
    }

    /**
     * Both public fields must be filled before the component constructor reads them.
     */
    public static final class Builder {
        public SettingModule settingModule;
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

            // Converts a null from the app component into a NullPointerException with this
            // message.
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
