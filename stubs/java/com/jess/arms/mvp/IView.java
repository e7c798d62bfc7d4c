// Stand-in for MVPArms (com.jess.arms), which no registry serves: the view side of MVP.
package com.jess.arms.mvp;

import android.content.Intent;

import com.jess.arms.integration.AppManager;

public interface IView {

    default void showLoading() {
    }

    default void hideLoading() {
    }

    void showMessage(String message);

    default void launchActivity(Intent intent) {
        AppManager.getAppManager().startActivity(intent);
    }

    default void killMyself() {
    }
}
