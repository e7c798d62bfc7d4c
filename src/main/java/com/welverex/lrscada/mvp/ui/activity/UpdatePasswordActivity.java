/*
 * Lets a logged-in user change their password. onCreate colours the status and navigation bars,
 * initData binds the views and reads the stored user, and the submit button checks the inputs
 * before it sends the login name and the old and new passwords to the presenter. The reply comes
 * back through showData, which posts a logout event on success, or through showMessage, which
 * shows the error. Both dismiss the loading indicator.
 */
package com.welverex.lrscada.mvp.ui.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.welverex.lrscada.R;
import com.welverex.lrscada.base.AppConstants;
import com.welverex.lrscada.base.LocaleContextWrapper;
import com.welverex.lrscada.di.component.DaggerMySettingComponent;
import com.welverex.lrscada.di.module.SettingModule;
import com.welverex.lrscada.mvp.contract.NoticeContract;
import com.welverex.lrscada.mvp.model.api.service.BaseResponse;
import com.welverex.lrscada.mvp.model.entity.BaseEventVo;
import com.welverex.lrscada.mvp.model.entity.UserVo;
import com.welverex.lrscada.mvp.presenter.MySettingPresenter;
import com.welverex.lrscada.util.AppUtils;
import com.welverex.lrscada.util.PreferenceHelper;
import com.welverex.lrscada.util.ToastUtil2;
import com.welverex.lrscada.util.ValueUtils;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * View side of the password form; the presenter calls back through NoticeContract.View2.
 */
public class UpdatePasswordActivity extends BaseActivity<MySettingPresenter>
implements NoticeContract.View2{

    @BindView(R.id.iv_orig_p_w)
    EditText origPassWord;
    @BindView(R.id.iv_new_p_w)
    EditText newPassWord;
    @BindView(R.id.iv_sumbit_btn)
    TextView submitBtn;
    /**
     * Read from preferences in initData; stays null if that read fails.
     */
    UserVo currentUser;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger settings component with this activity as the view and injects the
        // presenter.
        DaggerMySettingComponent
                .builder()
                .appComponent(appComponent)
                .settingModule(new SettingModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window colour calls need API 21, so older versions keep their default bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().setStatusBarColor(getResources().getColor(R.color.status_bar_color));
            getWindow().setNavigationBarColor(getResources().getColor(R.color.navigation_bar_color));
            // ORs the light-bar flags into the current flags, so flags already set are kept.
            int option = getWindow().getDecorView().getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            getWindow().getDecorView().setSystemUiVisibility(option);
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleContextWrapper.wrapContext(newBase));
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_account_update_password_layout;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // bind runs outside the try, so a binding failure propagates. A failed preference read
        // leaves currentUser null, and submit then asks to log in again.
        ButterKnife.bind(this);
        try{
            PreferenceHelper.getInstance(getApplicationContext());
            currentUser = (UserVo)PreferenceHelper.getObject(AppConstants.userInfoKey);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Handles both back and submit; the view binding routes both clicks here.
     */
    @OnClick({R.id.iv_back, R.id.iv_sumbit_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_sumbit_btn:
                String oldPass = origPassWord.getText().toString();
                String newPass = newPassWord.getText().toString();
                // Checks run in order: old password, new password, then the user. The first
                // failure shows its toast and sends nothing; for example, with the old password
                // filled in and the new one empty, only the enter-new-password toast appears.
                if(ValueUtils.isEmpty(oldPass)){
                    ToastUtil2.showToast(this,getString(R.string.enter_old_password));
                    return;
                }
                if(ValueUtils.isEmpty(newPass)){
                    ToastUtil2.showToast(this,getString(R.string.enter_new_password));
                    return;
                }
                // 读不到已登录的用户时没有登录名可发
                if(currentUser == null){
                    ToastUtil2.showToast(this,getString(R.string.login_again_txt));
                    return;
                }
                // showData (success) or showMessage (refusal, error) dismisses this loading indicator.
                AppUtils.showLoading(this,getString(R.string.dm_jzz));
                HashMap<String,Object> map = new HashMap<>();
                map.put("loginName",currentUser.getLoginName());
                map.put("password",oldPass);
                map.put("newPassword",newPass);
                // Both passwords are sent exactly as typed; this method does not compare them.
                mPresenter.updatePassword(map);
                break;
            default:
                break;
        }
    }

    @Override
    public void showData(Map<String, Object> map) {
        // Every reply dismisses the loading indicator. Only a successful update_password reply
        // shows the re-login toast and posts the logout event, and logging out is left to whatever
        // subscribes to that tag.
        int result = (Integer)map.get("result");
        AppUtils.dismissLoading();
        if(result == BaseResponse.SUCCESS){
            String type = (String)map.get("type");
            if(type.equals("update_password")){
                ToastUtil2.showToast(this,getString(R.string.update_password_login_txt));
                //退出登录
                EventBus.getDefault().post(new BaseEventVo(),"update_password_and_logout_event_bus");
                return;
            }
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        AppUtils.dismissLoading();
        ToastUtil2.showToast(this, message);
    }
}
