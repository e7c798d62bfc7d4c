package com.welverex.lrscada.mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.AppManager;
import com.welverex.lrscada.R;
import com.welverex.lrscada.base.AppConstants;
import com.welverex.lrscada.di.component.DaggerDeviceControllerComponent;
import com.welverex.lrscada.di.module.DeviceManagerModule;
import com.welverex.lrscada.mvp.contract.DeviceContract;
import com.welverex.lrscada.mvp.model.entity.DeviceInfoVo;
import com.welverex.lrscada.mvp.model.entity.DeviceMonitorVo;
import com.welverex.lrscada.mvp.model.entity.DevicePositionVo;
import com.welverex.lrscada.mvp.model.entity.UserVo;
import com.welverex.lrscada.mvp.presenter.DeviceManagerPresenter;
import com.welverex.lrscada.mvp.ui.activity.DeviceStatusDetailActivity;
import com.welverex.lrscada.mvp.ui.activity.SelectCompanyActivity;
import com.welverex.lrscada.mvp.ui.adapter.DeviceStatusAdapter;
import com.welverex.lrscada.mvp.ui.widget.CustomerRecyclerView;
import com.welverex.lrscada.mvp.ui.widget.SubGestureZoomWidget;
import com.welverex.lrscada.util.DateUtils;
import com.welverex.lrscada.util.PreferenceHelper;
import com.welverex.lrscada.util.ToastUtil2;
import com.welverex.lrscada.util.ValueUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import butterknife.ButterKnife;
import dagger.internal.Preconditions;

/**
 * 设备监控：所选产线的工厂平面图和各设备当天的运行状态
 */
public class DeviceControllerFragment extends BaseFragment<DeviceManagerPresenter> implements DeviceContract.View2 {

    @BindView(R.id.s_g_z)
    SubGestureZoomWidget subGestureZoomWidget;
    @BindView(R.id.iv_smart_refresh)
    CustomerRecyclerView recyclerView;
    @BindView(R.id.iv_line_name)
    TextView lineNameView;

    public List<DeviceMonitorVo> mDeviceMonitorList;//设备列表
    public DeviceStatusAdapter mDeviceStatusAdapter;

    DeviceInfoVo deviceInfo;
    int picWidth = 0;
    int picHeight = 0;

    @Override
    public final void setupFragmentComponent(AppComponent appComponent) {
        DaggerDeviceControllerComponent.Builder builder = new DaggerDeviceControllerComponent.Builder((byte) 0);
        builder.appComponent = Preconditions.checkNotNull(appComponent);
        builder.deviceManagerModule = Preconditions.checkNotNull(new DeviceManagerModule(this));
        new DaggerDeviceControllerComponent(builder, (byte) 0).inject(this);
    }

    @Override
    public final View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab1_device_layout, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        try {
            PreferenceHelper.getInstance(getContext());
            deviceInfo = (DeviceInfoVo) PreferenceHelper.getObject(AppConstants.deviceInfoKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        lineNameView.setOnClickListener(v -> AppManager.getAppManager().startActivity(SelectCompanyActivity.class));
        // 还没有选择产线：先选公司、工厂、产线，选好后首页重新打开本标签
        if (ValueUtils.isEmpty(deviceInfo)) {
            AppManager.getAppManager().startActivity(SelectCompanyActivity.class);
            return;
        }
        lineNameView.setText(deviceInfo.getFactoryName() + " " + (deviceInfo.getProductionLineName() == null ? "" : deviceInfo.getProductionLineName()));

        recyclerView.setAdapter(mDeviceStatusAdapter, true);
        recyclerView.setRefreshListener(refresh -> loadDevices(), true, false);
        // 点击设备：打开该设备的状态详情
        mDeviceStatusAdapter.setOnItemClickListener((adapter, view, position) -> {
            DeviceMonitorVo device = (DeviceMonitorVo) adapter.getItem(position);
            Intent intent = new Intent(mContext, DeviceStatusDetailActivity.class);
            intent.putExtra("mac", device.getMac());
            AppManager.getAppManager().startActivity(intent);
        });
        loadDevices();
    }

    /**
     * 取得所选产线（未选产线时为整个工厂）今天的设备列表
     */
    public final void loadDevices() {
        try {
            PreferenceHelper.getInstance(getContext());
            UserVo user = (UserVo) PreferenceHelper.getObject(AppConstants.userInfoKey);
            HashMap<String, Object> params = new HashMap<>();
            params.put("userId", user.getId());
            params.put("roleId", user.getRoleId());
            params.put("factoryId", deviceInfo.getFactoryId());
            if (ValueUtils.isNotEmpty(deviceInfo.getProductionId())) {
                params.put("productionId", deviceInfo.getProductionId());
            }
            params.put("today", DateUtils.formatDate(new Date(), "yyyyMMdd"));
            mPresenter.loadDeviceList(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void showData(Map<String, Object> data) {
        if ("device_list".equals(data.get("type"))) {
            picWidth = (Integer) data.get("picWidth");
            picHeight = (Integer) data.get("picHeight");
            // 平面图加载完成后再取设备位置，标在图上
            subGestureZoomWidget.setFinishLoadInterface(() -> loadPositions());
            subGestureZoomWidget.setTopImage(String.valueOf(data.get("img")));
            recyclerView.stopRefreshing();
            recyclerView.setContentVisible(ValueUtils.isNotEmpty(mDeviceMonitorList));
        } else if ("device_position".equals(data.get("type"))) {
            subGestureZoomWidget.setImageSize(picWidth, picHeight);
            subGestureZoomWidget.setLabelStatusIcon((List<DevicePositionVo>) data.get("data"));
            // 点击图上的设备：打开该设备的状态详情
            subGestureZoomWidget.setTagOnClickInterface(position -> {
                Intent intent = new Intent(mContext, DeviceStatusDetailActivity.class);
                intent.putExtra("mac", position.getMac());
                AppManager.getAppManager().startActivity(intent);
            });
        }
    }

    /**
     * 取得工厂内各设备在平面图上的位置和当天状态
     */
    final void loadPositions() {
        try {
            UserVo user = (UserVo) PreferenceHelper.getObject(AppConstants.userInfoKey);
            HashMap<String, Object> params = new HashMap<>();
            params.put("today", DateUtils.formatDate(new Date(), "yyyyMMdd"));
            params.put("userId", user.getId());
            params.put("roleId", user.getRoleId());
            params.put("factoryId", deviceInfo.getFactoryId());
            mPresenter.loadDevicePosition(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void showMessage(String message) {
        recyclerView.stopRefreshing();
        ToastUtil2.showToast(mContext, message);
    }
}
