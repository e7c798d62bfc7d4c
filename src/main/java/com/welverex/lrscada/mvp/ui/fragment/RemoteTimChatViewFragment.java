/*
 * Shows a searchable list of chat contacts and groups and opens a chat screen for the tapped
 * entry. initData reads the stored user and device, wires the adapter, pull-to-refresh, item taps
 * and the search box, and then calls loadChatUsers. loadChatUsers is also run by the refresh
 * gesture and by the "refresh_chat_user_list" event, and every run sends the shared requestParams
 * map to the presenter. The search box writes a keyword into requestParams, and each load writes
 * userId and roleId into it. showData is the view callback for results: it closes the loading
 * dialog and sets the list's visibility from the result code and the "msg" flag.
 */
package com.welverex.lrscada.mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dagger.internal.Preconditions;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hb.dialog.dialog.LoadingDialog;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.AppManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.welverex.lrscada.R;
import com.welverex.lrscada.base.AppConstants;
import com.welverex.lrscada.di.component.DaggerRemoteTimChatViewComponent;
import com.welverex.lrscada.di.module.ChartModule;
import com.welverex.lrscada.mvp.contract.ChatContract;
import com.welverex.lrscada.mvp.model.entity.BaseEventVo;
import com.welverex.lrscada.mvp.model.entity.ChatUserVo;
import com.welverex.lrscada.mvp.model.entity.DeviceInfoVo;
import com.welverex.lrscada.mvp.model.entity.UserVo;
import com.welverex.lrscada.mvp.model.api.service.BaseResponse;
import com.welverex.lrscada.mvp.presenter.RemoteAssistManagerPresenter;
import com.welverex.lrscada.mvp.ui.activity.HomeActivity;
import com.welverex.lrscada.mvp.ui.activity.UserLoginActivity;
import com.welverex.lrscada.mvp.ui.adapter.ChatUserListAdapter2;
import com.welverex.lrscada.mvp.ui.widget.CustomTitleWithSearchActivity;
import com.welverex.lrscada.mvp.ui.widget.CustomerRecyclerView;
import com.welverex.lrscada.util.BooleanCallback;
import com.welverex.lrscada.util.PreferenceHelper;
import com.welverex.lrscada.util.ToastUtil2;
import com.welverex.lrscada.util.ValueUtils;
import com.welverex.ztimkit.ChatContext;
import com.welverex.ztimkit.chat.ChatActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import timber.log.Timber;

public class RemoteTimChatViewFragment extends BaseFragment<RemoteAssistManagerPresenter> implements ChatContract.View2{
    @BindView(R.id.iv_smart_refresh)
    CustomerRecyclerView recyclerView;

    @BindView(R.id.iv_search_title_bar)
    CustomTitleWithSearchActivity customTitleWithSearchActivity;

    /** 查询列表的参数 */
    HashMap<String,Object> requestParams = new HashMap<>();
    /**
     * Holds the dialog of the load in progress, or null once showData has closed it.
     */
    LoadingDialog loadingDialog = null;
    /**
     * Guards the item click handler against re-entry; every exit path of that handler sets it back
     * to false.
     */
    boolean isOpeningChat = false;
    UserVo userVo;
    Timer refreshTimer;
    DeviceInfoVo deviceInfo;

    private static final String TAG = RemoteTimChatViewFragment.class.getSimpleName();

    /**
     * Read by showData on "no_data" to decide whether the list area is hidden.
     */
    public List<ChatUserVo> chatUsers;

    /**
     * initData uses this as the list adapter, as the source of item clicks and as the search
     * filter, so it has to be set before initData runs.
     */
    public ChatUserListAdapter2 chatAdapter;

    /**
     * Builds the component with the app component and a ChartModule that receives this fragment,
     * then injects into this fragment.
     */
    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        // 构建注入组件并注入本页面
        DaggerRemoteTimChatViewComponent.Builder builder = new DaggerRemoteTimChatViewComponent.Builder((byte) 0);
        builder.appComponent = Preconditions.checkNotNull(appComponent);
        builder.chartModule = Preconditions.checkNotNull(new ChartModule(this));
        if (builder.chartModule == null) {
            throw new IllegalStateException(ChartModule.class.getCanonicalName() + " must be set");
        }
        if (builder.appComponent == null) {
            throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
        }
        new DaggerRemoteTimChatViewComponent(builder, (byte) 0).inject(this);
    }
    /**
     * Registering here lets refreshData receive "refresh_chat_user_list" posts from the moment the
     * view is created.
     */
    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);//注册到事件主线
        View view =inflater.inflate(R.layout.activity_chat_view_user_list_layout, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        try {
            // User and device are read only here. Every later loadChatUsers call reuses these
            // fields until initData runs again.
            PreferenceHelper.getInstance(mContext);
            userVo =(UserVo) PreferenceHelper.getObject(AppConstants.userInfoKey);
            PreferenceHelper.getInstance(mContext);
            deviceInfo =(DeviceInfoVo) PreferenceHelper.getObject(AppConstants.deviceInfoKey);
            recyclerView.setAdapter(chatAdapter,true);
            // Pull-to-refresh ignores the callback's boolean and reloads with the current
            // requestParams, so a typed keyword stays applied.
            recyclerView.setRefreshListener(new BooleanCallback() {
                @Override
                public void onResult(boolean isSuccess) {
                    loadChatUsers();
                }
            },true,false);

            chatAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
                    if (isOpeningChat) {
                        return;
                    }
                    isOpeningChat = true;
                    ChatUserVo bean = (ChatUserVo) adapter.getItem(position);
                    ChatInfo chatInfo = new ChatInfo();
                    chatInfo.setChatName(bean.getLoginName());
                    // A non-empty groupId makes a group chat (type 2, id = groupId, group type
                    // "Work"). Otherwise it is a one-to-one chat keyed by userEncrypt, and an
                    // entry with no userEncrypt is skipped after the guard is released.
                    if (ValueUtils.isNotEmpty(bean.getGroupId())){
                        chatInfo.setType(2);
                        chatInfo.setId(bean.getGroupId());
                        chatInfo.setGroupType("Work");
                    }else{
                        if (ValueUtils.isEmpty(bean.getUserEncrypt())){
                            isOpeningChat = false;
                            return;
                        }
                        chatInfo.setType(1);
                        chatInfo.setId(bean.getUserEncrypt());
                        chatInfo.setGroupType("");
                    }
                    Intent intent = new Intent(getContext(), ChatActivity.class);
                    intent.putExtra("chatInfo",chatInfo);
                    // The activity is started from ChatContext's application context rather than
                    // from this fragment, and Android requires FLAG_ACTIVITY_NEW_TASK when
                    // starting an activity from a non-activity context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ChatContext.getAppContext().startActivity(intent);
                    // startActivity returns before ChatActivity appears, so the guard only covers
                    // taps handled during this call.
                    isOpeningChat = false;
                }
            });

            customTitleWithSearchActivity.getIvSearchInput().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Filters the rows already loaded right away; the keyword only reaches the
                    // server on the next loadChatUsers.
                    chatAdapter.getFilter().filter(s);
                    // An empty box stores "" instead of removing the key, so once anything has
                    // been typed, every request carries a keyword entry.
                    if (s.length()>0){
                        requestParams.put("keyword",s);
                    }else{
                        requestParams.put("keyword","");
                    }

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });


            // Runs after the adapter and listeners are set up, so the first result finds them in
            // place.
            loadChatUsers();
        }catch (Exception e){e.printStackTrace();}

    }

    /**
     * RemoteTimFragment posts this tag when tab 2 is tapped and when it receives "refresh_tab1".
     */
    @Subscriber(tag = "refresh_chat_user_list") //订阅事件
    public void refreshData(BaseEventVo eventVo){
        Timber.tag(TAG).d("=======refresh_chat_user_list=====");
        loadChatUsers();
    }


    /**
     * 查询聊天用户列表
     */
    public void loadChatUsers(){
        try{
            // userVo comes from initData. If no user was stored, no request is sent (and no dialog
            // waits for one).
            if (ValueUtils.isEmpty(userVo)){
                return;
            }
            // The dialog is shown before the request so that showData has one to dismiss when the
            // result comes back.
            showLoadingDialog();
            // userId and roleId are rewritten on each call, while any keyword from the search box
            // is left as it was.
            requestParams.put("userId", userVo.getId());
            requestParams.put("roleId", userVo.getRoleId());
            mPresenter.getOnLineUserChatList(requestParams,"LIST");
        }catch (Exception e){e.printStackTrace();}
    }

    private void showLoadingDialog(){
        // Each load puts a new dialog in loadingDialog, after closing one an earlier load left open.
        // showData dismisses whichever one the field holds, then clears it.
        if(ValueUtils.isNotEmpty(loadingDialog)){
            loadingDialog.dismiss();
        }
        loadingDialog = new LoadingDialog(getContext());
        // An outside touch does not close the dialog; showData or the next load does.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setMessage("加载中...");
        loadingDialog.show();
    }

    @Override
    public void showData(Map<String, Object> map) {
        try{
            // The dialog is closed first, whatever the outcome, and the rest only acts when the
            // map has a "result" key.
            if(ValueUtils.isNotEmpty(loadingDialog)){
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            if(map.containsKey("result")){
                // The value is cast straight to int, so "result" must hold an Integer; any other
                // type throws and is swallowed by the catch below.
                int result = (int) map.get("result");
                if(result == BaseResponse.SUCCESS){
                    String msg = (String)map.get("msg");
                    if (ValueUtils.isNotEmpty(msg)){
                        // "has_data" ends the refresh animation and shows the list. "no_data"
                        // shows a toast and hides the list only while chatUsers is empty, so rows
                        // from an earlier load stay visible. Any other msg is ignored.
                        if (msg.equals("has_data")){
                            recyclerView.stopRefreshing();
                            recyclerView.setContentVisible(true);
                        }else if (msg.equals("no_data")){
                            showMessage(getString(R.string.no_record_txt));
                            if (chatUsers.size()<=0){recyclerView.setContentVisible(false);}
                        }
                    }
                }else if (result == 10020){
                    //请求超时，请重新登录
                    String msg = (String)map.get("msg");
                    // Shows the server's text, closes HomeActivity and opens the login screen, so
                    // the user has to sign in again.
                    showMessage(msg);
                    AppManager.getAppManager().killActivity(HomeActivity.class);
                    AppManager.getAppManager().startActivity(UserLoginActivity.class);
                }
            }
        }catch (Exception e){e.printStackTrace();}
    }

    @Override
    public void showMessage(String message) {
        ToastUtil2.showToast(mContext, message);
    }

    @Override
    public void onDestroy() {
        // cancel discards any tasks still scheduled on refreshTimer and ends its thread; the timer
        // is only touched when it is set.
        if(ValueUtils.isNotEmpty(refreshTimer)){
            refreshTimer.purge();
            refreshTimer.cancel();
        }
        super.onDestroy();
    }

}
