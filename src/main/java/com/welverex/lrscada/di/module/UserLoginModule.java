/*
 * Keeps the login view for UserLoginViewFactory to read, and its static provider exposes a
 * UserLoginModel, unchanged, as the user contract's model.
 */
package com.welverex.lrscada.di.module;

import com.welverex.lrscada.mvp.contract.UserContract;
import com.welverex.lrscada.mvp.model.UserLoginModel;

public class UserLoginModule {
    UserContract.View2 view;

    public UserLoginModule(UserContract.View2 view) {
        this.view = view;
    }

    public static UserContract.Model provideUserLoginModel(UserLoginModel userLoginModel) {
        return userLoginModel;
    }

}
