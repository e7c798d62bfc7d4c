/*
 * Supplies the chat contract's model for injection. get asks the stored provider for a
 * ChartRemoteManagerModel, passes it to ChartModule.provideChartModel and returns the result. The
 * constructor is private, so instances come only from create.
 */
package com.welverex.lrscada.di.module;

import com.welverex.lrscada.mvp.contract.ChatContract;
import com.welverex.lrscada.mvp.model.ChartRemoteManagerModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ChartModelFactory implements Factory<ChatContract.Model> {

    private final ChartModule module;

    private final Provider<ChartRemoteManagerModel> provider;

    private ChartModelFactory(ChartModule module, Provider<ChartRemoteManagerModel> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public ChatContract.Model get() {
        // The provider is queried on every call. If provideChartModel gives null, checkNotNull
        // throws a NullPointerException with this message instead of passing null on.
        return Preconditions.checkNotNull(
                ChartModule.provideChartModel(provider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ChartModelFactory create(ChartModule module,
                                           Provider<ChartRemoteManagerModel> provider) {
        return new ChartModelFactory(module, provider);
    }
}
