/*
 * Lists the factories of the company chosen on the previous screen and lets one be picked.
 * companyId and companyName come from the starting intent. loadFactories sends companyId, with the
 * stored user's roleId and userId, to the presenter, and showData stops the refresh when has_data
 * arrives. Tapping a row opens SelectProductionLineActivity with the factory's id and name. The
 * company extras are passed along unchanged, so the next screen has every selection made so far.
 */
package com.welverex.lrscada.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import dagger.internal.Preconditions;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.AppManager;
import com.welverex.lrscada.R;
import com.welverex.lrscada.base.AppConstants;
import com.welverex.lrscada.base.LocaleContextWrapper;
import com.welverex.lrscada.di.component.DaggerSelectFactoryComponent;
import com.welverex.lrscada.di.module.DeviceManagerModule;
import com.welverex.lrscada.mvp.contract.DeviceContract;
import com.welverex.lrscada.mvp.model.entity.SelectCondtionVo;
import com.welverex.lrscada.mvp.model.entity.UserVo;
import com.welverex.lrscada.mvp.presenter.DeviceManagerPresenter;
import com.welverex.lrscada.mvp.ui.adapter.SelectConditionAdapter;
import com.welverex.lrscada.mvp.ui.widget.CustomTitleBarActivity;
import com.welverex.lrscada.mvp.ui.widget.CustomerRecyclerView;
import com.welverex.lrscada.util.PreferenceHelper;

import java.util.HashMap;
import java.util.Map;

public class SelectFactoryActivity extends BaseActivity<DeviceManagerPresenter> implements DeviceContract.View2 {

    /**
     * Holds the factory rows; showData stops its refresh indicator and shows its content.
     */
    @BindView(R.id.iv_smart_refresh)
    CustomerRecyclerView refreshLayout;
    @BindView(R.id.title_bar)
    CustomTitleBarActivity titleBar;


    /**
     * initData calls setAdapter and setOnItemClickListener on it, so it must be set before
     * initData runs.
     */
    public SelectConditionAdapter adapter;
    /**
     * A new map is created on every load, so no keys carry over from one load to the next.
     */
    HashMap<String, Object> params;

    // Builds the Dagger component and injects this activity
    @Override
    public final void setupActivityComponent(AppComponent appComponent) {
        DaggerSelectFactoryComponent.Builder builder = new DaggerSelectFactoryComponent.Builder((byte) 0);
        builder.appComponent = Preconditions.checkNotNull(appComponent);
        // The module is built with this activity, so what it provides can reach this view.
        builder.deviceManagerModule = Preconditions.checkNotNull(new DeviceManagerModule(this));
        if (builder.deviceManagerModule == null) {
            throw new IllegalStateException(DeviceManagerModule.class.getCanonicalName() + " must be set");
        }
        if (builder.appComponent == null) {
            throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
        }
        // initData and loadFactories use the adapter and mPresenter, so this injection must come
        // first.
        new DaggerSelectFactoryComponent(builder, (byte) 0).inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bar colours are set only from Lollipop onward. The light-bar bits take effect from
        // API 23 for the status bar and API 26 for the navigation bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
            window.setNavigationBarColor(getResources().getColor(R.color.navigation_bar_color));
            int option = window.getDecorView().getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            window.getDecorView().setSystemUiVisibility(option);
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wrapping happens before super, so all resource lookups here, including the title string,
        // go through the wrapped context.
        newBase = LocaleContextWrapper.wrapContext(newBase);
        super.attachBaseContext(newBase);
    }

    @Override
    public final int initView(Bundle savedInstanceState) {
        return R.layout.activity_select_condition_list_layout;
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        // All view fields are null until this bind, so it comes before the title and list setup.
        ButterKnife.bind(this);
        titleBar.setTextName(getString(R.string.chose_f_txt));

        refreshLayout.setAdapter(adapter, true);
        // Only a pull refresh reloads; a call with refresh false does nothing.
        refreshLayout.setRefreshListener((refresh) -> {
            if (refresh) {
                loadFactories();
            }
        }, true, false);
        // position indexes the adapter's current data. The factory id is converted to a string,
        // and its name comes from getName rather than getCompanyName.
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            SelectCondtionVo vo = (SelectCondtionVo) quickAdapter.getItem(position);
            Intent intent = new Intent(this, SelectProductionLineActivity.class);
            intent.putExtra("factoryId", vo.getId().toString());
            intent.putExtra("factoryName", vo.getName());
            // The company extras are copied from this screen's intent. If they were never set,
            // null is forwarded.
            intent.putExtra("companyId", getIntent().getStringExtra("companyId"));
            intent.putExtra("companyName", getIntent().getStringExtra("companyName"));
            // This screen is not finished, so pressing back on the next screen returns to this
            // list.
            AppManager.getAppManager().startActivity(intent);
        });
        // This is the first load; after this, only a refresh with true reloads the list.
        loadFactories();
    }

    public final void loadFactories() {

        // The map is created before the try block, so a failure below leaves an empty map and
        // sends no request.
        params = new HashMap<>();
        try {
            PreferenceHelper.getInstance(this);
            UserVo user = (UserVo) PreferenceHelper.getObject(AppConstants.userInfoKey);
            params.put("roleId", user.getRoleId());
            params.put("userId", user.getId());
            // companyId is taken from the intent as a string on every load, so a reload always
            // queries the same company.
            params.put("companyId", getIntent().getStringExtra("companyId"));
            mPresenter.loadFactoryList(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only iv_back is routed to this handler.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Messages from the presenter are not displayed on this screen.
     */
    @Override
    public final void showMessage(String message) {
    }

    @Override
    public final void showData(Map<String, Object> resultMap) {

        // Only has_data stops the refresh and shows the content; any other msg leaves the view
        // unchanged.
        String msg = (String) resultMap.get("msg");
        if (msg.equals("has_data")) {
            refreshLayout.stopRefreshing();
            refreshLayout.setContentVisible(true);
        }
    }
}
