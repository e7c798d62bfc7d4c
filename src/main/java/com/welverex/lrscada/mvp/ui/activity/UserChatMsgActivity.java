/*
 * Runs a chat screen for one contact or one group. It loads the message history through the
 * injected presenter, polls for new messages every five seconds on a Timer, and sends text, voice,
 * image, video and file messages. Text goes straight to the presenter; media paths are posted on
 * the EventBus under "upload_chat_file_event_bus" and come back as
 * "show_upload_file_item_event_bus" events that append a local item. Every presenter result
 * returns through showData, keyed by its "type" entry, which updates chatList, the adapter and the
 * viewable media list. The chatUser extra decides routing throughout: a present group id of zero
 * or less sends by receiver login name, anything else by group name.
 */
package com.welverex.lrscada.mvp.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import dagger.internal.Preconditions;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hb.dialog.myDialog.ActionSheetDialog;
import com.hb.dialog.myDialog.MyAlertDialog;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.integration.AppManager;
import com.jess.arms.di.component.AppComponent;
import com.zenvenor.mediapick.MediaPickActivity;
import com.zenvenor.mediapick.MediaPicker;
import com.zenvenor.mediapick.entity.MediaEntity;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageFileDisplayActivity;
import com.welverex.lrscada.R;
import com.welverex.lrscada.base.AppConstants;
import com.welverex.lrscada.base.LocaleContextWrapper;
import com.welverex.lrscada.base.MyApplication;
import com.welverex.lrscada.di.component.DaggerUserChatMsgComponent;
import com.welverex.lrscada.di.module.ChartModule;
import com.welverex.lrscada.mvp.contract.ChatContract;
import com.welverex.lrscada.mvp.model.entity.BaseEventVo;
import com.welverex.lrscada.mvp.model.entity.ChatUserVo;
import com.welverex.lrscada.mvp.model.entity.ChatVo;
import com.welverex.lrscada.mvp.model.entity.UserVo;
import com.welverex.lrscada.mvp.model.api.service.BaseResponse;
import com.welverex.lrscada.mvp.presenter.RemoteAssistManagerPresenter;
import com.welverex.lrscada.mvp.ui.adapter.ChatMessageAdapter;
import com.welverex.lrscada.mvp.ui.file.UriPathResolver;
import com.welverex.lrscada.mvp.ui.activity.TRTC.CallHelper;
import com.welverex.lrscada.mvp.ui.widget.AudioPlayer;
import com.welverex.lrscada.mvp.ui.widget.AudioRecorderButton;
import com.welverex.lrscada.mvp.ui.widget.CustomTitleBarActivity;
import com.welverex.lrscada.mvp.ui.widget.CustomerRecyclerView;
import com.welverex.lrscada.mvp.ui.widget.VideoPlayViewActivity;
import com.welverex.lrscada.util.AppUtils;
import com.welverex.lrscada.util.BooleanCallback;
import com.welverex.lrscada.util.DateUtils;
import com.welverex.lrscada.util.PreferenceHelper;
import com.welverex.lrscada.util.ToastUtil2;
import com.welverex.lrscada.util.ValueUtils;
import com.welverex.lrscada.util.VideoStoreUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import timber.log.Timber;

/**
 * 沟通联系人，沟通消息界面
 */
public class UserChatMsgActivity extends BaseActivity<RemoteAssistManagerPresenter> implements ChatContract.View2 {

    /**
     * ButterKnife fills these view fields when initData calls ButterKnife.bind, so any use before
     * that point would see null.
     */
    @BindView(R.id.iv_title)
    TextView titleText;
    @BindView(R.id.iv_send_txt_btn)
    TextView sendTextBtn;
    @BindView(R.id.iv_zhong_btn)
    ImageView mZhongBtn;
    @BindView(R.id.iv_yue_btn)
    ImageView mYueBtn;
    @BindView(R.id.iv_en_btn)
    ImageView mEnBtn;
    @BindView(R.id.iv_input_text)
    EditText inputTypeText;
    @BindView(R.id.iv_smart_refresh)
    CustomerRecyclerView recyclerView;
    @BindView(R.id.id_recorder_button)
    AudioRecorderButton mAudioRecorderButton;
    @BindView(R.id.iv_change_input_type_btn)
    ImageView changeTypeBtn;
    @BindView(R.id.iv_chat_file_btn)
    ImageView mChatFileBtn;
    @BindView(R.id.iv_chat_pic_btn)
    ImageView mChatPicBtn;
    @BindView(R.id.iv_title_bar)
    CustomTitleBarActivity titleBarActivity;

    // 当前播放动画的语音条目视图
    View currentAudioView;
    /**
     * Neither the adapter nor the list is created in this class, and chatList is read with adapter
     * positions (the voice handler calls chatList.get(position)), so both are used as one ordered
     * sequence.
     */
    public ChatMessageAdapter chatAdapter;
    public List<ChatVo> chatList;
    /**
     * Read from preferences in initData; supplies the sender login name, user id, role id and
     * userEncrypt value sent with every request.
     */
    UserVo currentUser;
    /**
     * False means the next press of the change-input-type button switches to the voice recorder;
     * the click handler flips it after each switch.
     */
    boolean isKeyboardMode = false;
    /**
     * Comes from the "chatUserVo" intent extra; its login name is the receiver for one-to-one
     * chats and doubles as the group name for group routing.
     */
    ChatUserVo chatUser;
    /**
     * Set from the get_trct_login_name result in showData and handed to CallHelper to place the
     * call.
     */
    String trctLoginName;
    /**
     * Replaced by a fresh map on every poll and every audio translation, so the timer thread and
     * the UI thread both assign this field.
     */
    HashMap<String, Object> requestParams = new HashMap<>();

    /**
     * Request codes stay distinct from each other and from the permission code 200 so
     * onActivityResult can tell the camera, file, editor and picker results apart.
     */
    private int cameraRequestCode = 1002;
    private int fileRequestCode = 1003;
    private int reservedRequestCode = 1005;
    private int imageEditRequestCode = 1006;
    private int mediaPickRequestCode = 1007;
    /**
     * Cleared while a background loop posts picked media for upload; onBackPressed shows a toast
     * instead of leaving as long as it is false.
     */
    private boolean canExit = true;
    /**
     * Rebuilt by collectRecallableMedia with the IMG and VIDEO items whose recall flag is "0", and
     * handed to the media viewer so it pages only through those items.
     */
    ArrayList<ChatVo> mediaList = new ArrayList<>();

    /**
     * 停止定时器
     *
     * @param emitterVo
     */
    @Subscriber(tag = "stop_timer_to_query_event_bus")
    public void stopTimerToQuery(BaseEventVo emitterVo) {
        // 停止定时获取聊天数据接口
        if (ValueUtils.isNotEmpty(queryTimer)) {
            // Purge and cancel stop the polling task; nulling the field lets the isNotEmpty guard
            // skip a second stop and lets initData create a fresh timer. showData posts this tag
            // when the session code 10020 arrives.
            queryTimer.purge();
            queryTimer.cancel();
            queryTimer = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The input method manager is fetched for every touch, but it is only used on a
        // touch-down.
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only touches that no child view consumed reach this method, so a touch-down on empty
        // space hides the keyboard.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null) {
                if (getCurrentFocus().getWindowToken() != null) {
                    manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
        // Returning false leaves the event unconsumed for the default handling.
        return false;
    }

    @Override
    public void attachBaseContext(Context baseContext) {
        // Wrapping the base context before the activity inflates anything makes resources resolve
        // in the locale chosen by LocaleContextWrapper.
        super.attachBaseContext(LocaleContextWrapper.wrapContext(baseContext));
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        // Registering before initData runs lets the @Subscriber methods in this class receive
        // finish, stop-timer, upload, download and add-message events from the start.
        EventBus.getDefault().register(this);
        return R.layout.activity_chat_view_layout;
    }

    @Subscriber(tag = "finish_chat_msg_event_bus")
    public void eventBusFinish(BaseEventVo emitterVo) {
        // Any component can close this chat by posting to this tag.
        finish();
    }


    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the Dagger component by hand from the app component and a ChartModule bound to
        // this view; inject then fills the injected members, including mPresenter, which every
        // request in this class goes through.
        DaggerUserChatMsgComponent.Builder builder = new DaggerUserChatMsgComponent.Builder((byte) 0);
        builder.appComponent = Preconditions.checkNotNull(appComponent);
        builder.chartModule = Preconditions.checkNotNull(new ChartModule(this));
        // checkNotNull above already throws on a null value, so these two checks are a second
        // guard on the builder fields.
        if (builder.chartModule == null) {
            throw new IllegalStateException(ChartModule.class.getCanonicalName() + " must be set");
        }
        if (builder.appComponent == null) {
            throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
        }
        new DaggerUserChatMsgComponent(builder, (byte) 0).inject(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Any exception during setup is printed and swallowed, so a failure leaves the screen
        // partly initialized instead of crashing it.
        try {
            // 动态注册ButterKnife
            ButterKnife.bind(this);
            // The microphone permission is requested up front, before the user can press the
            // recorder button.
            requestAudioPermission();


            //用户输入文本框获取焦点
            showKeyboard(inputTypeText);

            PreferenceHelper.getInstance(MyApplication.getAppContext());
            // The stored user object under AppConstants.userInfoKey is cast to UserVo; every send,
            // poll and call request reads its fields.
            currentUser = (UserVo) PreferenceHelper.getObject(AppConstants.userInfoKey);

            // chatUser is dereferenced right after this line, so a missing extra raises a
            // NullPointerException that the surrounding catch absorbs.
            chatUser = (ChatUserVo) getIntent().getSerializableExtra("chatUserVo");
            // A chat counts as a group here only when the group id is present and groupSum is
            // above zero; then the call buttons are hidden and the title bar's more icon opens the
            // group info screen with the same chatUserVo.
            if (ValueUtils.isNotEmpty(chatUser.getUserChatGroupId())) {
                // 群聊时隐藏语音和视频通话按钮
                if (chatUser.getGroupSum() > 0) {
                    findViewById(R.id.iv_audio_call_btn).setVisibility(View.GONE);
                    findViewById(R.id.iv_video_call_btn).setVisibility(View.GONE);
                    titleBarActivity.setRightMoreIcon(R.drawable.more_icon);
                    titleBarActivity.setRightIconOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(UserChatMsgActivity.this, ShowUserGroupInfoActivity.class);
                            intent.putExtra("chatUserVo", chatUser);
                            AppManager.getAppManager().startActivity(intent);
                        }
                    });
                }
            }


            // 当前在显示聊天页面
            PreferenceHelper.getInstance(UserChatMsgActivity.this).put("ACTIVITY_STATE", chatUser.getLoginName());
            // Together with the ACTIVITY_STATE preference set just above to the contact's login
            // name, this marks which chat is on screen; onDestroy clears both.
            MyApplication.setCurrentActivity(this);

            // Focus gained or lost both scroll to the last message, which keeps the newest item in
            // view when the keyboard opens or closes.
            inputTypeText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    recyclerView.scrollToPosition(chatList.size() - 1);
                }
            });

            // The title joins the login name, the English name when present (otherwise an empty
            // string) and the chat_tips text with single spaces.
            titleBarActivity.setTextName(chatUser.getLoginName() + " " + (ValueUtils.isNotEmpty(chatUser.getEnglishName()) ? chatUser.getEnglishName() : "") + " " + getString(R.string.chat_tips));

            recyclerView.setAdapter(chatAdapter, false);
            recyclerView.setRefreshListener(new BooleanCallback() {
                @Override
                public void onResult(boolean noMore) {

                }
            }, false, false);

            // 条目点击事件
            chatAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    try {
                        ChatVo vo = (ChatVo) adapter.getItem(position);
                        // Dispatch by message type: TEXT either starts a call again or translates,
                        // FILE opens or downloads, IMG and VIDEO open the media viewer, and VOICE
                        // plays the recording. A null type throws and is caught below.
                        if (vo.getMessageType().equals("TEXT")) {
                            // 视频聊天
                            if (ValueUtils.isNotEmpty(vo.getVideoChatType())) {

                                // Tapping a call record starts the same kind of call again:
                                // videoChatType "0" sends VIDEO and requests call mode 2, "1"
                                // sends AUDIO and mode 1, and sendVideoMsg runs for any non-empty
                                // value.
                                HashMap<String, Object> map = new HashMap<>();
                                map.put("sendUsersLoginName", currentUser.getLoginName());
                                map.put("receiveUsersLoginName", chatUser.getLoginName());
                                if (vo.getVideoChatType().equals("0")) {
                                    map.put("msgType", "VIDEO");
                                    requestCall(2);
                                } else if (vo.getVideoChatType().equals("1")) {
                                    map.put("msgType", "AUDIO");
                                    requestCall(1);
                                }
                                mPresenter.sendVideoMsg(map);
                            } else {
                                // 翻译
                                if ("0".equals(vo.getShowTrans())) { // 0-可翻译 1-已翻译
                                    mPresenter.translateText(vo.getContent(), position);
                                }
                            }
                        } else if (vo.getMessageType().equals("FILE")) {
                            // The local copy is looked up as the external storage root plus
                            // "/lrscada/chat_file/" plus the text after the last slash of fileUrl,
                            // for example ".../files/report.pdf" gives
                            // ".../lrscada/chat_file/report.pdf". A URL without a slash yields
                            // index -1 + 1 = 0, so the whole URL becomes the name.
                            File downFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/lrscada/chat_file/" + vo.getFileUrl().substring(vo.getFileUrl().lastIndexOf("/") + 1));
                            // SD卡已经挂载了, 并且内部存储已经准备如了 此时就可以读取里面的内容了
                            if (downFile.exists()) {
                                // When the copy exists but external storage is not mounted, the
                                // tap does nothing.
                                if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                    return;
                                }

                                // 查看文件
                                openChatFile(vo);
                            } else {
                                if (ValueUtils.isNotEmpty(vo.getFileUrl())) {
                                    // Remote files are fetched by whichever subscriber handles
                                    // "okhttp_file_down_load_event_bus"; the map names the tag for
                                    // the completion event, which lands in extFileDownLoadOk. A
                                    // non-http URL is opened directly as a local path.
                                    if (vo.getFileUrl().startsWith("http")) {
                                        Map<String, Object> emitterMap = new HashMap<>();
                                        emitterMap.put("fileUrl", vo.getFileUrl());
                                        emitterMap.put("msgType", "FILE");
                                        // 下载完成后的回调标签
                                        emitterMap.put("callBackTag", "file_down_load_ok_event_bus");
                                        // 为了从事件中获取position的值
                                        emitterMap.put("param", position);
                                        // 触发了事件，执行下载文件接口
                                        EventBus.getDefault().post(emitterMap, "okhttp_file_down_load_event_bus");
                                    } else {
                                        // 直接读取文件完整路径
                                        openChatFile(vo);
                                    }
                                }
                            }
                        } else if (vo.getMessageType().equals("IMG") || vo.getMessageType().equals("VIDEO")) {
                            // 查看大图
                            Intent intent = new Intent(UserChatMsgActivity.this, ChatMediaRollViewActivity.class);
                            // mediaList rather than chatList is passed, so the viewer pages only
                            // through non-recalled images and videos; the "position" extra carries
                            // the message id, not the adapter position.
                            intent.putParcelableArrayListExtra("chatMediaList", mediaList);
                            intent.putExtra("position", vo.getId());
                            intent.putExtra("editType","more");
                            UserChatMsgActivity.this.startActivity(intent);

                        } else if (vo.getMessageType().equals("VOICE")) {
                            // Only one voice item animates at a time: the previously playing item
                            // is reset to the static drawable before the tapped item starts.
                            if (currentAudioView != null) {
                                currentAudioView.setBackgroundResource(R.drawable.adj);
                                currentAudioView = null;
                            }

                            currentAudioView = view.findViewById(R.id.id_recorder_anim);
                            if (vo.getSendUsersLoginName().equals(currentUser.getLoginName())) {
                                // Messages sent by the current user use the right-side animation
                                // and all others the left-side one, matching the bubble side.
                                currentAudioView.setBackgroundResource(R.drawable.play_anim);
                            } else {
                                currentAudioView.setBackgroundResource(R.drawable.play_anim_left);
                            }
                            // 第一步开始播放动画
                            AnimationDrawable animationDrawable = (AnimationDrawable) currentAudioView
                                    .getBackground();
                            animationDrawable.start();

                            // Plays the wav URL of the chatList item at the tapped position. On
                            // completion the static drawable matching the tapped message's sender
                            // side is set on whatever view currentAudioView holds at that moment.
                            AudioPlayer.play(chatList.get(position).getWavUrl(), new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    try {
                                        if (vo.getSendUsersLoginName().equals(currentUser.getLoginName())) {
                                            currentAudioView.setBackgroundResource(R.drawable.adj);
                                        } else {
                                            currentAudioView.setBackgroundResource(R.drawable.adj_left);
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            });
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

            // A one-element array lets the anonymous listener assign the dialog, since captured
            // locals must be effectively final; each long click builds a new dialog into the same
            // slot.
            final ActionSheetDialog[] dialogs = {null};
            chatAdapter.setOnItemChildLongClickListener(new OnItemChildLongClickListener() {
                @Override
                public boolean onItemChildLongClick(final BaseQuickAdapter adapter, View view, final int position) {
                    final ChatVo vo = (ChatVo) adapter.getItem(position);
                    dialogs[0] = new ActionSheetDialog(UserChatMsgActivity.this)
                            .builder().setTitle("请选择");
                    // Forwarding is offered for every message type except VOICE.
                    if (!vo.getMessageType().equals("VOICE")) {
                        dialogs[0].addSheetItem("转发", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                Intent intent = new Intent(UserChatMsgActivity.this, ShowUserForwardInfoActivity.class);
                                intent.putExtra("chatVo", vo);
                                AppManager.getAppManager().startActivity(intent);
                            }
                        });
                    }

                    // Saving is offered only for types other than TEXT, VOICE and FILE; IMG passes
                    // imgUrl and VIDEO passes videoUrl, and the message type tells the download
                    // subscriber what it receives.
                    if (!vo.getMessageType().equals("TEXT") &&
                            !vo.getMessageType().equals("VOICE") &&
                            !vo.getMessageType().equals("FILE")) {
                        dialogs[0].addSheetItem("保存", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                Map<String, Object> emitterMap = new HashMap<>();
                                if (vo.getMessageType().equals("IMG")) {
                                    emitterMap.put("fileUrl", vo.getImgUrl());
                                } else if (vo.getMessageType().equals("VIDEO")) {
                                    emitterMap.put("fileUrl", vo.getVideoUrl());
                                }
                                emitterMap.put("msgType", vo.getMessageType());
                                // 触发了事件，执行下载文件接口
                                EventBus.getDefault().post(emitterMap, "okhttp_file_down_load_event_bus");
                            }
                        });
                    }

                    // Recall is offered only for messages whose sender is the current user.
                    if (currentUser.getLoginName().equals(vo.getSendUsersLoginName())) {
                        dialogs[0].addSheetItem("撤回", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                MyAlertDialog returnMsgDialog = new MyAlertDialog(UserChatMsgActivity.this).builder().setTitle("提示").setMsg("是否撤回该条消息")
                                        .setPositiveButton("确认", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // 计算当前消息记录的时间和现在的时间，超过2分钟不能撤回
                                                Date addDate = DateUtils.parseDate(vo.getAddTime(), "yyyy-MM-dd HH:mm:ss");
                                                // The age is computed in whole minutes by integer
                                                // division and refused only above 2. For a message
                                                // sent at 10:00:00, at 10:02:59 the difference of
                                                // 179,999 ms gives 2 and the recall proceeds; at
                                                // 10:03:00 it gives 3 and is refused.
                                                long minus = (DateUtils.toDefaultDate(new Date()).getTime() - addDate.getTime()) / (60 * 1000);
                                                if (minus > 2) {
                                                    ToastUtil2.showToast(UserChatMsgActivity.this, "消息超2分钟不可撤回");
                                                    return;
                                                }

                                                HashMap<String, Object> map = new HashMap<>();
                                                map.put("msgId", vo.getId());
                                                // The adapter position travels with the request so
                                                // the msg_return result in showData can flag the
                                                // same item.
                                                mPresenter.returnMsg(map, position);
                                            }
                                        }).setNegativeButton("取消", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                            }
                                        });
                                returnMsgDialog.show();
                            }
                        });
                    }

                    // Returning true consumes the long press, so the ordinary item click does not
                    // fire as well.
                    dialogs[0].show();
                    return true;
                }
            });

            //(录制)手指抬起事件接口
            mAudioRecorderButton
                    .setAudioFinishRecorderListener(new AudioRecorderButton.AudioFinishRecorderListener() {
                        @Override
                        public void onFinish(float seconds, String filePath) {
                            try {
                                // The duration is stored before uploading because uploadMediaFile
                                // reads recordSeconds when it builds a VOICE event.
                                recordSeconds = seconds;
                                // With no recognition language selected the recording goes out as
                                // a voice message; otherwise it is sent to speech recognition with
                                // the selected type, and the audio_fanyi result fills the text box
                                // instead of sending anything.
                                if (ValueUtils.isEmpty(recognitionType)) {
                                    uploadMediaFile(filePath, "VOICE");
                                } else {
                                    requestParams = new HashMap<>();
                                    requestParams.put("type", recognitionType);
                                    mPresenter.translateAudio(requestParams, new File(filePath));
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });

            // 请求聊天数据
            fetchChatMessages("0");

            // 停止定时获取聊天数据接口
            if (ValueUtils.isNotEmpty(queryTimer)) {
                // Any timer left from an earlier setup is stopped first so two polling timers
                // never run at once.
                queryTimer.purge();
                queryTimer.cancel();
                queryTimer = null;
            }

            // The first poll runs five seconds after scheduling and then every five seconds with
            // type "1", against the initial "0" load; it runs on the Timer's background thread, so
            // fetchChatMessages and the presenter call happen off the main thread.
            queryTimer = new Timer();
            queryTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // 请求聊天数据
                    fetchChatMessages("1");
                }
            }, 5 * 1000, 5 * 1000);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Only runs a check on Android 6.0 and later, where runtime permissions exist; older versions
     * grant at install time.
     */
    private void requestAudioPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissionStr = new String[]{Manifest.permission.RECORD_AUDIO};
            for (String permission : permissionStr) {
                int result = ContextCompat.checkSelfPermission(this, permission);
                // The first permission found missing triggers a request for the whole array under
                // code 200, which onRequestPermissionsResult and onActivityResult both test for.
                if (result != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, permissionStr, 200);
                    return;
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Android 6.0 permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only the audio request code is handled, and the loop returns after the first denied
            // entry, so the settings page opens at most once per result.
            if (requestCode == 200) {
                for (int i = 0; i < permissions.length; i++) {
                    // Any denial opens this app's system settings page under request code 200.
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {

                        // 已经申请过，但是被拒绝
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        // Returning from the settings page comes back to onActivityResult under
                        // code 200, where a RESULT_OK result checks the permission again.
                        startActivityForResult(intent, 200);

                        return;
                    }
                }

            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch requires RESULT_OK, so a cancelled camera, picker or file chooser has no
        // effect.
        if (resultCode == RESULT_OK) {
            if (requestCode == 200) {
                // 获取权限功能
                requestAudioPermission();
            } else if (requestCode == cameraRequestCode || requestCode == videoRequestCode) {
                // A camera photo goes through ImageEditActivity before upload and returns under
                // imageEditRequestCode. A recorded video is saved to the gallery and uploaded at
                // once; in this branch requestCode is videoRequestCode, so the type resolves to
                // VIDEO.
                if (requestCode == cameraRequestCode) {
                    Intent intent = new Intent(UserChatMsgActivity.this, ImageEditActivity.class);
                    intent.putExtra("imagePath", tempFile.getAbsolutePath());
                    startActivityForResult(intent, imageEditRequestCode);
                } else {
                    VideoStoreUtil.saveVideoToGallery(getContentResolver(), tempFile.getAbsolutePath());
                    uploadMediaFile(tempFile.getAbsolutePath(), requestCode == cameraRequestCode ? "IMG" : "VIDEO");
                }
            } else if (requestCode == albumRequestCode) {

            } else if (requestCode == imageEditRequestCode) {
                // The editor returns its output path under "imagePath"; an empty path uploads
                // nothing.
                String editPath = data.getStringExtra("imagePath");
                if (ValueUtils.isEmpty(editPath)) {
                    return;
                }

                VideoStoreUtil.insertVideoRecord(getContentResolver(), editPath);
                // A path containing ".mp4" is uploaded as VIDEO and anything else as IMG;
                // insertVideoRecord runs for both.
                uploadMediaFile(editPath, editPath.contains(".mp4") ? "VIDEO" : "IMG");

            } else if (requestCode == fileRequestCode) {
                // 获取文件Uri的方法
                Uri fileUri = data.getData();
                // A file URI already carries a usable path; any other URI is resolved by
                // UriPathResolver, with getPath above API 19 (KITKAT) and getPathFromActivity at
                // 19 and below.
                if ("file".equalsIgnoreCase(fileUri.getScheme())) {
                    String filePath = fileUri.getPath();
                    uploadMediaFile(filePath, "FILE");
                } else {
                    String filePath;
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                        filePath = UriPathResolver.getInstance().getPath(this, fileUri);
                    } else {
                        filePath = UriPathResolver.getInstance().getPathFromActivity(this, fileUri);
                    }
                    uploadMediaFile(filePath, "FILE");
                }
            } else if (requestCode == reservedRequestCode) {

            } else if (requestCode == mediaPickRequestCode) {
                // The picker returns its choice as a parcelable list under "select_result".
                final List<MediaEntity> selected = data.getParcelableArrayListExtra("select_result");
                Timber.d("====@@@==== 选取的图片长度 ===== : " + selected.size());
                // Uploads are posted from the shared executor so the loop does not block the UI
                // thread; canExit stays false from the first entity until the last one is posted.
                AppUtils.getExecutorService().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (ValueUtils.isNotEmpty(selected)) {
                            canExit = false;
                            for (int i = 0; i < selected.size(); i++) {
                                MediaEntity entity = selected.get(i);
                                // An entity whose mimeType starts with "video" is uploaded as
                                // VIDEO; every other entity is uploaded as IMG.
                                uploadMediaFile(entity.path, entity.mimeType.startsWith("video") ? "VIDEO" : "IMG");
                                // For a three-item selection canExit turns true after index 2, the
                                // last entity, has been posted.
                                if (i == selected.size() - 1) {
                                    canExit = true;
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    /** 最近一次录音的时长（秒），随语音消息发送 */
    private float recordSeconds;

    /**
     * 发送上传聊天文件的事件
     *
     * @param filePath
     * @param messageType
     */
    private void uploadMediaFile(String filePath, String messageType) {
        // The event is consumed by the "upload_chat_file_event_bus" subscriber, which performs the
        // upload.
        BaseEventVo emitterVo = new BaseEventVo();
        // A present group id of zero or less routes by receiver login name; a positive or absent
        // id routes by group name, using the same login name.
        if (ValueUtils.isNotEmpty(chatUser.getUserChatGroupId()) && chatUser.getUserChatGroupId() <= 0) {
            emitterVo.setReceiveUsersLoginName(chatUser.getLoginName());
        } else {
            emitterVo.setGroupName(chatUser.getLoginName());
        }
        emitterVo.setMessageType(messageType);
        if (messageType.equals("VOICE")) {
            // Only VOICE events carry a duration, as the float's string form, for example 3.5
            // seconds becomes "3.5".
            emitterVo.setRecordTime(String.valueOf(recordSeconds));
        }

        emitterVo.setFilePath(filePath);
        Timber.d("====@@@==== uploadMediaFile ===== : ");
        // Completion comes back as a "show_upload_file_item_event_bus" event, handled by
        // showUploadFileItem.
        EventBus.getDefault().post(emitterVo, "upload_chat_file_event_bus");
    }

    @Subscriber(tag = "show_upload_file_item_event_bus")
    public void showUploadFileItem(BaseEventVo emitterVo) {

        // The group id is compared as text, ignoring case, against the id carried by the event. A
        // receiver login-name match also counts. A chat without a group id matches no group.
        boolean equalsToGroup = String.valueOf(chatUser.getUserChatGroupId()).
                equalsIgnoreCase(emitterVo.getUserChatGroupId());

        // 判断添加条目信息是否是当前用户的
        if (chatUser.getLoginName().equalsIgnoreCase(emitterVo.getReceiveUsersLoginName()) ||
                equalsToGroup) {
            //设置消息的属性
            Map<String, String> map = new HashMap<>();
            // The uploaded path becomes the content entry, which sendChatMessage places into the
            // field for the message type (wavUrl, imgUrl, fileUrl or videoUrl).
            map.put("content", emitterVo.getFilePath());
            map.put("msgId", emitterVo.getMsgId());
            map.put("times", emitterVo.getRecordTime());
            if (emitterVo.getMessageType().equals("VIDEO")) {
                map.put("videoImg", emitterVo.getVideoImg());
            }
            // The server message id and the voice duration travel with it so the appended item
            // matches the sent message.
            sendChatMessage(map, emitterVo.getMessageType());
        }
    }

    @Override
    public void onBackPressed() {
        // Back navigation is blocked only while picked media are still being posted for upload.
        if (canExit) {
            super.onBackPressed();
        } else {
            ToastUtil2.showToast(this, getString(R.string.chat_file_handle_txt));
        }
    }

    public void openChatFile(ChatVo vo) {
        // The extension is the text from the last dot, including the dot, for example
        // "a/b/report.docx" gives ".docx". A URL with no dot makes substring(-1) throw, which the
        // item-click caller's catch absorbs. The contains tests below match ".docx" under ".doc"
        // first, and both lead to the same branch.
        String endName = vo.getFileUrl().substring(vo.getFileUrl().lastIndexOf("."));
        String fileUrl = vo.getFileUrl();
        if (endName.contains(".pdf") ||
                endName.contains(".doc") ||
                endName.contains(".docx") ||
                endName.contains(".xls") ||
                endName.contains(".xlsx") ||
                endName.contains(".txt") ||
                endName.contains(".pptx") ||
                endName.contains(".ppt") ||
                endName.contains(".epub")) {
            // 文件显示页读本地副本：下载的文件在 lrscada/chat_file 下
            MessageFileDisplayActivity.show(this, fileUrl.startsWith("http") ? Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/lrscada/chat_file" + fileUrl.substring(fileUrl.lastIndexOf("/")) : fileUrl);
        } else if (endName.contains(".jpg") || endName.contains(".png")) {
            // jpg and png files open the image pager with a one-element list holding the file URL.
            Intent intent = new Intent(this, ImageRollViewPageActivity.class);
            ArrayList<String> list = new ArrayList<>();
            list.add(fileUrl);
            intent.putStringArrayListExtra("photoList", list);
            intent.putExtra("editType", "more");
            intent.putExtra("chatVo", vo);
            AppManager.getAppManager().startActivity(intent);
        } else if (endName.contains(".mp4") || endName.contains(".m4v")) {
            //打开视频播放页面
            Intent intent = new Intent(this, VideoPlayViewActivity.class);
            // mp4 and m4v files open the video player with the URL and the message attached.
            intent.putExtra("video_url", fileUrl);
            intent.putExtra("chatVo", vo);
            AppManager.getAppManager().startActivity(intent);
        } else if (endName.contains(".mp3")) {

        }
    }

    @Subscriber(tag = "file_down_load_ok_event_bus")
    public void extFileDownLoadOk(Map<String, Object> map) {
        // The downloader's completion map must carry "position" and "downLoadPath"; the unboxing
        // cast to int throws if position is missing.
        int position = (int) map.get("position");
        String downLoadPath = (String) map.get("downLoadPath");
        ChatVo vo = chatAdapter.getChatVo(position);
        // The name keeps its leading slash, for example "/x/y/report.pdf" gives "/report.pdf",
        // which is appended directly to the chat_file directory.
        String name = downLoadPath.substring(downLoadPath.lastIndexOf("/"));
        vo.setDownLoadStatus("SUCCESS");
        //设置为文件下载成功后的文件路径
        vo.setLocalFileUrl(Environment.getExternalStorageDirectory().getAbsolutePath() + "/lrscada/chat_file" + name);
        // Marking SUCCESS with the local path and redrawing only that row lets the adapter show
        // the file as downloaded.
        chatAdapter.notifyItemChanged(position);
    }


    /**
     * 按对方登录名取通话标识，取到后在 showData(get_trct_login_name) 中发起通话（mode 1 语音，2 视频）
     */
    private void requestCall(int mode) {
        // The mode is passed through the presenter and comes back as "login_type" in the
        // get_trct_login_name result, where the call actually starts.
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("loginName", chatUser.getLoginName());
        mPresenter.getTrctLoginName(requestMap, mode);
    }

    @Subscriber(tag = "add_msg_to_chat")
    public void addMsgToChatByEventBus(BaseEventVo emitterVo) {
        HashMap<String, Object> map = new HashMap<>();
        // A TEXT event with empty content is dropped; otherwise the call-record fields are copied
        // so the sent message keeps its call type and status.
        if (emitterVo.getMsgType().equals("TEXT")) {
            if (ValueUtils.isEmpty(emitterVo.getAddChatContent())) {
                return;
            }

            map.put("content", emitterVo.getAddChatContent());
            map.put("videoChatType", emitterVo.getAddChatType());
            map.put("videoChatStatus", emitterVo.getVAType());
        } else if (emitterVo.getMsgType().equals("VIDEO") || emitterVo.getMsgType().equals("IMG") ||
                emitterVo.getMsgType().equals("FILE") || emitterVo.getMsgType().equals("VOICE")) {
            // For file types the event itself supplies the map key through fileUploadType and the
            // uploaded path as the value; any other type carries only sender and routing fields.
            map.put(emitterVo.getFileUploadType(), emitterVo.getFileUploadPath());
        }

        map.put("sendUsersLoginName", currentUser.getLoginName());
        if (ValueUtils.isNotEmpty(chatUser.getUserChatGroupId()) && chatUser.getUserChatGroupId() <= 0) {
            map.put("receiveUsersLoginName", chatUser.getLoginName());
        } else {
            map.put("groupName", chatUser.getLoginName());
        }
        map.put("userId", currentUser.getId());
        map.put("roleId", currentUser.getRoleId());

        // The result comes back as send_chat_msg in showData, which appends the local item.
        mPresenter.sendChatMsg(map, emitterVo.getMsgType());
    }

    @Subscriber(tag = "refresh_last_msg_item_event_bus")
    public void refreshLastMsgItem() {
    }

    private void sendChatMessage(Map<String, String> map, String messageType) {
        // The local item is built from the current user's identity and the current time, because
        // the server result supplies only the id and content.
        ChatVo vo = new ChatVo();
        vo.setId(map.get("msgId"));
        vo.setSendUsersLoginName(currentUser.getLoginName());
        vo.setHeaderPicUrl(currentUser.getHeaderPicUrl());
        vo.setRealName(currentUser.getRealName());
        vo.setAddTime(DateUtils.formatDate(new Date()));

        if (messageType.equals("VOICE")) {
            vo.setRecordTime(map.get("times"));
            vo.setWavUrl(map.get("content"));
        } else if (messageType.equals("TEXT")) {
            vo.setContent(map.get("content"));
            vo.setId(map.get("msgId"));
            // telType 值将区分是视频通话还是音频通话：0-视频通话 1-音频通话
            if (map.containsKey("telType")) {
                vo.setVideoChatType(map.get("telType"));
            }
        } else if (messageType.equals("IMG")) {
            vo.setImgUrl(map.get("content"));
        } else if (messageType.equals("FILE")) {
            String filePath = map.get("content");
            vo.setFileUrl(filePath);
            // A file this user sent is treated as already downloaded, with the local path equal to
            // the content path.
            vo.setDownLoadStatus("SUCCESS");
            vo.setLocalFileUrl(filePath);
        } else if (messageType.equals("VIDEO")) {
            vo.setVideoUrl(map.get("content"));
            vo.setVideoImg(map.get("videoImg"));
        }
        vo.setMessageType(messageType);
        // 0代表未撤回，1代表已撤回
        vo.setRecallFlag("0");

        // The list is capped by dropping the oldest item first, for example 40 items become 39 and
        // then 40 again after the add.
        if (chatList.size() >= 40) {
            chatList.remove(0);
        }
        chatList.add(vo);
        chatAdapter.notifyDataSetChanged();
        // The media list is rebuilt after every append so the viewer includes a newly sent image
        // or video.
        collectRecallableMedia();
        recyclerView.scrollToPosition(chatList.size() - 1);
        // Makes the list visible again in case a no_data load hid it while the chat was empty.
        recyclerView.setContentVisible(true);
    }

    @OnClick({R.id.iv_video_call_btn, R.id.iv_back, R.id.iv_zhong_btn, R.id.iv_yue_btn, R.id.iv_en_btn, R.id.iv_send_txt_btn, R.id.iv_chat_pic_btn, R.id.iv_audio_call_btn,
            R.id.iv_change_input_type_btn,R.id.iv_chat_file_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_audio_call_btn:
                // An audio call first records an AUDIO call message, then asks for the contact's
                // call identifier with mode 1; the call itself starts when showData receives the
                // identifier.
                HashMap<String, Object> map = new HashMap<>();
                map.put("sendUsersLoginName", currentUser.getLoginName());
                map.put("receiveUsersLoginName", chatUser.getLoginName());
                map.put("msgType", "AUDIO");
                mPresenter.sendVideoMsg(map);

                // 获取服务号通话标识
                HashMap<String, Object> requestMap = new HashMap<>();
                requestMap.put("loginName", chatUser.getLoginName());
                mPresenter.getTrctLoginName(requestMap, 1);

                break;
            case R.id.iv_back:
                // The keyboard is hidden before finishing so it does not stay open over the
                // previous screen.
                hideKeyboard(inputTypeText);
                finish();
                break;
            case R.id.iv_chat_file_btn:
                // Any openable content type can be chosen; the result arrives under
                // fileRequestCode.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(intent, fileRequestCode);
                break;
            case R.id.iv_change_input_type_btn:
                // Each press flips between the voice recorder and the keyboard, starting with the
                // recorder because isKeyboardMode begins false.
                if (!isKeyboardMode) {
                    switchInputMode(true);
                } else {
                    switchInputMode(false);
                }
                isKeyboardMode = !isKeyboardMode;
                break;
            case R.id.iv_zhong_btn:
                // Each language button first clears recognitionType and resets the other two
                // icons. Its own flag, true meaning the next press selects, either selects ("16k"
                // here, also switching to the recorder) or deselects, leaving recognitionType
                // empty so recordings go out as plain voice.
                recognitionType = "";
                mEnBtn.setBackgroundResource(R.mipmap.en1);
                mYueBtn.setBackgroundResource(R.mipmap.yue_1);

                if (isZhongMode) {
                    mZhongBtn.setBackgroundResource(R.mipmap.zhong2);
                    recognitionType = "16k";
                    switchInputMode(true);
                } else {
                    mZhongBtn.setBackgroundResource(R.mipmap.zhong1);
                }
                isZhongMode = !isZhongMode;
                break;
            case R.id.iv_chat_pic_btn:
                new ActionSheetDialog(this).builder().setTitle("请选择")
                        .addSheetItem("相册或视频", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // The picker's activity is this activity, so its result returns to
                                // onActivityResult under mediaPickRequestCode.
                                MediaPicker picker = MediaPicker.from(UserChatMsgActivity.this).setMaxCount().setSpanCount();
                                Intent pickIntent = new Intent(picker.activity, MediaPickActivity.class);
                                picker.activity.startActivityForResult(pickIntent, mediaPickRequestCode);
                            }
                        })
                        .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                final String type = "CAMERA";
                                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                                // When no app can handle image capture, the option does nothing.
                                if (takePictureIntent.resolveActivity(UserChatMsgActivity.this.getPackageManager()) != null) {
                                    // The output file is kept in a field because onActivityResult
                                    // needs its path to edit and upload the photo.
                                    tempFile = createMediaFile(type);

                                    if (tempFile != null) {
                                        fileUri = Uri.fromFile(tempFile);
                                        // From Android 7.0 a file URI passed to another app raises
                                        // FileUriExposedException, so the file is shared through
                                        // the FileProvider authority; older versions use the plain
                                        // file URI.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                            cameraOutputUri = FileProvider.getUriForFile(
                                                    UserChatMsgActivity.this,
                                                    "com.welverex.lrscada.fileprovider",
                                                    tempFile);
                                        } else {
                                            cameraOutputUri = Uri.fromFile(tempFile);
                                        }
                                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraOutputUri);
                                        // Start the image capture intent to take photo
                                        startActivityForResult(takePictureIntent,
                                                type.equals("CAMERA") ? cameraRequestCode : videoRequestCode);
                                    }
                                }
                            }
                        })
                        .addSheetItem("视频", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                final String type = "VIDEO";
                                Intent videoCaptureIntent =
                                        new Intent(MediaStore.ACTION_VIDEO_CAPTURE);

                                if (videoCaptureIntent.resolveActivity(
                                        UserChatMsgActivity.this.getPackageManager()) != null) {
                                    // Set the video quality to high
                                    videoCaptureIntent.putExtra(
                                            MediaStore.EXTRA_VIDEO_QUALITY, 1);
                                    // The same tempFile field is reused, so only the most recent
                                    // capture's file is tracked.
                                    tempFile = createMediaFile(type);

                                    if (tempFile != null) {
                                        fileUri = Uri.fromFile(tempFile);
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                            cameraOutputUri = FileProvider.getUriForFile(
                                                    UserChatMsgActivity.this,
                                                    "com.welverex.lrscada.fileprovider",
                                                    tempFile);
                                        } else {
                                            cameraOutputUri = Uri.fromFile(tempFile);
                                        }

                                        videoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraOutputUri);
                                        // type is fixed to "VIDEO" here, so the result comes back
                                        // under videoRequestCode and onActivityResult saves it to
                                        // the gallery before uploading.
                                        startActivityForResult(videoCaptureIntent,
                                                type.equals("CAMERA") ? cameraRequestCode : videoRequestCode);
                                    }
                                }
                            }
                        })
                        .show();
                break;
            case R.id.iv_yue_btn:
                recognitionType = "";
                mEnBtn.setBackgroundResource(R.mipmap.en1);
                mZhongBtn.setBackgroundResource(R.mipmap.zhong1);

                if (isYueMode) {
                    mYueBtn.setBackgroundResource(R.mipmap.yue_2);
                    // Same pattern as the other language buttons, with "16k_ca" as the recognition
                    // type.
                    recognitionType = "16k_ca";
                    switchInputMode(true);
                } else {
                    mYueBtn.setBackgroundResource(R.mipmap.yue_1);
                }
                isYueMode = !isYueMode;
                break;
            case R.id.iv_en_btn:
                recognitionType = "";
                mZhongBtn.setBackgroundResource(R.mipmap.zhong1);
                mYueBtn.setBackgroundResource(R.mipmap.yue_1);

                if (isEnglishMode) {
                    mEnBtn.setBackgroundResource(R.mipmap.en2);
                    // Same pattern, with "16k_en" as the recognition type.
                    recognitionType = "16k_en";
                    switchInputMode(true);
                } else {
                    mEnBtn.setBackgroundResource(R.mipmap.en1);
                }
                isEnglishMode = !isEnglishMode;
                break;
            case R.id.iv_send_txt_btn:
                // Empty input is refused with a toast and nothing is sent.
                if (ValueUtils.isEmpty(inputTypeText.getText().toString())) {
                    ToastUtil2.showToast(this, "发送内不能为空");
                    return;
                }

                map = new HashMap<>();
                map.put("content", inputTypeText.getText().toString());
                map.put("sendUsersLoginName", currentUser.getLoginName());

                if (ValueUtils.isNotEmpty(chatUser.getUserChatGroupId()) && chatUser.getUserChatGroupId() <= 0) {
                    map.put("receiveUsersLoginName", chatUser.getLoginName());
                } else {
                    map.put("groupName", chatUser.getLoginName());
                }

                map.put("userId", currentUser.getId());
                map.put("roleId", currentUser.getRoleId());
                mPresenter.sendChatMsg(map, "TEXT");
                // The box is cleared and the keyboard hidden as soon as the request starts; the
                // local item appears only when the send_chat_msg result arrives in showData.
                inputTypeText.setText("");
                hideKeyboard(inputTypeText);
                break;

            case R.id.iv_video_call_btn:
                map = new HashMap<>();
                map.put("sendUsersLoginName", currentUser.getLoginName());
                map.put("receiveUsersLoginName", chatUser.getLoginName());
                map.put("msgType", "VIDEO");
                // A video call records a VIDEO call message, then asks for the call identifier
                // with mode 2.
                mPresenter.sendVideoMsg(map);

                // 获取服务号通话标识
                HashMap<String, Object> videoMap = new HashMap<>();
                videoMap.put("loginName", chatUser.getLoginName());
                mPresenter.getTrctLoginName(videoMap, 2);
                // 通话视频
                break;
        }
    }

    /**
     * true shows the voice recorder and hides the text box, send button and keyboard; false does
     * the reverse and opens the keyboard.
     */
    private void switchInputMode(boolean isAudio) {
        if (isAudio) {
            mAudioRecorderButton.setVisibility(View.VISIBLE);
            changeTypeBtn.setBackgroundResource(R.mipmap.radio_icon);
            inputTypeText.setVisibility(View.GONE);
            sendTextBtn.setVisibility(View.GONE);

            hideKeyboard(inputTypeText);
        } else {
            mAudioRecorderButton.setVisibility(View.GONE);
            changeTypeBtn.setBackgroundResource(R.mipmap.keyborad_icon);
            inputTypeText.setVisibility(View.VISIBLE);
            sendTextBtn.setVisibility(View.VISIBLE);

            //用户输入文本框获取焦点
            showKeyboard(inputTypeText);
        }
    }

    //时间类
    private Timer queryTimer;

    /**
     * 获取聊天记录数据
     */
    public void fetchChatMessages(String type) {
        // Called on the UI thread for the initial load and on the Timer thread for each poll;
        // exceptions are printed and the poll simply skips that round.
        try {
            requestParams = new HashMap<>();
            // Same routing rule as every send: a present group id of zero or less uses
            // receiveUsersLoginName, otherwise groupName.
            if (ValueUtils.isNotEmpty(chatUser.getUserChatGroupId()) && chatUser.getUserChatGroupId() <= 0) {
                requestParams.put("receiveUsersLoginName", chatUser.getLoginName());
            } else {
                requestParams.put("groupName", chatUser.getLoginName());
            }
            requestParams.put("sendUsersLoginName", currentUser.getLoginName());
            requestParams.put("userEncrypt", currentUser.getUserEncrypt());
            requestParams.put("userPushToken", AppUtils.getPushToken(UserChatMsgActivity.this));
            // "0" marks the initial load and "1" a timed poll; the value is sent to the presenter
            // unchanged.
            requestParams.put("type", type);
            requestParams.put("roleId", currentUser.getRoleId());
            requestParams.put("userId", currentUser.getId());
            mPresenter.getUserChatList(requestParams);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Waits one second after resuming before asking CallHelper to resume a pending call;
        // cancelling inside run makes the timer fire once and ends its thread.
        resumeTimer = new Timer();
        resumeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                resumeTimer.cancel();
                resumeTimer = null;

                CallHelper.resumePendingCall();
            }
        }, 1000);

        // Resumes audio playback through the shared AudioPlayer together with the activity.
        AudioPlayer.resume();
    }

    Timer resumeTimer = null;

    @Override
    public void onDestroy() {
        super.onDestroy();

        // This removes the ACTIVITY_STATE marker set in initData, so this chat no longer counts as the
        // one on screen.
        PreferenceHelper.getInstance(UserChatMsgActivity.this).remove("ACTIVITY_STATE");
        // Clears the current activity registered in initData.
        MyApplication.setCurrentActivity(null);

        // Polling stops here so no further chat requests run for a destroyed screen.
        if (ValueUtils.isNotEmpty(queryTimer)) {
            queryTimer.purge();
            queryTimer.cancel();
            queryTimer = null;
        }

        // Releases the shared player after polling has stopped.
        AudioPlayer.release();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 显示数据
     *
     * @param map
     */
    @Override
    public void showData(Map<String, Object> map) {
        // 需要移动区域
        if (map.containsKey("to_buttom")) {
            // 直接到底部
            if ((Boolean) (map.get("to_buttom"))) {
                // A true value always jumps to the last message.
                recyclerView.scrollToPosition(chatList.size() - 1);
            } else {
                // 判断是否滑动到了底部
                if (!recyclerView.recyclerView.canScrollVertically(1)) {
                    // canScrollVertically(1) false means the list is already at the bottom; only
                    // then does it follow new messages, so a user reading older ones stays in
                    // place.
                    recyclerView.scrollToPosition(chatList.size() - 1);
                }
            }
        }

        // The loading indicator is dismissed for every result, before the result code is examined.
        AppUtils.dismissLoading();
        if (map.containsKey("result")) {
            int code = (int) map.get("result");
            if (code == BaseResponse.SUCCESS) {
                String type = (String) map.get("type");
                if (type.equals("user_chat_list")) {
                    HashMap<String, Object> param_map = new HashMap<>();
                    param_map.put("userId", currentUser.getId());
                    param_map.put("roleId", currentUser.getRoleId());
                    param_map.put("userEncrypt", currentUser.getUserEncrypt());
                    // Every successful history load, including each five-second poll, also
                    // refreshes the unread count.
                    mPresenter.countUserChatUnread(param_map);

                    String resultStatus = (String) map.get("msg");
                    // has_data stops the refresh indicator, shows the list and rebuilds the media
                    // list from the loaded messages.
                    if (resultStatus.equals("has_data")) {
                        recyclerView.stopRefreshing();

                        //父布局可见
                        recyclerView.setContentVisible(true);
                        collectRecallableMedia();
                    } else if (resultStatus.equals("no_data")) {
                        // no_data hides the list only when nothing is displayed yet, so an empty
                        // poll never hides existing messages.
                        if (chatList.size() <= 0) {
                            //父布局隐藏
                            recyclerView.setContentVisible(false);
                        }
                    }
                } else if (type.equals("count_user_chat_unread")) {
                    String countStr = (String) map.get("data");
                    // The count arrives as text; Integer.valueOf throws NumberFormatException on a
                    // non-numeric string, which leaves showData without posting.
                    int num = Integer.valueOf(countStr);

                    BaseEventVo vo = new BaseEventVo();
                    vo.setNewMsgCount(num);
                    // The parsed count is posted so the tab badge can show the number of unread
                    // messages.
                    EventBus.getDefault().post(vo, "refresh_tab_new_msg");
                } else if (type.equals("send_chat_msg")) {
                    ChatVo vo = (ChatVo) map.get("data");
                    HashMap<String, Object> param_map = (HashMap<String, Object>) map.get("param_map");
                    String msgType = (String) map.get("msgType");
                    Map<String, String> messageMap = new HashMap<>();
                    messageMap.put("content", vo.getContent());
                    messageMap.put("msgId", vo.getId());
                    // telType is copied only for TEXT messages sent with a videoChatType, so a
                    // call record keeps its video or audio type.
                    if (msgType.equals("TEXT") && param_map.containsKey("videoChatType")) {
                        messageMap.put("telType", (String) param_map.get("videoChatType"));
                    }

                    // 更新条目
                    sendChatMessage(messageMap, msgType);
                } else if (type.equals("text_fanyi")) {
                    int positionData = (int) map.get("position_index");
                    String fanyiStr = (String) map.get("data");
                    // 翻译的文本内容放入到内容字段上
                    ChatVo vo = chatAdapter.getChatVo(positionData);
                    vo.setContent(fanyiStr);
                    // showTrans "1" stops a later tap on the same item from translating it again.
                    vo.setShowTrans("1");
                    // 不设置item，没有隐藏翻译按钮
                    chatAdapter.notifyItemChanged(positionData);
                } else if (type.equals("audio_fanyi")) {
                    String fanyiStr = (String) map.get("data");
                    // Recognized speech switches back to keyboard mode and fills the text box, so
                    // it is sent with the send button like typed text.
                    switchInputMode(false);
                    inputTypeText.setText(fanyiStr);
                } else if (type.equals("msg_return")) {
                    int positionData = (int) map.get("position_id");
                    ChatVo vo = chatAdapter.getChatVo(positionData);
                    // The recalled item is flagged and redrawn, and the media list is rebuilt so
                    // the viewer no longer includes it.
                    vo.setRecallFlag("1");
                    chatAdapter.notifyItemChanged(positionData);
                    collectRecallableMedia();
                } else if (type.equals("get_trct_login_name")) {
                    trctLoginName = (String) map.get("data");
                    int loginType = (Integer) map.get("login_type");

                    // The call identifier is set on CallHelper before startCall, which receives
                    // the mode: 1 for audio, 2 for video.
                    CallHelper.getInstance(UserChatMsgActivity.this).callPhone(trctLoginName);
                    CallHelper.getInstance(UserChatMsgActivity.this).startCall(loginType);
                }
            } else if (code == 10020) {
                // Code 10020 signs the user out: both stop-timer tags are posted, and the second
                // stops this activity's polling through stopTimerToQuery.
                EventBus.getDefault().post(new BaseEventVo(), "stop_timer_query_event_bus");
                EventBus.getDefault().post(new BaseEventVo(), "stop_timer_to_query_event_bus");
                CallHelper.logoutIm();
                // The stored user and push registration keys are removed, then HomeActivity is
                // killed and the login screen is started.
                PreferenceHelper.getInstance(UserChatMsgActivity.this).remove(AppConstants.userInfoKey);
                PreferenceHelper.getInstance(UserChatMsgActivity.this).remove(AppConstants.jpushRegistrationKey);

                AppManager.getAppManager().killActivity(HomeActivity.class);
                AppManager.getAppManager().startActivity(UserLoginActivity.class);
            }
        }
    }

    /**
     * Rebuilds from scratch on every call: only IMG and VIDEO items whose recall flag equals "0"
     * are kept, so items with a null or empty flag are left out.
     */
    private void collectRecallableMedia() {
        mediaList.clear();
        for (int i = 0; i < chatList.size(); i++) {
            ChatVo vo = chatList.get(i);
            if (vo.getMessageType().equals("IMG") || vo.getMessageType().equals("VIDEO")) {
                if (ValueUtils.isNotEmpty(vo.getRecallFlag()) && vo.getRecallFlag().equals("0")) {
                    mediaList.add(vo);
                }
            }
        }
    }

    @Override
    public void showMessage(String message) {
        // Presenter messages are shown as a toast on this screen.
        ToastUtil2.showToast(this, message);
    }


    /**
     * 隐藏键盘
     */
    private static void hideKeyboard(View view) {
        ((InputMethodManager) MyApplication.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE)).
                hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 显示键盘
     */
    private static void showKeyboard(View view) {
        ((InputMethodManager) MyApplication.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE)).
                showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }


    /* ==========文件上传====== */
    private int albumRequestCode = 1001;
    /**
     * Shared between the capture options and onActivityResult: tempFile holds the capture target,
     * and cameraOutputUri is the URI handed to the camera app.
     */
    private int videoRequestCode = 1004;
    private Uri cameraOutputUri;
    private Uri fileUri;
    private File tempFile;

    /**
     * 输入框选中标识
     */
    private boolean isEnglishMode = true;
    /**
     * Each flag is true when the next press of its button selects that language; all three start
     * true.
     */
    private boolean isZhongMode = true;
    private boolean isYueMode = true;
    /**
     * Starts null; the language buttons set it to "" or a recognition type, and the recorder
     * callback sends plain voice whenever ValueUtils.isEmpty reports it empty.
     */
    String recognitionType = null;

    /**
     * The handler is bound to the thread that constructs the activity, so any message sent to it
     * shows its "msg" string as a toast on that thread.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            ToastUtil2.showToast(UserChatMsgActivity.this, bundle.getString("msg"));
        }
    };
    /**
     * Names the capture file "JPEG_" or "MP4_" plus a yyyyMMdd_HHmmss timestamp and "_";
     * createTempFile then adds a unique part and the .jpg or .mp4 suffix inside the app's external
     * Pictures directory.
     */
    private File createMediaFile(String type) {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = (type.equals("CAMERA") ? "JPEG_" : "MP4_") + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File newFile = null;
        try {
            // On IOException the method returns null, and both capture listeners skip launching
            // the camera when tempFile is null.
            newFile = File.createTempFile(imageFileName, type.equals("CAMERA") ? ".jpg" : ".mp4", storageDir);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return newFile;
    }
}
