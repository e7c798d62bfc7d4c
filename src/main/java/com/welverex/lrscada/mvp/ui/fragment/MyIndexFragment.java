/*
 * Runs the personal-center tab: it shows the app version and turns six menu rows into actions,
 * opening the language, account-security or notice-settings screen, or asking the user to confirm
 * logout. Logout starts either from the confirm dialog or from an
 * update_password_and_logout_event_bus event, and both go through the presenter's logout. The
 * presenter reports back through showData, and only a successful user_logout result triggers
 * teardown. Teardown posts the timer-stop events, removes the stored user and push-registration
 * entries, logs out of the chat kit, and switches from the home screen to the login screen.
 */
package com.welverex.lrscada.mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hb.dialog.myDialog.MyDialog;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.AppManager;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.welverex.lrscada.R;
import com.welverex.lrscada.base.AppConstants;
import com.welverex.lrscada.di.DaggerMyIndexComponent;
import com.welverex.lrscada.di.module.UserLoginModule;
import com.welverex.lrscada.mvp.contract.UserContract;
import com.welverex.lrscada.mvp.model.entity.BaseEventVo;
import com.welverex.lrscada.mvp.model.api.service.BaseResponse;
import com.welverex.lrscada.mvp.presenter.UserLoginPresenter;
import com.welverex.lrscada.mvp.ui.activity.AccountSecurityActivity;
import com.welverex.lrscada.mvp.ui.activity.HomeActivity;
import com.welverex.lrscada.mvp.ui.activity.NoticeSettingActivity;
import com.welverex.lrscada.mvp.ui.activity.SelectLanguageActivity;
import com.welverex.lrscada.mvp.ui.activity.UserLoginActivity;
import com.welverex.lrscada.util.AppUtils;
import com.welverex.lrscada.util.PreferenceHelper;
import com.welverex.lrscada.util.ToastUtil2;
import com.welverex.ztimkit.BaseTimActivity;
import com.welverex.ztimkit.ChatContext;

import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import dagger.internal.Preconditions;
import timber.log.Timber;

/**
 * 个人中心
 */

public class MyIndexFragment extends BaseFragment<UserLoginPresenter> implements UserContract.View2 {

    @BindView(R.id.txt_version_no)
    TextView versionNoTxt;
    /**
     * A new dialog is created on each logout tap; the field holds the most recent one.
     */
    MyDialog dialog;
    
    @Override
    public final void setupFragmentComponent(AppComponent appComponent) {
        // Builds the component from the app component plus a UserLoginModule wrapping this
        // fragment as the view, then injects into this fragment.
        DaggerMyIndexComponent.Builder builder = new DaggerMyIndexComponent.Builder((byte) 0);
        builder.appComponent = Preconditions.checkNotNull(appComponent);
        builder.userLoginModule = Preconditions.checkNotNull(new UserLoginModule(this));
        if (builder.userLoginModule == null) {
            throw new IllegalStateException(UserLoginModule.class.getCanonicalName() + " must be set");
        }
        if (builder.appComponent == null) {
            throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
        }
        new DaggerMyIndexComponent(builder, (byte) 0).inject(this);
    }    
    @Override
    public final View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration is needed for the tagged subscriber below to receive its event.
        EventBus.getDefault().register(this);

        View view = inflater.inflate(R.layout.fragment_tab4_layout, container, false);
        ButterKnife.bind(this, view);

        return view;

    }

    /**
     * Logs out straight away on this tagged event, without the confirm dialog.
     */
    @Subscriber(tag = "update_password_and_logout_event_bus")
    public void updatePassWordAndLogout(BaseEventVo eventVo) {
        mPresenter.logout();
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        // Prefixes the app version with "v".
        versionNoTxt.setText("v"+ AppUtils.getAppVersion(mContext));

    }

    /**
     * One handler serves all six rows, which the binding class wires with debounced listeners. The
     * selected_4 and selected_5 cases do nothing.
     */
    @OnClick({R.id.selected_1, R.id.selected_2, R.id.selected_3, R.id.selected_4, R.id.selected_5, R.id.selected_6})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.selected_1:
                intent = new Intent(mContext, SelectLanguageActivity.class);
                AppManager.getAppManager().startActivity(intent);
                break;
            case R.id.selected_2:
                intent = new Intent(mContext, AccountSecurityActivity.class);
                AppManager.getAppManager().startActivity(intent);
                break;
            case R.id.selected_3:
                intent = new Intent(mContext, NoticeSettingActivity.class);
                AppManager.getAppManager().startActivity(intent);
                break;
            case R.id.selected_4:
                break;
            case R.id.selected_5:
                break;
            case R.id.selected_6:
                //点击退出登录
                dialog = new MyDialog(mContext);
                dialog.create();
                dialog.setTitle(getString(R.string.tip_txt));
                dialog.setMessage(getString(R.string.comf_logout_txt));
                dialog.build();
                // Only the confirm button leads to logout; the cancel listener is empty.
                dialog.setPositiveButton(getString(R.string.comf_btn), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.logout();
                    }
                });
                dialog.setNegativeButton(getString(R.string.cancel_btn), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                dialog.show();
                break;
        }
    }

    @Override
    public final void showData(Map<String, Object> data) {
        // result is unboxed from the map, so it must be present. Any value other than
        // BaseResponse.SUCCESS is ignored.
        int result = (int)data.get("result");
        if(result == BaseResponse.SUCCESS){
            String type = (String)data.get("type");
            if(type.equals("user_logout")){//退出登录
                //停止定时查询
                EventBus.getDefault().post(new BaseEventVo(), "stop_timer_query_event_bus");
                EventBus.getDefault().post(new BaseEventVo(), "stop_timer_to_query_event_bus");
                // Removes the stored user and push-registration entries.
                PreferenceHelper.getInstance(mContext).remove(AppConstants.userInfoKey);
                PreferenceHelper.getInstance(mContext).remove(AppConstants.jpushRegistrationKey);
                // On success, chat state is cleared and all chat activities are finished. onError
                // does nothing.
                TUIKit.logout(new IUIKitCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        Timber.d("===TUIKit退出成功===");

                        ChatContext.clear();
                        BaseTimActivity.finishAll();
                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                    }
                });
                // Closes the home screen, then opens the login screen.
                AppManager.getAppManager().killActivity(HomeActivity.class);
                AppManager.getAppManager().startActivity(UserLoginActivity.class);
            }
        }

    }

    @Override
    public final void showMessage(String message) {
        ToastUtil2.showToast(getContext(),message);
    }
    
    
}
