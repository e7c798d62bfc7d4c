// Stand-in for MVPArms (com.jess.arms), which no registry serves: applies the manifest's
// ConfigModules and builds the AppComponent when the Application is created.
package com.jess.arms.base.delegate;

import android.app.Application;
import android.content.Context;

import com.jess.arms.base.App;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.module.GlobalConfigModule;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.ConfigModule;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.integration.ManifestParser;
import com.jess.arms.integration.RepositoryManager;

import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class AppDelegate implements App {
    private final List<ConfigModule> modules;
    private AppComponent appComponent;

    public AppDelegate(Context context) {
        modules = new ManifestParser(context).parse();
    }

    public void onCreate(final Application application) {
        GlobalConfigModule.Builder builder = GlobalConfigModule.builder();
        for (ConfigModule module : modules) {
            // Only applyOptions runs; MVPArms' AppDelegate also collects each module's app,
            // activity and fragment lifecycles and registers them with the Application.
            module.applyOptions(application, builder);
        }
        GlobalConfigModule config = builder.build(application);
        AppManager.getAppManager().init(application);
        final IRepositoryManager repositoryManager = new RepositoryManager(config);
        final RxErrorHandler errorHandler = RxErrorHandler.builder().with(application)
                .responseErrorListener(config.provideResponseErrorListener()).build();
        appComponent = new AppComponent() {
            @Override
            public Application application() {
                return application;
            }

            @Override
            public AppManager appManager() {
                return AppManager.getAppManager();
            }

            @Override
            public IRepositoryManager repositoryManager() {
                return repositoryManager;
            }

            @Override
            public RxErrorHandler rxErrorHandler() {
                return errorHandler;
            }
        };
    }

    @Override
    public AppComponent getAppComponent() {
        return appComponent;
    }
}
