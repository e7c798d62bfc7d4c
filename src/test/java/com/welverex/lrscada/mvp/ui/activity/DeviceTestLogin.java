/*
 * Gives device and report tests two setup steps. login() drives the real login screen with the
 * admin account. chooseLine() writes a line choice straight into preferences under deviceInfoKey,
 * without opening any line-picking screen. Subclasses call login() first, and then chooseLine()
 * only when the screen under test needs a chosen line.
 */
package com.welverex.lrscada.mvp.ui.activity;

import android.content.Intent;
import android.widget.EditText;

import com.welverex.lrscada.AppTestBase;
import com.welverex.lrscada.R;
import com.welverex.lrscada.base.AppConstants;
import com.welverex.lrscada.mvp.model.entity.DeviceInfoVo;
import com.welverex.lrscada.util.PreferenceHelper;

import static org.robolectric.Shadows.shadowOf;

/**
 * Tests of the device and report screens: a user logged in through the login screen, and a chosen line.
 */
public abstract class DeviceTestLogin extends AppTestBase {

    /** Logs admin in through the login screen, which stores the user the screens send. */
    protected void login() throws Exception {
        UserLoginActivity login = start(UserLoginActivity.class, new Intent(app, UserLoginActivity.class));
        // The taps below come only after the screen has loaded its app config.
        waitUntil("app config", () -> login.appConfigVo != null);
        // Ticks the agreement box before the login tap.
        click(login.findViewById(R.id.ly_choose_agreement));
        ((EditText) login.findViewById(R.id.login_name)).setText("admin");
        ((EditText) login.findViewById(R.id.login_password)).setText("123456");
        click(login.findViewById(R.id.btn_login));
        // Success is detected by a queued activity start, not by a toast, so a refused login waits
        // here until the wait gives up.
        waitUntil("login", () -> shadowOf(app).peekNextStartedActivity() != null);
        // Pops the started home intent so that later peeks and startNext calls in the test see
        // only what comes after the login.
        shadowOf(app).getNextStartedActivity();
    }

    /** What SelectProductionLineActivity stores for line 口罩一线 of 一号工厂. */
    protected void chooseLine() throws Exception {
        // These three ids are written exactly as given; any screen that reads deviceInfoKey gets
        // this company, factory and line.
        DeviceInfoVo info = new DeviceInfoVo();
        info.setCompanyId("1");
        info.setFactoryId("11");
        info.setProductionId("111");
        PreferenceHelper.getInstance(app).putObject(AppConstants.deviceInfoKey, info);
    }
}
