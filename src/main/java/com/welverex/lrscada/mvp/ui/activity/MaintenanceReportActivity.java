/*
 * Shows maintenance records for a chosen range of days, with both date fields set to yesterday at
 * start. Tapping a date field opens a picker, and dateTarget decides which field the shared
 * dateListener writes. Each query turns the two day strings into a full-day time range, stores it
 * with the user's userEncrypt in the shared params map, and hands it to the presenter with a
 * refresh flag. The presenter ends each load through showData or showMessage, which close the
 * loading dialog and the list's refresh state. The first query runs from initData, and later ones
 * come from the query button or the list's refresh listener.
 */
package com.welverex.lrscada.mvp.ui.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.welverex.lrscada.di.DaggerMaintenanceReportComponent;
import com.welverex.lrscada.di.module.ProductionReportModule;
import com.welverex.lrscada.mvp.contract.ReportContract;
import com.welverex.lrscada.mvp.model.api.service.BaseResponse;
import com.welverex.lrscada.mvp.model.entity.MaintenanceRecordReportVo;
import com.welverex.lrscada.mvp.model.entity.UserVo;
import com.welverex.lrscada.mvp.presenter.DeviceProductionReportPresenter;
import com.welverex.lrscada.mvp.ui.adapter.MaintenanceReportAdapter;
import com.welverex.lrscada.mvp.ui.widget.CustomerRecyclerView;
import com.welverex.lrscada.util.AppUtils;
import com.welverex.lrscada.util.BooleanCallback;
import com.welverex.lrscada.util.DateUtils;
import com.welverex.lrscada.util.PreferenceHelper;
import com.welverex.lrscada.util.ToastUtil2;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dagger.internal.Preconditions;

/**
 * Implements ReportContract.View2 so the injected presenter can report results back through
 * showData and showMessage.
 */
public class MaintenanceReportActivity extends BaseActivity<DeviceProductionReportPresenter> implements ReportContract.View2 {

	@BindView(R.id.startTime)
	TextView startDate;
	@BindView(R.id.endTime)
	TextView endDate;
	@BindView(R.id.iv_smart_refresh)
	CustomerRecyclerView recyclerView;
	/**
	 * showData reads its size after a no_data reply to decide whether to hide the content area.
	 */
	public List<MaintenanceRecordReportVo> records;
	public MaintenanceReportAdapter adapter;
	UserVo user;
	
	/**
	 * Reused across queries. startDate and endDate are overwritten on every query, while
	 * userEncrypt is set once in initData().
	 */
	HashMap<String, Object> params = new HashMap<String, Object>();

	/**
	 * Wraps the base context before the activity uses it, so later resource lookups here go
	 * through LocaleContextWrapper's context.
	 */
	@Override
	public void attachBaseContext(Context newBase) {
		super.attachBaseContext(LocaleContextWrapper.wrapContext(newBase));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setStatusBarColor and setNavigationBarColor exist only from API 21, hence the version
		// check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = this.getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
			window.setNavigationBarColor(getResources().getColor(R.color.navigation_bar_color));

			// ORs into the decor's current flags so visibility bits already set are kept, adding
			// only the two light-bar flags.
			int flags = window.getDecorView().getSystemUiVisibility();
			flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
			flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
			window.getDecorView().setSystemUiVisibility(flags);
		}
	}

	/**
	 * onViewClicked sets this just before opening the picker, and dateListener reads it when a
	 * date is picked, so it must be set first; any value other than 0 or 1 makes the pick change
	 * nothing.
	 */
	int dateTarget = 0;//0表示起始日期，1表示结束日期

	@Override
	public int initView(Bundle savedInstanceState) {
		return R.layout.activity_maintenance_report_layout;
	}

	@Override
	public void setupActivityComponent(AppComponent appComponent) {
		// Builds the Dagger component by hand with this activity passed to the module, and inject
		// then fills mPresenter, which queryReport relies on.
		DaggerMaintenanceReportComponent.Builder builder = new DaggerMaintenanceReportComponent.Builder((byte) 0);
		builder.appComponent = Preconditions.checkNotNull(appComponent);
		builder.productionReportModule = Preconditions.checkNotNull(new ProductionReportModule(this));
		if (builder.productionReportModule == null) {
			throw new IllegalStateException(ProductionReportModule.class.getCanonicalName() + " must be set");
		}
		if (builder.appComponent == null) {
			throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
		}
		new DaggerMaintenanceReportComponent(builder, (byte) 0).inject(this);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		ButterKnife.bind(this);
		getWindow().setSoftInputMode(  
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Subtracting one day through Calendar handles month and year rollover; on the 1st of a
		// month the result is the last day of the previous month.
		Calendar c = Calendar.getInstance();
		c.setTime(new Date());
		c.add(Calendar.DATE, -1);
		Date d = c.getTime();
		String day = DateUtils.formatDate(d,"yyyy-MM-dd");
		startDate.setText(day);
		endDate.setText(day);
		// getInstance is called first, with its result unused, ahead of the static getObject read;
		// if no user is stored or the cast fails, the exception is only logged, userEncrypt stays
		// out of params, and the query below still runs.
		try{
			PreferenceHelper.getInstance(this);
			user = (UserVo)PreferenceHelper.getObject(AppConstants.userInfoKey);
			params.put("userEncrypt", user.getUserEncrypt());
		}catch(Exception e){
			e.printStackTrace();
		}
		// The first load asks for a refresh, with yesterday as both the start and end day.
		queryReport(true);
		
		recyclerView.setAdapter(adapter, false);
		
		// The widget passes its own refresh flag, and it is forwarded to the presenter unchanged.
		recyclerView.setRefreshListener(new BooleanCallback() {
			@Override
			public void onResult(boolean refresh) {
				queryReport(refresh);
			}
		}, true, true);
	}
	
	/**
	 * A single listener serves both date fields; picking a date only updates the text, and the new
	 * range is sent on the next query.
	 */
	private OnTimeSelectListener dateListener=new OnTimeSelectListener() {
		@Override
		public void onTimeSelect(Date date, View v) {
			if(dateTarget == 0){//设置起始日期
				startDate.setText(DateUtils.formatDate(date,"yyyy-MM-dd"));
			}else if(dateTarget == 1){//设置结束日期
				endDate.setText(DateUtils.formatDate(date,"yyyy-MM-dd"));
			}
		}
	};
	
	@Override
	public void showData(Map<String, Object> results) {
		AppUtils.dismissLoading();
		if(BaseResponse.SUCCESS != (Integer)results.get("result")) {
			return;
		}
		String msg = (String)results.get("msg");
		if(msg.equals("has_data")){
            recyclerView.stopRefreshing();
            recyclerView.setContentVisible(true);
		}else if(msg.equals("no_data")){
			recyclerView.stopRefreshing();
			ToastUtil2.showToast(this,getString(R.string.no_record_txt));
			if(records.size() <= 0) {
			    recyclerView.setContentVisible(false);
			}
		}
	}

	@Override
	public void showMessage(String message) {
		// A failed reply or an error ends the load here too.
		AppUtils.dismissLoading();
		recyclerView.stopRefreshing();
		ToastUtil2.showToast(this,message);
	}
	
	/**
	 * Each call overwrites startDate and endDate in params. For field text D, the range sent is "D
	 * 00:00:00" to "D 23:59:59", so both end days are covered in full.
	 */
	public void queryReport(boolean refresh){
		AppUtils.showLoading(this,getResources().getString(R.string.dm_jzz));
		params.put("startDate",startDate.getText().toString() + " 00:00:00");
		params.put("endDate",endDate.getText().toString() + " 23:59:59");
		mPresenter.loadMaintenanceRecords(params,refresh);
	}

	/**
	 * The ids listed here are wired to this method by the ViewBinding class; each date case sets
	 * dateTarget before showing the picker because the listener reads it only when a date is
	 * picked.
	 */
	@OnClick({R.id.btn_query,R.id.endTime,R.id.iv_back,R.id.startTime})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.btn_query://查询
				queryReport(true);
				break;
			case R.id.endTime://结束日期
				dateTarget = 1;
				DateUtils.showDatePicker(this, "yyyy-MM-dd", dateListener);
				break;
			case R.id.iv_back:
				finish();
				break;
			case R.id.startTime://开始日期
				dateTarget = 0;
				DateUtils.showDatePicker(this, "yyyy-MM-dd", dateListener);
				break;
		}
	}
	
}
