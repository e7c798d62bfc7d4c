/*
 * Tests the "me" tab of the home screen and the account, language, password and notice screens it
 * opens, against the test server. Each test starts at the real login screen through openMeTab().
 * It then checks results in three places: toasts and dialogs, the user stored in preferences
 * (storedUser), and the server itself, read through post() or the uploaded picture's URL. Gallery
 * and camera results are faked by registering resolvers, writing JPEG files and sending activity
 * results straight to the screen.
 */
package com.welverex.lrscada.mvp.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jess.arms.integration.AppManager;
import com.welverex.lrscada.AppTestBase;
import com.welverex.lrscada.R;
import com.welverex.lrscada.base.AppConstants;
import com.welverex.lrscada.mvp.model.entity.UserVo;
import com.welverex.lrscada.util.PreferenceHelper;
import com.welverex.ztimkit.BaseTimActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The "me" tab of the home screen and the screens it opens.
 */
public class MyIndexTabTest extends AppTestBase {

    /**
     * Runs one login attempt on an already open login screen; agree decides whether the agreement
     * box is tapped.
     */
    private void login(UserLoginActivity login, boolean agree, String name, String password) throws Exception {
        waitUntil("app config", () -> login.appConfigVo != null);
        if (agree) {
            click(login.findViewById(R.id.ly_choose_agreement));
        }
        ((EditText) login.findViewById(R.id.login_name)).setText(name);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        // Clears old toasts so that only this attempt's reply can end the wait below.
        ShadowToast.reset();
        click(login.findViewById(R.id.btn_login));
        // The wait ends on either outcome: a toast for a refusal, or a started activity for a
        // success.
        waitUntil("login reply", () -> ShadowToast.getTextOfLatestToast() != null || shadowOf(app).peekNextStartedActivity() != null);
    }

    /** Logs in on the login screen and opens the "me" tab of the home screen it leads to. */
    private HomeActivity openMeTab(String name, String password) throws Exception {
        // Always ticks the agreement, since this is the screen's first login.
        login(start(UserLoginActivity.class, new Intent(app, UserLoginActivity.class)), true, name, password);
        HomeActivity home = startNext(HomeActivity.class);
        click(home.findViewById(R.id.tab_my));
        return home;
    }

    private static UserVo storedUser() throws Exception {
        // Reads the user saved under userInfoKey; after logout this is null.
        return (UserVo) PreferenceHelper.getObject(AppConstants.userInfoKey);
    }

    private String post(String path, String form) throws Exception {
        // Sends a raw form POST to the test server, so the test reads the server's state without
        // going through the app.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + path).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // Reads the whole reply body as UTF-8; an HTTP error status makes getInputStream throw.
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void meTabShowsVersionAndLogoutEndsChatAndOpensLogin() throws Exception {
        HomeActivity home = openMeTab("admin", "123456");
        assertEquals("v1.0.0", ((TextView) home.findViewById(R.id.txt_version_no)).getText().toString());
        // Starts a chat activity so the test can check that logout finishes it as well as home.
        BaseTimActivity chat = start(BaseTimActivity.class, new Intent(app, BaseTimActivity.class));

        click(home.findViewById(R.id.selected_6));
        // Confirms logout with the alert's positive button.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        waitUntil("logout", () -> shadowOf(app).peekNextStartedActivity() != null);
        startNext(UserLoginActivity.class);
        assertTrue(home.isFinishing());
        assertTrue(chat.isFinishing());
        // Logout must also clear the stored user.
        assertNull(storedUser());
    }

    @Test
    public void chosenLanguageIsStoredAndHomeRestartsInIt() throws Exception {
        HomeActivity home = openMeTab("admin", "123456");
        click(home.findViewById(R.id.selected_1));
        SelectLanguageActivity select = startNext(SelectLanguageActivity.class);
        click(select.findViewById(R.id.selected_3));
        // The choice is stored as both a language tag and a display name.
        assertEquals("en", PreferenceHelper.get("language_tag", ""));
        assertEquals("英文", PreferenceHelper.get("language_zh_tag", ""));
        assertTrue(select.isFinishing());
        // These flags clear the task, so home restarts as a fresh task in the new language.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK,
                shadowOf(app).peekNextStartedActivity().getFlags());
        HomeActivity restarted = startNext(HomeActivity.class);
        assertEquals(Locale.ENGLISH, restarted.getResources().getConfiguration().getLocales().get(0));
        // The tab label must come from the English resources after the restart.
        assertEquals("Me", ((TextView) restarted.findViewById(R.id.tab_my)).getText().toString());
    }

    private static File jpeg(File file, int width, int height) throws Exception {
        // Creates missing parent folders, such as Download under the cache dir.
        file.getParentFile().mkdirs();
        // Writes a blank RGB JPEG of the given size; only the size matters to the checks.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    private void chooseSheetItem(String text) {
        // The sheet's items are the children of the content's first child. Each item is cast to
        // TextView, and an AssertionError is thrown when no item has the text.
        ViewGroup sheet = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        sheet = (ViewGroup) sheet.getChildAt(0);
        for (int i = 0; i < sheet.getChildCount(); i++) {
            View item = sheet.getChildAt(i);
            if (((TextView) item).getText().toString().equals(text)) {
                click(item);
                return;
            }
        }
        throw new AssertionError("no sheet item " + text);
    }

    private void installCamera() {
        // Registers an activity for ACTION_IMAGE_CAPTURE so the capture intent resolves to a
        // camera.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "Camera";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    /** Waits for the upload to replace the stored avatar, then reads the picture the server keeps. */
    private BufferedImage uploadedAvatar(String before) throws Exception {
        // The lambda wraps checked exceptions in AssertionError because the wait condition cannot
        // throw them.
        waitUntil("avatar upload", () -> {
            try {
                // A changed picture URL shows that the upload's reply has been stored.
                return !before.equals(storedUser().getHeaderPicUrl());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals("头像上传成功", ShadowToast.getTextOfLatestToast());
        // Fetches the picture from the server at the new URL, so the checks see the size that was
        // actually stored.
        return ImageIO.read(new URL(storedUser().getHeaderPicUrl()));
    }

    @Test
    public void avatarFromGalleryOrCameraIsScaledUploadedAndStored() throws Exception {
        HomeActivity home = openMeTab("admin", "123456");
        click(home.findViewById(R.id.selected_2));
        AccountSecurityActivity account = startNext(AccountSecurityActivity.class);
        assertEquals("admin", account.accTxt.getText().toString());

        String before = storedUser().getHeaderPicUrl();
        click(account.findViewById(R.id.iv_head_pic_l));
        chooseSheetItem("相册上传");
        Intent pick = shadowOf(account).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picked = jpeg(new File(app.getCacheDir(), "picked.jpg"), 2000, 1000);
        shadowOf(account).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        BufferedImage uploaded = uploadedAvatar(before);
        // The 2000x1000 pick comes back as 1280x640: the long side is brought down to 1280 and the
        // 2:1 ratio is kept.
        assertEquals(1280, uploaded.getWidth());
        assertEquals(640, uploaded.getHeight());

        installCamera();
        before = storedUser().getHeaderPicUrl();
        click(account.findViewById(R.id.iv_head_pic_l));
        chooseSheetItem("拍照上传");
        Intent capture = shadowOf(account).getNextStartedActivityForResult().intent;
        // The photo goes to a content URI of the app's file provider, not to a plain file URI.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.welverex.lrscada.fileprovider", output.getAuthority());
        File[] photos = account.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        // Opening the camera must have created exactly one file in the pictures folder.
        assertEquals(1, photos.length);
        // Writes the photo into that file, as a camera would.
        jpeg(photos[0], 600, 800);
        // A camera result carries no data intent; the photo is read only from the output file.
        shadowOf(account).receiveResult(capture, Activity.RESULT_OK, null);
        uploaded = uploadedAvatar(before);
        // A 600x800 photo is uploaded at its own size.
        assertEquals(600, uploaded.getWidth());
        assertEquals(800, uploaded.getHeight());
    }

    @Test
    public void avatarFromCameraAfterRecreationOrFromDownloadsAndAnUploadErrorClosesTheDialog() throws Exception {
        HomeActivity home = openMeTab("admin", "123456");
        click(home.findViewById(R.id.selected_2));
        AccountSecurityActivity account = startNext(AccountSecurityActivity.class);
        installCamera();
        String before = storedUser().getHeaderPicUrl();
        click(account.findViewById(R.id.iv_head_pic_l));
        chooseSheetItem("拍照上传");
        // Keeps the request code, since the result is sent to a new instance after recreation.
        int capture = shadowOf(account).getNextStartedActivityForResult().requestCode;
        jpeg(account.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles()[0], 600, 800);
        account.recreate();   // the system may recreate the screen while the camera is in front
        // Runs the main looper until the recreation has finished.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(account.isDestroyed());
        // The recreated screen is the top activity; the old instance has been destroyed.
        account = (AccountSecurityActivity) AppManager.getAppManager().getTopActivity();
        // The upload must still work, so the photo's path has to survive recreation.
        shadowOf(account).callOnActivityResult(capture, Activity.RESULT_OK, null);
        assertEquals(600, uploadedAvatar(before).getWidth());

        // a picture picked through the Downloads provider of newer systems: a "raw:" document id
        ResolveInfo downloads = new ResolveInfo();
        downloads.providerInfo = new ProviderInfo();
        downloads.providerInfo.authority = "com.android.providers.downloads.documents";
        // Registers a provider for the Downloads authority so that document URIs with it resolve.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(DocumentsContract.PROVIDER_INTERFACE), downloads);
        File picked = jpeg(new File(app.getCacheDir(), "Download/picked.jpg"), 300, 200);
        before = storedUser().getHeaderPicUrl();
        click(account.findViewById(R.id.iv_head_pic_l));
        chooseSheetItem("相册上传");
        Intent pick = shadowOf(account).getNextStartedActivityForResult().intent;
        shadowOf(account).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(
                DocumentsContract.buildDocumentUri(downloads.providerInfo.authority, "raw:" + picked.getPath())));
        assertEquals(300, uploadedAvatar(before).getWidth());

        // Stopping the server makes the next upload fail.
        server.stop();
        ShadowToast.reset();
        click(account.findViewById(R.id.iv_head_pic_l));
        chooseSheetItem("相册上传");
        pick = shadowOf(account).getNextStartedActivityForResult().intent;
        shadowOf(account).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Any toast counts as the error, since the old toasts were cleared above.
        waitUntil("upload error", () -> ShadowToast.getLatestToast() != null);
        assertFalse("uploading dialog left up", account.loadingDialog.isShowing());
    }

    @Test
    public void passwordChangeNeedsBothFieldsThenLogsOutAndOnlyTheNewOneLogsIn() throws Exception {
        // wangwu starts this test with the password 654321.
        HomeActivity home = openMeTab("wangwu", "654321");
        click(home.findViewById(R.id.selected_2));
        click(startNext(AccountSecurityActivity.class).findViewById(R.id.iv_password_l));
        UpdatePasswordActivity update = startNext(UpdatePasswordActivity.class);
        // Checks run in order: an empty old password is reported before an empty new one.
        click(update.submitBtn);
        assertEquals(update.getString(R.string.enter_old_password), ShadowToast.getTextOfLatestToast());
        update.origPassWord.setText("123456");
        click(update.submitBtn);
        assertEquals(update.getString(R.string.enter_new_password), ShadowToast.getTextOfLatestToast());
        update.newPassWord.setText("abc123");
        click(update.submitBtn);
        // 123456 is not wangwu's password, so the server refuses the change.
        waitUntil("refusal", () -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse("loading dialog left up", ShadowDialog.getLatestDialog().isShowing());
        // A refused change must not log the user out.
        assertNull(shadowOf(app).peekNextStartedActivity());
        update.origPassWord.setText("654321");
        click(update.submitBtn);
        waitUntil("logout", () -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(update.getString(R.string.update_password_login_txt), ShadowToast.getTextOfLatestToast());
        assertTrue(home.isFinishing());

        UserLoginActivity login = startNext(UserLoginActivity.class);
        // The old password no longer logs in.
        login(login, true, "wangwu", "654321");
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        // Passes agree=false so the agreement box is not tapped a second time.
        login(login, false, "wangwu", "abc123");
        startNext(HomeActivity.class);
    }

    @Test
    public void noticeSwitchesShowServerStateWithoutWritingItBackAndToggleIsSaved() throws Exception {
        HomeActivity home = openMeTab("zhangsan", "123456");
        click(home.findViewById(R.id.selected_3));
        NoticeSettingActivity notice = startNext(NoticeSettingActivity.class);
        // The unchecked second switch shows that the server's state has arrived.
        waitUntil("notice settings", () -> !notice.switch2.isChecked());
        assertTrue(notice.switch1.isChecked());
        assertTrue(notice.switch3.isChecked());
        // Showing the loaded state must not have put a noticeType into the save params.
        assertFalse("server state written back", notice.params.containsKey("noticeType"));

        // Turns off the first switch, which the server keeps as deviceFaultNotice.
        click(notice.switch1);
        String form = "userId=" + storedUser().getId();
        waitUntil("switch saved", () -> {
            try {
                return post("app/user/get_notice_setting_info.htm", form).contains("\"deviceFaultNotice\":false");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // The other setting is left untouched by the toggle.
        assertTrue(post("app/user/get_notice_setting_info.htm", form).contains("\"assistanceNotice\":true"));
    }

    @Test
    public void noticeSettingsRefusedByTheServerCloseTheLoadingDialog() throws Exception {
        HomeActivity home = openMeTab("zhangsan", "123456");
        UserVo gone = storedUser();
        gone.setId(9999L);   // an account the server no longer has
        // Overwrites the stored user so that every request from the notice screen carries the
        // unknown id.
        PreferenceHelper.getInstance(app).putObject(AppConstants.userInfoKey, gone);
        click(home.findViewById(R.id.selected_3));
        NoticeSettingActivity notice = startNext(NoticeSettingActivity.class);
        // The server refuses the load with its own message.
        waitUntil("refusal", () -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse("loading dialog left up", ShadowDialog.getLatestDialog().isShowing());
        // Clears the load's toast so the wait below needs a new refusal from the toggle.
        ShadowToast.reset();
        click(notice.switch1);
        waitUntil("refused switch", () -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void withoutAStoredUserTheAccountScreensAskToLogInAgain() throws Exception {
        HomeActivity home = openMeTab("admin", "123456");
        // Removes the stored user, so each account screen below must ask for a new login instead
        // of calling the server.
        PreferenceHelper.getInstance(app).remove(AppConstants.userInfoKey);
        String again = home.getString(R.string.login_again_txt);
        click(home.findViewById(R.id.selected_2));
        AccountSecurityActivity account = startNext(AccountSecurityActivity.class);
        click(account.findViewById(R.id.iv_password_l));
        UpdatePasswordActivity update = startNext(UpdatePasswordActivity.class);
        update.origPassWord.setText("123456");
        update.newPassWord.setText("abc123");
        click(update.submitBtn);
        // The password change stops at the missing user.
        assertEquals(again, ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        click(account.findViewById(R.id.iv_head_pic_l));
        chooseSheetItem("相册上传");
        Intent pick = shadowOf(account).getNextStartedActivityForResult().intent;
        File picked = jpeg(new File(app.getCacheDir(), "picked.jpg"), 200, 100);
        shadowOf(account).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The avatar upload also stops at the missing user.
        assertEquals(again, ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        click(home.findViewById(R.id.selected_3));
        startNext(NoticeSettingActivity.class);
        assertEquals(again, ShadowToast.getTextOfLatestToast());
        // The notice screen must not leave its loading dialog up after refusing.
        assertFalse("loading dialog left up", ShadowDialog.getLatestDialog().isShowing());
    }
}
