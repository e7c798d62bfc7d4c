/*
 * Shows the maintenance-plan screen for the stored device's factory. It has two parts: a
 * pull-to-refresh list of maintenance-life records, and a zoomable plant image with device
 * position markers. initData reads the stored device info, wires the list adapter and the refresh
 * callback, and then sends two presenter requests. The presenter answers through showData, and
 * each answer is told apart by its "type" key. The image and the positions arrive separately, so
 * the imageLoaded and positionsLoaded flags hold back showDevicePositions until both are in,
 * whichever comes last. Tapping a list row or a marker opens the detail screen for that device's
 * mac.
 */
package com.welverex.lrscada.mvp.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import dagger.internal.Preconditions;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.AppManager;
import com.welverex.lrscada.R;
import com.welverex.lrscada.base.AppConstants;
import com.welverex.lrscada.di.component.DaggerDeviceMaintainComponent;
import com.welverex.lrscada.di.module.DeviceManagerModule;
import com.welverex.lrscada.mvp.contract.DeviceContract;
import com.welverex.lrscada.mvp.model.entity.BaseEventVo;
import com.welverex.lrscada.mvp.model.entity.DeviceInfoVo;
import com.welverex.lrscada.mvp.model.entity.DevicePositionVo;
import com.welverex.lrscada.mvp.model.entity.MaintenanceLifeVo;
import com.welverex.lrscada.mvp.model.entity.UserVo;
import com.welverex.lrscada.mvp.presenter.DeviceManagerPresenter;
import com.welverex.lrscada.mvp.ui.activity.MaintenanceDetailActivity;
import com.welverex.lrscada.mvp.ui.adapter.DeviceMaintainAdapter;
import com.welverex.lrscada.mvp.ui.widget.CustomerRecyclerView;
import com.welverex.lrscada.mvp.ui.widget.SubGestureZoomWidget;
import com.welverex.lrscada.util.AppUtils;
import com.welverex.lrscada.util.BooleanCallback;
import com.welverex.lrscada.util.DateUtils;
import com.welverex.lrscada.util.PreferenceHelper;
import com.welverex.lrscada.util.ToastUtil2;
import com.welverex.lrscada.util.ValueUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import timber.log.Timber;

/**
 *维护计划
 */

public class DeviceMaintainFragment extends BaseFragment<DeviceManagerPresenter> implements DeviceContract.View2 {

    /**
     * Views are bound by ButterKnife.bind in initView, and the binding class sets them back to
     * null on unbind.
     */
    @BindView(R.id.s_g_z)
    SubGestureZoomWidget subGestureZoomWidget;
    @BindView(R.id.iv_smart_refresh)
    CustomerRecyclerView recyclerView;

    /**
     * Request parameters; each load call replaces the map with a fresh one.
     */
    HashMap<String,Object> userParams;
    HashMap<String,Object> maintainParams;

    /**
     * Assigned mContext in initData only after device info is found. Because the field is static,
     * it holds the context of whichever instance ran initData last.
     */
    public static Context context;

    public List<MaintenanceLifeVo> mMaintenanceLifeList;//维护计划列表
    public DeviceMaintainAdapter mDeviceMaintainAdapter;

    @BindView(R.id.top_banner_img)
    ImageView topImgView;

    boolean initialized = false;
    /**
     * Image size taken from the maintenance-life response and kept until showDevicePositions
     * passes it to the widget.
     */
    int picWidth = 0;
    int picHeight = 0;

    UserVo user;
    DeviceInfoVo deviceInfo;

    /**
     * Each flag turns true when its half of the data arrives, and nothing resets it. So after the
     * first pair, a refresh redraws the markers as soon as either response comes back.
     */
    boolean positionsLoaded = false;
    boolean imageLoaded = false;

    /**
     * Replaced by the list carried in each device_position response.
     */
    List<DevicePositionVo> positions = new ArrayList<>();

    @Override
    public final void setupFragmentComponent(AppComponent appComponent) {
        // Builds the Dagger component from the app component plus a DeviceManagerModule that wraps
        // this fragment as the view, then injects into this fragment. A null app component fails
        // inside checkNotNull.
        DaggerDeviceMaintainComponent.Builder builder = new DaggerDeviceMaintainComponent.Builder((byte) 0);
        builder.appComponent = Preconditions.checkNotNull(appComponent);
        builder.deviceManagerModule = Preconditions.checkNotNull(new DeviceManagerModule(this));
        if (builder.deviceManagerModule == null) {
            throw new IllegalStateException(DeviceManagerModule.class.getCanonicalName() + " must be set");
        }
        if (builder.appComponent == null) {
            throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
        }
        new DaggerDeviceMaintainComponent(builder, (byte) 0).inject(this);
    }
    @Override
    public final View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration runs on every view creation so the tagged subscriber below can receive
        // events.
        EventBus.getDefault().register(this);
        View view = inflater.inflate(R.layout.fragment_tab2_layout, container, false);
        // Binding must follow the inflate, because it looks up the ids in this layout. A required
        // view that is missing throws.
        ButterKnife.bind(this, view);

        return view;
    }

    /**
     * Receives events posted with the refresh_tab3 tag. It only logs and starts no reload.
     */
    @Subscriber(tag = "refresh_tab3")
    public void refreshData(BaseEventVo eventVo){
        Timber.tag("DeviceMaintain").d("=======refresh_tab3=====");
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        try{
            // This loading indicator is dismissed when the device_position response reaches
            // showData, on an error, at once when no line is stored, or when the positions request
            // cannot go out.
            AppUtils.showLoading(getContext(), getResources().getString(R.string.dm_jzz));

            PreferenceHelper.getInstance(getContext());
            // If the device info is empty, setup stops here: the loading indicator is dismissed, a
            // message is shown, and neither request is sent.
            deviceInfo = (DeviceInfoVo)PreferenceHelper.getObject(AppConstants.deviceInfoKey);
            if(ValueUtils.isEmpty(deviceInfo)){
                AppUtils.dismissLoading();
                showMessage(getString(R.string.device_info_empty));
                return;
            }

            context = this.mContext;
            recyclerView.setAdapter(mDeviceMaintainAdapter,false);

            // Pull-to-refresh reruns both requests in the same order as the first load, so user is
            // refreshed before loadPositions reads it.
            recyclerView.setRefreshListener(new BooleanCallback() {
                @Override
                public void onResult(boolean result) {
                    loadMaintenanceLife();
                    loadPositions();

                }
            },true,false);

            // A row tap opens the detail screen for that row's mac.
            mDeviceMaintainAdapter.setOnItemClickListener((adapter, view, position) -> {
                    MaintenanceLifeVo model = (MaintenanceLifeVo)adapter.getItem(position);
                    Intent intent = new Intent(mContext, MaintenanceDetailActivity.class);
                    intent.putExtra("mac", model.getMac());
                    AppManager.getAppManager().startActivity(intent);
            });


            // Order matters: loadMaintenanceLife sets user, which loadPositions reads.
            loadMaintenanceLife();

            loadPositions();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Rereads the stored user on every call, then asks the presenter for the maintenance-life list
     * using user id, role id and factory id. If the stored user is null, getId throws, the
     * exception is printed and no request goes out. user then stays null, so the following
     * loadPositions throws too and dismisses the loading indicator in its catch.
     */
    public final void loadMaintenanceLife(){
        try{
            PreferenceHelper.getInstance(getContext());
            user = (UserVo)PreferenceHelper.getObject(AppConstants.userInfoKey);

            userParams = new HashMap<>();
            userParams.put("userId", user.getId());
            userParams.put("roleId",user.getRoleId());
            userParams.put("factoryId", deviceInfo.getFactoryId());

            mPresenter.loadMaintenanceLife(userParams);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Requests device positions for today. It relies on user having been set by
     * loadMaintenanceLife and deviceInfo by the setup above.
     */
    public final void loadPositions(){
        try{
            maintainParams = new HashMap<>();
            // The yyyyMMdd pattern gives eight digits: four for the year, two for the month, two
            // for the day.
            maintainParams.put("today", DateUtils.formatDate(new Date(),"yyyyMMdd"));
            maintainParams.put("userId", user.getId());
            maintainParams.put("roleId",user.getRoleId());
            maintainParams.put("factoryId", deviceInfo.getFactoryId());

            mPresenter.loadDevicePosition(maintainParams);
        }catch (Exception e){
            e.printStackTrace();
            AppUtils.dismissLoading();
        }
    }

    @Override
    public final void showData(Map<String, Object> data) {
        String type = (String)data.get("type");
        if(type.equals("device_maintenance_life")){
            // Only stored here; the size is applied to the widget later, when markers are drawn.
            picWidth = (Integer)data.get("picWidth");
            picHeight = (Integer)data.get("picHeight");
            // The listener is set before setTopImage so the load-finished callback is in place
            // when the image finishes. The callback draws the markers if the positions came first.
            this.subGestureZoomWidget.setFinishLoadInterface(new SubGestureZoomWidget.FinishLoadListener() {
                @Override
                public void onLoadFinished() {
                    imageLoaded = true;

                    if(positionsLoaded) showDevicePositions();
                }
            });

            this.subGestureZoomWidget.setTopImage(data.get("img").toString());

            // Ends the pull-to-refresh spinner and shows the content. The loading dialog is left
            // for the positions response to dismiss.
            recyclerView.stopRefreshing();
            recyclerView.setContentVisible(true);

        }else if(type.equals("device_position")){
            positions = (List<DevicePositionVo>)data.get("data");

            positionsLoaded = true;

            // Markers are drawn here only if the image already finished; otherwise the image
            // listener draws them.
            if(imageLoaded) showDevicePositions();

            AppUtils.dismissLoading();
        }
    }

    /**
     * Sets the stored image size on the widget, places a status icon for each position, and sets a
     * marker tap handler. Callers run it only once both load flags are true.
     */
    private void showDevicePositions() {
        subGestureZoomWidget.setImageSize(picWidth,picHeight);
        //设置所有点位图标
        subGestureZoomWidget.setLabelStatusIcon(positions);
        //点位点击处理事件
        subGestureZoomWidget.setTagOnClickInterface(new SubGestureZoomWidget.TagClickListener() {
            @Override
            public void onTagClick(DevicePositionVo position) {
                Intent intent = new Intent(mContext, MaintenanceDetailActivity.class);
                intent.putExtra("mac", position.getMac());
                AppManager.getAppManager().startActivity(intent);
            }
        });




    }

    /**
     * Also used by initData for the missing-device message.
     */
    @Override
    public final void showMessage(String message) {
        ToastUtil2.showToast(mContext,message);
    }

}
