/*
 * Holds the settings view for SettingViewFactory and binds MySettingModel to NoticeContract.Model.
 * The view is stored as given, even when null.
 */
package com.welverex.lrscada.di.module;

import com.welverex.lrscada.mvp.contract.NoticeContract;
import com.welverex.lrscada.mvp.model.MySettingModel;

/**
 * 设置相关页面（账号安全、修改密码、通知设置）的模块
 */
public class SettingModule {
    NoticeContract.View2 view;

    public SettingModule(NoticeContract.View2 view) {
        this.view = view;
    }

    /**
     * Binds the concrete settings model to the contract interface unchanged.
     */
    public static NoticeContract.Model provideSettingModel(MySettingModel mySettingModel) {
        return mySettingModel;
    }
}
