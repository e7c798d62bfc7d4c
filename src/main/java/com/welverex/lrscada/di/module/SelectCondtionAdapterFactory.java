/*
 * Builds a SelectConditionAdapter for injection. get pulls the condition list from the stored
 * provider and passes it to DeviceManagerModule.provideSelectCondtionAdapter, which constructs a
 * new adapter with it. Note that the entity and provider names use the spelling Condtion, while
 * the adapter type uses Condition.
 */
package com.welverex.lrscada.di.module;

import com.welverex.lrscada.mvp.model.entity.SelectCondtionVo;
import com.welverex.lrscada.mvp.ui.adapter.SelectConditionAdapter;

import java.util.List;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SelectCondtionAdapterFactory implements Factory<SelectConditionAdapter> {
  private final DeviceManagerModule module;

  private final Provider<List<SelectCondtionVo>> provider;

  private SelectCondtionAdapterFactory(DeviceManagerModule module,
      Provider<List<SelectCondtionVo>> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public SelectConditionAdapter get() {
    // Every call asks the provider again and makes another adapter. Separate adapters share their
    // items only when the provider gives back the same list.
    return Preconditions.checkNotNull(
        DeviceManagerModule.provideSelectCondtionAdapter(provider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SelectCondtionAdapterFactory create(DeviceManagerModule module,
      Provider<List<SelectCondtionVo>> provider) {
    return new SelectCondtionAdapterFactory(module, provider);
  }
}
