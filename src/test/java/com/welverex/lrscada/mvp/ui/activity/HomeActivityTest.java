/*
 * Checks that the directTab extra selects a tab on HomeActivity, and that counts posted on the
 * "refresh_tab_new_msg" EventBus tag drive the chat tab's badge.
 */
package com.welverex.lrscada.mvp.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.welverex.lrscada.AppTestBase;
import com.welverex.lrscada.R;
import com.welverex.lrscada.mvp.model.entity.BaseEventVo;

import org.junit.Test;
import org.simple.eventbus.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class HomeActivityTest extends AppTestBase {

    @Test
    public void directTabSelectsThatTabAndUnreadCountShowsOnChatTab() {
        // "tab2" must select the device tab and leave the chat tab unselected.
        HomeActivity home = start(HomeActivity.class, new Intent(app, HomeActivity.class).putExtra("directTab", "tab2"));
        assertTrue(home.findViewById(R.id.tab_device).isSelected());
        assertFalse(home.findViewById(R.id.tab_chat).isSelected());

        TextView badge = home.findViewById(R.id.tab_chat_badge);
        BaseEventVo event = new BaseEventVo();
        event.setNewMsgCount(3);
        // The badge is checked right after each post: a count of 3 shows it with "3", and a count
        // of 0 hides it with GONE.
        EventBus.getDefault().post(event, "refresh_tab_new_msg");
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("3", badge.getText().toString());
        event.setNewMsgCount(0);
        EventBus.getDefault().post(event, "refresh_tab_new_msg");
        assertEquals(View.GONE, badge.getVisibility());
    }
}
