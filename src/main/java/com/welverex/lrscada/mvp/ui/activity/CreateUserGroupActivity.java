/*
 * Lets the user pick chat users from a searchable, refreshable list, then either creates a private
 * group chat with them or passes their login names back to another screen. initData wires the
 * search box, title bar, refresh and row-tap listeners, then calls loadUserList. loadUserList asks
 * the presenter for users, and replies come back through showData. Row taps keep two selection
 * lists, login names and encrypted ids, in step with each item's check flag. The "type" intent
 * extra picks the mode: "to_add_user" creates the group through createGroup and opens its chat
 * once the presenter confirms, while "to_modify_user" posts the joined login names on the event
 * bus and closes.
 */
package com.welverex.lrscada.mvp.ui.activity;

import android.os.Bundle;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dagger.internal.Preconditions;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import butterknife.ButterKnife;

import com.hb.dialog.dialog.LoadingDialog;
import com.hb.dialog.myDialog.MyAlertInputDialog;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.welverex.lrscada.R;
import com.welverex.lrscada.base.AppConstants;
import com.welverex.lrscada.base.LocaleContextWrapper;
import com.welverex.lrscada.base.MyApplication;
import com.welverex.lrscada.di.component.DaggerCreateUserGroupComponent;
import com.welverex.lrscada.di.module.ChartModule;
import com.welverex.lrscada.mvp.contract.ChatContract;
import com.welverex.lrscada.mvp.model.entity.BaseEventVo;
import com.welverex.lrscada.mvp.model.entity.ChatUserVo;
import com.welverex.lrscada.mvp.model.entity.UserVo;
import com.welverex.lrscada.mvp.model.api.service.BaseResponse;
import com.welverex.lrscada.mvp.presenter.RemoteAssistManagerPresenter;
import com.welverex.lrscada.mvp.ui.adapter.UserGroupCreateAdapter;
import com.welverex.lrscada.mvp.ui.widget.CustomTitleBarActivity;
import com.welverex.lrscada.mvp.ui.widget.CustomTitleWithSearchActivity;
import com.welverex.lrscada.mvp.ui.widget.CustomerRecyclerView;
import com.welverex.lrscada.util.BooleanCallback;
import com.welverex.lrscada.util.CustomToast;
import com.welverex.lrscada.util.PreferenceHelper;
import com.welverex.lrscada.util.ValueUtils;
import com.welverex.ztimkit.ChatContext;
import com.welverex.ztimkit.chat.ChatActivity;

import org.simple.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Presenter replies for both the user list and the group registration arrive through the
 * ChatContract.View2 callbacks showData and showMessage.
 */
public class CreateUserGroupActivity extends BaseActivity<RemoteAssistManagerPresenter> implements ChatContract.View2  {

    @BindView(R.id.title_bar)
    CustomTitleBarActivity titleBarActivity;//标题

    @BindView(R.id.iv_search_title_bar)
    CustomTitleWithSearchActivity searchActivity;

    // user列表
    @BindView(R.id.iv_smart_refresh)
    CustomerRecyclerView recyclerView;
    /**
     * Search text is filtered through this adapter's filter, and row taps go through its item
     * click listener.
     */
    public UserGroupCreateAdapter userAdapter;
    /**
     * showData reads its size to decide whether to hide the list after a "no_data" reply.
     */
    public List<ChatUserVo> chatUserList;
    /**
     * Reused by every loadUserList call, which overwrites the same userId and roleId keys each
     * time.
     */
    private HashMap<String, Object> params = new HashMap<>();

    // 选中的用户名
    private List<String> selectedLoginNames = new ArrayList<>();
    /**
     * Encrypted ids of the selected users, which become the member accounts of a new group; kept
     * in step with selectedLoginNames by the row tap handler.
     */
    private List<String> selectedEncryptNames = new ArrayList<>();

    /**
     * Set by showLoadingDialog and dismissed and nulled by showData, so each request shows one
     * dialog until its reply arrives.
     */
    LoadingDialog loadingDialog; // 对话框

    /**
     * Built anew on each confirm tap in add mode; createGroup reads the group name from it, so it
     * must still exist when createGroup runs.
     */
    private MyAlertInputDialog inputDialog;  // 创建群名弹出框

    @Override
    public final void setupActivityComponent(AppComponent appComponent) {

        // Fills both builder fields before the component is built; the null checks that follow
        // make sure neither was left unset.
        DaggerCreateUserGroupComponent.Builder builder = new DaggerCreateUserGroupComponent.Builder((byte) 0);
        builder.appComponent = Preconditions.checkNotNull(appComponent);
        builder.chartModule = Preconditions.checkNotNull(new ChartModule(this));
        if (builder.chartModule == null) {
            throw new IllegalStateException(ChartModule.class.getCanonicalName() + " must be set");
        }
        if (builder.appComponent == null) {
            throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
        }
        // Injecting this activity supplies the presenter that later calls go through as
        // mPresenter.
        new DaggerCreateUserGroupComponent(builder, (byte) 0).inject(this);

    }

    // 对话框
    private void showLoadingDialog() {
        // Each call creates a new dialog and replaces the field, and the dialog cannot be
        // dismissed by touching outside it.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setMessage("请稍后...");
        loadingDialog.show();
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_create_user_group_layout;
    }



    // 多语言设置
    @Override
    public void attachBaseContext(Context newBase) {
        // Wrapping the base context makes resources and strings resolve through the locale that
        // LocaleContextWrapper applies.
        super.attachBaseContext(LocaleContextWrapper.wrapContext(newBase));
    }

    /**
     * Filled when group creation succeeds, and passed to ChatActivity once the presenter confirms
     * the group was registered.
     */
    ChatInfo chatInfo;
    /**
     * Taken from the "type" intent extra and compared against "to_add_user" and "to_modify_user";
     * any other value makes the confirm button do nothing once members are chosen.
     */
    String type;
    /**
     * Current user from preferences; createGroup reads its id and role id without a null check.
     */
    UserVo user=null;
    /**
     * Rebuilt from the current selection on every confirm, so members deselected earlier are not
     * carried over.
     */
    ArrayList<GroupMemberInfo> memberInfos=new ArrayList<>();
    @Override
    public void initData(Bundle savedInstanceState) {
        // Any exception during setup is only printed, so listeners after the failing step stay
        // unwired and the list is not loaded.
        try{
            ButterKnife.bind(this);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);//隐藏键盘
            PreferenceHelper.getInstance(getApplicationContext());
            user = (UserVo) PreferenceHelper.getObject(AppConstants.userInfoKey);

            type = getIntent().getStringExtra("type");
            // Status and navigation bar colors can only be set from API 21; the light flags ask
            // for dark icons on those bars.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                getWindow().setStatusBarColor(getResources().getColor(R.color.status_bar_color));
                getWindow().setNavigationBarColor(getResources().getColor(R.color.navigation_bar_color));
                int vi=getWindow().getDecorView().getSystemUiVisibility();
                vi|=View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                vi|=View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                getWindow().getDecorView().setSystemUiVisibility(vi);
            }

            // 输入框改变事件
            searchActivity.getIvSearchInput().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Runs on every keystroke, including when the text is cleared, so emptying the
                    // box passes empty text to the filter.
                    userAdapter.getFilter().filter(charSequence);
                    if ( charSequence.length() > 0){

                    }else{

                    }

                }
                @Override
                public void afterTextChanged(Editable editable) {
                }
            });

            // title 点击事件
            titleBarActivity.getIvBack().setOnClickListener(new View.OnClickListener(){
                public void onClick(View v){
                    finish();
                }
            });
            titleBarActivity.setRightTextOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both modes need at least one selected user; otherwise only a prompt is
                    // shown.
                    if (selectedLoginNames.size() <= 0){
                        CustomToast.show(CreateUserGroupActivity.this, "请选择群成员");
                    }else{
                        // 根据类型处理
                        if (ValueUtils.isNotEmpty(type)){
                            // 往群里加人
                            if (type.equals("to_add_user")){
                                // 创建群名弹出框
                                inputDialog = new MyAlertInputDialog(CreateUserGroupActivity.this).builder();

                                // 标题
                                String title = getResources().getString(R.string.dialog_cjqlmc);
                                inputDialog.setTitle(title);

                                // 输入提示
                                String hint = getResources().getString(R.string.txt_hint);
                                inputDialog.setEditText(hint);
                                // Not cancelable, so only the confirm or cancel button closes the
                                // dialog.
                                inputDialog.setCancelable(false);

                                // 确定按钮
                                String confirmText = getResources().getString(R.string.comf_btn);
                                View.OnClickListener confirmListener = new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                            // 每次确定都按当前的选择重新列出成员
                                            memberInfos = new ArrayList<>();
                                            // One member per selected encrypted id, in selection
                                            // order; for example, ids "a" and "b" give two members
                                            // with accounts "a" and "b".
                                            for (int i=0; i < selectedEncryptNames.size(); i++) {
                                                GroupMemberInfo mGroupMemberInfo = new GroupMemberInfo();
                                                mGroupMemberInfo.setAccount(selectedEncryptNames.get(i));
                                                memberInfos.add(mGroupMemberInfo);
                                            }
                                            // createGroup takes the group name from inputDialog,
                                            // so it is called before inputDialog.dismiss().
                                            createGroup(memberInfos);
                                            inputDialog.dismiss();
                                    }
                                };
                                inputDialog.setPositiveButton(confirmText, confirmListener);

                                // 取消按钮
                                String cancelText = getResources().getString(R.string.cancel_btn);
                                View.OnClickListener cancelListener = new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Null check before dismissing.
                                        if (ValueUtils.isNotEmpty(inputDialog)){
                                            inputDialog.dismiss();
                                        }
                                    }
                                };
                                inputDialog.setNegativeButton(cancelText, cancelListener);
                                inputDialog.show();
                            }else if (type.equals("to_modify_user")){
                                // Joins the login names with commas and no trailing separator;
                                // "u1", "u2", "u3" gives "u1,u2,u3".
                                StringBuffer sBuffer = new StringBuffer();
                                for (int i=0; i < selectedLoginNames.size(); i++) {
                                    if (i != 0){
                                        sBuffer.append(",");
                                    }
                                    sBuffer.append(selectedLoginNames.get(i));
                                }

                                BaseEventVo mBaseEventVo = new BaseEventVo();
                                mBaseEventVo.setSelectUserName(sBuffer.toString());
                                // Only subscribers registered for the "to_add_chat_group_user" tag
                                // receive this event.
                                EventBus.getDefault().post(mBaseEventVo, "to_add_chat_group_user");

                                // inputDialog is only built in the add branch, so this dismiss
                                // only happens if a dialog from that branch still exists.
                                if (ValueUtils.isNotEmpty(inputDialog)){
                                    inputDialog.dismiss();
                                }
                                finish();
                            }

                        }

                    }
                }
            });


            // 刷新加载设置
            recyclerView.setAdapter(userAdapter, true);
            // The boolean is ignored; every refresh reloads the whole list.
            recyclerView.setRefreshListener(new BooleanCallback() {
                @Override
                public void onResult(boolean bol) {
                    loadUserList();
                }
            }, true, false);

            // 子项的点击事件
            userAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    ChatUserVo mChatUserVo = (ChatUserVo)adapter.getItem(position);
                    // Items without an encrypted id cannot be selected, so every selected user has
                    // a member account to add.
                    if (!ValueUtils.isEmpty(mChatUserVo.getUserEncrypt())){
                        String encryptName = mChatUserVo.getUserEncrypt();
                        // Toggles the row: a checked item is removed from both lists by value, and
                        // an unchecked one is added to each list only if not already there, so
                        // neither list holds duplicates.
                        if (mChatUserVo.getCheck()){
                            selectedLoginNames.remove(mChatUserVo.getLoginName());
                            selectedEncryptNames.remove(encryptName);
                            mChatUserVo.setCheck(false);
                        }else{
                            if (!selectedLoginNames.contains(mChatUserVo.getLoginName())){
                                selectedLoginNames.add(mChatUserVo.getLoginName());
                            }

                            if (!selectedEncryptNames.contains(encryptName)){
                                selectedEncryptNames.add(encryptName);
                            }

                            mChatUserVo.setCheck(true);
                        }

                        // Redraws only the tapped row so its check mark matches the new flag.
                        adapter.notifyItemChanged(position);
                    }
                }
            });

            // 初始化要展示的数据
            loadUserList();
        }catch(Exception e){
            e.printStackTrace();
        }


    }

    //创建群聊
    public   void createGroup(ArrayList<GroupMemberInfo> groupMemberInfos) {
        // The text typed in the dialog becomes both the chat name and the group name, and the
        // group is created as "Private" with the given member list.
        GroupInfo mGroupInfo = new GroupInfo();
        mGroupInfo.setChatName(inputDialog.getResult());
        mGroupInfo.setGroupName(inputDialog.getResult());
        mGroupInfo.setMemberDetails(groupMemberInfos);
        mGroupInfo.setGroupType("Private");
        mGroupInfo.setJoinType(-1);
        // The callback runs when the chat kit finishes, so chatInfo is only set after the group
        // exists.
        GroupChatManagerKit.createGroupChat(mGroupInfo, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                //创建成功后记录群聊
                chatInfo = new ChatInfo();
                chatInfo.setType(2);
                // The id returned in data is used both as the chat id and as the groupId sent to
                // the backend.
                chatInfo.setId(data.toString());
                chatInfo.setGroupType(mGroupInfo.getGroupType());
                chatInfo.setChatName(mGroupInfo.getGroupName());
                HashMap<String,Object> mapParams=new HashMap<>();
                mapParams.put("groupId", data.toString());
                mapParams.put("userId",user.getId());
                mapParams.put("roleId", user.getRoleId());
                // The presenter's reply reaches showData with type "create_user_group_chat", which
                // opens the new chat.
                mPresenter.createUserGroupChat(mapParams);
            }
            @Override
            public void onError(String module, int errCode, String errMsg) {

                // On failure the error code and message are shown, and the activity stays open
                // with its selection intact.
                ToastUtil.toastLongMessage("createGroupChat fail:" + errCode + "=" + errMsg);
            }
        });
    }

    // 加载用户 列表
    public final void loadUserList() {
        try{
            // A new loading dialog is shown before each request; showData dismisses it when the
            // reply arrives.
            showLoadingDialog();
            PreferenceHelper.getInstance(MyApplication.getAppContext());
            // The user is read again from preferences on each load, so a missing stored user
            // throws here and is only printed.
            UserVo userVo = (UserVo) PreferenceHelper.getObject(AppConstants.userInfoKey);
            params.put("userId", userVo.getId());
            params.put("roleId", userVo.getRoleId());
            mPresenter.queryAllChatUserList(params);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    // 请求结果
    @Override
    public final void showData(Map<String, Object> map) {

        // The dialog is dismissed on every reply, success or failure, before the result is
        // examined.
        if (ValueUtils.isNotEmpty(loadingDialog)){
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        // A reply without a "result" key changes nothing beyond closing the dialog.
        if (map.containsKey("result")){
            if ((Integer) map.get("result") == BaseResponse.SUCCESS){

                // 加载数据 完成
                String info = (String) map.get("msg");
                if (ValueUtils.isNotEmpty(info)){

                    // "has_data" stops the refresh animation and shows the list; "no_data" shows a
                    // toast and hides the list only when it holds no users.
                    if (info.equals("has_data")){ // 有数据
                        recyclerView.stopRefreshing();
                        recyclerView.setContentVisible(true);
                    }else if (info.equals("no_data")){ // 没有数据
                        CustomToast.show(CreateUserGroupActivity.this, getString(R.string.no_record_txt));
                        if (chatUserList.size() <= 0){
                            recyclerView.setContentVisible(false);
                        }
                    }

                }
                // This local shadows the type field; it tells the group registration reply apart
                // from user list replies.
                String type = (String) map.get("type");
                if (ValueUtils.isNotEmpty(type) && type.equals("create_user_group_chat")){
                    // Started from the ChatContext context with FLAG_ACTIVITY_NEW_TASK, which the
                    // platform requires when that context is not an Activity; this screen then
                    // closes.
                    Intent to_next = new Intent(ChatContext.getContext(), ChatActivity.class);
                    to_next.putExtra("chatInfo", chatInfo);
                    to_next.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ChatContext.getContext().startActivity(to_next);
                    finish();
                }
            }else{
                // On failure the server message is shown, if one was sent.
                if (map.containsKey("msg")){
                    CustomToast.show(CreateUserGroupActivity.this, map.get("msg").toString());
                }
            }
        }
    }

    @Override
    public final void showMessage(String message) {
        // Presenter messages are shown as a toast.
        CustomToast.show(CreateUserGroupActivity.this, message);
    }

}
