/*
 * Lets the user pick one or more chat users and forwards a chat message to them through EventBus.
 * The ChatVo to forward arrives as the "chatVo" parcelable extra. The user list is requested from
 * RemoteAssistManagerPresenter in FORWARD mode, and replies arrive in showData. Taps toggle users
 * in and out of selectedUsers, and text typed in the search bar filters the adapter. The title's
 * right text posts the selection and closes the screen, while the back icon closes it without
 * posting.
 */
package com.welverex.lrscada.mvp.ui.activity;

import android.os.Bundle;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.WindowManager;

import dagger.internal.Preconditions;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.base.BaseActivity;
import com.welverex.lrscada.R;
import com.welverex.lrscada.base.AppConstants;
import com.welverex.lrscada.base.LocaleContextWrapper;
import com.welverex.lrscada.base.MyApplication;
import com.welverex.lrscada.di.DaggerShowUserForwardInfoComponent;
import com.welverex.lrscada.di.module.ChartModule;
import com.welverex.lrscada.mvp.contract.ChatContract;
import com.welverex.lrscada.mvp.model.entity.BaseEventVo;
import com.welverex.lrscada.mvp.model.entity.ChatUserVo;
import com.welverex.lrscada.mvp.model.entity.ChatVo;
import com.welverex.lrscada.mvp.model.entity.UserVo;
import com.welverex.lrscada.mvp.model.api.service.BaseResponse;
import com.welverex.lrscada.mvp.presenter.RemoteAssistManagerPresenter;
import com.welverex.lrscada.mvp.ui.adapter.ChatUserListAdapter;
import com.welverex.lrscada.mvp.ui.widget.CustomTitleBarActivity;
import com.welverex.lrscada.mvp.ui.widget.CustomTitleWithSearchActivity;
import com.welverex.lrscada.mvp.ui.widget.CustomerRecyclerView;
import com.welverex.lrscada.util.PreferenceHelper;
import com.welverex.lrscada.util.ToastUtil2;
import com.welverex.lrscada.util.ValueUtils;

import org.simple.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShowUserForwardInfoActivity extends BaseActivity<RemoteAssistManagerPresenter> implements ChatContract.View2 {

    @BindView(R.id.title_bar)
    CustomTitleBarActivity titleBarActivity;
    @BindView(R.id.iv_search_title_bar)
    CustomTitleWithSearchActivity searchActivity;
    @BindView(R.id.iv_smart_refresh)
    CustomerRecyclerView recyclerView;

    /**
     * This class never assigns it; initData uses it for the list, the search filter and the click
     * handling.
     */
    public ChatUserListAdapter adapter;
    /**
     * Read only by showData, to decide whether a "no_data" reply should hide the list.
     */
    public List<ChatUserVo> chatUsers;
    /**
     * Kept across loads; each load overwrites the same two keys.
     */
    HashMap<String, Object> requestParams = new HashMap<>();
    /**
     * Users checked for forwarding, kept in step with each item's check flag and posted as the
     * event's user list.
     */
    List<ChatUserVo> selectedUsers = new ArrayList<>();
    /**
     * Read from preferences in initData; loadUserList reads its own local copy.
     */
    UserVo currentUser = null;
    /**
     * The message to forward, taken from the intent and posted as it is; getParcelableExtra
     * returns null when the extra is absent.
     */
    ChatVo chatVo;

    /**
     * Builds the component with a ChartModule that wraps this activity as the view, then injects
     * this instance.
     */
    @Override
    public final void setupActivityComponent(AppComponent appComponent) {
        DaggerShowUserForwardInfoComponent.Builder builder = new DaggerShowUserForwardInfoComponent.Builder((byte) 0);
        builder.appComponent = Preconditions.checkNotNull(appComponent);
        builder.chartModule = Preconditions.checkNotNull(new ChartModule(this));
        if (builder.chartModule == null) {
            throw new IllegalStateException(ChartModule.class.getCanonicalName() + " must be set");
        }
        if (builder.appComponent == null) {
            throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
        }
        new DaggerShowUserForwardInfoComponent(builder, (byte) 0).inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_group_member_invite_layout;
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleContextWrapper.wrapContext(newBase));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // All setup runs inside one try block. An exception stops every later step, including the
        // listeners and the first load, and is only printed.
        try {
            titleBarActivity.setTextName("选择一个聊天");
            ButterKnife.bind(this);
            // Keeps the keyboard hidden when the screen opens, even though the screen has a search
            // field.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            PreferenceHelper.getInstance(getApplicationContext());
            currentUser = (UserVo) PreferenceHelper.getObject(AppConstants.userInfoKey);
            chatVo = getIntent().getParcelableExtra("chatVo");
            searchActivity.getIvSearchInput()
                    .addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // Each keystroke re-filters the adapter with the full current text.
                            adapter.getFilter().filter(s);
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    });
            titleBarActivity.getIvBack().setOnClickListener(view -> {
                finish();
            });
            // With nothing selected, a toast is shown and the screen stays open. Otherwise the
            // selected users and chatVo are posted under the "forward_chat_msg_event_bus" tag,
            // which subscribers must match, and the screen closes.
            titleBarActivity.setRightTextOnClickListener(v -> {
                if (selectedUsers.size() <= 0) {
                    ToastUtil2.showToast(ShowUserForwardInfoActivity.this, "选择一个聊天转发");
                    return;
                }
                BaseEventVo eventVo = new BaseEventVo();
                eventVo.setChatUserVoList(selectedUsers);
                eventVo.setChatVo(chatVo);
                EventBus.getDefault().post(eventVo, "forward_chat_msg_event_bus");
                finish();
            });
            recyclerView.setAdapter(adapter, true);
            // Every refresh callback reloads the list, whatever the value of its flag.
            recyclerView.setRefreshListener(loadMore -> {
                loadUserList();
            }, true, false);
            // Example: tapping an unchecked user adds it once and checks it, and tapping it again
            // removes it and unchecks it. The contains test keeps duplicates out of the list, and
            // only the tapped row is redrawn.
            adapter.setOnItemClickListener((adapter, view, position) -> {
                ChatUserVo vo = (ChatUserVo) adapter.getItem(position);
                if (vo.getCheck()) {
                    selectedUsers.remove(vo);
                    vo.setCheck(false);
                } else {
                    if (!selectedUsers.contains(vo)) {
                        selectedUsers.add(vo);
                    }
                    vo.setCheck(true);
                }
                adapter.notifyItemChanged(position);
            });
            loadUserList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the stored user's id and role to the presenter with the mode "FORWARD". If no user is
     * stored, the call throws, the exception is printed and no request is sent.
     */
    public final void loadUserList() {
        try {
            PreferenceHelper.getInstance(MyApplication.getAppContext());
            UserVo currentUser = (UserVo) PreferenceHelper.getObject(AppConstants.userInfoKey);
            requestParams.put("userId", currentUser.getId());
            requestParams.put("roleId", currentUser.getRoleId());
            mPresenter.getOnLineUserChatList(requestParams, "FORWARD");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A reply without a "result" key is ignored. On success, "has_data" ends the refresh and shows
     * the list, while "no_data" shows a toast and hides the list only when chatUsers is empty. On
     * failure, the msg value is shown as a toast if present.
     */
    @Override
    public final void showData(Map<String, Object> data) {
        if (data.containsKey("result")) {
            if (((Integer) data.get("result")) == BaseResponse.SUCCESS) {
                String msg = (String) data.get("msg");
                if (ValueUtils.isNotEmpty(msg)) {
                    if (msg.equals("has_data")) {
                        recyclerView.stopRefreshing();
                        recyclerView.setContentVisible(true);
                    } else if (msg.equals("no_data")) {
                        ToastUtil2.showToast(this, getString(R.string.no_record_txt));
                        if (chatUsers.size() <= 0) {
                            recyclerView.setContentVisible(false);
                        }
                    }
                }
            } else {
                if (data.containsKey("msg")) {
                    String msg = data.get("msg").toString();
                    ToastUtil2.showToast(this, msg);
                }
            }
        }
    }

    /**
     * Messages from the presenter are shown directly as toasts.
     */
    @Override
    public final void showMessage(String message) {
        ToastUtil2.showToast(this, message);
    }
}
