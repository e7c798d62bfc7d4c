/*
 * Lets the user pick one of four interface languages, saves the choice through PreferenceHelper
 * and restarts the screen flow so the new language takes effect. ButterKnife binds the four option
 * TextViews and the back icon, and all five clicks go to onViewClicked. Each option writes a
 * language tag and a display label, then calls navigateToHome. The back icon only closes the
 * screen. The base context is wrapped by LocaleContextWrapper each time the activity is created.
 */
package com.welverex.lrscada.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welverex.lrscada.R;
import com.welverex.lrscada.base.LocaleContextWrapper;
import com.welverex.lrscada.util.PreferenceHelper;

public class SelectLanguageActivity extends AppCompatActivity {
    @BindView(R.id.selected_1)
    TextView chinaZh;
    @BindView(R.id.selected_2)
    TextView chinaHk;
    @BindView(R.id.selected_3)
    TextView english;
    @BindView(R.id.selected_4)
    TextView french;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_language_layout);
        ButterKnife.bind(this);
        // Window colouring needs API 21, so older devices keep the default system bars. The light
        // flags are OR-ed into the current visibility bits, so flags that are already set are
        // kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().setStatusBarColor(getResources().getColor(R.color.status_bar_color));
            getWindow().setNavigationBarColor(getResources().getColor(R.color.navigation_bar_color));
            int flags = getWindow().getDecorView().getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;// 设置状态栏图标为深色
            flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }

    /**
     * Android attaches the base context before onCreate, so whatever locale LocaleContextWrapper
     * applies is already in place when the layout is inflated.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleContextWrapper.wrapContext(newBase));
    }

    @OnClick({R.id.selected_1, R.id.selected_2, R.id.selected_3, R.id.selected_4, R.id.iv_back})
    public void onViewClicked(View view) {
        // Both preference keys are written before navigateToHome, so the stored choice is in place
        // when the next activity is created. The back icon finishes the screen without touching
        // preferences.
        switch (view.getId()) {
            case R.id.selected_1:
                PreferenceHelper.getInstance(this).put("language_tag","cn");
                PreferenceHelper.getInstance(this).put("language_zh_tag","简体中文");
                navigateToHome();
                break;
            case R.id.selected_2:
                PreferenceHelper.getInstance(this).put("language_tag","hk");
                PreferenceHelper.getInstance(this).put("language_zh_tag","繁体");
                navigateToHome();
                break;
            case R.id.selected_3:
                PreferenceHelper.getInstance(this).put("language_tag","en");
                PreferenceHelper.getInstance(this).put("language_zh_tag","英文");
                navigateToHome();
                break;
            case R.id.selected_4:
                PreferenceHelper.getInstance(this).put("language_tag","fr");
                PreferenceHelper.getInstance(this).put("language_zh_tag","法文");
                navigateToHome();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * On API 24 and up, HomeActivity is started with CLEAR_TASK and NEW_TASK, which removes every
     * activity in the task so none keeps the old language, and then this one finishes. Below API
     * 24 only this activity is rebuilt, with recreate().
     */
    private void navigateToHome(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else {
            recreate();
        }
    }
}
