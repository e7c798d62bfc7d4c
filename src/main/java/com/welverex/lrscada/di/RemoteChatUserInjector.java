/*
 * Declares the single method through which a component injects dependencies into
 * RemoteChatUserFragment.
 */
package com.welverex.lrscada.di;

import com.welverex.lrscada.mvp.ui.fragment.RemoteChatUserFragment;

public interface RemoteChatUserInjector {
    void inject(RemoteChatUserFragment fragment);
}
