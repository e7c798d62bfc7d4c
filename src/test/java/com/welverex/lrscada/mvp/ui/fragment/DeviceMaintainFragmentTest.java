/*
 * Checks the maintenance tab of HomeActivity, which opens directly through the directTab extra
 * tab3. It covers the device life list with its coloured bars and percentages, the labels placed
 * on the factory picture, the taps that open MaintenanceDetailActivity with a device's mac, and
 * how the loading dialog ends when no line or no user is stored. Login and line choice come from
 * DeviceTestLogin and must run before the tab is opened. BarCanvas keeps the last rounded
 * rectangle a bar draws, because the test host paints no pixels to inspect.
 */
package com.welverex.lrscada.mvp.ui.fragment;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welverex.lrscada.R;
import com.welverex.lrscada.base.AppConstants;
import com.welverex.lrscada.mvp.model.entity.DeviceInfoVo;
import com.welverex.lrscada.util.PreferenceHelper;
import com.welverex.lrscada.mvp.ui.activity.DeviceTestLogin;
import com.welverex.lrscada.mvp.ui.activity.HomeActivity;
import com.welverex.lrscada.mvp.ui.activity.MaintenanceDetailActivity;
import com.welverex.lrscada.mvp.ui.widget.CustomerRecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class DeviceMaintainFragmentTest extends DeviceTestLogin {

    @Test
    public void lifeListAndPositionsOpenTheMaintenanceDetail() throws Exception {
        login();
        chooseLine();
        HomeActivity home = openMaintainTab();
        RecyclerView list = home.findViewById(R.id.iv_info_list_view_layout);
        // Four devices are expected for the chosen line.
        waitUntil("life list", () -> list.getChildCount() == 4);
        // KZJ-01 15%, KZJ-02 45%, KZJ-03 82%, KZJ-04 64%: red up to 20, yellow to 69, green from 70
        int[] colours = {0xfff3464c, 0xfff3df28, 0xff2ec32c, 0xfff3df28};
        int[] lives = {15, 45, 82, 64};
        for (int i = 0; i < 4; i++) {
            View row = list.getChildAt(i);
            assertEquals("KZJ-0" + (i + 1), ((TextView) row.findViewById(R.id.device_name)).getText().toString());
            View bar = row.findViewById(R.id.c_d_m_c_widget);
            // drawn also where it has no background of its own
            assertFalse(bar.willNotDraw());
            BarCanvas canvas = new BarCanvas();
            // draw passes the canvas to the bar's drawing code, and BarCanvas keeps the colour and
            // right edge of the last rounded rectangle drawn.
            bar.draw(canvas);
            assertEquals(colours[i], canvas.colour);
            // The right edge is the device's life share of the bar width. For example, at 45% on a
            // 1000 px bar it ends at 450.
            assertEquals(bar.getWidth() * lives[i] / 100f, canvas.right, 0.01f);
        }
        assertEquals("15%", ((TextView) list.getChildAt(0).findViewById(R.id.percent_tx)).getText().toString());

        click(list.getChildAt(1));
        // The second row is KZJ-02, and its mac travels as the intent extra.
        assertEquals("AC1F6B000102", startNextIntent(MaintenanceDetailActivity.class).getStringExtra("mac"));

        ViewGroup labels = home.findViewById(R.id.gesture_zoom_layout);
        waitUntil("device positions", () -> labels.getChildCount() == 4);
        // Labels are added in device order, so the third label is KZJ-03, and tapping it opens the
        // detail screen with that device's mac.
        assertEquals("KZJ-03", ((TextView) labels.getChildAt(2)).getText().toString());
        click(labels.getChildAt(2));
        assertEquals("AC1F6B000201", startNextIntent(MaintenanceDetailActivity.class).getStringExtra("mac"));
    }

    @Test
    public void labelsShowOncePerDeviceOnThePictureAlsoAfterAPullDown() throws Exception {
        login();
        chooseLine();
        HomeActivity home = openMaintainTab();
        ViewGroup labels = home.findViewById(R.id.gesture_zoom_layout);
        // the positions reply is shown before the picture has loaded
        showBothReplies(labels);
        int width = ((BitmapDrawable) ((ImageView) home.findViewById(R.id.top_banner_img)).getDrawable()).getBitmap().getWidth();
        // KZJ-02 stands at x 420 of the 1000 px wide factory picture
        assertEquals(420 * width / 1000, ((ViewGroup.MarginLayoutParams) labels.getChildAt(1).getLayoutParams()).leftMargin);

        // a pull-down: both replies redraw the labels
        ((CustomerRecyclerView) home.findViewById(R.id.iv_smart_refresh)).getRefreshLayout().autoRefresh();
        // A second of main-looper time lets the refresh run and request both replies again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The count must still be four after the redraw, so labels from the first load must not
        // stay beside the new ones.
        showBothReplies(labels);
    }

    /** Lets both replies in before the main thread shows either, then finds one label per device. */
    private void showBothReplies(ViewGroup labels) throws Exception {
        // Holding back the main looper makes the positions reply and the picture reply queue up
        // together.
        Thread.sleep(1000);
        waitUntil("device positions", () -> labels.getChildCount() >= 4);
        // A second pause and then idling let any redraw queued behind the first one run before
        // counting. A duplicated set would leave eight labels.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, labels.getChildCount());
    }

    @Test
    public void withoutALineTheTabSaysSoAndARefusalEndsTheLoading() throws Exception {
        login();
        HomeActivity home = openMaintainTab();
        // With no line stored, the tab shows the empty-info toast and never sets the list adapter.
        assertEquals(home.getString(R.string.device_info_empty), ShadowToast.getTextOfLatestToast());
        assertNull(((RecyclerView) home.findViewById(R.id.iv_info_list_view_layout)).getAdapter());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        DeviceInfoVo gone = new DeviceInfoVo();
        // The stored line points to factory 99. The server's refusal must appear as a toast and
        // still close the loading dialog.
        gone.setFactoryId("99");
        PreferenceHelper.getInstance(app).putObject(AppConstants.deviceInfoKey, gone);
        openMaintainTab();
        waitUntil("refusal", () -> "工厂不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withoutAStoredUserTheLoadingCloses() throws Exception {
        // Only a line is stored, no user, and the loading dialog must still end closed.
        chooseLine();
        openMaintainTab();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private HomeActivity openMaintainTab() {
        return start(HomeActivity.class, new Intent(app, HomeActivity.class).putExtra("directTab", "tab3"));
    }

    private Intent startNextIntent(Class<?> expected) {
        // getNextStartedActivity takes the intent off the queue, so each call checks the next
        // start.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Keeps the bar a row draws (the test host does not paint pixels). */
    static class BarCanvas extends Canvas {
        int colour;
        float right;

        @Override
        public void drawRoundRect(float left, float top, float right, float bottom, float rx, float ry, Paint paint) {
            // Only the latest call is kept, so a bar that draws several rounded rectangles reports
            // its last one.
            this.colour = paint.getColor();
            this.right = right;
        }
    }
}
