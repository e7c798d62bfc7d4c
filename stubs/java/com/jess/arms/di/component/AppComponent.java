// Stand-in for MVPArms (com.jess.arms), which no registry serves: the app-wide objects handed to
// each screen's component.
package com.jess.arms.di.component;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Four objects only; MVPArms' component also exposes OkHttpClient, Gson and caches.
 */
public interface AppComponent {
    Application application();

    AppManager appManager();

    IRepositoryManager repositoryManager();

    RxErrorHandler rxErrorHandler();
}
