package com.welverex.lrscada.di;

import com.welverex.lrscada.mvp.ui.activity.AccountSecurityActivity;

/**
 * 通过Dagger2将{@link com.welverex.lrscada.mvp.presenter.MySettingPresenter}引入到{@link AccountSecurityActivity}中
 * AccountSecurityActivity拿到将mySettingPresenter进行操作
 *
 */
public interface AccountSecurityInjector {
    /**
     * DaggerAccountSecurityComponent implements this by assigning the activity's mPresenter field.
     */
    void inject(AccountSecurityActivity activity);
}
