/*
 * Logs in as admin, stores a line choice and opens the maintenance detail of one device mac. The
 * test waits for the machine picture, draws it once, then taps it to check which taps show a part
 * picture. A second test opens the same screen without a stored line and checks that the loading
 * dialog closes.
 */
package com.welverex.lrscada.mvp.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.welverex.lrscada.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class MaintenanceDetailActivityTest extends DeviceTestLogin {

    /** The server's pictures: the machine 320x240, a part 160x120; the placeholder is square. */
    private static boolean fourByThree(ImageView view) {
        Drawable d = view.getDrawable();
        // The placeholder is square, so only a loaded picture passes. For example, 320x240 gives
        // 320*3 = 960 = 240*4, while a 100x100 placeholder gives 300 != 400.
        return d != null && d.getIntrinsicWidth() * 3 == d.getIntrinsicHeight() * 4;
    }

    @Test
    public void tappingAMaintenancePointShowsItsPartPicture() throws Exception {
        login();
        chooseLine();
        MaintenanceDetailActivity detail = start(MaintenanceDetailActivity.class,
                new Intent(app, MaintenanceDetailActivity.class).putExtra("mac", "AC1F6B000101"));
        ImageView machine = detail.findViewById(R.id.icon_coor_canvas_layout);
        ImageView part = detail.findViewById(R.id.detail_img);
        waitUntil("machine picture", () -> fourByThree(machine));
        // Runs the view's draw pass once into an off-screen bitmap before any tap is sent.
        machine.draw(new Canvas(Bitmap.createBitmap(machine.getWidth(), machine.getHeight(), Bitmap.Config.ARGB_8888)));

        // a tap beside the points shows nothing; the point at (300, 200) of 1000 x 563 shows its part
        tap(machine, 10, 10);
        // A tap at (10, 10) is outside every point, so no part picture may appear.
        assertNull(part.getDrawable());
        // Scales the point from picture coordinates of 1000x563 to view coordinates. For example,
        // a 500x281 view is tapped at (150, about 99.8).
        tap(machine, machine.getWidth() * 300 / 1000f, machine.getHeight() * 200 / 563f);
        waitUntil("part picture", () -> fourByThree(part));
    }

    @Test
    public void withoutAChosenLineTheLoadingCloses() throws Exception {
        login();
        start(MaintenanceDetailActivity.class, new Intent(app, MaintenanceDetailActivity.class).putExtra("mac", "AC1F6B000101"));
        // With no line stored, the loading dialog must not stay up.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private void tap(ImageView view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same time and place form one tap, with no meta keys pressed.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }
}
