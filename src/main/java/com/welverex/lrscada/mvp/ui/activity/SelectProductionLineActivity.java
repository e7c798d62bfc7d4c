/*
 * Shows the production lines of one factory. When a line is tapped, it records that line as the
 * current device context and opens HomeActivity. initData binds the views, attaches the adapter to
 * the refreshable list, wires the refresh and item-click listeners and triggers the first load.
 * loadProductionLines builds a request from the stored user and the factoryId extra and hands it
 * to DeviceManagerPresenter, which answers through showData. Factory and company ids and names
 * arrive as intent extras and are copied into the saved DeviceInfoVo.
 */
package com.welverex.lrscada.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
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
import com.welverex.lrscada.di.DaggerSelectProductionLineComponent;
import com.welverex.lrscada.di.module.DeviceManagerModule;
import com.welverex.lrscada.mvp.contract.DeviceContract;
import com.welverex.lrscada.mvp.model.entity.DeviceInfoVo;
import com.welverex.lrscada.mvp.model.entity.SelectCondtionVo;
import com.welverex.lrscada.mvp.model.entity.UserVo;
import com.welverex.lrscada.mvp.presenter.DeviceManagerPresenter;
import com.welverex.lrscada.mvp.ui.adapter.SelectConditionAdapter;
import com.welverex.lrscada.mvp.ui.widget.CustomTitleBarActivity;
import com.welverex.lrscada.mvp.ui.widget.CustomerRecyclerView;
import com.welverex.lrscada.util.PreferenceHelper;
import com.welverex.lrscada.util.ValueUtils;

import java.util.HashMap;
import java.util.Map;

public class SelectProductionLineActivity extends BaseActivity<DeviceManagerPresenter> implements DeviceContract.View2 {
    @BindView(R.id.title_bar)
    CustomTitleBarActivity titleBar;
    @BindView(R.id.iv_smart_refresh)
    CustomerRecyclerView refreshLayout;

    /**
     * This class never assigns it, yet initData attaches it to the list and registers its click
     * handler, so it must be set before initData runs.
     */
    public SelectConditionAdapter adapter;
    /**
     * Replaced with a fresh map on every load, so no keys carry over between requests.
     */
    HashMap<String, Object> requestParams;

    /**
     * Builds the component from the app component and a DeviceManagerModule that wraps this
     * activity as the view, then injects this instance. mPresenter and adapter are used later
     * without being assigned in this class.
     */
    @Override
    public final void setupActivityComponent(AppComponent appComponent) {
        DaggerSelectProductionLineComponent.Builder builder = new DaggerSelectProductionLineComponent.Builder((byte) 0);
        builder.appComponent = Preconditions.checkNotNull(appComponent);
        builder.deviceManagerModule = Preconditions.checkNotNull(new DeviceManagerModule(this));
        if (builder.deviceManagerModule == null) {
            throw new IllegalStateException(DeviceManagerModule.class.getCanonicalName() + " must be set");
        }
        if (builder.appComponent == null) {
            throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
        }
        new DaggerSelectProductionLineComponent(builder, (byte) 0).inject(this);
    }

    @Override
    public final int initView(Bundle savedInstanceState) {
        return R.layout.activity_select_condition_list_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bars are coloured on API 21 and up, and the light icon flags are OR-ed into the
        // current bits.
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

    @Override
    public final void initData(Bundle savedInstanceState) {
        // The views are bound here, so titleBar and refreshLayout can be used only from this point
        // on.
        ButterKnife.bind(this);
        titleBar.setTextName(getString(R.string.chose_pl_txt));
        refreshLayout.setAdapter(adapter, true);
        // The listener reloads only when its flag is true; a false value does nothing.
        refreshLayout.setRefreshListener(refresh -> {
            if (refresh) {
                loadProductionLines();
            }
        }, true, false);
        // A tap merges the chosen line with the factory and company extras into a new
        // DeviceInfoVo. Any exception, such as a wrong item type, is printed and stops the
        // remaining steps.
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            try {
                SelectCondtionVo condition = (SelectCondtionVo) quickAdapter.getItem(position);
                DeviceInfoVo deviceInfo = new DeviceInfoVo();
                deviceInfo.setFactoryId(getIntent().getStringExtra("factoryId"));
                deviceInfo.setCompanyId(getIntent().getStringExtra("companyId"));
                deviceInfo.setFactoryName(getIntent().getStringExtra("factoryName"));
                deviceInfo.setCompanyName(getIntent().getStringExtra("companyName"));
                // With an empty id, the line's id and name stay unset, so the saved info carries
                // only factory and company data.
                if (ValueUtils.isNotEmpty(condition.getId())) {
                    deviceInfo.setProductionId(condition.getId().toString());
                    deviceInfo.setProductionLineName(condition.getProductionLineName());
                }
                // The info is saved before HomeActivity starts, so it is stored by the time that
                // screen is created. The directTab extra carries "tab2", and this activity is not
                // finished.
                PreferenceHelper.getInstance(SelectProductionLineActivity.this).putObject(AppConstants.deviceInfoKey, deviceInfo);
                Intent intent = new Intent(SelectProductionLineActivity.this, HomeActivity.class);
                intent.putExtra("directTab", "tab2");
                AppManager.getAppManager().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        loadProductionLines();
    }

    /**
     * Messages from the presenter are dropped on this screen.
     */
    @Override
    public final void showMessage(String message) {

    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleContextWrapper.wrapContext(newBase));
    }

    /**
     * Reads the stored UserVo for roleId and userId and adds the factoryId extra. If no user is
     * stored, the resulting exception is printed, no request is sent and the list stays as it was.
     */
    public final void loadProductionLines() {
        requestParams = new HashMap<>();
        try {
            PreferenceHelper.getInstance(this);
            UserVo user = (UserVo) PreferenceHelper.getObject(AppConstants.userInfoKey);
            requestParams.put("roleId", user.getRoleId());
            requestParams.put("userId", user.getId());
            requestParams.put("factoryId", getIntent().getStringExtra("factoryId"));
            mPresenter.loadProductionLineList(requestParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    /**
     * Only a "has_data" reply has an effect: it ends the refresh spinner and shows the list. Any
     * other msg leaves the view unchanged.
     */
    @Override
    public final void showData(Map<String, Object> data) {
        if (((String) data.get("msg")).equals("has_data")) {
            refreshLayout.stopRefreshing();
            refreshLayout.setContentVisible(true);
        }
    }
}
