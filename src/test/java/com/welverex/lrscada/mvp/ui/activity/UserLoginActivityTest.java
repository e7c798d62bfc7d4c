/*
 * Robolectric tests of the login screen. They cover the first-run agreement dialog and its stored
 * flag, the agreement details page, the order of input checks, a denied phone-state permission,
 * and a wrong and then a right password against the test server. Every test opens the screen
 * through openLogin, whose condition is that appConfigVo is set; the details test reads the
 * agreement text from that field. What the activity stored or showed is read back through
 * PreferenceHelper and the Robolectric shadows for dialogs, toasts, web views and started
 * activities.
 */
package com.welverex.lrscada.mvp.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.welverex.lrscada.AppTestBase;
import com.welverex.lrscada.R;
import com.welverex.lrscada.base.AppConstants;
import com.welverex.lrscada.mvp.model.entity.UserVo;
import com.welverex.lrscada.util.AgreementDialog;
import com.welverex.lrscada.util.PreferenceHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserLoginActivityTest extends AppTestBase {

    private UserLoginActivity openLogin() throws InterruptedException {
        UserLoginActivity activity = start(UserLoginActivity.class, new Intent(app, UserLoginActivity.class));
        // The condition is on appConfigVo rather than on any view, so callers get an activity
        // whose config reply has already been applied.
        waitUntil("app config", () -> activity.appConfigVo != null);
        return activity;
    }

    @Test
    public void agreementDialogShowsUntilAgreedAndDisagreeingClosesLogin() throws Exception {
        UserLoginActivity refused = openLogin();
        // On a fresh start the agreement dialog is the latest dialog. Disagreeing finishes the
        // activity and never sets first_in, so reading it gives back the default false.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_disagree));
        assertTrue(refused.isFinishing());
        assertEquals(false, PreferenceHelper.get("first_in", false));

        // Because first_in is still false, the dialog shows again on this start.
        openLogin();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AgreementDialog);
        assertTrue(dialog.isShowing());
        click(dialog.findViewById(R.id.btn_agree));
        assertFalse(dialog.isShowing());
        // Agreeing stores first_in as true, and that is what keeps the dialog away on the third
        // start below.
        assertEquals(true, PreferenceHelper.get("first_in", false));

        // Without this reset, getLatestDialog would still return the dialog from the previous
        // start, and the null check could not pass.
        ShadowDialog.reset();
        openLogin();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void agreementDetailsShowTheConfigText() throws Exception {
        UserLoginActivity login = openLogin();
        click(login.findViewById(R.id.tv_agreement_details));
        // The shadow records the data passed to loadDataWithBaseURL. Only containment is checked,
        // so the page may wrap the config content in more markup.
        UserAgreementActivity details = startNext(UserAgreementActivity.class);
        ShadowWebView webView = shadowOf(details.webView);
        assertTrue(webView.getLastLoadDataWithBaseURL().data.contains(login.appConfigVo.getContent()));
    }

    @Test
    public void loginChecksAgreementNameAndPasswordInOrder() throws Exception {
        UserLoginActivity login = openLogin();
        // With nothing filled in, the agreement check fires first. Each later click meets one more
        // condition, so the three toasts prove the order: agreement, then user name, then
        // password.
        click(login.findViewById(R.id.btn_login));
        assertEquals("请点击阅读并同意", ShadowToast.getTextOfLatestToast());

        click(login.findViewById(R.id.ly_choose_agreement));
        click(login.findViewById(R.id.btn_login));
        assertEquals(login.getString(R.string.login_username), ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.login_name)).setText("admin");
        click(login.findViewById(R.id.btn_login));
        assertEquals(login.getString(R.string.login_password), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedPermissionsStopTheLogin() throws Exception {
        // Denying READ_PHONE_STATE before the start makes the login ask for it through the
        // fragment tagged permission_request_fragment.
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        UserLoginActivity login = openLogin();
        click(login.findViewById(R.id.ly_choose_agreement));
        ((EditText) login.findViewById(R.id.login_name)).setText("admin");
        ((EditText) login.findViewById(R.id.login_password)).setText("123456");
        click(login.findViewById(R.id.btn_login));
        Fragment request = login.getSupportFragmentManager().findFragmentByTag("permission_request_fragment");
        // Robolectric shows no system permission prompt, so the denial is passed to the request
        // fragment by hand.
        request.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_DENIED});
        // Idling the main looper runs whatever the result handler posted, so the toast and the
        // cleared field are in place before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请打开并允许应用所需的权限", ShadowToast.getTextOfLatestToast());
        // The field must be back to null, not merely dismissed, once the login stops.
        assertNull(login.progressDialog);
    }

    @Test
    public void wrongPasswordShowsServerMessageAndRightOneOpensHomeAndSendsThePushId() throws Exception {
        // JPush hands over this device's registration id; the login sends it as userPushToken
        app.sendBroadcast(new Intent("cn.jpush.android.intent.REGISTRATION").putExtra("cn.jpush.android.REGISTRATION_ID", "170976fa8a8c1d4e"));
        UserLoginActivity login = openLogin();
        click(login.findViewById(R.id.ly_choose_agreement));
        ((EditText) login.findViewById(R.id.login_name)).setText("admin");
        ((EditText) login.findViewById(R.id.login_password)).setText("wrong");
        click(login.findViewById(R.id.btn_login));
        // The refusal arrives only after the server replies, so the test waits for any toast
        // before reading its text.
        waitUntil("refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(login.progressDialog);
        // A refused login starts nothing, so the queue of started activities stays empty.
        assertNull(shadowOf(app).getNextStartedActivity());

        ((EditText) login.findViewById(R.id.login_password)).setText("123456");
        click(login.findViewById(R.id.btn_login));
        // peek leaves the HomeActivity intent queued, so startNext below can still take it.
        waitUntil("login", () -> shadowOf(app).peekNextStartedActivity() != null);
        assertNull(login.progressDialog);
        UserVo user = (UserVo) PreferenceHelper.getObject(AppConstants.userInfoKey);
        assertEquals("admin", user.getLoginName());
        // A successful login also stores the user object and the language tag cn in preferences.
        assertEquals("cn", PreferenceHelper.get("language_tag", ""));
        startNext(HomeActivity.class);
        // The registration id broadcast before the screen opened reaches the server as this user's
        // push token.
        assertEquals("170976fa8a8c1d4e", server.pushToken("admin"));
    }
}
