/*
 * Writes a small UTF-8 text file to the app's files folder and opens it through the display
 * screen's static show. It then runs the activity that show requested, checks that the loading
 * view is hidden and that the shown text starts with the file name and ends with its contents, and
 * taps back.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welverex.lrscada.AppTestBase;
import com.welverex.lrscada.R;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MessageFileDisplayActivityTest extends AppTestBase {

    @Test
    public void showsTheFileThenHidesTheLoadingTextAndBackCloses() throws Exception {
        File file = new File(app.getFilesDir(), "巡检记录.txt");
        Files.write(file.toPath(), "3号机 正常".getBytes(StandardCharsets.UTF_8));
        // show only asks the system to start the screen; startNext then runs the intent it queued.
        MessageFileDisplayActivity.show(app, file.getAbsolutePath());
        MessageFileDisplayActivity display = startNext(MessageFileDisplayActivity.class);
        assertEquals(View.GONE, display.findViewById(R.id.iv_loading_layout).getVisibility());
        // This reads the first child of the file view as a TextView.
        String shown = ((TextView) ((ViewGroup) display.findViewById(R.id.mSuperFileView)).getChildAt(0)).getText().toString();
        assertTrue(shown, shown.startsWith("巡检记录.txt") && shown.endsWith("3号机 正常"));
        click(display.findViewById(R.id.iv_back_btn));
        assertTrue(display.isFinishing());
    }
}
