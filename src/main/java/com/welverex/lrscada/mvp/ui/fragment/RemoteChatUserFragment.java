/*
 * Runs a one-to-one chat screen with one peer, whose id and name come from the fragment arguments.
 * A Timer asks the presenter for the message list every 20 seconds, and pull-to-refresh makes the
 * same request. Sent messages appear in chatList at once. Text goes straight to sendChatMsg.
 * Pictures, videos, files and voice clips go through uploadFile first, and when showData gets an
 * upload_file success it sends a chat message that carries the returned data. onActivityResult
 * picks the capture, gallery, document or permission-settings flow by request code. currentUser is
 * loaded in initData, and every send path and poll reads it.
 */
package com.welverex.lrscada.mvp.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentTransaction;

import dagger.internal.Preconditions;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import timber.log.Timber;

import com.hb.dialog.myDialog.ActionSheetDialog;
import com.iceteck.silicompressorr.SiliCompressor;
import com.iceteck.silicompressorr.videocompression.MediaController;
import com.jess.arms.integration.AppManager;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.welverex.lrscada.R;
import com.welverex.lrscada.base.AppConstants;
import com.welverex.lrscada.base.MyApplication;
import com.welverex.lrscada.di.component.DaggerRemoteChatUserComponent;
import com.welverex.lrscada.di.module.ChartModule;
import com.welverex.lrscada.mvp.contract.ChatContract;
import com.welverex.lrscada.mvp.model.entity.ChatVo;
import com.welverex.lrscada.mvp.model.entity.UserVo;
import com.welverex.lrscada.mvp.model.api.service.BaseResponse;
import com.welverex.lrscada.mvp.presenter.RemoteAssistManagerPresenter;
import com.welverex.lrscada.mvp.ui.activity.HomeActivity;
import com.welverex.lrscada.mvp.ui.activity.ImageRollViewPageActivity;
import com.welverex.lrscada.mvp.ui.activity.TRTC.CallHelper;
import com.welverex.lrscada.mvp.ui.adapter.ChatMessageAdapter;
import com.welverex.lrscada.mvp.ui.file.UriPathResolver;
import com.welverex.lrscada.mvp.ui.widget.AudioPlayer;
import com.welverex.lrscada.mvp.ui.widget.AudioRecorderButton;
import com.welverex.lrscada.mvp.ui.widget.CustomTitleBarActivity;
import com.welverex.lrscada.mvp.ui.widget.CustomerRecyclerView;
import com.welverex.lrscada.mvp.ui.widget.VideoPlayViewActivity;
import com.welverex.lrscada.util.AppUtils;
import com.welverex.lrscada.util.BooleanCallback;
import com.welverex.lrscada.util.DateUtils;
import com.welverex.lrscada.util.FileDownloader;
import com.welverex.lrscada.util.PreferenceHelper;
import com.welverex.lrscada.util.ToastUtil2;
import com.welverex.lrscada.util.ValueUtils;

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

/**
 * The presenter reports back through ChatContract.View2, which means showData for results and
 * showMessage for toasts.
 */
public class RemoteChatUserFragment extends BaseFragment<RemoteAssistManagerPresenter> implements ChatContract.View2 {



    /**
     * Never assigned in this class, so it must be set before initData binds it to recyclerView and
     * adds click handling.
     */
    public ChatMessageAdapter chatAdapter;

    /**
     * Also never assigned here. addChatMessage appends to it, and the voice branch reads it by
     * adapter position, so its indices are meant to match the adapter's rows.
     */
    public List<ChatVo> chatList;

    /**
     * Every request path replaces this with a new map before filling it, so no request carries
     * keys left from an earlier one.
     */
    HashMap<String,Object> requestParams;

    /**
     * initView adds this listener to HomeActivity.touchListeners. Whatever value the field holds
     * at that moment is what gets registered.
     */
    public HomeActivity.TouchListener activityListener;

    @BindView(R.id.iv_title_bar)
    CustomTitleBarActivity titleBarActivity;

    @BindView(R.id.iv_smart_refresh)
    CustomerRecyclerView recyclerView;

    @BindView(R.id.iv_en_btn)
    ImageView mEnBtn;

    @BindView((R.id.iv_yue_btn))
    ImageView mYueBtn;

    @BindView(R.id.iv_zhong_btn)
    ImageView mZhongBtn;

    @BindView(R.id.iv_input_text)
    EditText inputTypeText;

    @BindView(R.id.iv_change_input_type_btn)
    ImageView changeTypeBtn;

    @BindView(R.id.iv_title)
    TextView titleText;

    @BindView(R.id.iv_chat_pic_btn)
    ImageView mChatPicBtn;

    @BindView(R.id.iv_chat_file_btn)
    ImageView mChatFileBtn;

    @BindView(R.id.iv_send_txt_btn)
    TextView sendTextBtn;

    @BindView(R.id.id_recorder_button)
    AudioRecorderButton mAudioRecorderButton;

    /**
     * Starts false, meaning text input is shown. The input-type button flips it after swapping
     * which controls are visible.
     */
    boolean isVoiceMode;

    /**
     * chatUserName is the title text, the receiveUsersLoginName of every request and the call
     * target. currentUserId is only read from the arguments.
     */
    private String currentUserId,chatUserName;

    /**
     * Loaded from PreferenceHelper in initData. Any failure there is caught, which leaves this
     * null, and the send, poll and click paths all dereference it.
     */
    UserVo currentUser;

    /**
     * Animation view of the voice row tapped last. It is reset to an idle background when another
     * voice row is tapped.
     */
    View currentVoiceView;

    /**
     * Request codes 1 to 4 tell results apart in onActivityResult. The permission settings
     * round-trip uses 200, so none of these may be 200.
     */
    private int  cameraRequestCode = 1;

    private int videoRequestCode = 2;

    private int pickRequestCode = 3;

    private int fileRequestCode = 4;

    /**
     * Never set, so it stays 0. Results under 0 match no branch in onActivityResult and are
     * ignored.
     */
    int fileOpenRequestCode;

    /**
     * A file: Uri of captureFile. After a capture it supplies the path for the MediaStore row and
     * the first scanner broadcast.
     */
    private Uri captureFileUri;

    /**
     * The Uri given to the camera app as EXTRA_OUTPUT. From Android N a FileProvider content Uri
     * is used, because passing a file: Uri to another app there throws FileUriExposedException.
     */
    private Uri captureOutputUri;

    /**
     * Set when a capture starts and read when its result arrives. The captured media is sent from
     * this path.
     */
    private File  captureFile;

    /**
     * Replaced in initData and cancelled by the back button or onDestroy. Each cancel ends
     * polling.
     */
    private Timer refreshTimer;

    private TimerTask refreshTask;

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        // Builds the Dagger component by hand: it takes the app component and a ChartModule bound
        // to this fragment, then injects this fragment.
        DaggerRemoteChatUserComponent.Builder builder = new DaggerRemoteChatUserComponent.Builder((byte) 0);
        builder.appComponent = Preconditions.checkNotNull(appComponent);
        builder.chartModule = Preconditions.checkNotNull(new ChartModule(RemoteChatUserFragment.this));
        if (builder.chartModule == null) {
            throw new IllegalStateException(ChartModule.class.getCanonicalName() + " must be set");
        }
        if (builder.appComponent == null) {
            throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
        }
        // Injection runs here, inside setupFragmentComponent, so fields supplied by the component
        // exist before initView and initData use them.
        new DaggerRemoteChatUserComponent(builder, (byte) 0).inject(RemoteChatUserFragment.this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registers with EventBus before the view exists.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        // The arguments Bundle must be present. getString gives null for a missing key, and that
        // null then appears in the title and in requests.
        this.currentUserId = bundle.getString("userId");
        this.chatUserName = bundle.getString("chatUserName");
        View view = inflater.inflate(R.layout.activity_chat_view_layout, container, false);
        ButterKnife.bind(this, view);
        //添加监听器
        HomeActivity activity = (HomeActivity) getActivity();
        activity.touchListeners.add(activityListener);
        return  view;
    }

    private void checkPermissions() {
        // Below API 23 permissions are granted at install, so nothing is checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            for (String str : permissions) {
                // The first missing permission triggers one request for both permissions through
                // the host activity, with code 200, and the loop stops.
                if (ContextCompat.checkSelfPermission(mContext, str) !=
                        PackageManager.PERMISSION_GRANTED) {
                    //申请权限
                    ActivityCompat.requestPermissions(getActivity(), permissions, 200);
                    return;
                }
            }
        }
    }

    /**
     * Reacts only to code 200. A single denial opens this app's system settings page, started for
     * result under the same code 200.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && requestCode == 200) {
            for (int ret : grantResults) {
                if (ret != PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                    intent.setData(uri);
                    startActivityForResult(intent, 200);
                    return;
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results stop here for every request code, including a cancelled
        // capture whose temp file was already created.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        //权限回调
        if (requestCode == 200){
            // Back from settings with RESULT_OK, the permissions are checked again, which may
            // request them again.
            checkPermissions();
            return;
        }
        // 拍摄照片或视频完成
        if (requestCode == cameraRequestCode || requestCode == videoRequestCode) {
            // Request code 1 gives "IMG" and code 2 gives "VIDEO". Both send the file at
            // captureFile.
            final String messageType = requestCode == cameraRequestCode ? "IMG" : "VIDEO";
            sendMediaMessage(captureFile.getAbsolutePath(), messageType);

            // The MediaStore row below is built from captureFileUri's path. It uses that file's
            // name and size, and the current time for all three dates.
            String segment = captureFileUri.getPath();
            File tmpFile = new File(segment);
            ContentResolver resolver = getActivity().getContentResolver();
            long dateTaken =System.currentTimeMillis();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, tmpFile.getName());
            values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, tmpFile.getName());
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, dateTaken);
            values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, dateTaken);
            values.put(MediaStore.Images.ImageColumns.DATE_ADDED, dateTaken);
            values.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);
            values.put(MediaStore.Images.ImageColumns.DATA, tmpFile.getAbsolutePath());
            values.put(MediaStore.Images.ImageColumns.SIZE, tmpFile.length());
            // Inserting into the external images table makes the file visible to gallery apps
            // without waiting for a scan.
            resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            Intent intent = new Intent( Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(captureFileUri);
            getActivity().sendBroadcast(intent);


            getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse("file://" + tmpFile.getAbsolutePath())));
            return;
        }


        if (requestCode == pickRequestCode) { // 选择图片或视频完成

            // Some pickers return no Intent; nothing is sent then.
            if (data == null) {
                return;
            }

            String selectImagePath = null;
            if (resultCode == Activity.RESULT_OK) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    Uri uri = data.getData();
                    // Document Uris are resolved by provider authority. An authority other than
                    // media or downloads leaves the path null, so nothing is sent.
                    if (DocumentsContract.isDocumentUri(mContext, uri)) {

                        String wholeID = DocumentsContract.getDocumentId(uri);

                        if ("com.android.providers.media.documents".equals(uri.getAuthority())) {

                            // A media document id has the form type:rowId. For example "image:42"
                            // gives id "42" and the selection "_id=42", which is queried in the
                            // images table.
                            String id = wholeID.split(":")[1];
                            String sel = MediaStore.Images.Media._ID + "=" + id;

                            selectImagePath = getDataColumn(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, sel);
                        } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                            // A numeric downloads document id is appended to the public downloads
                            // Uri; a "raw:" id carries the file path itself, and other ids (such
                            // as "msf:12") are read from the document Uri.
                            if (wholeID.startsWith("raw:")) {
                                selectImagePath = wholeID.substring(4);
                            } else {
                                // For example, the id "1234" becomes public_downloads/1234, while
                                // "msf:12" fails isDigitsOnly and is queried through the original
                                // document Uri.
                                selectImagePath = getDataColumn(TextUtils.isDigitsOnly(wholeID) ? ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(wholeID)) : uri, null);
                            }
                        }

                    } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                        // Plain content Uris are queried directly for their _data column.
                        selectImagePath = getDataColumn(uri, null);

                    } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                        selectImagePath = uri.getPath();
                    }
                } else {
                    // Before KitKat, the returned Uri is queried as is.
                    selectImagePath = getDataColumn(data.getData(), null);
                }
            }

            // An unresolved path sends nothing.
            if(ValueUtils.isEmpty(selectImagePath)){
                return;
            }
            // The type comes from a case-sensitive substring test. "/a/clip.mp4" becomes VIDEO,
            // while "/a/clip.MP4" or "/a/clip.3gp" becomes IMG.
            final String messageType = selectImagePath.contains(".mp4") ? "VIDEO" : "IMG";
            sendMediaMessage(selectImagePath, messageType);
        } else if(requestCode == fileRequestCode){ //选择文件完成
            // The picked file is turned into a filesystem path. A file: Uri gives its path
            // directly, and other Uris go through UriPathResolver with either mContext or the
            // activity.
            Uri uri = data.getData();
            String path = "";
            // Both resolver branches differ only in which context is passed.
            if ("file".equalsIgnoreCase(uri.getScheme())) {
                path = uri.getPath();
            } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {//4.4以后
                UriPathResolver.getInstance();
                path = UriPathResolver.getPath(mContext, uri);
            } else {
                UriPathResolver.getInstance();
                path = UriPathResolver.getPath(getActivity(), uri);
            }
            if(ValueUtils.isEmpty(path)){
                return;
            }
            // The file is shown locally with its local path first, then uploaded with "fileUrl" as
            // the upload key.
            Map<String, String> map = new HashMap<>();
            map.put("content", path);
            addChatMessage(map, "FILE");
            requestParams = new HashMap<>();
            requestParams.put("messageType","FILE");
            mPresenter.uploadFile(requestParams, "fileUrl", "FILE", new File(path));
        }

    }


    /**
     * Adds the message to the list on the calling thread, then compresses and uploads on a new
     * thread. The upload runs after the compression step whatever that step returns.
     */
    private void sendMediaMessage(final String filePath, final String messageType){
        Map<String, String> map = new HashMap<>();
        map.put("content", filePath);
        addChatMessage(map, messageType);
        //启动异步线程执行压缩
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Videos are converted into the public Pictures directory. convertVideo's result
                // is only logged.
                if(messageType.equals("VIDEO")){
                    SiliCompressor.with(getActivity());


                    String destinationDirectory = Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES).getPath();

                    MediaController mediaController = MediaController.getInstance();
                    if(mediaController.convertVideo(filePath,new File(destinationDirectory))){
                        Log.v(SiliCompressor.LOG_TAG, "Video Conversion Complete");
                    }else {
                        Log.v(SiliCompressor.LOG_TAG, "Video conversion in progress");
                    }

                    File processedVideosDir = MediaController.cachedFile;

                    processedVideosDir.getPath();
                }else {
                    // Images are compressed into the public Pictures directory. The compressed
                    // output is not read back here.
                    SiliCompressor.with(getActivity())
                            .compress(filePath,new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES).getPath()));
                }


                requestParams = new HashMap<>();
                requestParams.put("messageType",messageType);
                // The upload key follows the type, for example "VIDEO" gives "videoUrl" and "IMG"
                // gives "imgUrl". The file uploaded is the one at filePath.
                mPresenter.uploadFile(requestParams, messageType.equals("VIDEO") ? "videoUrl" : messageType.equals("FILE") ? "fileUrl" : "imgUrl", messageType, new File(filePath));

            }
        }).start();
    }





    @Override
    public void initData(Bundle savedInstanceState) {
        // Permission checks and loading the user share one try block. Any exception is printed and
        // setup continues, possibly with currentUser null.
        try{
            checkPermissions();
            PreferenceHelper.getInstance(MyApplication.getAppContext());
            currentUser = (UserVo) PreferenceHelper.getObject(AppConstants.userInfoKey);
        }catch(Exception e){
            e.printStackTrace();
        }
        titleBarActivity.setTextName(chatUserName+" 聊天");
        recyclerView.setAdapter(chatAdapter,false);
        // Pull-to-refresh ignores the callback's boolean and runs the same poll as the timer.
        recyclerView.setRefreshListener(new BooleanCallback() {
            @Override
            public void onResult(boolean result) {
                pollChatMessages();
            }
        },false,false);
        //聊天文件或者图片点击
        chatAdapter.setOnItemClickListener((adapter,view,position)->{

            try{
                final ChatVo vo = (ChatVo)adapter.getItem(position);
                if(vo.getMessageType().equals("TEXT")){
                    return;
                }else if(vo.getMessageType().equals("FILE")){//如果是文件消息
                    // The current user's own file messages are not opened, since their fileUrl
                    // holds the local path they were sent from.
                    if(vo.getSendUsersLoginName().equals(currentUser.getLoginName())){
                        return;
                    }

                    // The local name is the text after the last '/'. For example
                    // ".../docs/report.pdf" gives "report.pdf", and a file of that name is looked
                    // for in lrscada/chat_file.
                    String fileName = vo.getFileUrl().substring(vo.getFileUrl().lastIndexOf("/")+1);
                    String sdCardFile = Environment.getExternalStorageDirectory().getAbsolutePath() + "/lrscada/chat_file/" + fileName;
                    File file = new File(sdCardFile);
                    if(file.exists()){
                        //存在，我们使用文件类型分发器可以识别的intent打开
                        final String state = Environment.getExternalStorageState();
                        // Without mounted external storage the tap does nothing.
                        if (!state.equals(Environment.MEDIA_MOUNTED)) {
                            return;
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            // An empty VmPolicy replaces the current one, so the file: Uri in the
                            // intent below no longer triggers the exposure check on Android N and
                            // later.
                            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                            StrictMode.setVmPolicy(builder.build());
                        }
                        String dir = Environment.getExternalStorageDirectory().getAbsolutePath()+"/lrscada/chat_file/";
                        File fileDir = new File(dir);
                        if (!fileDir.exists()) {
                            fileDir.mkdirs();// 创建文件夹
                        }
                        fileName = vo.getFileUrl().substring(vo.getFileUrl().lastIndexOf("/")+1);
                        // The extension is the text after the last '.'. "report.pdf" gives "pdf".
                        // The switch is case-sensitive, so "REPORT.PDF" matches no case.
                        String fileEnd = vo.getFileUrl().substring(vo.getFileUrl().lastIndexOf(".")+1);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Uri uri = Uri.fromFile(new File(dir+fileName));
                        // Each known extension gets a MIME type. Anything else sets intent to
                        // null, and nothing is opened.
                        switch (fileEnd) {
                            case "image": {
                                intent.setDataAndType(uri, "image/*");
                            }
                            break;
                            case "doc":
                            case "docx": {
                                intent.setDataAndType(uri, "application/msword");
                            }
                            break;
                            case "xls": {
                                intent.setDataAndType(uri, "application/vnd.ms-excel");
                            }
                            break;
                            case "video":{
                                intent.setDataAndType(uri, "video/*");
                            }
                            break;
                            case "pdf":{
                                intent.setDataAndType(uri, "application/pdf");
                            }
                            break;
                            case "txt":{
                                intent.setDataAndType(uri, "text/plain");
                            }
                            break;
                            case "ppt":{
                                intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
                            }
                            break;
                            default:
                                intent = null;
                                break;
                        }
                        if(ValueUtils.isNotEmpty(intent)){
                            // Started under fileOpenRequestCode, which is 0, so its result is
                            // ignored.
                            this.startActivityForResult(intent,fileOpenRequestCode);
                        }
                    }else{//文件还未下载
                        // The file is missing locally, so it is downloaded into the same
                        // lrscada/chat_file directory that the lookup above uses.
                        if(ValueUtils.isNotEmpty(vo.getFileUrl())){
                            FileDownloader downloader = new FileDownloader();
                            downloader.downloadListener = new FileDownloader.DownloadListener(){

                                @Override
                                public void onProgress(int progress) {
                                    Timber.d("下载进度：" + progress);
                                    // notifyItemChanged redraws only the tapped row. This keeps
                                    // the download status visible without rebinding the whole
                                    // list. The downloader calls back on its own thread, so the
                                    // list is told on the main thread.
                                    vo.setDownLoadStatus("DOWNLOAD");
                                    recyclerView.post(() -> chatAdapter.notifyItemChanged(position));
                                }

                                @Override
                                public void onSuccess(String path) {
                                    // The message's fileUrl becomes the saved path. Its name part
                                    // is unchanged, so the next tap finds the file and opens it.
                                    vo.setDownLoadStatus("SUCCESS");
                                    vo.setFileUrl(path);
                                    recyclerView.post(() -> {
                                        chatAdapter.notifyItemChanged(position);
                                        ToastUtil2.showToast(mContext,"保存路径: "+path);
                                    });
                                }

                                @Override
                                public void onFailure() {
                                    // A failure is only logged. The row keeps whatever download
                                    // status the last progress callback set.
                                    Timber.d("下载失败");
                                }
                            };
                            downloader.download(vo.getFileUrl(),"lrscada/chat_file");
                        }
                    }
                }else if(vo.getMessageType().equals("IMG")){
                    // An image message opens the viewer with a one-item list, starting at index 0.
                    ArrayList<String> photoList = new ArrayList<>();
                    photoList.add(vo.getImgUrl());
                    Intent intent = new Intent(mContext,ImageRollViewPageActivity.class);
                    intent.putStringArrayListExtra("photoList",photoList);
                    intent.putExtra("position",0);
                    AppManager.getAppManager().startActivity(intent);
                }else if(vo.getMessageType().equals("VIDEO")){
                    // A video message passes the whole ChatVo to the player activity.
                    Intent intent = new Intent(mContext,VideoPlayViewActivity.class);
                    intent.putExtra("chatVo",vo);
                    AppManager.getAppManager().startActivity(intent);
                } else if(vo.getMessageType().equals("VOICE")) {
                    // The previously playing row, if any, goes back to the adj background, and the
                    // tapped row's animation view becomes current.
                    if (currentVoiceView != null) {
                        currentVoiceView.setBackgroundResource(R.drawable.adj);
                        currentVoiceView = null;
                    }
                    currentVoiceView = view.findViewById(R.id.id_recorder_anim);
                    // The current user's own clips use play_anim and other users' clips use
                    // play_anim_left. Both must be animation drawables, or the cast below fails.
                    if (vo.getSendUsersLoginName().equals(currentUser.getLoginName())) {
                        currentVoiceView.setBackgroundResource(R.drawable.play_anim);
                    } else {
                        currentVoiceView.setBackgroundResource(R.drawable.play_anim_left);
                    }
                    AnimationDrawable animation = (AnimationDrawable) currentVoiceView.getBackground();
                    animation.start();
                    // The clip address is read from chatList at the adapter position, not from vo.
                    String url = chatList.get(position).getWavUrl();
                    AudioPlayer.play(url,new MediaPlayer.OnCompletionListener(){
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            try{
                                // On completion the row shows its idle drawable again: adj for own
                                // clips, adj_left for others.
                                if (vo.getSendUsersLoginName().equals(currentUser.getLoginName())) {
                                    currentVoiceView.setBackgroundResource(R.drawable.adj);
                                } else {
                                    currentVoiceView.setBackgroundResource(R.drawable.adj_left);
                                }
                            }catch(Exception e){
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }catch(Exception e){
                e.printStackTrace();
            }

        });

        mAudioRecorderButton.setAudioFinishRecorderListener(new AudioRecorderButton.AudioFinishRecorderListener() {

            @Override
            public void onFinish(float seconds,String path) {
                try{
                    Map<String,String> map = new HashMap<>();
                    map.put("content",path);
                    map.put("times",String.valueOf(seconds));
                    addChatMessage(map,"VOICE");
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("messageType","VOICE");
                    mPresenter.uploadFile(hashMap, "radioUrl", "VOICE", new File(path));
                }catch(Exception e){
                    e.printStackTrace();
                }

            }
        });
        // The loading dialog is dismissed by the first showData call.
        AppUtils.showLoading(getActivity(),"加载中...");
        // If initData runs again, the old timer is cancelled first, so only one poller runs.
        if(ValueUtils.isNotEmpty(refreshTimer)){
            refreshTimer.purge();
            refreshTimer.cancel();
        }
        refreshTimer = new Timer();
        refreshTask = new TimerTask() {
            @Override
            public void run() {
                pollChatMessages();
            }
        };
        // Delay 0 and period 20*1000 = 20000 ms. The first poll runs at once on the Timer thread,
        // then one every 20 seconds until the timer is cancelled.
        refreshTimer.schedule(refreshTask,0,20*1000);
    }

    @Override
    public void onPause() {
        super.onPause();
        Timber.d("====onPause===");
        // Playback is paused, and the shared paused flag set, only if something is playing.
        if (AudioPlayer.player != null && AudioPlayer.player.isPlaying()) {
            AudioPlayer.player.pause();
            AudioPlayer.paused = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.d("====onResume===");
        // AudioPlayer.resume is called on every resume, whether or not onPause paused anything.
        AudioPlayer.resume();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        Timber.d("====onDestroy===");
        // The shared player is released before polling is stopped.
        AudioPlayer.release();
        // Polling ends with the page, however it is left.
        if(ValueUtils.isNotEmpty(refreshTimer)){
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    @Override
    public void onStop() {
        // Only logs.
        super.onStop();
        Timber.d("====onDestroy===");
    }

    @OnClick({R.id.iv_send_txt_btn, R.id.iv_en_btn, R.id.iv_yue_btn, R.id.iv_zhong_btn, R.id.iv_back,R.id.iv_change_input_type_btn,R.id.iv_chat_pic_btn,R.id.iv_chat_file_btn,R.id.iv_audio_call_btn,R.id.iv_video_call_btn})
    public void onViewClicked(View view) {
        // ButterKnife sends every listed id here. iv_en_btn, iv_yue_btn and iv_zhong_btn do
        // nothing.
        switch (view.getId()) {
            case R.id.iv_en_btn:
                break;
            case R.id.iv_back:
                // Leaving the chat cancels both the timer and its task, so no poll runs while the
                // list is shown.
                if(ValueUtils.isNotEmpty(refreshTimer)){
                    refreshTimer.cancel();
                    refreshTimer = null;
                }
                if(ValueUtils.isNotEmpty(refreshTask)){
                    refreshTask.cancel();
                    refreshTask = null;
                }

                //返回换页
                RemoteChatUserListFragment userListFragment = RemoteAssistFragment.getChatUserListFragment();
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                // An added fragment may only be shown; adding it again would throw
                // IllegalStateException. This transaction neither hides nor removes this fragment.
                if(!userListFragment.isAdded()){
                    transaction.add(R.id.iv_frag_layout,userListFragment).show(userListFragment);
                }else{
                    transaction.show(userListFragment);
                }
                transaction.commit();
                break;
            case R.id.iv_change_input_type_btn://文本輸入框與語音切換按鈕
                // Entering voice mode shows the recorder, hides the text field, the send button
                // and the keyboard. Leaving it does the reverse and forces the keyboard open. The
                // flag flips afterwards.
                if (!isVoiceMode) {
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

                    InputMethodManager imm = (InputMethodManager) MyApplication.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(inputTypeText, InputMethodManager.SHOW_FORCED);
                }
                isVoiceMode = !isVoiceMode;
                break;
            case R.id.iv_send_txt_btn:
                // An empty field shows a toast and sends nothing.
                if(ValueUtils.isEmpty(inputTypeText.getText())){
                    showMessage("发送内不能为空");
                    return;
                }
                Map<String,String> map = new HashMap<>();
                map.put("content",inputTypeText.getText().toString());
                // The message is shown before the request. The field is cleared only after its
                // text has been copied into both the message and the request.
                addChatMessage(map,"TEXT");

                requestParams = new HashMap<>();
                requestParams.put("content",inputTypeText.getText().toString());
                requestParams.put("sendUsersLoginName",currentUser.getLoginName());
                requestParams.put("receiveUsersLoginName",chatUserName);
                requestParams.put("userId",currentUser.getId());
                requestParams.put("roleId",currentUser.getRoleId());
                mPresenter.sendChatMsg(requestParams, "TEXT");
                inputTypeText.setText("");
                hideKeyboard(inputTypeText);
                break;
            case R.id.iv_chat_pic_btn:
                // Three choices: pick from the gallery, take a photo, or record a video. Each
                // result comes back with its own request code.
                new ActionSheetDialog(mContext)
                        .builder()
                        .setTitle("请选择")
                        .addSheetItem("相册或视频", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                intent.setType("image/* video/*");
                                startActivityForResult(intent,pickRequestCode);
                            }
                        })
                        .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // Without an app that can capture, the tap does nothing.
                                if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                                    String cameraTag = "CAMERA";
                                    // The temp file is created before launch, and its path is kept
                                    // in fields for onActivityResult.
                                    captureFile=createMediaFile(cameraTag);
                                    captureFileUri = Uri.fromFile(captureFile);
                                    if (captureFile != null) {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                            captureOutputUri = FileProvider.getUriForFile(mContext, "com.welverex.lrscada.fileprovider", captureFile);
                                        } else {
                                            captureOutputUri = Uri.fromFile(captureFile);
                                        }
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, captureOutputUri);
                                        // The tag here is always "CAMERA", so this launch uses
                                        // cameraRequestCode.
                                        startActivityForResult(intent, cameraTag.equals("CAMERA") ? cameraRequestCode : videoRequestCode);
                                    }
                                }
                            }
                        })
                        .addSheetItem("视频", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                                if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                                    // EXTRA_VIDEO_QUALITY 1 asks the camera app for high quality.
                                    intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                                    String videoTag = "VIDEO";
                                    captureFile=createMediaFile(videoTag);
                                    captureFileUri = Uri.fromFile(captureFile);
                                    if (captureFile != null) {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                            captureOutputUri = FileProvider.getUriForFile(mContext, "com.welverex.lrscada.fileprovider", captureFile);
                                        } else {
                                            captureOutputUri = Uri.fromFile(captureFile);
                                        }
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, captureOutputUri);
                                        // The tag here is always "VIDEO", so this launch uses
                                        // videoRequestCode.
                                        startActivityForResult(intent, videoTag.equals("CAMERA") ? cameraRequestCode : videoRequestCode);
                                    }
                                }

                            }
                        })
                        .show();
                break;
            case R.id.iv_chat_file_btn:
                // Any openable document type. The result is handled in the fileRequestCode branch.
                Intent getContentIntent = new Intent(Intent.ACTION_GET_CONTENT);
                getContentIntent.setType("*/*");
                getContentIntent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(getContentIntent,fileRequestCode);
                break;
            case R.id.iv_audio_call_btn:
                // A call marker is added to the list as a text message, then the peer is dialled
                // by chatUserName. The map built below is not passed to the presenter in this
                // branch.
                Map<String,String> map1 = new HashMap<>();
                map1.put("content","[语音通话]");
                addChatMessage(map1,"TEXT");

                requestParams = new HashMap<>();
                requestParams.put("content","[语音通话]");
                requestParams.put("sendUsersLoginName",currentUser.getLoginName());
                requestParams.put("receiveUsersLoginName",chatUserName);
                requestParams.put("userId",currentUser.getId());
                requestParams.put("roleId",currentUser.getRoleId());

                CallHelper callHelper =  CallHelper.getInstance(mContext);
                callHelper.callPhone(chatUserName);
                CallHelper.getInstance(mContext);
                // This button passes 1 to CallHelper.startCall, and the video button passes 2.
                CallHelper.startCall(1);

                break;
            case R.id.iv_video_call_btn:
                Map<String,String> map2 = new HashMap<>();
                map2.put("content","[视频通话]");
                addChatMessage(map2,"TEXT");

                requestParams = new HashMap<>();
                requestParams.put("content","[视频通话]");
                requestParams.put("sendUsersLoginName",currentUser.getLoginName());
                requestParams.put("receiveUsersLoginName",chatUserName);
                requestParams.put("userId",currentUser.getId());
                requestParams.put("roleId",currentUser.getRoleId());

                CallHelper callHelper1 =  CallHelper.getInstance(mContext);
                callHelper1.callPhone(chatUserName);
                CallHelper.getInstance(mContext);
                CallHelper.startCall(2);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a ChatVo from currentUser and the current time, and puts content into the field that
     * fits the type. A VOICE map {content: path, times: "3.5"} gives wavUrl path and recordTime
     * "3.5". Unknown types only get the type set.
     */
    public void addChatMessage(Map<String,String> dataMap,String messageType){
        ChatVo vo = new ChatVo();
        vo.setSendUsersLoginName(currentUser.getLoginName());
        vo.setRealName(currentUser.getRealName());
        vo.setAddTime(DateUtils.formatDate(new Date()));
        if(messageType.equals("VOICE")){//语音类型
            vo.setRecordTime(dataMap.get("times"));
            vo.setWavUrl(dataMap.get("content"));
        }else if(messageType.equals("TEXT")){
            vo.setContent(dataMap.get("content"));
        }else if(messageType.equals("IMG")){
            vo.setImgUrl(dataMap.get("content"));
        }else if(messageType.equals("FILE")){
            vo.setFileUrl(dataMap.get("content"));
        }else if(messageType.equals("VIDEO")){
            vo.setVideoUrl(dataMap.get("content"));
        }
        vo.setMessageType(messageType);
        // Appending, notifying and scrolling to the last index work on chatList, so it must be the
        // adapter's list for the new row to show.
        chatList.add(vo);
        chatAdapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(chatList.size()-1);
        recyclerView.setContentVisible(true);
    }
    private File createMediaFile(String types) {
        // The name prefix is "JPEG_" for CAMERA and "MP4_" for anything else, plus a
        // yyyyMMdd_HHmmss timestamp and "_". createTempFile adds a unique part and the .jpg or
        // .mp4 suffix.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = (types.equals("CAMERA") ? "JPEG_" : "MP4_") + timeStamp + "_";
        File mediaFile = null;
        // The app-specific external Pictures directory. If it is null, createTempFile uses the
        // default temp directory.
        File storageDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        try {
            // On IOException the error is printed and null is returned.
            mediaFile = File.createTempFile(imageFileName, types.equals("CAMERA") ? ".jpg" : ".mp4", storageDir);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return mediaFile;
    }
    public void pollChatMessages(){
        // Runs on the Timer thread as well as from pull-to-refresh. Any exception, such as a null
        // currentUser, is printed and that poll is skipped.
        try{
            requestParams = new HashMap<>();
            // Each poll identifies both users by login name and adds the user's credentials, push
            // token and role, plus type "0".
            requestParams.put("userEncrypt",currentUser.getUserEncrypt());
            requestParams.put("userPushToken", AppUtils.getPushToken(mContext));
            requestParams.put("sendUsersLoginName",currentUser.getLoginName());
            requestParams.put("receiveUsersLoginName",chatUserName);
            requestParams.put("type","0");
            requestParams.put("roleId",currentUser.getRoleId());
            requestParams.put("userId",currentUser.getId());
            mPresenter.getUserChatList(requestParams);
        }catch(Exception e){
            e.printStackTrace();
        }

    }


    @Override
    public void showData(Map<String, Object> resultMap) {
        // The "to_buttom" key scrolls to the last message before anything else happens.
        if(resultMap.containsKey("to_buttom")){
            recyclerView.scrollToPosition(chatList.size()-1);
        }
        // Any result, success or not, dismisses the loading dialog shown in initData.
        AppUtils.dismissLoading();
        // The result must be an Integer, or the cast throws. Only a success goes further.
        if(resultMap.containsKey("result") && (int)resultMap.get("result") == BaseResponse.SUCCESS){
            if(resultMap.containsKey("msg")){
                String msg = (String)resultMap.get("msg");
                // has_data ends a pull-to-refresh and shows the list. no_data shows the empty
                // state only while chatList is still empty.
                if(msg.equals("has_data")){
                    recyclerView.stopRefreshing();
                    recyclerView.setContentVisible(true);
                }else if(msg.equals("no_data")){
                    if(chatList.size() <= 0){
                        recyclerView.setContentVisible(false);
                    }
                }
            }else{
                String type = (String)resultMap.get("type");
                if(type.equals("send_chat_msg")){

                }else if(type.equals("upload_file")){
                    // After an upload, data is sent as a chat message under the key named by
                    // fileType, with msgType as the message type. For example, fileType "imgUrl"
                    // with msgType "IMG" gives {imgUrl: data, sender, receiver, userId, roleId}.
                    // Empty data sends nothing.
                    String data = (String)resultMap.get("data");
                    String fileType = (String)resultMap.get("fileType");
                    if(ValueUtils.isNotEmpty(data)){
                        requestParams = new HashMap<>();
                        requestParams.put(fileType,data);
                        requestParams.put("sendUsersLoginName",currentUser.getLoginName());
                        requestParams.put("receiveUsersLoginName",chatUserName);
                        requestParams.put("userId",currentUser.getId());
                        requestParams.put("roleId",currentUser.getRoleId());
                        mPresenter.sendChatMsg(requestParams, (String) resultMap.get("msgType"));
                    }
                }
            }
        }

    }

    @Override
    public void showMessage(String message) {
        // Toast for presenter messages and for the empty-text warning.
        ToastUtil2.showToast(mContext, message);
    }



    //隐藏软键盘
    private static void hideKeyboard(View v) {
        // Uses the application's input method service and the view's window token, so it only
        // hides the keyboard while the view is attached.
        InputMethodManager imm = (InputMethodManager) MyApplication.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
    /**
     * Returns the _data column of the first matching row. It returns null when the query gives no
     * cursor, no rows or no such column, and the cursor is closed in each case.
     */
    private String getDataColumn(Uri uri, String selection) {
        String path = null;
        // The projection is null, so all columns are returned. The selection is used as given,
        // with no arguments.
        Cursor cursor = getActivity().getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                // Providers without a _data column give no path.
                path = columnIndex < 0 ? null : cursor.getString(columnIndex);
            }
            cursor.close();
        }
        return path;
    }
}
