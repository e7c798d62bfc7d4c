/*
 * Provides NoticeContract.Model for the settings screens. It takes a MySettingModel from its
 * provider and passes it through SettingModule.provideSettingModel, which returns it unchanged.
 */
package com.welverex.lrscada.di.module;

import com.welverex.lrscada.mvp.contract.NoticeContract;
import com.welverex.lrscada.mvp.model.MySettingModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SettingModelFactory implements Factory<NoticeContract.Model> {

    private final SettingModule module;

    private final Provider<MySettingModel> provider;

    private SettingModelFactory(SettingModule module, Provider<MySettingModel> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public NoticeContract.Model get() {
        // Resolved on each call. A null from the provider reaches this check and throws
        // NullPointerException with the message below.
        return Preconditions.checkNotNull(
                SettingModule.provideSettingModel(provider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static SettingModelFactory create(SettingModule module, Provider<MySettingModel> provider) {
        return new SettingModelFactory(module, provider);
    }
}
