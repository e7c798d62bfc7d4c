/*
 * Produces chat message adapters by passing the list from its provider to
 * ChartModule.provideChatMessageAdapter. Instances come only from create, which stores the module
 * and the list provider it is given. All of the work happens in get().
 */
package com.welverex.lrscada.di.module;

import com.welverex.lrscada.mvp.model.entity.ChatVo;
import com.welverex.lrscada.mvp.ui.adapter.ChatMessageAdapter;

import java.util.List;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Unscoped: every get() builds a new adapter.
 */
public final class ChatMessageAdapterFactory implements Factory<ChatMessageAdapter> {

    private final ChartModule module;

    /**
     * Source of the message list for each adapter built by get().
     */
    private final Provider<List<ChatVo>> provider;

    private ChatMessageAdapterFactory(ChartModule module, Provider<List<ChatVo>> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public ChatMessageAdapter get() {
        // A list is requested from the provider on each call, so adapters share one only if that
        // provider returns a single instance. A null result throws NullPointerException.
        return Preconditions.checkNotNull(
                ChartModule.provideChatMessageAdapter(provider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Stores both arguments without checking them, so a null provider fails only when get() runs.
     */
    public static ChatMessageAdapterFactory create(ChartModule module,
                                                Provider<List<ChatVo>> provider) {
        return new ChatMessageAdapterFactory(module, provider);
    }
}
