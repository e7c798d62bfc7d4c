/*
 * Builds a RemoteAssistManagerPresenter from ten providers. The model, view, error handler and
 * application go to the constructor in that order, and six more set chat and user lists and
 * adapters on the new instance. Each get() call constructs a new presenter and calls every
 * provider once. Several provider names do not match the fields they fill or the types they
 * supply, so the types and get() show the actual wiring. For example, chatListAdapterProvider
 * supplies a UserGroupCreateAdapter that is stored in chatUserAdapter.
 */
package com.welverex.lrscada.mvp.presenter;

import android.app.Application;

import com.welverex.lrscada.mvp.contract.ChatContract;
import com.welverex.lrscada.mvp.model.entity.ChatUserVo;
import com.welverex.lrscada.mvp.model.entity.ChatVo;
import com.welverex.lrscada.mvp.ui.adapter.ChatMessageAdapter;
import com.welverex.lrscada.mvp.ui.adapter.ChatUserListAdapter;
import com.welverex.lrscada.mvp.ui.adapter.ChatUserListAdapter2;
import com.welverex.lrscada.mvp.ui.adapter.UserGroupCreateAdapter;

import java.util.List;

import javax.inject.Provider;

import dagger.internal.Factory;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Implements Factory without a type argument, so get() is declared to return Object.
 */
public final  class RemoteAssistManagerPresenterFactory implements Factory {
  private final Provider<ChatContract.Model> modelProvider;

  private final Provider<ChatContract.View2> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  /**
   * Supplies the ChatMessageAdapter written to chatAdapter.
   */
  private final Provider<ChatMessageAdapter> chatAdapterProvider;

  /**
   * Supplies a UserGroupCreateAdapter, which is written to the chatUserAdapter field.
   */
  private final Provider<UserGroupCreateAdapter> chatListAdapterProvider;

  private final Provider<List<ChatVo>> chatListProvider;

  private final Provider<List<ChatUserVo>> chatUserListProvider;

  /**
   * Supplies a ChatUserListAdapter2, which is written to onlineUserListAdapter.
   */
  private final Provider<ChatUserListAdapter2> chatUserAdapterProvider;

  /**
   * Supplies a ChatUserListAdapter, which is written to onlineUserGridAdapter.
   */
  private final Provider<ChatUserListAdapter> chatMessageAdapterProvider;

  @Override
  public final Object get() {
    // The constructor receives only these four values. The adapter and list fields below are still
    // unset while it runs.
    RemoteAssistManagerPresenter instance = new RemoteAssistManagerPresenter(modelProvider.get(), viewProvider.get(), errorHandlerProvider.get(), applicationProvider.get());
    instance.chatAdapter = chatAdapterProvider.get();
    instance.chatUserAdapter = chatListAdapterProvider.get();
    // Lists and adapters come from separate providers, so any link between chatList or
    // chatUserList and an adapter is made outside this factory.
    instance.chatList = chatListProvider.get();
    instance.chatUserList = chatUserListProvider.get();
    instance.onlineUserListAdapter = chatUserAdapterProvider.get();
    instance.onlineUserGridAdapter = chatMessageAdapterProvider.get();
    return instance;
  }

  /**
   * Private; it stores the providers without resolving any of them.
   */
  private RemoteAssistManagerPresenterFactory(Provider<ChatContract.Model> modelProvider, Provider<ChatContract.View2> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ChatMessageAdapter> chatAdapterProvider, Provider<UserGroupCreateAdapter> chatListAdapterProvider, Provider<List<ChatVo>> chatListProvider, Provider<List<ChatUserVo>> chatUserListProvider, Provider<ChatUserListAdapter2> chatUserAdapterProvider, Provider<ChatUserListAdapter> chatMessageAdapterProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.chatAdapterProvider = chatAdapterProvider;
    this.chatListAdapterProvider = chatListAdapterProvider;
    this.chatListProvider = chatListProvider;
    this.chatUserListProvider = chatUserListProvider;
    this.chatUserAdapterProvider = chatUserAdapterProvider;
    this.chatMessageAdapterProvider = chatMessageAdapterProvider;
  }

  /**
   * Forwards all ten providers in constructor order. The two list providers differ only by element
   * type, and the compiler still checks that.
   */
  public static RemoteAssistManagerPresenterFactory create(Provider<ChatContract.Model> modelProvider, Provider<ChatContract.View2> viewProvider, Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider, Provider<ChatMessageAdapter> chatAdapterProvider, Provider<UserGroupCreateAdapter> chatListAdapterProvider, Provider<List<ChatVo>> chatListProvider, Provider<List<ChatUserVo>> chatUserListProvider, Provider<ChatUserListAdapter2> chatUserAdapterProvider, Provider<ChatUserListAdapter> chatMessageAdapterProvider) {
    return new RemoteAssistManagerPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider, chatAdapterProvider, chatListAdapterProvider, chatListProvider, chatUserListProvider, chatUserAdapterProvider, chatMessageAdapterProvider);
  }

}
