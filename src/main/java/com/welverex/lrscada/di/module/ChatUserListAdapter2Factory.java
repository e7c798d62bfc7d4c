/*
 * Produces contact and group list adapters by passing the list from its provider to
 * ChartModule.provideChatUserListAdapter2. Instances come only from create, which keeps the module
 * and the provider as given. Each get() call does the full lookup.
 */
package com.welverex.lrscada.di.module;

import com.welverex.lrscada.mvp.model.entity.ChatUserVo;
import com.welverex.lrscada.mvp.ui.adapter.ChatUserListAdapter2;

import java.util.List;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Unscoped: every get() builds a new adapter.
 */
public final class ChatUserListAdapter2Factory implements Factory<ChatUserListAdapter2> {

    private final ChartModule module;

    /**
     * Supplies the contact and group list that each new adapter wraps.
     */
    private final Provider<List<ChatUserVo>> provider;

    private ChatUserListAdapter2Factory(ChartModule module, Provider<List<ChatUserVo>> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public ChatUserListAdapter2 get() {
        // A list is requested from the provider on each call, so adapters share one only if that
        // provider returns a single instance. A null result throws NullPointerException.
        return Preconditions.checkNotNull(
                ChartModule.provideChatUserListAdapter2(provider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * No argument is checked here, so a null provider only shows up as a NullPointerException on
     * the first get().
     */
    public static ChatUserListAdapter2Factory create(ChartModule module,
                                                Provider<List<ChatUserVo>> provider) {
        return new ChatUserListAdapter2Factory(module, provider);
    }
}
