/*
 * Shows a maintenance detail picture and hands its maintenance item list to iconCoorCanvas.
 * initData reads the stored user and device info, builds request params with the mac from the
 * intent and asks the injected presenter for the detail. showData then loads the picture into
 * iconCoorCanvas and passes it the item list once the image is ready. An EventBus subscription
 * lets other code replace detailImg's picture, and the loading indicator opened in initData is
 * closed in showData or in the catch when building the request fails.
 */
package com.welverex.lrscada.mvp.ui.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import dagger.internal.Preconditions;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.welverex.lrscada.R;
import com.welverex.lrscada.base.AppConstants;
import com.welverex.lrscada.base.LocaleContextWrapper;
import com.welverex.lrscada.di.DaggerMaintenanceDetailComponent;
import com.welverex.lrscada.di.module.DeviceManagerModule;
import com.welverex.lrscada.mvp.contract.DeviceContract;
import com.welverex.lrscada.mvp.model.entity.BaseEventVo;
import com.welverex.lrscada.mvp.model.entity.DeviceInfoVo;
import com.welverex.lrscada.mvp.model.entity.MaintenanceDetailVo;
import com.welverex.lrscada.mvp.model.entity.UserVo;
import com.welverex.lrscada.mvp.presenter.DeviceManagerPresenter;
import com.welverex.lrscada.mvp.ui.widget.GestureZoomWidget;
import com.welverex.lrscada.mvp.ui.widget.IconCoorCanvas;
import com.welverex.lrscada.util.AppUtils;
import com.welverex.lrscada.util.DateUtils;
import com.welverex.lrscada.util.PreferenceHelper;
import com.welverex.lrscada.util.ToastUtil2;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class MaintenanceDetailActivity extends BaseActivity<DeviceManagerPresenter>
        implements DeviceContract.View2 {

    /**
     * Today's date in yyyyMMdd form, sent as the today param.
     */
    String todayDate;
    HashMap<String, Object> params;

    @BindView(R.id.detail_img)
    ImageView detailImg;

    @BindView(R.id.icon_coor_canvas_layout)
    IconCoorCanvas iconCoorCanvas;

    @BindView(R.id.g_z_w_layout)
    GestureZoomWidget imageIconWidget;

    @BindView(R.id.cons_layout)
    ConstraintLayout constraintLayout;

    /**
     * Set in showData and read again in the Glide callback, which runs after the image has loaded.
     */
    MaintenanceDetailVo detailVo;

    @Override
    public void attachBaseContext(Context base) {
        // This activity's resources and strings come from the context
        // LocaleContextWrapper.wrapContext returns, not from base directly.
        super.attachBaseContext(LocaleContextWrapper.wrapContext(base));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor and setNavigationBarColor exist only from API 21, hence the check; the
        // translucent navigation flag is cleared first because the navigation bar color does not
        // apply while it is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().setStatusBarColor(getResources().getColor(R.color.status_bar_color));
            getWindow().setNavigationBarColor(getResources().getColor(R.color.navigation_bar_color));
            // dark icons on the light status and navigation bars
            int uiOptions = getWindow().getDecorView().getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        }
    }


    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
        }
    }

    @Subscriber(tag = "refresh_warning_part")
    public void refreshWarningIcon(BaseEventVo eventVo){
        Glide.with(this).load(eventVo.getPicUrl()).apply(new RequestOptions().placeholder(R.drawable.icon_bottom_my).error(R.drawable.icon_bottom_my)).into(detailImg);
    }

    @Override
    public final void initData(Bundle savedInstanceState) {

        // Registration has to come before any refresh_warning_part post, or that event is not
        // delivered here.
        EventBus.getDefault().register(this);

        ButterKnife.bind(this);

        // The indicator stays up until showData or the catch below closes it.
        AppUtils.showLoading(this, getString(R.string.dm_jzz));

        todayDate = DateUtils.formatDate(new Date(), "yyyyMMdd");

        // Any exception here, for example a missing stored user or device info, is printed, no
        // request is sent and the loading closes.
        try {

            PreferenceHelper.getInstance(this);
            // The stored object is cast directly; a wrong type throws ClassCastException and a
            // null throws at user.getId(), and both end in the catch with no request sent.
            UserVo user = (UserVo) PreferenceHelper.getObject(AppConstants.userInfoKey);

            PreferenceHelper.getInstance(this);
            DeviceInfoVo infoVo = (DeviceInfoVo) PreferenceHelper.getObject(AppConstants.deviceInfoKey);

            params = new HashMap<>();

            params.put("today", todayDate);

            params.put("userId", user.getId());

            params.put("roleId", user.getRoleId());

            params.put("factoryId", infoVo.getFactoryId());

            // mac comes from the launching intent and is put even when null, which HashMap allows.
            params.put("mac", getIntent().getStringExtra("mac"));

            mPresenter.loadMaterialDetail(params);

        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.dismissLoading();
        }
    }

    @Override
    public final void showMessage(String message) {
        ToastUtil2.showToast(this, message);
    }

    @Override
    public final int initView(Bundle savedInstanceState) {
        return R.layout.activity_maintenance_detail_layout;
    }

    // builds the Dagger component for this screen and injects the presenter
    @Override
    public final void setupActivityComponent(AppComponent appComponent) {
        // Each Preconditions.checkNotNull throws NullPointerException on null, so the component is
        // built only with both the app component and a DeviceManagerModule for this view;
        // inject(this) then performs the injection for this activity.
        DaggerMaintenanceDetailComponent.Builder builder = new DaggerMaintenanceDetailComponent.Builder((byte) 0);
        builder.appComponent = Preconditions.checkNotNull(appComponent);
        builder.deviceManagerModule = Preconditions.checkNotNull(new DeviceManagerModule(this));
        if (builder.deviceManagerModule == null) {
            throw new IllegalStateException(DeviceManagerModule.class.getCanonicalName() + " must be set");
        }
        if (builder.appComponent == null) {
            throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
        }
        new DaggerMaintenanceDetailComponent(builder, (byte) 0).inject(this);
    }

    @Override
    public final void showData(Map<String, Object> data) {

        String type = (String) data.get("type");

        // type must be non-null here or equals throws; only material_detail is handled, and any
        // other type just closes the loading.
        if (type.equals("material_detail")) {

            detailVo = (MaintenanceDetailVo) data.get("data");

            // onResourceReady returns false so Glide still sets the picture on iconCoorCanvas
            // itself; the item list is passed only after a successful load, so a failed load shows
            // the error drawable with no items. onLoadFailed returning false likewise leaves the
            // error drawable to Glide.
            Glide.with(this).load(detailVo.getPicUrl()).apply(new RequestOptions().placeholder(R.drawable.icon_bottom_my).error(R.drawable.icon_bottom_my)).addListener(new RequestListener() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    iconCoorCanvas.setMaintenanceDetailItemVoList(detailVo.getMachineMaintenanceList());
                    return false;
                }
            }).into(iconCoorCanvas);
        }
        // Runs for every type, and before the image has finished loading, so the indicator closes
        // while Glide may still be working.
        AppUtils.dismissLoading();
    }

}
