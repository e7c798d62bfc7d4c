/*
 * Exercises the device status detail screen against the test server. A test logs in, picks a line,
 * and starts the screen for one device MAC. The days in the date strip drive what the screen
 * loads: alarms, position labels, the stop-time pie and the run-status timeline. Other tests cover
 * alarm media, saving a material price behind a confirm dialog, and pie slice selection across
 * days with different numbers of slices. BarCanvas stands in for painting, recording drawn texts
 * and rect colours. runStates asks the server directly which days have how many run states.
 */
package com.welverex.lrscada.mvp.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.welverex.lrscada.R;
import com.welverex.lrscada.mvp.model.entity.DeviceItemStatusVo;
import com.welverex.lrscada.mvp.ui.widget.xclcharts.PieChart01View;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.salient.artplayer.VideoView;
import org.xclcharts.chart.PieData;
import org.xclcharts.event.click.ArcPosition;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class DeviceStatusDetailActivityTest extends DeviceTestLogin {

    private DeviceStatusDetailActivity open() throws Exception {
        return open("AC1F6B000101");
    }

    /**
     * Waits for the detail, the cost report and both sub charts, since they arrive from separate
     * requests.
     */
    private DeviceStatusDetailActivity open(String mac) throws Exception {
        login();
        chooseLine();
        DeviceStatusDetailActivity detail = start(DeviceStatusDetailActivity.class,
                new Intent(app, DeviceStatusDetailActivity.class).putExtra("mac", mac));
        waitUntil("detail", () -> detail.deviceDetail != null && detail.costReport != null
                && ((ViewGroup) detail.findViewById(R.id.sub_chart_layout)).getChildCount() == 2);
        return detail;
    }

    private static String text(DeviceStatusDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void detailAlarmsAndPositionsFollowTheChosenDay() throws Exception {
        DeviceStatusDetailActivity detail = open();
        ViewGroup dates = detail.findViewById(R.id.data_select_layout);
        // Thirty day buttons; the tests treat child i as the day i days ago, with child 0 as
        // today.
        assertEquals(30, dates.getChildCount());
        assertEquals("一号工厂", text(detail, R.id.v_field_1));
        assertEquals("KZJ-01", text(detail, R.id.v_field_3));
        String todayCount = text(detail, R.id.v_field_7);
        assertEquals(3, detail.errorAdapter.getItemCount());
        // the stop-time pie: one slice per run status, shares of the day adding up to 100
        waitUntil("stop-time pie", () -> !detail.chart01View.chart.getDataSource().isEmpty());
        double share = 0;
        for (PieData slice : detail.chart01View.chart.getDataSource()) {
            share += slice.getPercentage();
        }
        assertEquals(detail.deviceDetail.getSumlist().size(), detail.chart01View.chart.getDataSource().size());
        // Slice percentages must add to 100 within 0.05, which allows for rounding of each slice.
        assertEquals(100, share, 0.05);
        // Counts one drawn text per slice; any other text the chart drew would break this
        // equality.
        waitUntil("a label on each slice", () -> {
            BarCanvas canvas = new BarCanvas();
            detail.chart01View.draw(canvas);
            return canvas.texts.size() == detail.chart01View.chart.getDataSource().size();
        });
        ViewGroup labels = detail.findViewById(R.id.gesture_zoom_layout);
        waitUntil("device positions", () -> labels.getChildCount() == 4);

        // Child 1 is yesterday; the field change shows the new day's detail has arrived.
        click(dates.getChildAt(1));
        waitUntil("yesterday", () -> !text(detail, R.id.v_field_7).equals(todayCount));
        waitUntil("yesterday's alarms", () -> detail.errorAdapter.getItemCount() == 1);
        assertEquals(detail.deviceDetail.getCurrentMap().getTotalCount(), text(detail, R.id.v_field_7));
        assertEquals("OEE " + detail.deviceDetail.getOeeCount() + "%", text(detail, R.id.data_1));
        // the run-status timeline shows the chosen day's segments
        View timeline = detail.findViewById(R.id.cus_dev_stat_canvas);
        // drawn also where it has no background of its own
        assertFalse(timeline.willNotDraw());
        List<String> expected = new ArrayList<>();
        for (DeviceItemStatusVo segment : detail.deviceDetail.getListRunStatusReport()) {
            // Lower-cased because BarCanvas records colours as lower-case hex.
            expected.add(segment.getMacRunStatusColor().toLowerCase());
        }
        waitUntil("timeline", () -> {
            BarCanvas canvas = new BarCanvas();
            timeline.draw(canvas);
            // Compares in order, so the timeline must draw exactly one rect per segment, in the
            // report's order.
            return canvas.colours.equals(expected);
        });
    }

    @Test
    public void aDayWhoseAlarmLastedNoTimeGetsItsCharts() throws Exception {
        DeviceStatusDetailActivity detail = open();
        ViewGroup charts = detail.findViewById(R.id.sub_chart_layout);
        View todays = charts.getChildAt(0);
        // three days ago KZJ-01 had one alarm of 0 s
        click(((ViewGroup) detail.findViewById(R.id.data_select_layout)).getChildAt(3));
        // The charts are rebuilt as new views for that day, so the wait checks that the first
        // child is no longer the earlier one.
        waitUntil("that day's alarm charts", () -> charts.getChildCount() == 2 && charts.getChildAt(0) != todays);
        assertEquals(1, detail.errorAdapter.getItemCount());
    }

    @Test
    public void tappingAnAlarmShowsItsPictureAndVideos() throws Exception {
        DeviceStatusDetailActivity detail = open();
        RecyclerView alarms = detail.findViewById(R.id.rv_error_list);
        String uuid = detail.errorList.get(0).getUuid();
        click(alarms.getChildAt(0));
        assertEquals(View.GONE, alarms.getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.sub_4_top_pic).getVisibility());
        ViewGroup videos = detail.findViewById(R.id.error_video_sub_layout);
        waitUntil("videos", () -> videos.getChildCount() == 2);
        VideoView second = (VideoView) ((ConstraintLayout) videos.getChildAt(1)).getChildAt(0);
        // Each alarm's videos are served under files/ as the alarm's uuid plus _n.mp4.
        assertEquals(server.url() + "files/" + uuid + "_2.mp4", second.getDataSourceObject());

        click(detail.findViewById(R.id.btn_2));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.error_video_layout).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.sub_4_top_pic).getVisibility());
    }

    @Test
    public void aSavedMaterialReadsBackAfterTheConfirmDialog() throws Exception {
        DeviceStatusDetailActivity detail = open();
        EditText price = detail.findViewById(R.id.e_t_3_1);
        assertEquals("12.80", price.getText().toString());
        price.setText("13.50");
        click(detail.findViewById(R.id.v_6_btn_1));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Cancelling saves nothing; the save goes through only on the second try, with the
        // positive button.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        click(detail.findViewById(R.id.v_6_btn_1));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil("saved", () -> "无纺布保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // The progress dialog shown while saving must be closed once the success toast appears.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A fresh screen for the same device, so the price is read back from the server rather
        // than from the edited field.
        DeviceStatusDetailActivity again = start(DeviceStatusDetailActivity.class,
                new Intent(app, DeviceStatusDetailActivity.class).putExtra("mac", "AC1F6B000101"));
        waitUntil("cost report", () -> again.costReport != null);
        assertEquals("13.50", ((EditText) again.findViewById(R.id.e_t_3_1)).getText().toString());
        // Saving one price leaves the other cost field untouched.
        assertNotEquals("13.50", ((EditText) again.findViewById(R.id.e_t_3)).getText().toString());
    }

    /** Run states (pie slices) the server reports for the device that many days ago. */
    private int runStates(String mac, int daysAgo) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + "app/deviceInfo/get_devices_detail.htm").openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            String day = LocalDate.now().minusDays(daysAgo).format(DateTimeFormatter.BASIC_ISO_DATE);
            out.write(("mac=" + mac + "&today=" + day).getBytes(StandardCharsets.UTF_8));
        }
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8).split("mac_run_status", -1).length - 1;
    }

    /** Taps a day and waits for its pie. */
    private void showDay(PieChart01View pie, View day) throws Exception {
        waitUntil("a pie", () -> !pie.chart.getDataSource().isEmpty());
        PieData shown = pie.chart.getDataSource().get(0);
        click(day);
        waitUntil("the day's pie", () -> !pie.chart.getDataSource().isEmpty() && pie.chart.getDataSource().get(0) != shown);
    }

    /** Taps slice n of the stop-time pie as last drawn. */
    private static void tapSlice(PieChart01View pie, int n) {
        pie.draw(new BarCanvas());
        for (int x = 0; x < pie.getWidth(); x += 2) {
            for (int y = 0; y < pie.getHeight(); y += 2) {
                ArcPosition at = pie.chart.getPositionRecord(x, y);
                if (at != null && at.getDataID() == n) {
                    pie.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
                    return;
                }
            }
        }
        fail("no slice " + n);
    }

    @Test
    public void aSliceChosenOnADayWithThreeRunStatesLeavesTheNextDayTappable() throws Exception {
        // For each device, finds the last of the 30 days with exactly three run states and the
        // last day with any other count. Devices lacking either are skipped. Only the first device
        // with both is tested, and the loop returns after it.
        for (String mac : new String[]{"AC1F6B000101", "AC1F6B000102", "AC1F6B000201", "AC1F6B000202"}) {
            int three = -1, fewer = -1;
            for (int i = 0; i < 30; i++) {
                if (runStates(mac, i) == 3) three = i; else fewer = i;
            }
            if (three < 0 || fewer < 0) continue;
            DeviceStatusDetailActivity detail = open(mac);
            PieChart01View pie = detail.chart01View;
            ViewGroup dates = detail.findViewById(R.id.data_select_layout);
            showDay(pie, dates.getChildAt(three));
            tapSlice(pie, 2);
            // Slice 2 exists only on the three-state day; the fewer-state day is then checked with
            // slice 0.
            assertTrue(pie.chart.getDataSource().get(2).getSelected());
            showDay(pie, dates.getChildAt(fewer));
            tapSlice(pie, 0);
            assertTrue(pie.chart.getDataSource().get(0).getSelected());
            return;
        }
        fail("no device with a day of fewer run states");
    }

    /** Keeps the colours of the bars and the texts a view draws (the test host does not paint pixels). */
    static class BarCanvas extends Canvas {
        final List<String> colours = new ArrayList<>();
        final List<String> texts = new ArrayList<>();

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            texts.add(text);
        }

        @Override
        public void drawRect(float left, float top, float right, float bottom, Paint paint) {
            // Masking with 0xffffff drops alpha and %06x pads to six digits, so 0xFFFF0000 is
            // recorded as "#ff0000". Other draw calls fall through to Canvas.
            colours.add(String.format("#%06x", paint.getColor() & 0xffffff));
        }
    }
}
