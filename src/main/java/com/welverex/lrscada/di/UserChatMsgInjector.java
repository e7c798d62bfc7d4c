/*
 * Declares the single method through which a component injects dependencies into
 * UserChatMsgActivity.
 */
package com.welverex.lrscada.di;

import com.welverex.lrscada.mvp.ui.activity.UserChatMsgActivity;

public interface UserChatMsgInjector {
    void inject(UserChatMsgActivity activity);
}
