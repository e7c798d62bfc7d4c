package com.welverex.lrscada.mvp.model;

import b.a.b_2;

import com.jess.arms.b.h;

import javax.a.a_2;

public final class DeviceManagerModelFactory implements b_2 {
  private final a_2<h> provider;

  @Override
  public final Object a() {
    return new DeviceManagerModel(provider.a());
  }

  private DeviceManagerModelFactory(a_2<h> provider) {
    this.provider = provider;
  }

  public static DeviceManagerModelFactory create(a_2<h> provider) {
    return new DeviceManagerModelFactory(provider);
  }
}
