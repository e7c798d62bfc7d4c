package com.welverex.lrscada.mvp.model;

import b.a.b_2;

import com.jess.arms.b.h;

import javax.a.a_2;

public final class DeviceProductionReportModelFactory implements b_2 {
  private final a_2<h> provider;

  @Override
  public final Object a() {
    return new DeviceProductionReportModel(provider.a());
  }

  private DeviceProductionReportModelFactory(a_2<h> provider) {
    this.provider = provider;
  }

  public static DeviceProductionReportModelFactory create(a_2<h> provider) {
    return new DeviceProductionReportModelFactory(provider);
  }
}
