/*
 * Hosts the five bottom tabs of the main screen. Each tab's fragment is created on first selection
 * and afterwards only hidden and shown, so each tab keeps its state. The starting tab comes from
 * the "directTab" extra through tabIndex. Selecting the first or third tab posts a refresh event,
 * unread counts update the chat badge, and every touch is forwarded to registered listeners.
 */
package com.welverex.lrscada.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.welverex.lrscada.R;
import com.welverex.lrscada.base.LocaleContextWrapper;
import com.welverex.lrscada.mvp.model.entity.BaseEventVo;
import com.welverex.lrscada.mvp.ui.activity.TRTC.CallHelper;
import com.welverex.lrscada.mvp.ui.fragment.DeviceControllerFragment;
import com.welverex.lrscada.mvp.ui.fragment.DeviceMaintainFragment;
import com.welverex.lrscada.mvp.ui.fragment.MyIndexFragment;
import com.welverex.lrscada.mvp.ui.fragment.ProductionReportFragment;
import com.welverex.lrscada.mvp.ui.fragment.RemoteAssistFragment;
import com.welverex.lrscada.service.CallService;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 首页：底部标签 聊天(tab1)、设备(tab2)、维护(tab3)、报表(tab4)、我的(tab5)
 */
public class HomeActivity extends AppCompatActivity {

    /**
     * 页面内需要整个屏幕触摸事件的监听
     */
    public interface TouchListener {
        void onTouchEvent(MotionEvent event);
    }

    public List<TouchListener> touchListeners = new ArrayList<>();

    /**
     * The order must match createTabFragment's cases and tabIndex: position i is "tab(i+1)" and
     * fragment case i.
     */
    private static final int[] TAB_IDS = {R.id.tab_chat, R.id.tab_device, R.id.tab_maintain, R.id.tab_report, R.id.tab_my};
    /**
     * Filled lazily by selectTab; a null slot means that tab has never been shown.
     */
    private final Fragment[] tabFragments = new Fragment[TAB_IDS.length];
    /**
     * -1 means no tab is shown yet, so the first selectTab hides nothing and never returns early.
     */
    private int currentTab = -1;
    private TextView badgeView;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleContextWrapper.wrapContext(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_layout);
        badgeView = findViewById(R.id.tab_chat_badge);
        for (int i = 0; i < TAB_IDS.length; i++) {
            final int index = i;
            // index is copied into a final local so that each lambda keeps its own tab number.
            findViewById(TAB_IDS[i]).setOnClickListener(v -> selectTab(index));
        }
        EventBus.getDefault().register(this);
        // For example, directTab "tab4" gives index 3, the report tab, and a missing extra gives
        // 0.
        selectTab(tabIndex(getIntent().getStringExtra("directTab")));
        // 登录后启动通话服务：IM 在线、来电响铃
        startService(new Intent(this, CallService.class));
    }

    /**
     * 后台时来的通话已保存：回到首页 1 秒后打开它（与聊天页相同）
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Each resume creates a new one-shot timer, and cancelling it inside run lets the timer
        // thread end after that single task. The task runs on the timer thread, not the main
        // thread.
        Timer resumeTimer = new Timer();
        resumeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                resumeTimer.cancel();
                CallHelper.resumePendingCall();
            }
        }, 1000);
    }

    /**
     * "tab1".."tab5" 对应第 1 到第 5 个标签，其他值为第一个
     */
    static int tabIndex(String directTab) {
        // matches tests the whole string, so "tab12" falls through to 0. For "tab3", charAt(3) is
        // '3', and '3' - '1' gives 2.
        if (directTab != null && directTab.matches("tab[1-5]")) {
            return directTab.charAt(3) - '1';
        }
        return 0;
    }

    /**
     * 各标签的页面
     */
    private Fragment createTabFragment(int index) {
        switch (index) {
            case 0:
                return new RemoteAssistFragment();
            case 1:
                return new DeviceControllerFragment();
            case 2:
                return new DeviceMaintainFragment();
            case 3:
                return new ProductionReportFragment();
            case 4:
                return new MyIndexFragment();
            default:
                return null;
        }
    }

    void selectTab(int index) {
        // Tapping the current tab again does nothing, so its refresh event is not posted again.
        if (index == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0 && tabFragments[currentTab] != null) {
            transaction.hide(tabFragments[currentTab]);
        }
        if (tabFragments[index] == null) {
            tabFragments[index] = createTabFragment(index);
            if (tabFragments[index] != null) {
                transaction.add(R.id.home_content, tabFragments[index]);
            }
        } else {
            transaction.show(tabFragments[index]);
        }
        // commitNow applies the change immediately instead of queuing it, so the fragment is
        // attached before the refresh event is posted. It throws an IllegalStateException after
        // the state has been saved.
        transaction.commitNow();
        currentTab = index;
        for (int i = 0; i < TAB_IDS.length; i++) {
            findViewById(TAB_IDS[i]).setSelected(i == index);
        }
        // The refresh is posted on every switch to these tabs, not only the first.
        if (index == 0) {
            EventBus.getDefault().post(new BaseEventVo(), "refresh_tab1");
        } else if (index == 2) {
            EventBus.getDefault().post(new BaseEventVo(), "refresh_tab3");
        }
    }

    /**
     * 聊天标签上的未读消息数
     */
    @Subscriber(tag = "refresh_tab_new_msg")
    public void refreshNewMsg(BaseEventVo eventVo) {
        int count = eventVo.getNewMsgCount();
        // A count of 150 shows "99+" and 7 shows "7". A count of 0 or below hides the badge,
        // though its text is still set.
        badgeView.setText(count > 99 ? "99+" : String.valueOf(count));
        badgeView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        for (TouchListener listener : touchListeners) {
            if (listener != null) {
                listener.onTouchEvent(ev);
            }
        }
        // Listeners cannot consume an event; dispatch always continues to the view hierarchy
        // afterwards.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
