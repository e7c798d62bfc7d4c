/*
 * Supplies a List of ChatUserVo by calling the static ChartModule.provideChatUserList on each get.
 * It guards the result so that null is never handed on.
 */
package com.welverex.lrscada.di.module;

import com.welverex.lrscada.mvp.model.entity.ChatUserVo;

import java.util.List;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChatUserListFactory implements Factory<List<ChatUserVo>> {

    private final ChartModule module;

    private ChatUserListFactory(ChartModule module) {
        this.module = module;
    }

    @Override
    public List<ChatUserVo> get() {
        // A null from provideChatUserList ends in a NullPointerException carrying this message.
        return Preconditions.checkNotNull(
                ChartModule.provideChatUserList(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ChatUserListFactory create(ChartModule module) {
        return new ChatUserListFactory(module);
    }
}
