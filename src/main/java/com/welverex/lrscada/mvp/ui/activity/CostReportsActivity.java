/*
 * Shows a cost report screen. Filter fields for a date range, line and device are turned into a
 * request map that the injected presenter uses to load cost reports, and the presenter answers
 * through showData or showMessage. On start, the date range defaults to yesterday, and company,
 * factory and user values read from saved preferences go into the map before a first refresh load
 * runs. The map is shared state kept across loads: each load rewrites the two date keys, and the
 * query button adds or removes the line and device filters. One date picker listener writes into
 * whichever date field dateTarget names.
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
import com.welverex.lrscada.di.component.DaggerCostReportsComponent;
import com.welverex.lrscada.di.module.ProductionReportModule;
import com.welverex.lrscada.mvp.contract.ReportContract;
import com.welverex.lrscada.mvp.model.api.service.BaseResponse;
import com.welverex.lrscada.mvp.model.entity.CostReportsVo;
import com.welverex.lrscada.mvp.model.entity.DeviceInfoVo;
import com.welverex.lrscada.mvp.model.entity.UserVo;
import com.welverex.lrscada.mvp.presenter.DeviceProductionReportPresenter;
import com.welverex.lrscada.mvp.ui.adapter.CostReportAdapter;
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

public class CostReportsActivity extends BaseActivity<DeviceProductionReportPresenter> implements ReportContract.View2 {
    @BindView(R.id.startTime)
    TextView startDate;
    @BindView(R.id.endTime)
    TextView endDate;
    /**
     * 0 selects the start field and 1 the end field; it is set just before the picker opens and
     * read when a date is chosen, so one listener can serve both fields.
     */
    int dateTarget = 0;
    /**
     * This request map is reused for every load, and a key stays until it is overwritten or
     * removed. The company, factory and user values put in initData therefore go with every later
     * query.
     */
    HashMap<String, Object> params = new HashMap<>();
    UserVo user;
    DeviceInfoVo deviceInfo;
    public List<CostReportsVo> costReports;
    public CostReportAdapter adapter;
    @BindView(R.id.line_no)
    EditText lineNo;
    @BindView(R.id.device_no)
    EditText deviceNo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The light-bar flags are OR-ed into the current visibility value, so other flags already
        // set on the decor view are kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//21 版本以上
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
            window.setNavigationBarColor(getResources().getColor(R.color.navigation_bar_color));
            int vis = window.getDecorView().getSystemUiVisibility();
            vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            window.getDecorView().setSystemUiVisibility(vis);


        }
    }
    @BindView(R.id.iv_smart_refresh)
    CustomerRecyclerView recyclerView;

    @Override
    public final int initView(Bundle savedInstanceState) {
        return R.layout.activity_cost_report_layout;
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Every resource lookup in this activity, including the strings used for the loading text
        // and toasts, goes through the context returned by wrapContext.
        super.attachBaseContext(LocaleContextWrapper.wrapContext(newBase));
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        // Binding must come first, because the date fields and the recycler view used below stay
        // null until it runs.
        ButterKnife.bind(this);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Calendar rolls across month ends, so on the 1st of March both fields show the last day
        // of February, written as yyyy-MM-dd.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        String date = DateUtils.formatDate(calendar.getTime(), "yyyy-MM-dd");
        startDate.setText(date);
        endDate.setText(date);

        // If reading a stored object fails or returns null, the exception is caught here and the
        // load below still runs, only without the keys that were not yet put.
        try {
            PreferenceHelper.getInstance(this);
            user = (UserVo) PreferenceHelper.getObject(AppConstants.userInfoKey);
            PreferenceHelper.getInstance(this);
            deviceInfo = (DeviceInfoVo) PreferenceHelper.getObject(AppConstants.deviceInfoKey);
            params.put("companyName", deviceInfo.getCompanyName());
            params.put("factoryName", deviceInfo.getFactoryName());
            params.put("userEncrypt", user.getUserEncrypt());
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadData(true);
        recyclerView.setAdapter(adapter, false);
        // The refresh listener passes its flag straight through as the isRefresh argument.
        recyclerView.setRefreshListener(refresh -> loadData(refresh), true, true);
    }

    /**
     * Shows the loading dialog and then widens the chosen dates to whole days. With both fields on
     * the same date, the range runs from 00:00:00 to 23:59:59 of that one day. The dialog is
     * dismissed later in showData or showMessage.
     */
    public final void loadData(boolean isRefresh) {
        AppUtils.showLoading(this, getResources().getString(R.string.dm_jzz));
        params.put("startDate", startDate.getText().toString() + " 00:00:00");
        params.put("endDate", endDate.getText().toString() + " 23:59:59");
        mPresenter.loadCostReports(params, isRefresh);
    }

    /**
     * The binding class routes clicks from all four views to this one method, and the switch picks
     * the action by view id.
     */
    @OnClick({R.id.startTime, R.id.endTime, R.id.iv_back, R.id.btn_query})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_query:
                // Each filter is sent only while its field has text; a cleared field drops it.
                if (ValueUtils.isNotEmpty(lineNo.getText()))
                    params.put("lineName", lineNo.getText().toString());
                else params.remove("lineName");
                if (ValueUtils.isNotEmpty(deviceNo.getText()))
                    params.put("deviceName", deviceNo.getText().toString());
                else params.remove("deviceName");
                // A query always asks for a refresh load that uses the current filters and dates.
                loadData(true);
                break;
            case R.id.startTime:
                dateTarget = 0;
                DateUtils.showDatePicker(this, "yyyy-MM-dd", dateListener);
                break;
            case R.id.endTime:
                dateTarget = 1;
                DateUtils.showDatePicker(this, "yyyy-MM-dd", dateListener);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Writes the picked date as yyyy-MM-dd into the field that dateTarget selects. It does not
     * reload anything; the new range takes effect on the next query or refresh.
     */
    private OnTimeSelectListener dateListener = new OnTimeSelectListener() {
        @Override
        public final void onTimeSelect(Date date, View v) {
            if (dateTarget == 0) {
                startDate.setText(DateUtils.formatDate(date, "yyyy-MM-dd"));
            } else if (dateTarget == 1) {
                endDate.setText(DateUtils.formatDate(date, "yyyy-MM-dd"));
            }
        }
    };

    // Builds the Dagger component by hand and injects this activity
    @Override
    public final void setupActivityComponent(AppComponent appComponent) {
        DaggerCostReportsComponent.Builder builder = new DaggerCostReportsComponent.Builder((byte) 0);
        builder.appComponent = Preconditions.checkNotNull(appComponent);
        builder.productionReportModule = Preconditions.checkNotNull(new ProductionReportModule(this));
        // These checks run after the assignments, so they fail only if checkNotNull returns null.
        if (builder.productionReportModule == null) {
            throw new IllegalStateException(ProductionReportModule.class.getCanonicalName() + " must be set");
        }
        if (builder.appComponent == null) {
            throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
        }
        // inject(this) is the step that fills this activity's injected fields, and it uses the
        // component built from the builder checked above.
        new DaggerCostReportsComponent(builder, (byte) 0).inject(this);
    }


    @Override
    public final void showMessage(String message) {
        // A failed reply or an error ends the load here too.
        AppUtils.dismissLoading();
        recyclerView.stopRefreshing();
        ToastUtil2.showToast(this, message);
    }

    @Override
    public final void showData(Map<String, Object> result) {
        AppUtils.dismissLoading();
        // The value under "result" must be an Integer, because unboxing a missing value throws.
        // Any code other than success only dismisses the loading dialog.
        int code = (Integer) result.get("result");
        if (code == BaseResponse.SUCCESS) {
            String msg = (String) result.get("msg");
            // The msg must not be null, since equals is called on it. A value other than
            // "has_data" or "no_data" changes nothing else.
            if (msg.equals("has_data")) {
                recyclerView.stopRefreshing();
                recyclerView.setContentVisible(true);
            } else if (msg.equals("no_data")) {
                recyclerView.stopRefreshing();
                ToastUtil2.showToast(this, getString(R.string.no_record_txt));
                // The list is hidden only when costReports is already empty, so an empty answer to
                // a later load keeps the rows shown earlier.
                if (costReports.size() <= 0) {
                    recyclerView.setContentVisible(false);
                }
            }
        }
    }

}
