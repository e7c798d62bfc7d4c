/*
 * Login screen that accepts a login only when the agreement box is ticked, the user name and
 * password are non-empty, and phone-state and network-state permissions are granted; it then hands
 * the credentials to UserLoginPresenter. initData binds views and asks the presenter for the app
 * configuration. The presenter answers both that request and the login through showData, passing a
 * map whose "type" is "login" or "app_config" and whose "result" is compared with
 * BaseResponse.SUCCESS. A successful config may show the agreement dialog on first use and
 * supplies the text for the agreement details link. A successful login stores default language
 * keys when they are missing and opens HomeActivity. The click handler and the response handlers
 * share loginInProgress and progressDialog to avoid starting a second request while one is
 * pending.
 */
package com.welverex.lrscada.mvp.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import android.os.Bundle;

import com.hb.dialog.dialog.LoadingDialog;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.AppManager;
import com.jess.arms.utils.PermissionUtil;
import com.welverex.lrscada.R;
import com.welverex.lrscada.base.AppConstants;
import com.welverex.lrscada.base.LocaleContextWrapper;
import com.welverex.lrscada.di.component.DaggerUserLoginComponent;
import com.welverex.lrscada.di.module.UserLoginModule;
import com.welverex.lrscada.mvp.contract.UserContract;
import com.welverex.lrscada.mvp.model.api.service.BaseResponse;
import com.welverex.lrscada.mvp.model.entity.AppConfigVo;
import com.welverex.lrscada.mvp.model.entity.UserVo;
import com.welverex.lrscada.mvp.presenter.UserLoginPresenter;
import com.welverex.lrscada.util.AgreementDialog;
import com.welverex.lrscada.util.CustomToast;
import com.welverex.lrscada.util.PermissionUtils;
import com.welverex.lrscada.util.PreferenceHelper;
import com.welverex.lrscada.util.ToastUtil2;
import com.welverex.lrscada.util.ValueUtils;

import java.util.List;
import java.util.Map;

import dagger.internal.Preconditions;

/**
 * 用户登陆页
 */
public class UserLoginActivity extends BaseActivity<UserLoginPresenter> implements UserContract.View2 {

    @BindView(R.id.login_name)
    EditText userName;
    @BindView(R.id.login_password)
    EditText userPassword;
    @BindView(R.id.btn_login)
    Button loginBtn;
    @BindView(R.id.forget_password)
    TextView forgetPassword;
    @BindView(R.id.ly_choose_agreement)
    LinearLayout mChooseLayout;
    @BindView(R.id.iv_agreement)
    ImageView mAgreement;

    /**
     * Changed only by the ly_choose_agreement click. It starts false, so each new screen requires
     * a fresh tick before login.
     */
    private boolean agreementChecked = false;
    /**
     * Set when a login request is sent and cleared only in showData, so repeated taps while
     * waiting do not send another request.
     */
    boolean loginInProgress = false;
    /**
     * Filled by a successful app_config response. Until then it is null and the agreement details
     * link does nothing.
     */
    AppConfigVo appConfigVo;
    /**
     * Created for each login attempt and released by dismissProgress.
     */
    LoadingDialog progressDialog;
    UserVo userVo;

    AgreementDialog agreementDialog; //协议页面

    /**
     * Both the module and the app component must be non-null, or building throws
     * IllegalStateException. The inject call fills mPresenter, which initData uses right away.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // 构建并注入 Dagger 组件
        DaggerUserLoginComponent.Builder builder = new DaggerUserLoginComponent.Builder((byte) 0);
        builder.appComponent = Preconditions.checkNotNull(appComponent);
        builder.userLoginModule = Preconditions.checkNotNull(new UserLoginModule(this));
        if (builder.userLoginModule == null) {
            throw new IllegalStateException(UserLoginModule.class.getCanonicalName() + " must be set");
        }
        if (builder.appComponent == null) {
            throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
        }
        new DaggerUserLoginComponent(builder, (byte) 0).inject(this);
    }

    /**
     * BaseActivity inflates the layout whose id is returned here, and the bindings look up their
     * views in it.
     */
    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_user_login_layout;
    }

    /**
     * Wrapping the base context before the activity uses it makes resources, such as the strings
     * shown here, resolve through LocaleContextWrapper.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleContextWrapper.wrapContext(newBase));
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // Views must be bound before anything touches the view fields. The config request is sent
        // here, and its answer arrives later in showData.
        ButterKnife.bind(this);
        mPresenter.loadAppConfig();
        // On Lollipop and later, translucent navigation is replaced by solid bar colors and
        // light-bar flags are requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().setStatusBarColor(getResources().getColor(R.color.status_bar_color));
            getWindow().setNavigationBarColor(getResources().getColor(R.color.navigation_bar_color));
            // ORing the mask into the current visibility keeps any flags that are already set.
            int visibility = getWindow().getDecorView().getSystemUiVisibility();
            int mask = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            visibility |= mask;
            getWindow().getDecorView().setSystemUiVisibility(visibility);
        }
    }

    @Override
    public void onBackPressed() {  //屏蔽物理返回键

    }


    @OnClick({R.id.btn_login, R.id.forget_password, R.id.ly_choose_agreement, R.id.tv_agreement_details})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // The checks run in the order agreement, user name, password, and the first
                // failure shows its toast and stops. For example, an unticked box with empty
                // fields reports only the agreement.
                if (!agreementChecked) {
                    ToastUtil2.showToast(this, "请点击阅读并同意");
                    return;
                } else {
                    if (ValueUtils.isEmpty(userName.getText())) {
                        ToastUtil2.showToast(this, getString(R.string.login_username));
                        return;
                    } else if (ValueUtils.isEmpty(userPassword.getText())) {
                        ToastUtil2.showToast(this, getString(R.string.login_password));
                        return;
                    } else {
                        String[] permissions = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_NETWORK_STATE};
                        // The request goes out only on success. Both failures only show the same
                        // permission message.
                        PermissionUtils.requestPermissions(this, permissions, new PermissionUtil.RequestPermission() {
                            @Override
                            public void onRequestPermissionSuccess() {
                                // Only a permission success while no request is pending shows the
                                // dialog and calls login. The dialog cannot be dismissed by
                                // touching outside it.
                                if (!loginInProgress) {
                                    loginInProgress = true;
                                    progressDialog = new LoadingDialog(UserLoginActivity.this);
                                    progressDialog.setCanceledOnTouchOutside(false);
                                    progressDialog.setMessage("请稍后...");
                                    progressDialog.show();
                                    // The outcome comes back through showData with type "login".
                                    mPresenter.login(userName.getText().toString(), userPassword.getText().toString());
                                }
                            }

                            @Override
                            public void onRequestPermissionFailure(List<String> permissions) {
                                showMessage("请打开并允许应用所需的权限");
                            }

                            @Override
                            public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {
                                showMessage("请打开并允许应用所需的权限");
                            }
                        });
                    }
                }
                break;
            case R.id.ly_choose_agreement: //选择协议
                // Flips the flag and swaps the checkbox icon to match.
                if (agreementChecked) {
                    agreementChecked = false;
                    mAgreement.setImageResource(R.mipmap.icon_choose_n);
                } else if (!agreementChecked) {
                    agreementChecked = true;
                    mAgreement.setImageResource(R.mipmap.icon_choose_s);
                }
                break;
            case R.id.tv_agreement_details: // 协议详情
                // Does nothing until the app configuration has loaded.
                if (ValueUtils.isNotEmpty(appConfigVo)) {
                    Intent intent = new Intent(this, UserAgreementActivity.class);
                    intent.putExtra("content", appConfigVo.getContent());
                    AppManager.getAppManager().startActivity(intent);
                }
                break;
        }
    }

    /**
     * The null check lets showData and showMessage both call this whether or not a dialog is open.
     * Nulling the field lets the next attempt create a new dialog.
     */
    private void dismissProgress() {
        if (ValueUtils.isNotEmpty(progressDialog)) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void showData(Map<String, Object> map) {
        // The pending flag and dialog are cleared before branching, so both success and failure
        // responses allow another login.
        int result = (int) map.get("result");
        loginInProgress = false;

        dismissProgress();

        if (result == BaseResponse.SUCCESS) {
            String type = (String) map.get("type");
            // type tells which request this response answers: "login" or "app_config".
            if (type.equals("login")) { //登录
                PreferenceHelper.getInstance(this);
                String language_tag = (String) PreferenceHelper.get("language_tag", "");
                PreferenceHelper.getInstance(this);
                String language_zh_tag = (String) PreferenceHelper.get("language_zh_tag", "");

                // If either language key is missing, both are reset together to "cn" and its
                // display name, so the pair stays consistent.
                if (ValueUtils.isEmpty(language_tag) || ValueUtils.isEmpty(language_zh_tag)) {
                    PreferenceHelper.getInstance(this).put("language_tag", "cn");
                    PreferenceHelper.getInstance(this).put("language_zh_tag", "简体中文");
                }

                try {
                    // A failure reading the stored user object is only logged, and navigation to
                    // HomeActivity still happens.
                    PreferenceHelper.getInstance(this);
                    userVo = (UserVo) PreferenceHelper.getObject(AppConstants.userInfoKey);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Intent intent = new Intent(this, HomeActivity.class); //进入首页
                AppManager.getAppManager().startActivity(intent);
            } else if (type.equals("app_config")) {  //应用配置库
                appConfigVo = (AppConfigVo) map.get("data");
                // The agreement dialog appears only if the config carries content and the first_in
                // preference is still false, which is also its default when absent.
                if (ValueUtils.isNotEmpty(appConfigVo.getContent())) {
                    PreferenceHelper.getInstance(this);
                    Boolean isFirstIn = (Boolean) PreferenceHelper.get("first_in", false);
                    if (!isFirstIn) {
                        agreementDialog = new AgreementDialog(UserLoginActivity.this, appConfigVo.getContent());
                        agreementDialog.setCancelable(false);
                        agreementDialog.setOwnerActivity(this); //不同意时关闭登录页
                        agreementDialog.show();
                    }
                }
            }

        } else {
            // Any non-success response, for either request type, shows the message from the map.
            String msg = (String) map.get("msg");
            showMessage(msg);
        }


    }

    @Override
    public void showMessage(String msg) {
        // Also dismisses the loading dialog, so permission failures and presenter messages end the
        // spinner. loginInProgress is not changed here.
        dismissProgress();
        CustomToast.show(this, msg);
    }

}
