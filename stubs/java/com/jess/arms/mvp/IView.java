// Stand-in for MVPArms (com.jess.arms), which no registry serves: the view side of MVP.
package com.jess.arms.mvp;

import android.content.Intent;

public interface IView {

    default void showLoading() {
    }

    default void hideLoading() {
    }

    void showMessage(String message);

    default void launchActivity(Intent intent) {
        com.jess.arms.integration.AppManager.getAppManager().startActivity(intent);
    }

    default void killMyself() {
    }
}
