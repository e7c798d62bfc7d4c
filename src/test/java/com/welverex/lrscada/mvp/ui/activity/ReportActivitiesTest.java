/*
 * Robolectric tests that drive the production, cost and maintenance report screens against the
 * backend the login helpers reach, and check the rows each screen shows. Every test logs in,
 * starts a screen and waits for the default query, which covers yesterday. It then changes the
 * filters or dates, or pulls the list, and checks row counts and field texts. pickDate sets a date
 * through the picker dialog. query presses the query button and waits for the row count and for
 * the last dialog to close. field lays the list out so it can read a row's text view, and swipe
 * advances the main looper so pull animations finish.
 */
package com.welverex.lrscada.mvp.ui.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.welverex.lrscada.R;
import com.welverex.lrscada.base.AppConstants;
import com.welverex.lrscada.mvp.model.entity.DeviceInfoVo;
import com.welverex.lrscada.mvp.ui.widget.CustomerRecyclerView;
import com.welverex.lrscada.util.PreferenceHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class ReportActivitiesTest extends DeviceTestLogin {

    /** Taps a date field and picks the day that many days before today in the date picker. */
    private void pickDate(View field, int daysAgo) {
        // The click is expected to show a DatePickerDialog; the cast below fails if the latest
        // dialog is anything else.
        click(field);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate day = LocalDate.now().minusDays(daysAgo);
        // DatePicker months are zero-based while LocalDate months start at 1, so March (3) is
        // passed as 2.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        // LocalDate.toString gives yyyy-MM-dd, so this also checks that the screen writes dates in
        // that format.
        assertEquals(day.toString(), ((TextView) field).getText().toString());
    }

    private void query(Activity screen, int rows) throws Exception {
        // Clears earlier toasts so tests that check toasts after a query only see the ones this
        // query raised.
        ShadowToast.reset();
        click(screen.findViewById(R.id.btn_query));
        // The query only counts as done once the loading dialog is gone as well. getLatestDialog
        // must return some dialog here, such as the loading dialog or an earlier picker.
        waitUntil(rows + " rows", () -> count(screen) == rows && !ShadowDialog.getLatestDialog().isShowing());
    }

    private static int count(Activity screen) {
        // Uses the adapter's item count, so rows that were never laid out on screen are counted
        // too.
        return list(screen).getAdapter().getItemCount();
    }

    private static RecyclerView list(Activity screen) {
        return ((CustomerRecyclerView) screen.findViewById(R.id.iv_smart_refresh)).recyclerView;
    }

    /** Text of field n of the shown row at position. */
    private static String field(Activity screen, int position, int n) {
        RecyclerView list = list(screen);
        // Robolectric does not lay out views by itself. A tall 1080x10000 layout creates view
        // holders for every row, because findViewHolderForAdapterPosition returns null for a
        // position that is not laid out.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 10000);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // The field number maps to a layout id looked up by name, so n = 5 reads the view with id
        // v_field_5.
        int id = row.getResources().getIdentifier("v_field_" + n, "id", row.getContext().getPackageName());
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Pulls the list (its animation runs on the clock), waits for the reply, lets the list settle. */
    private void swipe(Runnable pull, String what, BooleanSupplier done) throws Exception {
        pull.run();
        // The refresh animation runs on the paused main looper clock, so two seconds are advanced
        // to let the pull finish and send its request. The second idle lets the closing animation
        // end before the caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitUntil(what, done);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void productionReportShowsYesterdayAndFiltersUntilCleared() throws Exception {
        login();
        ProductionReportActivity screen = start(ProductionReportActivity.class, new Intent(app, ProductionReportActivity.class));
        waitUntil("yesterday's rows", () -> count(screen) == 6);
        // Field 2 of a production row holds its date, which defaults to yesterday.
        assertEquals(LocalDate.now().minusDays(1).toString(), field(screen, 0, 2));

        ((EditText) screen.findViewById(R.id.nick_name)).setText("张三");
        query(screen, 1);
        assertEquals("口罩机01", field(screen, 0, 1));
        assertEquals("张三", field(screen, 0, 4));
        assertEquals("49800", field(screen, 0, 5));

        ((EditText) screen.findViewById(R.id.nick_name)).setText("");
        // An empty name field must drop the filter, bringing back all six rows.
        query(screen, 6);
    }

    @Test
    public void productionReportPagesToTheLastPageThenRefreshes() throws Exception {
        login();
        ProductionReportActivity screen = start(ProductionReportActivity.class, new Intent(app, ProductionReportActivity.class));
        // Only the start date is moved; the end date keeps its default.
        pickDate(screen.findViewById(R.id.startTime), 6);
        query(screen, 10);   // 6 devices x 6 days = 36 rows, 10 a page
        CustomerRecyclerView view = screen.findViewById(R.id.iv_smart_refresh);
        // Each load-more adds one page: 10, then 20 and 30, then a short last page of 6 that gives
        // 36. No toast may appear while pages still arrive.
        for (int rows : new int[]{20, 30, 36}) {
            swipe(view.getRefreshLayout()::autoLoadMore, rows + " rows", () -> count(screen) == rows);
            assertEquals(null, ShadowToast.getLatestToast());
        }
        // One more load-more finds nothing. The no-record toast must appear, while the 36 rows and
        // the refresh layout stay.
        swipe(view.getRefreshLayout()::autoLoadMore, "the no-record message", () -> ShadowToast.getLatestToast() != null);
        assertEquals(screen.getString(R.string.no_record_txt), ShadowToast.getTextOfLatestToast());
        assertEquals(36, count(screen));
        assertEquals(View.VISIBLE, view.getRefreshLayout().getVisibility());

        // A refresh starts again from page one, so the count drops back to 10.
        swipe(view.getRefreshLayout()::autoRefresh, "the first page again", () -> count(screen) == 10);
    }

    @Test
    public void aRefusedRefreshEndsWithTheServerMessage() throws Exception {
        login();
        ProductionReportActivity screen = start(ProductionReportActivity.class, new Intent(app, ProductionReportActivity.class));
        waitUntil("yesterday's rows", () -> count(screen) == 6);
        login("admin", "123456");   // the same account logs in elsewhere, which ends this session
        CustomerRecyclerView view = screen.findViewById(R.id.iv_smart_refresh);
        // After the session ends, the refresh is refused and the toast must carry the server's
        // message text exactly.
        swipe(view.getRefreshLayout()::autoRefresh, "the refusal", () -> "登录已过期".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal must still close the loading dialog and return the refresh layout to
        // RefreshState.None, not leave it refreshing.
        assertFalse("loading dialog left up", ShadowDialog.getLatestDialog().isShowing());
        assertEquals(RefreshState.None, view.getRefreshLayout().getState());
    }

    @Test
    public void costReportTakesTheChosenFactoryAndLineFilter() throws Exception {
        login();
        DeviceInfoVo device = new DeviceInfoVo();
        device.setCompanyName("威勒克斯智能制造有限公司");
        device.setFactoryName("一号工厂");
        // The cost screen takes its company and factory from the device info saved in preferences,
        // so that info must be stored before the screen starts. Only the two names are set here.
        PreferenceHelper.getInstance(app).putObject(AppConstants.deviceInfoKey, device);
        CostReportsActivity screen = start(CostReportsActivity.class, new Intent(app, CostReportsActivity.class));
        waitUntil("yesterday's lines of 一号工厂", () -> count(screen) == 2);

        ((EditText) screen.findViewById(R.id.line_no)).setText("二线");
        query(screen, 1);
        assertEquals("口罩二线", field(screen, 0, 1));
        assertEquals(LocalDate.now().minusDays(1).toString(), field(screen, 0, 2));
        assertEquals("威勒克斯智能制造有限公司", field(screen, 0, 3));
        assertEquals("一号工厂", field(screen, 0, 4));
        // Cost is shown with two decimals.
        assertEquals("2275.80", field(screen, 0, 5));

        ((EditText) screen.findViewById(R.id.line_no)).setText("");
        query(screen, 2);
    }

    @Test
    public void maintenanceReportShowsTypesAndTheEmptyView() throws Exception {
        login();
        MaintenanceReportActivity screen = start(MaintenanceReportActivity.class, new Intent(app, MaintenanceReportActivity.class));
        waitUntil("yesterday's records", () -> count(screen) == 2);
        // Field 1 of a maintenance row is its type.
        assertEquals("保养", field(screen, 0, 1));

        // Moving the end date to today widens the range to yesterday and today, giving four
        // records with a different first type.
        pickDate(screen.findViewById(R.id.endTime), 0);
        query(screen, 4);
        assertEquals("维修", field(screen, 0, 1));
        assertEquals("更换断线传感器", field(screen, 0, 5));
        assertEquals("320.00", field(screen, 0, 8));

        // The start date is set before the end date, giving a one-day range eight days back that
        // holds no records.
        pickDate(screen.findViewById(R.id.startTime), 8);
        pickDate(screen.findViewById(R.id.endTime), 8);
        query(screen, 0);
        // The toast is awaited separately because the zero-row condition can hold before the toast
        // is shown.
        waitUntil("the no-record message", () -> ShadowToast.getLatestToast() != null);
        assertEquals(screen.getString(R.string.no_record_txt), ShadowToast.getTextOfLatestToast());
        // An empty result must show the no-data layout.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_no_data_layout).getVisibility());
    }

    /** The reports tab opens each report from its tile. */
    @Test
    public void reportTilesOpenTheirReports() throws Exception {
        // The directTab extra opens the reports tab; this test does not log in.
        HomeActivity home = start(HomeActivity.class, new Intent(app, HomeActivity.class).putExtra("directTab", "tab4"));
        GridView grid = home.findViewById(R.id.grid_view);
        Class<?>[] screens = {ProductionReportActivity.class, CostReportsActivity.class, MaintenanceReportActivity.class};
        for (int i = 0; i < screens.length; i++) {
            // The tile is built straight from the adapter instead of being taken from the laid-out
            // grid. Its inner layout carries the click handler, and tile order must match the
            // screens array.
            View tile = grid.getAdapter().getView(i, null, grid);
            click(tile.findViewById(R.id.rv_layout_item));
            // asSubclass gives the Class<?> the Activity bound that startNext needs, and throws if
            // the class is not an Activity.
            startNext(screens[i].asSubclass(Activity.class));
        }
    }
}
