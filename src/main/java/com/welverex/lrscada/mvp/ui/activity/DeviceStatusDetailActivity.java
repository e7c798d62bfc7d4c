/*
 * Shows one device's status for a chosen day: device details and output figures, a stoppage pie
 * chart, a run-status timeline, alarm videos, alarm donut charts, and a cost report whose material
 * inputs can be edited and submitted. initData builds a strip of 30 day labels, reads the stored
 * user and device records, and starts three presenter requests (detail, alarm list, cost report).
 * Every request carries userId, roleId, the yyyyMMdd string in today and the "mac" intent extra.
 * Results come back through showData, which picks a branch from the "type" entry. Tapping a day
 * label changes today and repeats the three requests. picWidth and picHeight are set by a
 * device_detail result and read by a later device_position result, so positions are sized
 * correctly only after the detail has arrived.
 */
package com.welverex.lrscada.mvp.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;

import dagger.internal.Preconditions;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.hb.dialog.myDialog.MyAlertDialog;
import com.welverex.lrscada.R;
import com.welverex.lrscada.base.AppConstants;
import com.welverex.lrscada.base.LocaleContextWrapper;
import com.welverex.lrscada.di.component.DaggerDeviceStatusDetailComponent;
import com.welverex.lrscada.di.module.DeviceManagerModule;
import com.welverex.lrscada.mvp.contract.DeviceContract;
import com.welverex.lrscada.mvp.model.entity.CostReportDataVo;
import com.welverex.lrscada.mvp.model.entity.CurrentMapVo;
import com.welverex.lrscada.mvp.model.entity.DeviceErrorCountVo;
import com.welverex.lrscada.mvp.model.entity.DeviceErrorListVo;
import com.welverex.lrscada.mvp.model.entity.DeviceInfoVo;
import com.welverex.lrscada.mvp.model.entity.DeviceItemStatusVo;
import com.welverex.lrscada.mvp.model.entity.DevicePositionVo;
import com.welverex.lrscada.mvp.model.entity.DeviceStatusDetailVo;
import com.welverex.lrscada.mvp.model.entity.DevicesErrorVo;
import com.welverex.lrscada.mvp.model.entity.DevicesInfoVo;
import com.welverex.lrscada.mvp.model.entity.SumListVo;
import com.welverex.lrscada.mvp.model.entity.UserVo;
import com.welverex.lrscada.mvp.model.entity.VideoListItemVo;
import com.welverex.lrscada.mvp.presenter.DeviceManagerPresenter;
import com.welverex.lrscada.mvp.ui.adapter.DeviceErrorAdapter;
import com.welverex.lrscada.mvp.ui.widget.CustomDeviceTimeStatusCanvas;
import com.welverex.lrscada.mvp.ui.widget.SubGestureZoomWidget;
import com.welverex.lrscada.mvp.ui.widget.xclcharts.DonutChartView;
import com.welverex.lrscada.mvp.ui.widget.xclcharts.PieChart01View;
import com.welverex.lrscada.util.AppUtils;
import com.welverex.lrscada.util.DateUtils;
import com.welverex.lrscada.util.PreferenceHelper;
import com.welverex.lrscada.util.ToastUtil2;
import com.welverex.lrscada.util.ValueUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.salient.artplayer.MediaPlayerManager;
import org.salient.artplayer.VideoView;
import org.salient.artplayer.exo.ExoPlayer;
import org.salient.artplayer.ui.ControlPanel;
import org.xclcharts.chart.PieData;
import org.xclcharts.common.SysinfoHelper;
import org.xclcharts.renderer.XEnum;

public class DeviceStatusDetailActivity extends BaseActivity<DeviceManagerPresenter> implements DeviceContract.View2 {
    /**
     * Run-status timeline; a device_detail result hands it the report list from
     * getListRunStatusReport.
     */
    @BindView(R.id.cus_dev_stat_canvas)
    CustomDeviceTimeStatusCanvas customDeviceTimeStatusCanvas;
    @BindView(R.id.v_field_1)
    TextView field1;
    @BindView(R.id.v_field_2)
    TextView field2;
    @BindView(R.id.v_field_3)
    TextView field3;
    @BindView(R.id.v_field_4)
    TextView field4;
    /**
     * Device photo, loaded by Glide from the detail's picture URL with an icon as placeholder and
     * error image.
     */
    @BindView(R.id.item_pic)
    ImageView devicePic;
    @BindView(R.id.v_field_7)
    TextView field7;
    @BindView(R.id.v_field_8)
    TextView field8;
    @BindView(R.id.data_1)
    TextView oeeText;
    @BindView(R.id.data_2)
    TextView rateText;
    @BindView(R.id.data_3)
    TextView speedText;
    @BindView(R.id.v_layout_2)
    ConstraintLayout constraintLayout;

    //总停机时长
    @BindView(R.id.x_charts_pcv_1)
    PieChart01View chart01View;
    /**
     * Holds the two donut charts, the minutes chart first and the count chart second; each
     * device_error_list result clears it and rebuilds both.
     */
    @BindView(R.id.sub_chart_layout)
    LinearLayout donutChartLayout;

    //时间选择
    @BindView(R.id.data_select_layout)
    LinearLayout dateSLayout;
    /**
     * Scroll container for dateSLayout, which initData fills with 30 day labels.
     */
    @BindView(R.id.data_select_scroll)
    HorizontalScrollView dateScroll;

    //4上半部分数据
    @BindView(R.id.v_4_field_9)
    TextView field4_9;
    /**
     * The cost-report figures; a cost_report_data result fills field4_5 through field4_13 and
     * nothing else in this class writes them.
     */
    @BindView(R.id.v_4_field_8)
    TextView field4_8;
    @BindView(R.id.v_4_field_7)
    TextView field4_7;
    @BindView(R.id.v_4_field_6)
    TextView field4_6;
    @BindView(R.id.v_4_field_5)
    TextView field4_5;
    @BindView(R.id.v_4_field_13)
    TextView field4_13;
    @BindView(R.id.v_4_field_12)
    TextView field4_12;
    @BindView(R.id.v_4_field_11)
    TextView field4_11;
    @BindView(R.id.v_4_field_10)
    TextView field4_10;
    @BindView(R.id.item_1)
    ImageView v4PicImg01;

    @BindView(R.id.p_name)
    TextView field5_1;
    /**
     * A cost_report_data result sets field5_2 to the steel wire cost and field6_2 to the actual
     * cost.
     */
    @BindView(R.id.item_price)
    TextView field5_2;
    @BindView(R.id.item_price_1)
    TextView field6_2;

    @BindView(R.id.e_t_1) //线1型号
            EditText ed5_1;
    @BindView(R.id.e_t_3) //线1价格
            EditText ed5_3;
    @BindView(R.id.e_t_5) //线1批次
            EditText ed5_5;
    @BindView(R.id.e_t_2) //线2型号
            EditText ed5_2;
    @BindView(R.id.e_t_4) //线2价格
            EditText ed5_4;
    @BindView(R.id.e_t_6) //线2批次
            EditText ed5_6;

    /**
     * btn5 and btn6 are wired through onViewClicked, where each opens a confirm dialog before
     * saving its line's inputs.
     */
    @BindView(R.id.v_5_btn_1) //线1提交
    Button btn5;
    @BindView(R.id.v_5_btn_2) //线2提交
    Button btn6;

    @BindView(R.id.v_6_btn_1) //无纺布提交
    Button btn7;

    /**
     * The three cloth inputs are filled from the cost report's cloth fields and read by the
     * v_6_btn_1 submit.
     */
    @BindView(R.id.e_t_1_1) //无纺布型号
            EditText ed6_1;
    @BindView(R.id.e_t_3_1) //无纺布价格
            EditText ed6_2;
    @BindView(R.id.e_t_5_1) //无纺布批次
            EditText ed6_3;


    //报警视频列表
    @BindView(R.id.rv_error_list)
    RecyclerView rvErrorList;
    /**
     * Each device_video_list result clears this layout and refills it with one cell per video, or
     * with one "no record" text when the list is empty.
     */
    @BindView(R.id.error_video_sub_layout)
    LinearLayout videoSubLayout;

    /**
     * Shows the factory picture from the device detail; a device_position result sizes it with
     * picWidth and picHeight and places the device status tags on it.
     */
    @BindView(R.id.s_g_z)
    SubGestureZoomWidget subGestureZoomWidget;

    /**
     * switchTab shows either this video strip or alarmPic, never both.
     */
    @BindView(R.id.error_video_layout)
    HorizontalScrollView videoScroll;
    @BindView(R.id.sub_4_top_pic)
    ImageView alarmPic;

    /**
     * btn1 and btn2 are the two tabs handled by switchTab; btn3 shows or hides the alarm list.
     */
    @BindView(R.id.btn_1)
    Button btn1;
    @BindView(R.id.btn_2)
    Button btn2;
    @BindView(R.id.btn_3)
    Button btn3;

    /**
     * Highlights only the tapped date and reloads all three data sets for that day. The labels are
     * built in initData(), so every child of dateSLayout is a TextView.
     */
    private View.OnClickListener dateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Resets every label to the unselected colours first, so the tapped one ends up the
            // only highlighted label.
            TextView td;
            for(int i=0;i<dateSLayout.getChildCount();i++){
                td = (TextView) dateSLayout.getChildAt(i);
                td.setBackgroundColor(Color.WHITE);
                td.setTextColor(Color.parseColor("#8A9297"));
            }
            td = (TextView) v;
            td.setTextColor(Color.WHITE);
            td.setBackgroundColor(Color.parseColor("#FF9800"));
            // Labels read yyyy-MM-dd, but requests use yyyyMMdd, as initData() gives today;
            // stripping the dashes keeps both in one format.
            today = td.getText().toString().replaceAll("-","");
            // In this class the loading dialog is closed only in the save_material and
            // device_position branches of showData.
            AppUtils.showLoading(DeviceStatusDetailActivity.this,getResources().getString(R.string.dm_jzz));
            // The three requests are sent one after another without waiting, so their results can
            // reach showData in any order.
            loadDeviceState();
            loadVideoList();
            loadCostReport();
        }
    };

    /**
     * Read from preferences in initData; every request reads getId and getRoleId from it, so it
     * must be non-null before any load runs.
     */
    UserVo user;
    /**
     * Stored device record that supplies factoryId and companyId; showData declares a local
     * variable of the same name, which leaves this field unchanged.
     */
    DeviceInfoVo deviceInfo;
    /**
     * Day sent as "today" with every request, in yyyyMMdd form; initData sets it to the current
     * day and a date tap sets it to the tapped label.
     */
    String today;
    /**
     * showData writes this value as the overlay text of every alarm video cell, so all cells show
     * the same text.
     */
    String videoTime;
    public List<DeviceErrorListVo> errorList;
    public DeviceErrorAdapter errorAdapter;
    /**
     * statusParams, videoParams and materialParams are replaced with a new map on every request
     * rather than reused.
     */
    HashMap<String,Object> statusParams;
    HashMap<String,Object> videoParams;
    HashMap<String,Object> materialParams;
    /**
     * Latest results of the detail and cost report requests, replaced whenever a new result of
     * that type arrives.
     */
    DeviceStatusDetailVo deviceDetail;
    CostReportDataVo costReport;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bar colours can only be set from API 21, so older versions keep the theme defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //取消半透明导航栏
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            //设置状态栏颜色
            getWindow().setStatusBarColor(getResources().getColor(R.color.status_bar_color));
            getWindow().setNavigationBarColor(getResources().getColor(R.color.navigation_bar_color));
            // OR-ing the light-bar flags into the current visibility keeps any flags already set
            // on the decor view.
            int flag = getWindow().getDecorView().getSystemUiVisibility();
            flag |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;// 设置状态栏中字体的颜色为黑色
            flag |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            getWindow().getDecorView().setSystemUiVisibility(flag);
        }
    }

    @Override
    public final int initView(Bundle savedInstanceState) {
        return R.layout.activity_device_status_detail_layout;
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Every getString and getResources call on this screen goes through the wrapped context
        // from LocaleContextWrapper.
        super.attachBaseContext(LocaleContextWrapper.wrapContext(newBase));
    }

    @Override
    public final void setupActivityComponent(AppComponent appComponent) {
        // Builds the Dagger component from the app component and a DeviceManagerModule made with
        // this activity as its view, then injects the activity. Every load calls mPresenter, so
        // the injection has to run before initData starts the requests. Each checkNotNull throws
        // NullPointerException on null, so the IllegalStateException checks after it only see
        // non-null values.
        DaggerDeviceStatusDetailComponent.Builder builder = new DaggerDeviceStatusDetailComponent.Builder((byte) 0);
        builder.appComponent = Preconditions.checkNotNull(appComponent);
        builder.deviceManagerModule = Preconditions.checkNotNull(new DeviceManagerModule(this));
        if (builder.deviceManagerModule == null) {
            throw new IllegalStateException(DeviceManagerModule.class.getCanonicalName() + " must be set");
        }
        if (builder.appComponent == null) {
            throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
        }
        new DaggerDeviceStatusDetailComponent(builder, (byte) 0).inject(this);
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        // Binding must come first, because every step below touches a bound view.
        ButterKnife.bind(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        rvErrorList.setLayoutManager(manager);
        rvErrorList.setHasFixedSize(true);
        rvErrorList.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        rvErrorList.addItemDecoration(itemDecoration);
        // errorAdapter must already be non-null here, because the next line calls
        // setOnItemClickListener on it.
        rvErrorList.setAdapter(errorAdapter);
        errorAdapter.setOnItemClickListener(new DeviceStatusAlarmClickListener(this));

        // One Calendar steps back a day per label, while today is formatted separately in the
        // yyyyMMdd request form.
        Calendar gc = Calendar.getInstance();
        today = DateUtils.formatDate(new Date(), "yyyyMMdd");
        AppUtils.showLoading(this, getResources().getString(R.string.dm_jzz));
        // Label i shows the current date minus i days in yyyy-MM-dd, so label 0 is today and label
        // 29 is 29 days back. Only label 0 starts highlighted, matching the initial value of
        // today.
        for (int i=0;i<30;i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            // With weight 1 and WRAP_CONTENT width, the labels split any spare width of
            // dateSLayout between them.
            params.weight = 1f;
            params.leftMargin = AppUtils.dp2px(this, 0.5f);
            params.gravity = Gravity.CENTER;

            TextView td = new TextView(this);
            if (i == 0){
                td.setBackgroundColor(Color.parseColor("#FF9800"));
                td.setTextColor(Color.WHITE);
            }else{
                td.setBackgroundColor(Color.WHITE);
                td.setTextColor(Color.parseColor("#8A9297"));
            }
            td.setPadding(AppUtils.dp2px(this,5), 0, AppUtils.dp2px(this,5), 0);
            td.setText(DateUtils.formatDate(gc.getTime(), "yyyy-MM-dd"));
            td.setGravity(Gravity.CENTER);
            td.setOnClickListener(dateClickListener);
            dateSLayout.addView(td, params);
            // The step back comes after setText, so the first label keeps the current date.
            gc.add(Calendar.DATE, -1);
        }
        // Any exception from reading or casting the stored objects, or from a null object inside a
        // load, is printed and then ignored. No request is sent after that point and the loading
        // dialog stays open.
        try {
            // getInstance is called with the context before each static getObject; its return
            // value is not kept.
            PreferenceHelper.getInstance(this);
            user = (UserVo) PreferenceHelper.getObject(AppConstants.userInfoKey);
            PreferenceHelper.getInstance(this);
            deviceInfo = (DeviceInfoVo) PreferenceHelper.getObject(AppConstants.deviceInfoKey);
            loadDeviceState();
            loadVideoList();
            loadCostReport();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends the detail request with factoryId added to the common user, day and mac keys.
     */
    private void loadDeviceState(){

        statusParams = new HashMap<>();
        statusParams.put("userId", user.getId());
        statusParams.put("roleId",user.getRoleId());
        statusParams.put("factoryId",deviceInfo.getFactoryId());
        statusParams.put("today",today);
        statusParams.put("mac",getIntent().getStringExtra("mac"));
        mPresenter.loadDeviceDetail(statusParams);
    }

    /**
     * The alarm list request carries no factoryId, unlike the other two loads.
     */
    private void loadVideoList(){
        videoParams = new HashMap<>();
        videoParams.put("userId", user.getId());
        videoParams.put("roleId",user.getRoleId());
        videoParams.put("today",today);
        videoParams.put("mac",getIntent().getStringExtra("mac"));
        mPresenter.loadDeviceErrorList(videoParams);
    }

    /**
     * Builds a local map rather than a field, and also sends companyId, which the cost report and
     * material saves use.
     */
    private void loadCostReport(){
        HashMap<String,Object> params = new HashMap<>();
        params.put("userId",user.getId());
        params.put("roleId",user.getRoleId());
        params.put("today",today);
        params.put("mac",getIntent().getStringExtra("mac"));
        params.put("factoryId",deviceInfo.getFactoryId());
        params.put("companyId",deviceInfo.getCompanyId());
        mPresenter.loadCostReportData(params);
    }

    @OnClick({R.id.iv_back, R.id.btn_1,R.id.btn_2,R.id.btn_3,R.id.v_5_btn_1,R.id.v_5_btn_2,R.id.v_6_btn_1})
    public void onViewClicked(View v) {
        // The back arrow only finishes the activity; it skips onBackPressed, so
        // MediaPlayerManager.backPress is not consulted.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_1:
                switchTab(1);
                break;
            case R.id.btn_2:
                switchTab(2);
                break;
            case R.id.btn_3:
                // btn_3 toggles only the list's own visibility and leaves the tab state alone.
                if (rvErrorList.getVisibility() == View.VISIBLE) {
                    rvErrorList.setVisibility(View.GONE);
                }else{
                    rvErrorList.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.v_5_btn_1: //提交线1配置
               // The save runs only from the dialog's confirm button; the cancel listener has an
               // empty body.
               new MyAlertDialog(this).builder().setTitle(getString(R.string.comf_submit_dialog))
                            .setMsg(getString(R.string.comf_submit_txt))
                            .setPositiveButton(getString(R.string.comf_btn), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The save_material branch of showData closes this loading
                                    // dialog when the presenter's reply comes back.
                                    AppUtils.showLoading(DeviceStatusDetailActivity.this,"提交中...");
                                    materialParams = new HashMap<>();
                                    materialParams.put("materialTypeNo",ed5_1.getText().toString());
                                    materialParams.put("name","线1走线");
                                    materialParams.put("price",ed5_3.getText().toString());
                                    materialParams.put("batchNo",ed5_5.getText().toString());
                                    materialParams.put("userId", user.getId());
                                    materialParams.put("roleId",user.getRoleId());
                                    materialParams.put("today",today);
                                    materialParams.put("mac",getIntent().getStringExtra("mac"));
                                    materialParams.put("factoryId",deviceInfo.getFactoryId());
                                    materialParams.put("companyId",deviceInfo.getCompanyId());
                                    mPresenter.saveMaterial(materialParams);
                                }
                            }).setNegativeButton(getString(R.string.cancel_btn), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    })
                            .show();

                break;
            case R.id.v_5_btn_2: // 提交线2配置
                new MyAlertDialog(this).builder().setTitle(getString(R.string.comf_submit_dialog))
                        .setMsg(getString(R.string.comf_submit_txt))
                        .setPositiveButton(getString(R.string.comf_btn), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AppUtils.showLoading(DeviceStatusDetailActivity.this,"提交中...");
                                materialParams = new HashMap<>();
                                materialParams.put("materialTypeNo",ed5_2.getText().toString());
                                materialParams.put("name","线2走线");
                                materialParams.put("price",ed5_4.getText().toString());
                                materialParams.put("batchNo",ed5_6.getText().toString());
                                materialParams.put("userId", user.getId());
                                materialParams.put("roleId",user.getRoleId());
                                materialParams.put("today",today);
                                materialParams.put("mac",getIntent().getStringExtra("mac"));
                                materialParams.put("factoryId",deviceInfo.getFactoryId());
                                materialParams.put("companyId",deviceInfo.getCompanyId());
                                mPresenter.saveMaterial(materialParams);
                            }
                        }).setNegativeButton(getString(R.string.cancel_btn), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                        .show();
                break;
            case R.id.v_6_btn_1: //无纺布提交
                // Same flow again, with the cloth inputs and the cloth name.
                new MyAlertDialog(this).builder().setTitle(getString(R.string.comf_submit_dialog))
                        .setMsg(getString(R.string.comf_submit_txt))
                        .setPositiveButton(getString(R.string.comf_btn), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                AppUtils.showLoading(DeviceStatusDetailActivity.this,"提交中...");
                                materialParams = new HashMap<>();
                                materialParams.put("materialTypeNo",ed6_1.getText().toString());
                                materialParams.put("name","无纺布");
                                materialParams.put("price",ed6_2.getText().toString());
                                materialParams.put("batchNo",ed6_3.getText().toString());
                                materialParams.put("userId", user.getId());
                                materialParams.put("roleId",user.getRoleId());
                                materialParams.put("today",today);
                                materialParams.put("mac",getIntent().getStringExtra("mac"));
                                materialParams.put("factoryId",deviceInfo.getFactoryId());
                                materialParams.put("companyId",deviceInfo.getCompanyId());
                                mPresenter.saveMaterial(materialParams);
                            }
                        }).setNegativeButton(getString(R.string.cancel_btn), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                        .show();
                break;
            default:
                break;
        }
    }
    @Override
    public final void showMessage(String message) {
        ToastUtil2.showToast(this, ValueUtils.isNotEmpty(message)?message:getString(R.string.success_tips));
    }

    /**
     * Tab 1 shows the alarm picture and tab 2 the video strip, and the selected button gets the
     * orange colours. Any other index changes nothing.
     */
    void switchTab(int index){
        switch(index){
            case 1:
                btn1.setBackgroundColor(Color.parseColor("#FF9800"));
                btn1.setTextColor(Color.WHITE);
                btn2.setBackgroundColor(Color.WHITE);
                btn2.setTextColor(Color.parseColor("#666666"));
                videoScroll.setVisibility(View.GONE);
                alarmPic.setVisibility(View.VISIBLE);
                break;
            case 2:
                btn2.setBackgroundColor(Color.parseColor("#FF9800"));
                btn2.setTextColor(Color.WHITE);
                btn1.setBackgroundColor(Color.WHITE);
                btn1.setTextColor(Color.parseColor("#666666"));
                alarmPic.setVisibility(View.GONE);
                videoScroll.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * While MediaPlayerManager.instance().backPress() returns true, the back press goes no further and the
     * activity stays open.
     */
    @Override
    public void onBackPressed() {
        if(MediaPlayerManager.instance().backPress()){
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        // Pausing the shared player stops playback while the screen is in the background.
        super.onPause();
        MediaPlayerManager.instance().pause();
    }

    @Override
    public void onDestroy() {
        // Frees the player and the video views that MediaPlayerManager holds for this activity.
        super.onDestroy();
        MediaPlayerManager.instance().releasePlayerAndView(this);
    }

    @Override
    public final void showData(Map<String, Object> data) {
        // A null type throws NullPointerException on the first equals, and a type that matches no
        // branch is ignored.
        String type = (String) data.get("type");
        //设备详情返回值
        if(type.equals("device_detail")) {
            deviceDetail = (DeviceStatusDetailVo) data.get("data");
            // When ValueUtils.isNotEmpty rejects the detail, no view is updated.
            if(ValueUtils.isNotEmpty(deviceDetail)) {

                // The picture size is kept in fields because the later device_position result
                // needs it to size the zoom widget.
                picWidth = deviceDetail.getPicWidth();
                picHeight = deviceDetail.getPicHeight();

                // The local deviceInfo hides the deviceInfo field for the rest of this branch.
                DevicesInfoVo deviceInfo = deviceDetail.getDevicesInfo();
                subGestureZoomWidget.setFinishLoadInterface(new DeviceStatusPictureLoadListener(this));
                subGestureZoomWidget.setTopImage(deviceDetail.getFactoryPicUrl());
                field1.setText(deviceInfo.getFactoryName());
                field2.setText(deviceInfo.getProductionLineName());
                field3.setText(deviceInfo.getDeviceNo());
                field4.setText(deviceDetail.getNickName());
                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.icon_bottom_my)
                        .error(R.drawable.icon_bottom_my);
                Glide.with(this).load(deviceDetail.getPicUrl()).apply(options).into(devicePic);
                CurrentMapVo currentMap = deviceDetail.getCurrentMap();
                field7.setText(currentMap.getTotalCount());
                field8.setText(currentMap.getOptimalCount());
                // OEE is shown as the raw value with a percent sign; rate and speed are joined
                // with localized unit strings.
                oeeText.setText("OEE " + deviceDetail.getOeeCount()+"%");
                rateText.setText(getResources().getString(R.string.dm_scl) + " "+currentMap.getRate()+getResources().getString(R.string.dm_zhi)  +"/"+getResources().getString(R.string.dm_fz));
                speedText.setText(getResources().getString(R.string.dm_dqsd) + " " + deviceDetail.getSpeed()+getResources().getString(R.string.dm_zhi) + "/"+getResources().getString(R.string.dm_fz));

                //停机数据
                List<SumListVo> sumList = deviceDetail.getSumlist();

                List<PieData> pieData = new ArrayList<>();

                // With fewer than 2 stop entries, even a single one, the chart shows one grey
                // slice at 100% instead of real shares.
                if(sumList.size() < 2){
                    PieData slice = new PieData();
                    slice.setKey(getResources().getString(R.string.dm_tj));
                    slice.setPercentage(100.0);
                    slice.setSliceColor(Color.parseColor("#CCCCCC"));
                    pieData.add(slice);
                }else {
                    // First pass totals last_time so the second pass can turn each entry into a
                    // share of it.
                    double sum = 0;
                    for (SumListVo item : sumList) {
                        sum += item.getLast_time();
                    }
                    for (SumListVo item : sumList) {
                        PieData slice = new PieData();
                        // Each slice is its share of the total time, rounded half up to 2
                        // decimals. For example, 30 and 90 give 25.0 and 75.0, and 1 of 3 gives
                        // 33.33. With no time at all every slice is 0.
                        double value = sum == 0 ? 0 : new BigDecimal((float) (item.getLast_time() * 100) / sum).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                        // Status 1, 2 and 3 each get their own localized key and colour; an entry
                        // with any other status gets a percentage and label but no key or colour.
                        if (item.getMac_run_status() == 1) {
                            slice.setKey(getResources().getString(R.string.dm_gz));
                            slice.setSliceColor(Color.parseColor("#f3464c"));
                        } else if (item.getMac_run_status() == 2) {
                            slice.setKey(getResources().getString(R.string.dm_pttj));
                            slice.setSliceColor(Color.parseColor("#f3df28"));
                        } else if (item.getMac_run_status() == 3) {
                            slice.setKey(getResources().getString(R.string.dm_zcyx));
                            slice.setSliceColor(Color.parseColor("#2ec32c"));
                        }
                        slice.setPercentage(value);
                        // The label puts the duration formatted by DateUtils.formatHours on one
                        // line and the rounded percentage under it.
                        slice.setLabel(DateUtils.formatHours(item.getLast_time()) + "\n(" + value + "%)");
                        pieData.add(slice);
                    }
                }
                chart01View.setData(pieData);

                // 设置饼图样式并启动绘制线程
                PieChart01View pieView = this.chart01View;
                // The chart style is set before the draw thread starts; if any step throws, the
                // error is logged and the chart is still bound and started.
                try {
                    pieView.chart.setPadding(AppUtils.dp2px(pieView.getContext(), 20),
                            AppUtils.dp2px(pieView.getContext(), 2),
                            AppUtils.dp2px(pieView.getContext(), 20),
                            AppUtils.dp2px(pieView.getContext(), 25));
                    pieView.chart.setLabelStyle(XEnum.SliceLabelStyle.INSIDE);
                    pieView.chart.getLabelPaint().setColor(Color.BLACK);
                    pieView.chart.disablePanMode();
                    // supportHardwareAccelerated is a field on the SysinfoHelper instance, so
                    // turning it off is not limited to this chart.
                    SysinfoHelper.getInstance().supportHardwareAccelerated = false;
                    pieView.chart.ActiveListenItemClick();
                    pieView.chart.disableScale();
                } catch (Exception e) {
                    Log.e(pieView.TAG, e.toString());
                }
                pieView.bindTouch(pieView, pieView.chart);
                // Every device_detail result, including one after each date tap, starts a new
                // thread on the same chart view.
                new Thread(pieView).start();

                List<DeviceItemStatusVo> deviceState = deviceDetail.getListRunStatusReport();
                customDeviceTimeStatusCanvas.setDeviceStateVo(deviceState);
            }
        }else if(type.equals("device_video_list")){ // 设备报警视频
            // The data is cast to a list without a check, and an empty list leads to the no-record
            // text.
            List<VideoListItemVo> vList = (List<VideoListItemVo>) data.get("data");

            // A new ExoPlayer instance becomes the shared media player on every video list result.
            MediaPlayerManager.instance().setMediaPlayer(new ExoPlayer(this));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            // Old cells are removed first so results for a new day replace the previous videos
            // instead of adding to them.
            videoSubLayout.removeAllViews();
            params.weight = 1f;
            if(vList.size()<=0)
            {
                TextView noRecordText = new TextView(this);
                noRecordText.setText(getString(R.string.no_record_txt));
                noRecordText.setGravity(Gravity.CENTER);
                noRecordText.setLayoutParams(params);
                videoSubLayout.addView(noRecordText);
            }else {
                // 约束值 0 指父布局
                ConstraintLayout.LayoutParams para = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                para.topToTop = 0;
                para.startToStart = 0;
                para.endToEnd = 0;
                para.bottomToBottom = 0;

                // Anchors the time overlay to the cell's bottom start with 5dp margins, so it sits
                // in the lower-left corner of the video.
                ConstraintLayout.LayoutParams paraVideoTime = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                paraVideoTime.startToStart = 0;
                paraVideoTime.bottomToBottom = 0;
                paraVideoTime.leftMargin = AppUtils.dp2px(this, 5);
                paraVideoTime.bottomMargin = AppUtils.dp2px(this, 5);

                // Each cell is a ConstraintLayout holding a VideoView set up with the video path
                // and its control panel, plus the time text. The same params, para and
                // paraVideoTime objects are shared by every cell.
                for (int i = 0; i < vList.size(); i++) {
                    ConstraintLayout nv = new ConstraintLayout(this);
                    nv.setLayoutParams(params);
                    VideoListItemVo vo = vList.get(i);
                    VideoView videoView = new VideoView(this);
                    videoView.setControlPanel(new ControlPanel(this));
                    videoView.setUp(vo.getVideoPath());
                    videoView.setLayoutParams(para);
                    nv.addView(videoView);

                    TextView videoTime = new TextView(this);
                    videoTime.setText(this.videoTime);
                    videoTime.setTextColor(Color.WHITE);
                    videoTime.setLayoutParams(paraVideoTime);
                    nv.addView(videoTime);

                    videoSubLayout.addView(nv);
                }
            }
        }else if(type.equals("device_error_list")){ //设备报警列表，与饼图数据

            // The counts for both donuts come from getDeviceErrorCount, while the display strings
            // below are written into the items of errorList.
            DevicesErrorVo deviceError = (DevicesErrorVo) data.get("data");
            List<DeviceErrorCountVo> devErrCount = deviceError.getDeviceErrorCount();

            // Each list item gets its display text built from a prefix string, getLastTime and a
            // unit string; notifyDataSetChanged further down refreshes the adapter after the loop.
            for (int i = 0; i < errorList.size(); i++) {
                DeviceErrorListVo item = errorList.get(i);
                item.setLastTimeStr(getString(R.string.dm_cxsc) + " " + item.getLastTime() + " " + getString(R.string.dm_m));
            }


            LinkedList<PieData> minuteList = new LinkedList<>();
            LinkedList<PieData> countList = new LinkedList<>();
            double timeSum = 0;
            double countSum = 0;
            // Each lastTime is divided by 60 and rounded half up to 2 decimals, for example 90 to
            // 1.5 and 100 to 1.67. timeSum adds these rounded values and countSum adds the raw
            // counts.
            for (DeviceErrorCountVo item : devErrCount) {
                double minute = new BigDecimal(item.getLastTime() / (float) 60).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                timeSum += minute;
                countSum += item.getCount();
            }
            for (DeviceErrorCountVo item : devErrCount) {
                // A single random colour is used for both slices of one alarm, so the two donuts
                // match slice for slice; the colours change on every refresh.
                String color = AppUtils.randomHexColor();
                PieData slice = new PieData();
                slice.setKey(item.getErrorInfo());
                double minute = new BigDecimal(item.getLastTime() / (float) 60).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                // Share of the total minutes. Because timeSum adds the rounded minutes, the shares
                // add up to about 100; with no minutes at all every share is 0.
                double minPer = timeSum == 0 ? 0 : new BigDecimal((float) (minute * 100) / timeSum).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                slice.setLabel(minute + getString(R.string.dm_fz) + "\n(" + minPer + "%)");
                slice.setPercentage(minPer);
                slice.setSliceColor(Color.parseColor(color));
                minuteList.add(slice);

                PieData slice2 = new PieData();
                slice2.setKey(item.getErrorInfo());
                // Count share rounded half up to 2 decimals; for example counts 1 and 3 give 25.0
                // and 75.0.
                double perCount = new BigDecimal((float) (item.getCount() * 100) / countSum).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                slice2.setLabel(item.getCount() + getString(R.string.dm_ge) + "\n(" + perCount + "%)");
                slice2.setPercentage(perCount);
                slice2.setSliceColor(Color.parseColor(color));
                countList.add(slice2);
            }
            errorAdapter.notifyDataSetChanged();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            params.weight = 1f;
            donutChartLayout.removeAllViews();
            // Each donut gets its slices and a centre text holding the total plus a unit string.
            DonutChartView minuteChart = new DonutChartView(this, minuteList, timeSum + getString(R.string.dm_fz));
            minuteChart.setLayoutParams(params);
            donutChartLayout.addView(minuteChart);
            DonutChartView countChart = new DonutChartView(this, countList, countSum + getString(R.string.dm_ge));
            countChart.setLayoutParams(params);
            donutChartLayout.addView(countChart);

        }else if(type.equals("cost_report_data")){ //材料统计列表
            costReport = (CostReportDataVo) data.get("data");
            // Fills the report figures and also overwrites the nine material inputs with the
            // stored values, replacing anything typed before.
            field4_5.setText(costReport.getTotalCount());
            field4_6.setText(costReport.getTotalPrice());
            field4_7.setText(costReport.getSingleCost());
            field4_8.setText(costReport.getPowerConsumptionCount());
            field4_9.setText(costReport.getElectricityPrice());
            field4_10.setText(costReport.getElectricityTotalPrice());
            field4_11.setText(costReport.getGasConsumptionCount());
            field4_12.setText(costReport.getGasPrice());
            field4_13.setText(costReport.getGasTotalPrice());
            field5_2.setText(costReport.getSteelWireCost());
            field6_2.setText(costReport.getActualCost());
            ed5_1.setText(costReport.getLineATypeNo());
            ed5_2.setText(costReport.getLineBTypeNo());
            ed5_3.setText(costReport.getLineAPrice());
            ed5_4.setText(costReport.getLineBPrice());
            ed5_5.setText(costReport.getLineABatchNo());
            ed5_6.setText(costReport.getLineBBatchNo());
            ed6_1.setText(costReport.getClothTypeNo());
            ed6_2.setText(costReport.getClothPrice());
            ed6_3.setText(costReport.getClothBatchNo());
        }else if(type.equals("save_material")){ //提示保存配置结果
            // The presenter's reply text is shown as a toast, or the default success text when it
            // is empty.
            String msg = (String) data.get("data");
            AppUtils.dismissLoading();
            showMessage(msg);
        }else if(type.equals("device_position")){ // 设备位置信息
            List<DevicePositionVo> vList = (List<DevicePositionVo>) data.get("data");
            // Uses picWidth and picHeight from the last device_detail result, or 0 and 0 if none
            // has arrived yet.
            subGestureZoomWidget.setImageSize(picWidth,picHeight);
            subGestureZoomWidget.setLabelStatusIcon(vList);
            subGestureZoomWidget.setTagOnClickInterface(new SubGestureZoomWidget.TagClickListener() {
                @Override
                public void onTagClick(DevicePositionVo position) {

                }
            });
            // Closes the loading dialog opened in initData or by a date tap.
            AppUtils.dismissLoading();
        }
    }

    /**
     * Both start at 0 and are set only by a device_detail result.
     */
    int picWidth = 0;
    int picHeight = 0;
}
