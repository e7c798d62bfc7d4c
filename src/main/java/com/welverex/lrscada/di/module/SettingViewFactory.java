/*
 * Supplies the view stored in a SettingModule by reading module.view on each get(). A null view
 * throws NullPointerException when get() runs, not when the factory is created.
 */
package com.welverex.lrscada.di.module;

import com.welverex.lrscada.mvp.contract.NoticeContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingViewFactory implements Factory<NoticeContract.View2> {

    private final SettingModule module;

    private SettingViewFactory(SettingModule module) {
        this.module = module;
    }

    @Override
    public NoticeContract.View2 get() {
        return Preconditions.checkNotNull(
                module.view, "Cannot return null from a non-@Nullable @Provides method");
    }

    public static SettingViewFactory create(SettingModule module) {
        return new SettingViewFactory(module);
    }
}
