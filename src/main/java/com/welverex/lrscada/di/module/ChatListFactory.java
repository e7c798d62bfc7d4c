/*
 * Supplies a List of ChatVo by calling the static ChartModule.provideChatVoList on every get and
 * checking that the result is not null.
 */
package com.welverex.lrscada.di.module;

import com.welverex.lrscada.mvp.model.entity.ChatVo;

import java.util.List;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChatListFactory implements Factory<List<ChatVo>> {

    private final ChartModule module;

    private ChatListFactory(ChartModule module) {
        this.module = module;
    }

    @Override
    public List<ChatVo> get() {
        // A null from provideChatVoList makes checkNotNull throw a NullPointerException with this
        // message.
        return Preconditions.checkNotNull(
                ChartModule.provideChatVoList(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ChatListFactory create(ChartModule module) {
        return new ChatListFactory(module);
    }
}
