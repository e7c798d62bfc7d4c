/*
 * Produces the member-selection adapters used when creating a group. The list from its provider
 * goes through ChartModule.provideUserGroupCreateAdapter. Instances are built only by create,
 * which keeps the module and the provider. Each get() repeats the lookup and the construction.
 */
package com.welverex.lrscada.di.module;

import com.welverex.lrscada.mvp.model.entity.ChatUserVo;
import com.welverex.lrscada.mvp.ui.adapter.UserGroupCreateAdapter;

import java.util.List;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Unscoped: each get() builds a new UserGroupCreateAdapter from the current list.
 */
public final class UserGroupCreateAdapterFactory implements Factory<UserGroupCreateAdapter> {

    private final ChartModule module;

    /**
     * Source of the member list that each new adapter wraps.
     */
    private final Provider<List<ChatUserVo>> provider;

    private UserGroupCreateAdapterFactory(ChartModule module, Provider<List<ChatUserVo>> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public UserGroupCreateAdapter get() {
        // The list comes from the provider at call time, so the adapter only sees a shared list if
        // that provider caches it. A null adapter throws NullPointerException.
        return Preconditions.checkNotNull(
                ChartModule.provideUserGroupCreateAdapter(provider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Stores the arguments unchecked; a null provider surfaces as a NullPointerException on the
     * first get().
     */
    public static UserGroupCreateAdapterFactory create(ChartModule module,
                                                   Provider<List<ChatUserVo>> provider) {
        return new UserGroupCreateAdapterFactory(module, provider);
    }
}
