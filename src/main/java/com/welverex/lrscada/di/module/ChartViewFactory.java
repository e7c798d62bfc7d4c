/*
 * Hands out the View2 held in a ChartModule's view field, read afresh on each get, to code that
 * needs the chat contract's view.
 */
package com.welverex.lrscada.di.module;

import com.welverex.lrscada.mvp.contract.ChatContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChartViewFactory implements Factory<ChatContract.View2> {

    private final ChartModule module;

    private ChartViewFactory(ChartModule module) {
        this.module = module;
    }

    @Override
    public ChatContract.View2 get() {
        // If the module was built with a null view, this throws a NullPointerException here rather
        // than at the point of use.
        return Preconditions.checkNotNull(
                module.view, "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ChartViewFactory create(ChartModule module) {
        return new ChartViewFactory(module);
    }
}
