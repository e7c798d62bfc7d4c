package com.welverex.lrscada.di.module;

import com.welverex.lrscada.mvp.contract.ChartContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChartViewFactory implements Factory<ChartContract.View> {

    private final ChartModule module;

    private ChartViewFactory(ChartModule module) {
        this.module = module;
    }

    @Override
    public ChartContract.View get() {
        // Returns the view the module was built with. A null view is only reported here, as a
        // NullPointerException.
        return Preconditions.checkNotNull(
                module.view, "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ChartViewFactory create(ChartModule module) {
        return new ChartViewFactory(module);
    }
}
