package com.welverex.lrscada.di.module;

import com.welverex.lrscada.mvp.model.entity.ChatUserVo;
import com.welverex.lrscada.mvp.ui.adapter.CircleChatAdapter;

import java.util.List;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Unscoped: each get() builds a new CircleChatAdapter from the current list.
 */
public final class ChatHistoryAdapterFactory implements Factory<CircleChatAdapter> {

    private final ChartModule module;

    private final Provider<List<ChatUserVo>> provider;

    private ChatHistoryAdapterFactory(ChartModule module, Provider<List<ChatUserVo>> provider) {
        this.module = module;
        this.provider = provider;
    }

    @Override
    public CircleChatAdapter get() {
        // The list comes from the provider at call time, so the adapter only sees a shared list if
        // that provider caches it. A null adapter throws NullPointerException.
        return Preconditions.checkNotNull(
                ChartModule.provideChatHistoryAdapter(provider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ChatHistoryAdapterFactory create(ChartModule module,
                                                   Provider<List<ChatUserVo>> provider) {
        return new ChatHistoryAdapterFactory(module, provider);
    }
}
