/*
 * Declares the single method through which a component injects dependencies into
 * RemoteTimChatViewFragment.
 */
package com.welverex.lrscada.di;

import com.welverex.lrscada.mvp.ui.fragment.RemoteTimChatViewFragment;

public interface RemoteTimChatViewInjector {
    void inject(RemoteTimChatViewFragment fragment);
}
