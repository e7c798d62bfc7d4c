/*
 * Lets the user turn notice types on and off; five switches start checked, and three of them send
 * changes to the server. initData attaches the switch listeners, reads the stored user into the
 * shared params, and asks the presenter for the current settings behind a loading dialog. showData
 * writes the returned values into the three active switches while applyingSetting makes their
 * listeners return early. Each user toggle on those three switches overwrites flag and noticeType
 * in params and sends them with the stored userId and roleId.
 */
package com.welverex.lrscada.mvp.ui.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.welverex.lrscada.R;
import com.welverex.lrscada.base.AppConstants;
import com.welverex.lrscada.base.LocaleContextWrapper;
import com.welverex.lrscada.di.DaggerNoticeSettingComponent;
import com.welverex.lrscada.di.module.SettingModule;
import com.welverex.lrscada.mvp.contract.NoticeContract;
import com.welverex.lrscada.mvp.model.api.service.BaseResponse;
import com.welverex.lrscada.mvp.model.entity.NoticeSettingVo;
import com.welverex.lrscada.mvp.model.entity.UserVo;
import com.welverex.lrscada.mvp.presenter.MySettingPresenter;
import com.welverex.lrscada.util.AppUtils;
import com.welverex.lrscada.util.PreferenceHelper;
import com.welverex.lrscada.util.ToastUtil2;

import java.util.HashMap;
import java.util.Map;

import dagger.internal.Preconditions;

/**
 * Implements NoticeContract.View2 so the injected presenter can send replies to showData and
 * showMessage.
 */
public class NoticeSettingActivity extends BaseActivity<MySettingPresenter> implements NoticeContract.View2{
    
	@BindView(R.id.switch_1)
	SwitchCompat switch1;
	@BindView(R.id.switch_2)
	SwitchCompat switch2;
	@BindView(R.id.switch_3)
	SwitchCompat switch3;
	@BindView(R.id.switch_4)
	SwitchCompat switch4;
	@BindView(R.id.switch_5)
	SwitchCompat switch5;
	/**
	 * Holds the last settings reply that showData applied to the switches.
	 */
	NoticeSettingVo setting;
	/**
	 * Shared by all three switches. userId and roleId stay as set in initData(), while flag and
	 * noticeType are overwritten by each toggle, so a request carries only the switch just
	 * changed.
	 */
	HashMap<String, Object> params = new HashMap<String, Object>();
	/** 正在显示服务器的开关状态：此时开关的变化不回写服务器 */
	boolean applyingSetting;
	@Override
	public int initView(Bundle savedInstanceState) {
		return R.layout.activity_notice_setting_layout;
	}
	
	@Override
	public void attachBaseContext(Context newBase) {
		super.attachBaseContext(LocaleContextWrapper.wrapContext(newBase));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = this.getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
			window.setNavigationBarColor(getResources().getColor(R.color.navigation_bar_color));

			int flags = window.getDecorView().getSystemUiVisibility();
			flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
			flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
			window.getDecorView().setSystemUiVisibility(flags);
		}
	}
	
	@Override
	public void setupActivityComponent(AppComponent appComponent) {
		// Builds the Dagger component by hand with this activity passed to SettingModule, and
		// inject fills the mPresenter that the switch listeners and the settings load use.
		DaggerNoticeSettingComponent.Builder builder = new DaggerNoticeSettingComponent.Builder((byte) 0);
		builder.appComponent = Preconditions.checkNotNull(appComponent);
		builder.settingModule = Preconditions.checkNotNull(new SettingModule(this));
		if (builder.settingModule == null) {
			throw new IllegalStateException(SettingModule.class.getCanonicalName() + " must be set");
		}
		if (builder.appComponent == null) {
			throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
		}
		new DaggerNoticeSettingComponent(builder, (byte) 0).inject(this);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		ButterKnife.bind(this);
		// setChecked runs before the listener is attached, so these defaults never send an update.
		switch1.setChecked(true);
		switch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(applyingSetting) return;
				// For example, unchecking switch1 sends flag 0 and noticeType "fault", along with
				// userId and roleId if they were stored.
				if(isChecked){
					params.put("flag", 1);
				}else{
					params.put("flag",0);
				}
				params.put("noticeType", "fault");
				mPresenter.loadNoticeMsgSetting(params);
			}
		});

		switch2.setChecked(true);
		switch2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(applyingSetting) return;
				if(isChecked){
					params.put("flag", 1);
				}else{
					params.put("flag",0);
				}
				// Same pattern as switch1, but for the "maintain" notice type.
				params.put("noticeType", "maintain");
				mPresenter.loadNoticeMsgSetting(params);
			}
		});

		switch3.setChecked(true);
		switch3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(applyingSetting) return;
				if(isChecked){
					params.put("flag", 1);
				}else{
					params.put("flag",0);
				}
				// Same pattern again, for the "assistance" notice type.
				params.put("noticeType", "assistance");
				mPresenter.loadNoticeMsgSetting(params);
			}
		});

		switch4.setChecked(true);
		// The switch4 and switch5 listeners have empty bodies, so toggling those two sends nothing
		// and showData never changes them.
		switch4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				
			}
		});

		switch5.setChecked(true);
		switch5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				
			}
		});

		// The loading dialog stays up until a reply reaches showData or showMessage.
		AppUtils.showLoading(this,getResources().getString(R.string.dm_jzz));
		// If no user is stored, the exception is logged and the screen asks to log in again.
		// userId and roleId are then absent from params, and no settings request is sent.
		try{
			PreferenceHelper.getInstance(this);
			UserVo user = (UserVo)PreferenceHelper.getObject(AppConstants.userInfoKey);
			params.put("userId", user.getId());
			params.put("roleId", user.getRoleId());
			// A separate map holds only userId, so the shared params, which later carries flag and
			// noticeType, is not sent with the settings load.
			HashMap<String, Object> settingParams = new HashMap<String, Object>();
			settingParams.put("userId", user.getId());
			mPresenter.loadNoticeSetting(settingParams);
		}catch(Exception e){
			e.printStackTrace();
			// showMessage also closes the loading dialog opened above, so it does not stay on
			// screen after this failure.
			showMessage(getString(R.string.login_again_txt));
		}
	}

	@Override
	public void showData(Map<String, Object> results) {
		// Any reply closes the loading dialog; only code 10000 goes on.
		AppUtils.dismissLoading();
		if(BaseResponse.SUCCESS != (Integer)results.get("result")) {
			return;
		}
		// Replies of any other type only close the dialog.
		String type = (String)results.get("type");
		if(type.equals("notice_setting_info")){
			setting = (NoticeSettingVo)results.get("data");
			// setChecked triggers a switch's listener only when its state changes; setting the
			// flag around these calls stops each changed switch from sending the server its own
			// value back, and clearing it afterwards lets later user toggles send again.
			applyingSetting = true;
			switch1.setChecked(setting.getDeviceFaultNotice());
			switch2.setChecked(setting.getDeviceMaintainNotice());
			switch3.setChecked(setting.getAssistanceNotice());
			applyingSetting = false;
		}
	}

	@Override
	public void showMessage(String message) {
		// A failed reply or an error ends here, so the loading dialog is closed here too.
		AppUtils.dismissLoading();
		ToastUtil2.showToast(this,message);
	}
	
	/**
	 * The back button is the only view routed here, and it closes the screen.
	 */
	@OnClick(R.id.iv_back)
	public void onViewClicked(View view) {
		switch(view.getId()){
			case R.id.iv_back:
				finish();
				break;
		}
	}
}
