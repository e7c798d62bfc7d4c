/*
 * Shows a production report for a date range, with optional nick name and device filters. initData
 * sets both date fields to yesterday and adds the stored user's userEncrypt to queryParams. It
 * then runs the first query. The Query button and the list's refresh listener also go through
 * queryData, which adds each day's bounds to the two dates and passes the map to the presenter.
 * The presenter replies through showData or showMessage, and both close the loading dialog that
 * queryData opened. The two date text views hold the query's date range, and one shared picker
 * writes into whichever field dateTarget names.
 */
package com.welverex.lrscada.mvp.ui.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.welverex.lrscada.R;
import com.welverex.lrscada.base.AppConstants;
import com.welverex.lrscada.base.LocaleContextWrapper;
import com.welverex.lrscada.di.DaggerProductionReportComponent;
import com.welverex.lrscada.di.module.ProductionReportModule;
import com.welverex.lrscada.mvp.contract.ReportContract;
import com.welverex.lrscada.mvp.model.api.service.BaseResponse;
import com.welverex.lrscada.mvp.model.entity.DeviceInfoVo;
import com.welverex.lrscada.mvp.model.entity.ProductionReportVo;
import com.welverex.lrscada.mvp.model.entity.UserVo;
import com.welverex.lrscada.mvp.presenter.DeviceProductionReportPresenter;
import com.welverex.lrscada.mvp.ui.adapter.ProductionReportAdapter;
import com.welverex.lrscada.mvp.ui.widget.CustomerRecyclerView;
import com.welverex.lrscada.util.AppUtils;
import com.welverex.lrscada.util.DateUtils;
import com.welverex.lrscada.util.PreferenceHelper;
import com.welverex.lrscada.util.ToastUtil2;
import com.welverex.lrscada.util.ValueUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dagger.internal.Preconditions;

public class ProductionReportActivity extends BaseActivity<DeviceProductionReportPresenter> implements ReportContract.View2 {

    /**
     * queryData reads this text directly, so the yyyy-MM-dd string shown here is exactly what gets
     * sent.
     */
    @BindView(R.id.startTime)
    TextView startDate;
    @BindView(R.id.endTime)
    TextView endDate;
    @BindView(R.id.nick_name)
    EditText mNickName;
    @BindView(R.id.device_no)
    EditText mDeviceNo;
    /**
     * Kept for the life of the activity. The dates are overwritten on every query, and each query
     * sets or drops the nick name and device filters.
     */
    HashMap<String, Object> queryParams = new HashMap<>();

    /**
     * showData reads its size on a no_data reply; if it still has entries, the rows already shown
     * stay visible.
     */
    public List<ProductionReportVo> reports;
    /**
     * initData calls setAdapter with it, so it must be set before initData runs.
     */
    public ProductionReportAdapter adapter;

    @BindView(R.id.iv_smart_refresh)
    CustomerRecyclerView recyclerView;

    /**
     * Filled from preferences in initData; user supplies the userEncrypt query parameter.
     */
    UserVo user;
    DeviceInfoVo device;

    // 0: picking the start date, 1: picking the end date
    int dateTarget = 0;

    /**
     * Both date fields share this listener. onViewClicked sets dateTarget just before opening the
     * picker, and the listener checks it only when a date is picked. Any value other than 0 or 1
     * leaves both fields unchanged.
     */
    private OnTimeSelectListener datePickerListener = new OnTimeSelectListener() {
        @Override
        public final void onTimeSelect(Date date, View v) {
            if (dateTarget == 0) {
                startDate.setText(DateUtils.formatDate(date, "yyyy-MM-dd"));
            } else if (dateTarget == 1) {
                endDate.setText(DateUtils.formatDate(date, "yyyy-MM-dd"));
            }
        }
    };


    // Builds the Dagger component and injects this activity
    @Override
    public final void setupActivityComponent(AppComponent appComponent) {
        DaggerProductionReportComponent.Builder builder = new DaggerProductionReportComponent.Builder((byte) 0);
        builder.appComponent = Preconditions.checkNotNull(appComponent);
        // The module takes this activity, so what it provides can reach this view.
        builder.productionReportModule = Preconditions.checkNotNull(new ProductionReportModule(this));
        if (builder.productionReportModule == null) {
            throw new IllegalStateException(ProductionReportModule.class.getCanonicalName() + " must be set");
        }
        if (builder.appComponent == null) {
            throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
        }
        // initData and queryData call mPresenter, so this injection must already have run.
        new DaggerProductionReportComponent(builder, (byte) 0).inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bar colours are set only from Lollipop onward; older devices keep the theme's bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
            window.setNavigationBarColor(getResources().getColor(R.color.navigation_bar_color));
            // ORs the light-bar bits into the current flags so that flags already set are kept.
            // The status-bar bit has an effect from API 23 and the navigation-bar bit from API 26.
            int option = window.getDecorView().getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            window.getDecorView().setSystemUiVisibility(option);
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wrapping happens before super, so every later resource lookup in this activity,
        // including the strings and colours used above, goes through the wrapped context.
        newBase = LocaleContextWrapper.wrapContext(newBase);
        super.attachBaseContext(newBase);
    }

    @Override
    public final int initView(Bundle savedInstanceState) {
        // The layout must contain every id that the binding looks up, because a missing required
        // view throws when initData binds.
        return R.layout.activity_production_report_layout;
    }

    /**
     * Adds the first and last second of the day to each date. With both fields showing day D, the
     * request covers D 00:00:00 to D 23:59:59, a full day. isRefresh goes to the presenter
     * unchanged.
     */
    public final void queryData(boolean isRefresh) {
        // The dialog stays open until showData or showMessage dismisses it.
        AppUtils.showLoading(this, getResources().getString(R.string.dm_jzz));
        queryParams.put("startDate", startDate.getText().toString() + " 00:00:00");
        queryParams.put("endDate", endDate.getText().toString() + " 23:59:59");
        mPresenter.loadProductionReports(queryParams, isRefresh);
    }

    @OnClick({R.id.btn_query, R.id.endTime, R.id.iv_back, R.id.startTime})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_query:
                // An empty field removes the key instead of sending an empty string, so a filter
                // from an earlier query does not carry over.
                if (ValueUtils.isNotEmpty(mNickName.getText())) {
                    queryParams.put("nickName", mNickName.getText().toString());
                } else {
                    queryParams.remove("nickName");
                }
                if (ValueUtils.isNotEmpty(mDeviceNo.getText())) {
                    queryParams.put("deviceName", mDeviceNo.getText().toString());
                } else {
                    queryParams.remove("deviceName");
                }
                queryData(true);
                break;
            case R.id.endTime:
                // dateTarget must be set before the picker opens, since the listener reads it only
                // when a date is chosen.
                dateTarget = 1;
                DateUtils.showDatePicker(this, "yyyy-MM-dd", datePickerListener);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.startTime:
                dateTarget = 0;
                DateUtils.showDatePicker(this, "yyyy-MM-dd", datePickerListener);
                break;
            default:
                break;
        }
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        // Every view field is null until this bind, so it must come first.
        ButterKnife.bind(this);
        // Keeps the keyboard hidden when the screen opens, even though it has two text fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Yesterday is computed from the current time, so the first query covers exactly one day:
        // yesterday from 00:00:00 to 23:59:59.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.DATE, -1);
        String ydTime = DateUtils.formatDate(calendar.getTime(), "yyyy-MM-dd");
        startDate.setText(ydTime);
        endDate.setText(ydTime);

        // If a read or cast here throws, for example on a null user, the stack trace is printed.
        // The query below still runs, but without a userEncrypt entry.
        try {
            PreferenceHelper.getInstance(this);
            user = (UserVo) PreferenceHelper.getObject(AppConstants.userInfoKey);
            PreferenceHelper.getInstance(this);
            device = (DeviceInfoVo) PreferenceHelper.getObject(AppConstants.deviceInfoKey);
            queryParams.put("userEncrypt", user.getUserEncrypt());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The first query is sent before the adapter is attached to the list.
        queryData(true);

        recyclerView.setAdapter(adapter, false);
        // The listener's flag is passed straight through as isRefresh.
        recyclerView.setRefreshListener((refresh) -> {
            queryData(refresh);
        }, true, true);

    }


    @Override
    public final void showData(Map<String, Object> result) {
        AppUtils.dismissLoading();
        // The value is unboxed to int, so the map must hold an Integer under result.
        int resCode = (int) result.get("result");
        if (resCode == BaseResponse.SUCCESS) {
            String resultMsg = (String) result.get("msg");
            // Only has_data and no_data change the list. Any other msg leaves it as it is.
            if (resultMsg.equals("has_data")) {
                recyclerView.stopRefreshing();
                recyclerView.setContentVisible(true);
            } else if (resultMsg.equals("no_data")) {
                recyclerView.stopRefreshing();
                ToastUtil2.showToast(this, getString(R.string.no_record_txt));
                // If rows are already shown, no_data only shows a toast. The list is hidden only
                // when reports is empty.
                if (reports.size() <= 0) {
                    recyclerView.setContentVisible(false);
                }

            }
        }
    }

    @Override
    public final void showMessage(String msg) {
        // A failed reply or an error ends the load here too.
        AppUtils.dismissLoading();
        recyclerView.stopRefreshing();
        ToastUtil2.showToast(this, msg);
    }

}
