/*
 * Every subclass instance adds itself to one static list when it is created and removes itself
 * when it is destroyed. finishAll can then close every chat screen that is still open.
 */
package com.welverex.ztimkit;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 即时通讯页面的基类：记下打开着的页面，退出登录时一起关闭
 */
public class BaseTimActivity extends AppCompatActivity {
    /**
     * The list is static, so it is shared by all subclasses and holds the activities until their
     * onDestroy runs.
     */
    private static final List<Activity> activities = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activities.add(this);
    }

    @Override
    protected void onDestroy() {
        activities.remove(this);
        super.onDestroy();
    }

    public static void finishAll() {
        // The loop runs over a copy, so removals made in onDestroy cannot disturb it.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
