// Stand-in for MVPArms (com.jess.arms), which no registry serves: the presenter side of MVP.
package com.jess.arms.mvp;

public interface IPresenter {
    void onDestroy();
}
