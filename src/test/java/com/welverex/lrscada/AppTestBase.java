/*
 * Base class for Robolectric tests. Before each test it starts a fresh test server and points the
 * stored server address at it. Activities started through start are tracked, so that after the
 * test they can be torn down before the server stops. Helpers log in, tap views and run the main
 * looper until a condition holds.
 */
package com.welverex.lrscada;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;

import com.jess.arms.base.App;
import com.welverex.lrscada.base.AppConstants;
import com.welverex.lrscada.mvp.model.api.service.CommonService;
import com.welverex.lrscada.mvp.model.entity.UserVo;
import com.welverex.lrscada.util.AppUtils;
import com.welverex.lrscada.util.PreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stub server for each test and points the app's server_url setting at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StubServer server;
    protected Application app;
    /**
     * Tracks every activity started through start, so stopServer can finish its lifecycle.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        app = RuntimeEnvironment.getApplication();
        // FileProvider keeps the folders of the first test that used it; each test has its own
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // This must run before any activity starts, since the app reads its server address from
        // this setting.
        PreferenceHelper.getInstance(app).put(AppConstants.serverUrlKey, server.url());
        // Only these two permissions are granted, and the others stay denied.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_NETWORK_STATE);
    }

    @After
    public void stopServer() {
        // Activities the test has not already destroyed are driven through pause, stop and
        // destroy, in the order they were started.
        for (ActivityController<?> controller : controllers) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        // The server stops last, after the activities that might still call it are gone.
        server.stop();
    }

    protected <T extends Activity> T start(Class<T> activityClass, Intent intent) {
        // setup() drives the activity through create, start, resume and making it visible before
        // it is returned.
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /**
     * Starts the activity that the app asked for last, as the system would.
     */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T startNext(Class<T> expected) throws Exception {
        // getNextStartedActivity removes the intent from the queue, so a second call returns the
        // start after it.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        // Failing with both class names shows which screen the app actually opened.
        if (!intent.getComponent().getClassName().equals(expected.getName())) {
            fail("started " + intent.getComponent().getClassName() + ", not " + expected.getName());
        }
        return start(expected, intent);
    }

    /**
     * Logs in at the stub server and stores what the login screen stores.
     */
    protected UserVo login(String name, String password) throws Exception {
        HashMap<String, Object> params = new HashMap<>();
        params.put("loginName", name);
        params.put("password", password);
        // The sign is computed over loginName and password before the sign itself is put in the
        // map, so it does not cover itself.
        params.put("sign", AppUtils.sign(params));
        UserVo user = ((App) app).getAppComponent().repositoryManager().obtainRetrofitService(CommonService.class)
                .login(params).blockingFirst().getData();
        PreferenceHelper prefs = PreferenceHelper.getInstance(app);
        // The user id is stored as text, and the encrypted value and the whole user as objects.
        prefs.put("user_id", user.getId().toString());
        prefs.put("role_id", user.getRoleId());
        prefs.put("login_name", user.getLoginName());
        prefs.putObject("userEncrypt", user.getUserEncrypt());
        prefs.putObject(AppConstants.userInfoKey, user);
        return user;
    }

    /**
     * Taps a view; the main looper then runs, as ButterKnife's click debouncing needs between taps.
     */
    protected void click(View view) {
        view.performClick();
        // idle runs every task queued on the main looper, including work posted by the click
        // handler.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds (server replies arrive on other threads).
     */
    protected void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        // The deadline is 10 seconds. The loop checks after each looper pass and sleeps 10 ms
        // between passes.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        // fail throws an AssertionError, which ends the test.
        fail("timed out waiting for " + what);
    }
}
