/*
 * Declares the single method through which a component injects dependencies into
 * RemoteChatUserListFragment.
 */
package com.welverex.lrscada.di;

import com.welverex.lrscada.mvp.ui.fragment.RemoteChatUserListFragment;

public interface RemoteChatUserListInjector {
    void inject(RemoteChatUserListFragment fragment);
}
