package com.welverex.lrscada.di.module;

import com.welverex.lrscada.mvp.contract.UserContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns the UserContract.View2 stored in a UserLoginModule, read on each get, so that the login
 * presenter can receive its view.
 */
public final class UserLoginViewFactory implements Factory<UserContract.View2> {

    private final UserLoginModule module;

    private UserLoginViewFactory(UserLoginModule module) {
        this.module = module;
    }

    @Override
    public UserContract.View2 get() {
        // If the module was built with a null view, this throws a NullPointerException with the
        // given message.
        return Preconditions.checkNotNull(
                module.view, "Cannot return null from a non-@Nullable @Provides method");
    }

    public static UserLoginViewFactory create(UserLoginModule module) {
        return new UserLoginViewFactory(module);
    }
}
