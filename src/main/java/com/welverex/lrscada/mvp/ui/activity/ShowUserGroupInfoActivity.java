/*
 * Shows a chat group's member list and lets the user add or remove members, leave the group, or
 * dismiss it. On start it reads the logged-in user from preferences and the group conversation
 * from the intent, then asks the presenter for the group info. Every presenter reply comes back
 * through showData, which branches on the reply's "type" to rebuild the list, confirm a member
 * change, or close after the group is deleted. Members picked elsewhere arrive as an EventBus
 * event tagged to_add_chat_group_user. chatUsers and groupCount are shared by the local add and
 * remove handlers and the replies, so the title count and rows change locally before the server
 * answers.
 */
package com.welverex.lrscada.mvp.ui.activity;

import android.os.Bundle;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.hb.dialog.dialog.ConfirmDialog;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.AppManager;
import com.welverex.lrscada.R;
import com.welverex.lrscada.base.AppConstants;
import com.welverex.lrscada.base.LocaleContextWrapper;
import com.welverex.lrscada.di.DaggerShowUserGroupInfoComponent;
import com.welverex.lrscada.di.module.ChartModule;
import com.welverex.lrscada.mvp.contract.ChatContract;
import com.welverex.lrscada.mvp.model.entity.BaseEventVo;
import com.welverex.lrscada.mvp.model.entity.ChatGroupInfoVo;
import com.welverex.lrscada.mvp.model.entity.ChatUserVo;
import com.welverex.lrscada.mvp.model.entity.UserVo;
import com.welverex.lrscada.mvp.model.api.service.BaseResponse;
import com.welverex.lrscada.mvp.presenter.RemoteAssistManagerPresenter;
import com.welverex.lrscada.mvp.ui.adapter.UserGroupCreateAdapter;
import com.welverex.lrscada.mvp.ui.widget.CustomTitleBarActivity;
import com.welverex.lrscada.mvp.ui.widget.CustomerRecyclerView;
import com.welverex.lrscada.util.AppUtils;
import com.welverex.lrscada.util.PreferenceHelper;
import com.welverex.lrscada.util.ToastUtil2;
import com.welverex.lrscada.util.ValueUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class ShowUserGroupInfoActivity extends BaseActivity<RemoteAssistManagerPresenter>
implements ChatContract.View2{

    @BindView(R.id.title_bar)
    CustomTitleBarActivity titleBarActivity;

    /**
     * Logged-in user, read from preferences in initData. Its id, role id and userEncrypt go into
     * every request map, and its login name decides whether the user is the group creator.
     */
    UserVo currentUser/*当前用户信息*/ = null;

    /**
     * Group conversation passed in the intent extra "chatUserVo"; its login name is sent as
     * groupName in every request.
     */
    ChatUserVo chatUser/*当前会话用户*/ = null;

    /**
     * Member count shown in the title as "(n)". Each info reply sets it from groupSum; after that
     * it drops by one per confirmed removal and rises by the number of names added, before the
     * server confirms.
     */
    int groupCount = 0;
    @BindView(R.id.iv_smart_refresh)
    CustomerRecyclerView recyclerView;
    public UserGroupCreateAdapter adapter;
    /**
     * Rows behind adapter. The info reply rebuilds this list and the add and remove handlers edit
     * it in place, so each edit needs a notifyDataSetChanged to show.
     */
    public List<ChatUserVo> chatUsers;
    @BindView(R.id.iv_free_group_btn)
    TextView mFreeBtn;

    /**
     * Null until the first group_chat_info reply; refreshChatGroupUserList checks it before
     * reading the creator name.
     */
    ChatGroupInfoVo groupInfo;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component with a ChartModule that holds this activity as the view,
        // then injects the presenter into this activity.
        DaggerShowUserGroupInfoComponent
                .builder()
                .appComponent(appComponent)
                .chartModule(new ChartModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_group_member_invite_layout;
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context so resources resolve in the app's chosen locale.
        super.attachBaseContext(LocaleContextWrapper.wrapContext(newBase));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // All setup runs in one try. An exception at any step prints the stack trace and skips the
        // remaining steps, including the first info request.
        try{
            ButterKnife.bind(this);
            // Registering is what lets refreshChatGroupUserList receive the to_add_chat_group_user
            // event.
            EventBus.getDefault().register(this);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            PreferenceHelper.getInstance(getApplicationContext());
            // PreferenceHelper is initialised on the line above, before this read.
            currentUser = (UserVo)PreferenceHelper.getObject(AppConstants.userInfoKey);
            chatUser = (ChatUserVo)getIntent().getSerializableExtra("chatUserVo");
            findViewById(R.id.iv_search_title_bar).setVisibility(View.GONE);
            titleBarActivity.setRightMoreIcon(0);
            titleBarActivity.setRightIconOnClickListener(view->{
                //创建用户的组
                Intent intent = new Intent(this, CreateUserGroupActivity.class);
                intent.putExtra("type","to_modify_user");
                AppManager.getAppManager().startActivity(intent);
            });
            titleBarActivity.getIvBack().setOnClickListener(v->{
                finish();
            });
            recyclerView.setAdapter(adapter,true);
            // The loadMore argument is ignored; every pull reloads the whole group info.
            recyclerView.setRefreshListener(loadMore -> {
                requestGroupInfo();
            },false,false);
            adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    //移除用户
                    ChatUserVo user = (ChatUserVo)adapter.getItem(position);
                    ConfirmDialog dialog = new ConfirmDialog(ShowUserGroupInfoActivity.this);
                    dialog.setCancelable(false);
                    dialog.setLogoImg(R.drawable.more_icon).setMsg(getString(R.string.comf_remove_user_txt));
                    dialog.setClickListener(new ConfirmDialog.OnBtnClickListener() {
                        @Override
                        public void ok() {
                            // The row and the count change only when the row is in the list, but
                            // the remove request below is sent either way.
                            if(chatUsers.contains(user)){
                                groupCount -= 1;
                                titleBarActivity.setTextName(getString(R.string.comf_chat_count_txt)+"("+groupCount+")");
                                chatUsers.remove(user);
                                adapter.notifyDataSetChanged();
                            }
                            // Type "0" with quick type "remove" makes the reply show the
                            // remove-success toast and keep this page open.
                            submitGroupChange("0",
                                    "remove",user.getLoginName());
                        }
                        @Override
                        public void cancel() {
                            if(ValueUtils.isNotEmpty(dialog)){
                                dialog.dismiss();
                            }
                        }
                    });
                    dialog.show();
                }
            });
            requestGroupInfo();
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Sends a member add or removal for this group; members is one login name or a comma-separated
     * list. type and quickType go to the presenter along with the map. showData later branches on
     * the reply's opera ("0" or "1") and quickType ("remove", or anything else for leaving).
     */
    void submitGroupChange(String type,String quickType,String members){
        //type 0删除 1添加
        HashMap<String,Object> map = new HashMap<>();
        map.put("userId",currentUser.getId());
        map.put("roleId",currentUser.getRoleId());
        map.put("userEncrypt",currentUser.getUserEncrypt());
        map.put("type",type);
        map.put("groupName",chatUser.getLoginName());
        map.put("groupMembers",members);
        mPresenter.groupChatUserAddDelete(map,type,quickType);
    }

    /**
     * Receives the names chosen for adding as one comma-separated string. Example: "a,b" raises
     * groupCount by 2 and appends two rows, and the list is redrawn only when the add reply
     * arrives. An empty string changes nothing and sends nothing.
     */
    @Subscriber(tag = "to_add_chat_group_user")
    public void refreshChatGroupUserList(BaseEventVo vo){
        String names = vo.getSelectUserName();
        if(ValueUtils.isNotEmpty(names)){
            //添加群成员的情况
            AppUtils.showLoading(this,getString(R.string.dm_jzz));
            // showData dismisses this loading indicator when any reply arrives.
            String[] nameArray = names.split(",");
            groupCount += nameArray.length;
            for(int i=0 ;i<nameArray.length;i++){
                ChatUserVo user = new ChatUserVo();
                user.setLoginName(nameArray[i]);
                // New rows get the operate flag only when the current user created the group (known
                // once the group info has arrived).
                if(ValueUtils.isNotEmpty(groupInfo) && groupInfo.getAddName().equals(currentUser.getLoginName())){
                    //群主
                    user.setGroupInfoOper(true);
                }else{
                    user.setGroupInfoOper(false);
                }
                chatUsers.add(user);
            }
            // quickType is null here; the opera "1" branch in showData never reads it.
            submitGroupChange("1",null,names);
        }
    }

    /**
     * Asks for the group's info; the reply reaches showData with type group_chat_info. It runs at
     * start and on each pull to refresh.
     */
    void requestGroupInfo(){
        HashMap<String,Object> map = new HashMap<>();
        map.put("userId",currentUser.getId());
        map.put("userEncrypt",currentUser.getUserEncrypt());
        map.put("roleId",currentUser.getRoleId());
        map.put("groupName",chatUser.getLoginName());
        mPresenter.getGroupChatInfo(map);
    }

    @Override
    public void showData(Map<String, Object> map) {
        AppUtils.dismissLoading();
        if(map.containsKey("result")&&(Integer)map.get("result") == BaseResponse.SUCCESS){
            String type = (String)map.get("type");
            if(type.equals("group_chat_info")){
                groupInfo = (ChatGroupInfoVo)map.get("data");
                // groupSum is parsed as an int, so non-numeric text throws NumberFormatException.
                groupCount = Integer.valueOf(groupInfo.getGroupSum());
                titleBarActivity.setTextName(getString(R.string.comf_chat_count_txt)+"("+groupCount+")");
                String buttonText = "";
                // The creator gets a dismiss action and everyone else a leave action; the button
                // is shown in both cases.
                if(groupInfo.getAddName().equals(currentUser.getLoginName())){
                    //群主解散群组
                    buttonText = getString(R.string.dismiss_group_tip);
                    mFreeBtn.setVisibility(View.VISIBLE);
                }else{
                    //其他人退出群组
                    buttonText = getString(R.string.chat_exit_count_txt);
                    mFreeBtn.setVisibility(View.VISIBLE);
                }
                mFreeBtn.setText(buttonText);
                // Captured so the click handler can tell from the label which action was offered.
                String shownText = buttonText;
                mFreeBtn.setOnClickListener(view->{
                    ConfirmDialog dialog = new ConfirmDialog(this);
                    dialog.setCancelable(false);
                    dialog.setLogoImg(R.drawable.more_icon).setMsg(getString(R.string.comf_btn)+ shownText+"?");
                    dialog.setClickListener(new ConfirmDialog.OnBtnClickListener() {
                        @Override
                        public void ok() {
                            AppUtils.showLoading(ShowUserGroupInfoActivity.this,getString(R.string.dm_jzz));
                            HashMap<String,Object> opera = new HashMap<>();
                            // Example: when addName equals the user's login name, the label is the
                            // dismiss text and confirming deletes the group. Otherwise confirming
                            // sends a type "0" change with quick type "quick" for the user's own
                            // name, and the reply to it closes this page.
                            if(shownText.equals(getString(R.string.dismiss_group_tip))){
                                //解散群聊
                                opera.put("userId",currentUser.getId());
                                opera.put("roleId",currentUser.getRoleId());
                                opera.put("userEncrypt",currentUser.getUserEncrypt());
                                opera.put("groupName",chatUser.getLoginName());
                                mPresenter.deleteChatGroup(opera);
                            }else{
                                //退出群聊
                                submitGroupChange("0","quick",currentUser.getLoginName());
                            }
                        }
                        @Override
                        public void cancel() {
                            if(ValueUtils.isNotEmpty(dialog)){
                                dialog.dismiss();
                            }
                        }
                    });
                    dialog.show();
                });
                if(ValueUtils.isNotEmpty(groupInfo)){
                    // Example: members "a,b" with creator "c" give the rows [creator label + "c",
                    // "a", "b"], and a and b are removable only when the current user is c.
                    String[] nameArray = groupInfo.getGroupMembers().split(",");
                    // The first row is a label made of the creator prefix text plus the creator's
                    // name, with the operate flag off. Each reply replaces the rows.
                    chatUsers.clear();
                    ChatUserVo user = new ChatUserVo();
                    user.setLoginName(getString(R.string.chat_group_creator)+groupInfo.getAddName());
                    user.setGroupInfoOper(false);
                    chatUsers.add(user);
                    for(int i=0 ;i<nameArray.length;i++){
                        user = new ChatUserVo();
                        user.setLoginName(nameArray[i]);
                        if(groupInfo.getAddName().equals(currentUser.getLoginName())){
                            //群主
                            user.setGroupInfoOper(true);
                        }else{
                            user.setGroupInfoOper(false);
                        }
                        chatUsers.add(user);
                    }
                    adapter.notifyDataSetChanged();
                }
                return;
            }
            // opera "0" is a removal or a leave; only quick type "remove" keeps the page open.
            if(type.equals("group_chat_user_add_delete")){
                String opera = (String)map.get("opera");
                if(opera.equals("0")){
                    String quickType = (String)map.get("quickType");
                    if(quickType.equals("remove")){
                        ToastUtil2.showToast(this,getString(R.string.chat_group_remove_success));
                    }else{
                        ToastUtil2.showToast(this,getString(R.string.chat_group_exit_success));
                        // Leaving closes this page, then the two events close the chat page and
                        // reload the conversation list.
                        finish();
                        //退出群聊成功，关闭聊天页面并刷新会话列表
                        EventBus.getDefault().post(new BaseEventVo(),"finish_chat_msg_event_bus");
                        EventBus.getDefault().post(new BaseEventVo(),"refresh_chat_user_list");
                    }
                }else if(opera.equals("1")){
                    //添加组成员成功
                    ToastUtil2.showToast(this,getString(R.string.chat_group_add_success));
                    // groupCount was already raised when the names arrived, so this only shows it
                    // and draws the rows added then.
                    titleBarActivity.setTextName(getString(R.string.comf_chat_count_txt)+"("+groupCount+")");
                    adapter.notifyDataSetChanged();
                }
                return;
            }
            // After deletion the chat page is told to close and this page finishes.
            if(type.equals("delete_chat_group")){
                //删除群聊
                EventBus.getDefault().post(new BaseEventVo(),"finish_chat_msg_event_bus");
                finish();
                return;
            }
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        ToastUtil2.showToast(this,message);
    }
}
