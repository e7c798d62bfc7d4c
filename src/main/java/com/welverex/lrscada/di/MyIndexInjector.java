/*
 * Declares the single method through which a component injects dependencies into MyIndexFragment.
 */
package com.welverex.lrscada.di;

import com.welverex.lrscada.mvp.ui.fragment.MyIndexFragment;

public interface MyIndexInjector {
    void inject(MyIndexFragment fragment);
}
