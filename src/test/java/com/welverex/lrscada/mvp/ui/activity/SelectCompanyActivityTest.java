/*
 * Robolectric tests for choosing a production line from the devices tab. The company screen leads
 * to the factory screen and then the line screen. Picking a line saves a DeviceInfoVo with the
 * chosen ids to preferences and returns to the home devices tab, whose list then shows that line's
 * devices. Another test checks that the title reopens the chooser after backing out, and one
 * checks that the all-lines entry lists the whole factory.
 */
package com.welverex.lrscada.mvp.ui.activity;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welverex.lrscada.R;
import com.welverex.lrscada.base.AppConstants;
import com.welverex.lrscada.mvp.model.entity.DeviceInfoVo;
import com.welverex.lrscada.util.PreferenceHelper;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SelectCompanyActivityTest extends DeviceTestLogin {

    private static String row(RecyclerView list, int i) {
        // getChildAt indexes laid-out children, not adapter positions, so this only holds while
        // every row fits on screen.
        return ((TextView) list.getChildAt(i).findViewById(R.id.con_name)).getText().toString();
    }

    @Test
    public void devicesTabAsksForALineThenShowsItsDevices() throws Exception {
        login();
        // With no line chosen yet, opening the devices tab starts the company chooser.
        start(HomeActivity.class, new Intent(app, HomeActivity.class).putExtra("directTab", "tab2"));
        SelectCompanyActivity company = startNext(SelectCompanyActivity.class);
        RecyclerView companies = company.findViewById(R.id.iv_info_list_view_layout);
        waitUntil("companies", () -> companies.getChildCount() == 2);
        click(companies.getChildAt(0));

        SelectFactoryActivity factory = startNext(SelectFactoryActivity.class);
        RecyclerView factories = factory.findViewById(R.id.iv_info_list_view_layout);
        waitUntil("factories", () -> factories.getChildCount() == 2);
        assertEquals("一号工厂", row(factories, 0));
        click(factories.getChildAt(0));

        SelectProductionLineActivity line = startNext(SelectProductionLineActivity.class);
        RecyclerView lines = line.findViewById(R.id.iv_info_list_view_layout);
        waitUntil("lines", () -> lines.getChildCount() == 3);
        // The all-lines entry comes first, so three children means two real lines and line rows
        // start at index 1.
        assertEquals("全部", row(lines, 0));
        assertEquals("口罩一线", row(lines, 1));
        click(lines.getChildAt(1));

        // Picking a line saves the company, factory and line ids under deviceInfoKey.
        DeviceInfoVo chosen = (DeviceInfoVo) PreferenceHelper.getObject(AppConstants.deviceInfoKey);
        assertEquals("11", chosen.getFactoryId());
        assertEquals("111", chosen.getProductionId());
        assertEquals("1", chosen.getCompanyId());
        // peekNextStartedActivity leaves the intent queued, so startNext can still start it after
        // its extra is checked.
        Intent next = shadowOf(app).peekNextStartedActivity();
        assertEquals("tab2", next.getStringExtra("directTab"));
        HomeActivity home = startNext(HomeActivity.class);
        RecyclerView devices = home.findViewById(R.id.iv_info_list_view_layout);
        waitUntil("devices", () -> devices.getChildCount() == 2);
        assertEquals("口罩机02", ((TextView) devices.getChildAt(1).findViewById(R.id.iv_device_name)).getText().toString());
        click(devices.getChildAt(1));
        // Clicking a device passes that device's mac to the detail screen.
        assertEquals("AC1F6B000102", startNext(DeviceStatusDetailActivity.class).getIntent().getStringExtra("mac"));
    }

    @Test
    public void afterBackingOutOfTheChooserTheTitleOpensItAgain() throws Exception {
        login();
        HomeActivity home = start(HomeActivity.class, new Intent(app, HomeActivity.class).putExtra("directTab", "tab2"));
        // Backing out of the company chooser returns to home, where tapping the line name must
        // open the chooser again.
        click(startNext(SelectCompanyActivity.class).findViewById(R.id.iv_back));
        click(home.findViewById(R.id.iv_line_name));
        startNext(SelectCompanyActivity.class);
    }

    @Test
    public void choosingAllLinesShowsTheWholeFactory() throws Exception {
        login();
        // Starts the line screen directly with the extras the factory screen would pass.
        SelectProductionLineActivity line = start(SelectProductionLineActivity.class, new Intent(app, SelectProductionLineActivity.class)
                .putExtra("factoryId", "11").putExtra("factoryName", "一号工厂").putExtra("companyId", "1"));
        RecyclerView lines = line.findViewById(R.id.iv_info_list_view_layout);
        waitUntil("lines", () -> lines.getChildCount() == 3);
        click(lines.getChildAt(0));
        DeviceInfoVo chosen = (DeviceInfoVo) PreferenceHelper.getObject(AppConstants.deviceInfoKey);
        assertEquals("11", chosen.getFactoryId());
        // All lines leaves the production id null, so home lists every device in the factory:
        // four, against two for a single line.
        assertNull(chosen.getProductionId());
        HomeActivity home = startNext(HomeActivity.class);
        RecyclerView devices = home.findViewById(R.id.iv_info_list_view_layout);
        waitUntil("devices", () -> devices.getChildCount() == 4);
    }
}
