package com.welverex.lrscada.di;

import com.welverex.lrscada.mvp.ui.activity.UserLoginActivity;

/**
 * 通过Dagger2将{@link com.welverex.lrscada.mvp.presenter.UserLoginPresenter}引入到{@link UserLoginActivity}中
 * UserLoginActivity拿到将userLoginPresenter进行操作
 *
 */
public interface UserLoginInjector {
    /**
     * DaggerUserLoginComponent implements this by assigning the activity's mPresenter field.
     */
    void inject(UserLoginActivity activity);
}
