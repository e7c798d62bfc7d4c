package com.welverex.lrscada.mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.AppManager;
import com.welverex.lrscada.R;
import com.welverex.lrscada.base.AppConstants;
import com.welverex.lrscada.di.DaggerRemoteChatUserListComponent;
import com.welverex.lrscada.di.module.ChartModule;
import com.welverex.lrscada.mvp.contract.ChatContract;
import com.welverex.lrscada.mvp.model.entity.BaseEventVo;
import com.welverex.lrscada.mvp.model.entity.ChatUserVo;
import com.welverex.lrscada.mvp.model.entity.ChatVo;
import com.welverex.lrscada.mvp.model.entity.DeviceInfoVo;
import com.welverex.lrscada.mvp.model.entity.UserVo;
import com.welverex.lrscada.mvp.model.api.service.BaseResponse;
import com.welverex.lrscada.mvp.presenter.RemoteAssistManagerPresenter;
import com.welverex.lrscada.mvp.ui.activity.HomeActivity;
import com.welverex.lrscada.mvp.ui.activity.UserChatMsgActivity;
import com.welverex.lrscada.mvp.ui.activity.UserLoginActivity;
import com.welverex.lrscada.mvp.ui.activity.TRTC.CallHelper;
import com.welverex.lrscada.mvp.ui.adapter.ChatUserListAdapter2;
import com.welverex.lrscada.mvp.ui.widget.CustomTitleWithSearchActivity;
import com.welverex.lrscada.mvp.ui.widget.CustomerRecyclerView;
import com.welverex.lrscada.util.AppUtils;
import com.welverex.lrscada.util.FileDownloader;
import com.welverex.lrscada.util.BooleanCallback;
import com.welverex.lrscada.util.PreferenceHelper;
import com.welverex.lrscada.util.ToastUtil2;
import com.welverex.lrscada.util.ValueUtils;
import com.welverex.lrscada.util.VideoStoreUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import dagger.internal.Preconditions;
import timber.log.Timber;

public class RemoteChatUserListFragment extends BaseFragment<RemoteAssistManagerPresenter> implements ChatContract.View2 {
    private static final String TAG = RemoteChatUserListFragment.class.getSimpleName();

    @BindView(R.id.iv_smart_refresh)
    CustomerRecyclerView recyclerView;

    public ChatUserListAdapter2 chatUserAdapter;
    public List<ChatUserVo> chatUserList;

    @BindView(R.id.iv_search_title_bar)
    CustomTitleWithSearchActivity customTitleWithSearchActivity;

    HashMap<String, Object> queryParams = new HashMap<String, Object>();
    UserVo currentUser;
    DeviceInfoVo deviceInfo;
    Timer refreshTimer;
    //防止重复点击
    boolean isForwarding = false;

    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            ToastUtil2.showToast(getContext(),data.getString("msg") );

        }
    };

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        DaggerRemoteChatUserListComponent.Builder builder = new DaggerRemoteChatUserListComponent.Builder((byte) 0);
        builder.appComponent = Preconditions.checkNotNull(appComponent);
        builder.chartModule = Preconditions.checkNotNull(new ChartModule(this));
        if (builder.chartModule == null) {
            throw new IllegalStateException(ChartModule.class.getCanonicalName() + " must be set");
        }
        if (builder.appComponent == null) {
            throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
        }
        new DaggerRemoteChatUserListComponent(builder, (byte) 0).inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        View view = inflater.inflate(R.layout.activity_chat_view_user_list_layout, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        try {
            //获取缓存到本地的用户实体
            PreferenceHelper.getInstance(mContext);
            currentUser = (UserVo) PreferenceHelper.getObject(AppConstants.userInfoKey);
            PreferenceHelper.getInstance(mContext);
            deviceInfo = (DeviceInfoVo) PreferenceHelper.getObject(AppConstants.deviceInfoKey);

            recyclerView.setAdapter(this.chatUserAdapter, true);
            //下拉刷新
            BooleanCallback booleanCallback = new BooleanCallback() {
                @Override
                public void onResult(boolean isSuccess) {
                    loadChatUsers();
                }
            };
            recyclerView.setRefreshListener(booleanCallback, true, false);
            //子项Listener
            chatUserAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
                    if (isForwarding) {
                        return;
                    }
                    isForwarding = true;

                    ChatUserVo chatUserVo = (ChatUserVo) adapter.getItem(position);
                    //删除通知栏
                    AppUtils.clearNotification(0);
                    chatUserVo.setReadStatus(null);//更改显示的预览消息
                    adapter.notifyItemChanged(position);

                    Intent intent = new Intent(mContext, UserChatMsgActivity.class);
                    intent.putExtra("chatUserVo", chatUserVo);

                    AppManager.getAppManager().startActivity(intent);

                    isForwarding = false;
                }
            });

            //搜索过滤框
            customTitleWithSearchActivity.getIvSearchInput().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    chatUserAdapter.getFilter().filter(s);
                    if (s.length() > 0) {
                        queryParams.put("keyword", s);
                    } else {
                        queryParams.put("keyword", "");
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            loadChatUsers();
            loadChatUserStatus();

            if (ValueUtils.isNotEmpty(refreshTimer)) {
                refreshTimer.purge();
                refreshTimer.cancel();
            }
            refreshTimer = new Timer();
            //8秒后开始，每隔5秒定时刷新
            refreshTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    loadChatUsers();
                    loadChatUserStatus();
                }
            }, 8 * 1000, 5 * 1000);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscriber(tag = "refresh_chat_user_list")
    public void refreshData(BaseEventVo eventVo) {
        Timber.tag(TAG).d("=======refresh_chat_user_list=====");
        loadChatUsers();
    }

    @Subscriber(tag = "stop_timer_query_event_bus")
    public void stopTimerQuery(BaseEventVo eventVo) {
        Timber.tag(TAG).d("=======stop_timer_query_event_bus=====");
        if (ValueUtils.isNotEmpty(refreshTimer)) {
            refreshTimer.purge();
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    public void loadChatUsers() {
        try {
            if (ValueUtils.isEmpty(currentUser)) {
                return;
            }

            queryParams.put("userId", currentUser.getId());
            queryParams.put("roleId", currentUser.getRoleId());
            //查询好友群组
            mPresenter.getOnLineUserChatList(queryParams, "LIST");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadChatUserStatus() {
        if (ValueUtils.isEmpty(currentUser)) {
            return;
        }
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("userId", currentUser.getId());
        map.put("roleId", currentUser.getRoleId());
        map.put("userEncrypt", currentUser.getUserEncrypt());
        mPresenter.countUserChatUnread(map);

    }

    @Override
    public void showData(Map<String, Object> map) {
        try {
            AppUtils.dismissLoading();

            if (map.containsKey("result")) {
                int result = (int) map.get("result");
                if (result == BaseResponse.SUCCESS) {//10000为成功，再判断type
                    String msg = (String) map.get("msg");
                    if (ValueUtils.isNotEmpty(msg)) {
                        if (msg.equals("has_data")) {// 若果列表有数据
                            //隐藏暂无数据icon 显示list
                            recyclerView.stopRefreshing();
                            recyclerView.setContentVisible(true);
                        } else if (msg.equals("no_data")) {
                            showMessage(getString(R.string.no_record_txt));
                            if (chatUserList.size() <= 0) {
                                recyclerView.setContentVisible(false);
                            }
                        }
                    }
                    String type = (String) map.get("type");
                    if (ValueUtils.isNotEmpty(type)) {
                        if (type.equals("count_user_chat_unread")) {
                            String newMsgCount = (String) map.get("data");
                            //发事件更新未读消息数显示
                            BaseEventVo eventVo = new BaseEventVo();
                            eventVo.setNewMsgCount(Integer.valueOf(newMsgCount));
                            EventBus.getDefault().post(eventVo, "refresh_tab_new_msg");

                        } else if (type.equals("upload_file")) {// 文件上传后新建聊天记录
                            String fileUrl = (String) map.get("data");
                            String fileType = (String) map.get("fileType");// 传videoUrl或imgUrl 到后台保存字段
                            String msgType = (String) map.get("msgType");
                            String videoImg = (String) map.get("videoImg");
                            if (pendingForwardVo != null && ValueUtils.isNotEmpty(fileUrl)) {
                                BaseEventVo forwardVo = pendingForwardVo;
                                pendingForwardVo = null;
                                forwardVo.getChatVo().setImgUrl(fileUrl);
                                forwardChatMsgEventBus(forwardVo);
                            } else if (ValueUtils.isNotEmpty(fileUrl)) {

                                HashMap<String, Object> sendMap = new HashMap<String, Object>();
                                sendMap.put("sendUsersLoginName", currentUser.getLoginName());
                                if (ValueUtils.isNotEmpty(pendingEventVo.getReceiveUsersLoginName())) {
                                    sendMap.put("receiveUsersLoginName", pendingEventVo.getReceiveUsersLoginName());
                                }
                                if (ValueUtils.isNotEmpty(pendingEventVo.getGroupName())) {
                                    sendMap.put("groupName", pendingEventVo.getGroupName());
                                }

                                sendMap.put(fileType, fileUrl);
                                if (ValueUtils.isNotEmpty(videoImg)) {
                                    sendMap.put("videoImg", videoImg);
                                }
                                if (ValueUtils.isNotEmpty(pendingEventVo.getRecordTime())) {
                                    sendMap.put("recordTime", pendingEventVo.getRecordTime());
                                }
                                sendMap.put("userId", currentUser.getId());
                                sendMap.put("roleId", currentUser.getRoleId());
                                //发送本次上传的文件url路径
                                mPresenter.sendChatMsg(sendMap, msgType);
                            }

                        } else if (type.equals("send_chat_msg")) {// 聊天信息发送后显示刚发送成功的item
                            ChatVo chatVo = (ChatVo) map.get("data");

                            BaseEventVo eventVo = new BaseEventVo();
                            eventVo.setMsgId(chatVo.getId());
                            eventVo.setMessageType(chatVo.getMessageType());
                            eventVo.setRecordTime(chatVo.getRecordTime());
                            eventVo.setReceiveUsersLoginName(chatVo.getReceiveUsersLoginName());
                            eventVo.setUserChatGroupId(chatVo.getUserChatGroupId());
                            if (chatVo.getMessageType().equals("VIDEO")) {
                                eventVo.setFilePath(chatVo.getVideoUrl());
                                eventVo.setVideoImg(chatVo.getVideoImg());
                            } else if (chatVo.getMessageType().equals("IMG")) {
                                eventVo.setFilePath(chatVo.getImgUrl());
                            } else if (chatVo.getMessageType().equals("FILE")) {
                                eventVo.setFilePath(chatVo.getFileUrl());
                            } else if (chatVo.getMessageType().equals("VOICE")) {//音频
                                eventVo.setFilePath(chatVo.getWavUrl());
                            }
                            Timber.d("====@@@==== show_upload_file_item_event_bus =====");
                            //通知显示刚发送的item
                            EventBus.getDefault().post(eventVo, "show_upload_file_item_event_bus");
                        }

                    }
                } else if (result == 10020) {//登录已失效，重新登录
                    String msg = (String) map.get("msg");
                    showMessage(msg);
                    CallHelper.logoutIm();
                    EventBus.getDefault().post(new BaseEventVo(), "stop_timer_query_event_bus");
                    EventBus.getDefault().post(new BaseEventVo(), "stop_timer_to_query_event_bus");
                    //清除登录信息并跳转至登录页
                    PreferenceHelper.getInstance(getContext()).remove(AppConstants.userInfoKey);
                    PreferenceHelper.getInstance(getContext()).remove(AppConstants.jpushRegistrationKey);
                    AppManager.getAppManager().killActivity(HomeActivity.class);
                    AppManager.getAppManager().startActivity(UserLoginActivity.class);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showMessage(String message) {
        ToastUtil2.showToast(mContext, message);
    }

    BaseEventVo pendingEventVo = null;

    @Subscriber(tag = "upload_chat_file_event_bus")
    public void uploadChatFile(BaseEventVo eventVo) {
        pendingEventVo = eventVo;// 待使用
        HashMap<String, Object> upLoadParam = new HashMap<String, Object>();
        upLoadParam.put("messageType", eventVo.getMessageType());

        String fileType = null;
        if (eventVo.getMessageType().equals("VIDEO")) {
            fileType = "videoUrl";
        } else if (eventVo.getMessageType().equals("IMG")) {
            fileType = "imgUrl";
        } else if (eventVo.getMessageType().equals("FILE")) {//file
            fileType = "fileUrl";
        } else if (eventVo.getMessageType().equals("VOICE")) {//voice
            fileType = "radioUrl";
        }
        mPresenter.uploadFile(upLoadParam, fileType, eventVo.getMessageType(), new File(eventVo.getFilePath()));
    }

    /** A forwarded picture that is still a local file (an edited one) is forwarded once uploaded. */
    BaseEventVo pendingForwardVo = null;

    @Subscriber(tag = "forward_chat_msg_event_bus")
    public void forwardChatMsgEventBus(BaseEventVo eventVo) {
        //图片、视频、文件、文本
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        ChatVo chatVo = eventVo.getChatVo();
        if (chatVo.getMessageType().equals("IMG") && new File(chatVo.getImgUrl()).isFile()) {
            pendingForwardVo = eventVo;
            HashMap<String, Object> upLoadParam = new HashMap<String, Object>();
            upLoadParam.put("messageType", "IMG");
            mPresenter.uploadFile(upLoadParam, "imgUrl", "IMG", new File(chatVo.getImgUrl()));
            return;
        }
        if (chatVo.getMessageType().equals("VIDEO")) {
            paramMap.put("videoUrl", chatVo.getVideoUrl());
        } else if (chatVo.getMessageType().equals("IMG")) {
            paramMap.put("imgUrl", chatVo.getImgUrl());
        } else if (chatVo.getMessageType().equals("FILE")) {
            paramMap.put("fileUrl", chatVo.getFileUrl());
        } else if (chatVo.getMessageType().equals("TEXT")) {
            paramMap.put("content", chatVo.getContent());
        }
        paramMap.put("sendUsersLoginName", currentUser.getLoginName());
        paramMap.put("userId", currentUser.getId());
        paramMap.put("roleId", currentUser.getRoleId());

        //逐个转发
        for (int i = 0; ValueUtils.isNotEmpty(eventVo.getChatUserVoList()) && i < eventVo.getChatUserVoList().size(); i++) {
            HashMap<String, Object> sendMap = new HashMap<String, Object>();
            ChatUserVo chatUserVo = eventVo.getChatUserVoList().get(i);
            // 若为群组
            if (chatUserVo.getGroupSum() > 0) {
                sendMap.put("groupName", chatUserVo.getLoginName());
            } else {
                //若为用户
                sendMap.put("receiveUsersLoginName", chatUserVo.getLoginName());
            }
            sendMap.putAll(paramMap);

            //发送 上传的url路径
            showMessage("消息转发成功");
            mPresenter.sendChatMsg(sendMap, chatVo.getMessageType());
        }
    }

    @Subscriber(tag = "okhttp_file_down_load_event_bus")
    public void downloadFile(Map<String, Object> paramMap) {
        synchronized (this) {
            String requestUrl = (String) paramMap.get("fileUrl");
            final String msgType = (String) paramMap.get("msgType");
            String callBackTag = (String) paramMap.get("callBackTag");
            final Object param = paramMap.get("param");
            final String showTips = (String) paramMap.get("showTips");

            //监听下载回调
            FileDownloader.DownloadListener downloadListener = new FileDownloader.DownloadListener() {
                @Override
                public void onProgress(int progress) {

                    Timber.d("下载进度：" + progress);
                }

                @Override
                public void onSuccess(final String path) {

                    HashMap<String, Object> eventMap = new HashMap<String, Object>();
                    Bundle bundle = new Bundle();
                    Message message = new Message();
                    if (msgType.equals("IMG")) {

                        //将图片保存到相册
                        VideoStoreUtil.savePictureToGallery(getActivity().getContentResolver(), path);
                        bundle.putString("msg", ValueUtils.isEmpty(showTips) ? "图片已保存至相册" : showTips);

                        eventMap.put("resPath", path);
                    } else if (msgType.equals("VIDEO")) {// video
                        //将视频路径保存到相册
                        VideoStoreUtil.saveVideoToGallery(getActivity().getContentResolver(), path);

                        bundle.putString("msg", ValueUtils.isEmpty(showTips) ? "视频已保存至相册" : showTips);
                    } else {//file
                        bundle.putString("msg", ValueUtils.isEmpty(showTips) ? "文件下载成功" : showTips);
                        eventMap.put("position", param);
                        eventMap.put("downLoadPath", path);
                    }
                    if (ValueUtils.isNotEmpty(callBackTag)) {
                        EventBus.getDefault().post(eventMap, callBackTag);
                    }

                    message.setData(bundle);
                    messageHandler.sendMessage(message);
                }

                @Override
                public void onFailure() {
                    Bundle bundle = new Bundle();
                    Message message = new Message();
                    bundle.putString("msg", "下载失败");
                    message.setData(bundle);
                    messageHandler.sendMessage(message);
                }
            };

            FileDownloader fileDownloader = new FileDownloader();

            fileDownloader.downloadListener = downloadListener;
            fileDownloader.download(requestUrl,
                    "lrscada/chat_file");
        }
    }

    @Override
    public void onDestroy() {

        if (ValueUtils.isNotEmpty(refreshTimer)) {
            refreshTimer.purge();
            refreshTimer.cancel();
        }

        super.onDestroy();
    }

}
