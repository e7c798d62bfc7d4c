/*
 * Drives the chat screen's media paths end to end against the test server: picking from the media
 * store, picking a file, recording voice, viewing and saving received media, forwarding, editing a
 * picture, camera capture and voice playback. Gallery is registered under the "media" authority in
 * place of the system media store; tests set its static paths before the picker queries it and
 * read its saved list after the app inserts. Each test logs in as the sender and acts through the
 * UI. Then it logs in as the peer and uses received() to read what the server stored, so both the
 * sending path and the stored result are checked.
 */
package com.welverex.lrscada.mvp.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jess.arms.base.App;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageFileDisplayActivity;
import com.welverex.lrscada.AppTestBase;
import com.welverex.lrscada.R;
import com.welverex.lrscada.mvp.model.api.service.CommonService;
import com.welverex.lrscada.mvp.model.entity.ChatVo;
import com.welverex.lrscada.mvp.model.entity.UserVo;
import com.welverex.lrscada.mvp.ui.widget.AudioPlayer;
import com.welverex.lrscada.mvp.ui.widget.CustomerRecyclerView;
import com.welverex.lrscada.mvp.ui.widget.VideoPlayViewActivity;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.zenvenor.mediapick.MediaPickActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.salient.artplayer.VideoView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import cn.hzw.doodle.DoodleActivity;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChatMediaTest extends AppTestBase {

    /** The gallery: one picture and one video, as the media store lists them. */
    public static class Gallery extends ContentProvider {
        /**
         * Static because Robolectric builds the provider instance itself; tests must set both
         * paths before the picker queries, or File(null) throws inside query.
         */
        static String picture, video;
        /**
         * One entry per insert, as "uriPath dataPath"; tests split on the space to reach the
         * written file, and clear it before a run because it outlives each test.
         */
        static final List<String> saved = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Returns exactly one row per query: a uri path containing "video" gets the video row,
         * anything else the picture row. Only the requested columns are filled, in projection
         * order.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            boolean isVideo = uri.getPath().contains("video");
            Map<String, Object> row = new HashMap<>();
            // Distinct ids keep the two items apart in the picker's list.
            row.put("_id", isVideo ? 2 : 1);
            row.put("_display_name", new File(isVideo ? video : picture).getName());
            row.put("_data", isVideo ? video : picture);
            row.put("_size", new File(isVideo ? video : picture).length());
            row.put("mime_type", isVideo ? "video/mp4" : "image/png");
            // The picture's later date (200 vs 100) makes it come first when the picker sorts
            // newest first, which the test relies on when it uses child 0 and child 1.
            row.put("date_added", isVideo ? 100 : 200);
            // 61500 ms, which the picker shows as "1:02" according to the first test.
            row.put("duration", 61500);
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                // Columns the row does not know, such as ones the picker adds, read as 0 rather
                // than failing the cursor.
                values[i] = row.getOrDefault(projection[i], 0);
            }
            cursor.addRow(values);
            return cursor;
        }

        public String getType(Uri uri) { return null; }
        /**
         * Records what the app saves without storing anything, and hands back the same uri as if
         * the row was created.
         */
        public Uri insert(Uri uri, ContentValues values) {
            saved.add(uri.getPath() + " " + values.getAsString("_data"));
            return uri;
        }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private UserVo login(String name) throws Exception {
        // Every account shares one password except the one whose password is chosen here.
        return login(name, name.equals("wangwu") ? "654321" : "123456");
    }

    private CommonService service() {
        // Uses the app's own Retrofit service, so the reads and sends the tests make go to the
        // same server and session setup as the app's.
        return ((App) app).getAppComponent().repositoryManager().obtainRetrofitService(CommonService.class);
    }

    /**
     * Goes through the home screen's user list the way a user would. The trailing space in the
     * prefix keeps a name from matching a longer name that starts with it. Returns the chat
     * activity that the row click starts.
     */
    private UserChatMsgActivity openChat(String peer) throws Exception {
        HomeActivity home = start(HomeActivity.class, new Intent(app, HomeActivity.class));
        RecyclerView users = ((CustomerRecyclerView) home.findViewById(R.id.iv_frag_layout).findViewById(R.id.iv_smart_refresh)).recyclerView;
        waitUntil("user list", () -> row(users, peer + " ") != null);
        click(row(users, peer + " "));
        return startNext(UserChatMsgActivity.class);
    }

    /**
     * Looks only at rows currently attached to the RecyclerView; a row scrolled out of view gives
     * null, as does a missing one.
     */
    private static View row(RecyclerView rv, String prefix) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (((TextView) rv.getChildAt(i).findViewById(R.id.iv_user_name)).getText().toString().startsWith(prefix)) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    private void tapSheetItem(String name) {
        // Assumes the latest dialog is the bottom sheet whose first content child holds only
        // TextViews. If no item text matches, nothing is clicked and no error is raised.
        ViewGroup sheet = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < sheet.getChildCount(); i++) {
            if (((TextView) sheet.getChildAt(i)).getText().toString().equals(name)) {
                click(sheet.getChildAt(i));
            }
        }
    }

    /** What the peer receives from `from`, read as the peer's app reads it. */
    private List<ChatVo> received(UserVo peer, String from) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("sendUsersLoginName", peer.getLoginName());
        params.put("receiveUsersLoginName", from);
        params.put("type", "0");
        params.put("userId", peer.getId());
        params.put("roleId", peer.getRoleId());
        params.put("userEncrypt", peer.getUserEncrypt());
        // Blocks until the first response arrives, so callers can poll it inside waitUntil.
        return service().getAllContent(params).blockingFirst().getData();
    }

    /**
     * Writes UTF-8 text into the app cache, replacing any earlier file of the same name.
     */
    private File file(String name, String content) throws Exception {
        File f = new File(app.getCacheDir(), name);
        Files.write(f.toPath(), content.getBytes("UTF-8"));
        return f;
    }

    private static byte[] download(String url) throws Exception {
        // Any HTTP or network failure throws, so a bare call also works as a check that the URL
        // serves.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void aPictureChosenInThePickerAndAPickedFileAreSentAndServedBack() throws Exception {
        Gallery.picture = file("p1.png", "PNG picture").getAbsolutePath();
        Gallery.video = file("v1.mp4", "MP4 video").getAbsolutePath();
        // The "media" authority is the one MediaStore uris use, so the picker's queries and the
        // app's inserts reach Gallery.
        Robolectric.setupContentProvider(Gallery.class, "media");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        login("zhangsan");
        UserChatMsgActivity chat = openChat("lisi");

        click(chat.findViewById(R.id.iv_chat_pic_btn));
        tapSheetItem("相册或视频");
        MediaPickActivity picker = startNext(MediaPickActivity.class);
        RecyclerView grid = picker.findViewById(R.id.rv_media);
        // Both rows must be laid out before their children can be read by index.
        waitUntil("gallery", () -> grid.getChildCount() == 2);
        // newest first: the picture (date 200), then the video with its length
        assertEquals("1:02", ((TextView) grid.getChildAt(1).findViewById(R.id.tv_duration)).getText().toString());
        // Tapping the index badge selects the item and numbers it in order of choice.
        click(grid.getChildAt(0).findViewById(R.id.tv_index));
        assertEquals("1", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_index)).getText().toString());
        // a thumbnail opens the large preview, with the picture marked in the strip of chosen ones
        click(grid.getChildAt(0).findViewById(R.id.iv_media));
        assertEquals(View.VISIBLE, picker.findViewById(R.id.vp_preview).getVisibility());
        RecyclerView strip = picker.findViewById(R.id.rv_selected);
        assertEquals(View.VISIBLE, strip.getChildAt(0).findViewById(R.id.viewBorder).getVisibility());
        // Back first closes the preview and leaves the picker open, which the next line checks.
        picker.onBackPressed();
        assertEquals(View.GONE, picker.findViewById(R.id.vp_preview).getVisibility());
        click(picker.findViewById(R.id.tv_send));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The test host does not deliver the result back by itself, so it is passed on by hand
        // with the picker's request code, 1007.
        chat.onActivityResult(1007, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        // a file picked as a file:// Uri is uploaded too
        File doc = file("report.txt", "line report");
        click(chat.findViewById(R.id.iv_chat_file_btn));
        chat.onActivityResult(1003, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(doc)));

        UserVo li = login("lisi");
        // Waits on the server, since both uploads run asynchronously after the results are
        // handled.
        waitUntil("picture and file at the peer", () -> received(li, "zhangsan").size() == 2);
        List<ChatVo> got = received(li, "zhangsan");
        // The order of the two messages is not assumed; each is found by its type.
        ChatVo img = got.get(0).getMessageType().equals("IMG") ? got.get(0) : got.get(1);
        ChatVo txt = got.get(0) == img ? got.get(1) : got.get(0);
        assertEquals("FILE", txt.getMessageType());
        assertArrayEquals("PNG picture".getBytes("UTF-8"), download(img.getImgUrl()));
        assertArrayEquals("line report".getBytes("UTF-8"), download(txt.getFileUrl()));
    }

    private void touch(View button, int action, float y) {
        // Same down and event time, x fixed at 10. A negative y lies above the button's top, which
        // counts as sliding up.
        button.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, y, 0));
    }

    private String hint() {
        // Reads the hint from whatever dialog was shown last, which is the recording dialog while
        // the button is held.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_record_hint)).getText().toString();
    }

    @Test
    public void aHeldRecorderSendsAVoiceMessageASlideUpCancelsAndWithALanguageItBecomesText() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        login("zhangsan");
        UserChatMsgActivity chat = openChat("lisi");
        click(chat.findViewById(R.id.iv_change_input_type_btn));
        View recorder = chat.findViewById(R.id.id_recorder_button);
        assertEquals(View.VISIBLE, recorder.getVisibility());
        // Pressing opens the recording dialog with the hint for sending.
        touch(recorder, MotionEvent.ACTION_DOWN, 10);
        assertEquals("手指上划，取消发送", hint());
        touch(recorder, MotionEvent.ACTION_UP, 10);
        // Releasing inside the button closes the dialog and sends the recording.
        assertEquals(false, ShadowDialog.getLatestDialog().isShowing());
        // The sender's own row appears only once the recording has a length attached.
        waitUntil("own voice row with its length", () -> chat.chatList.size() == 1 && chat.chatList.get(0).getMessageType().equals("VOICE")
                && chat.chatList.get(0).getRecordTime() != null);

        touch(recorder, MotionEvent.ACTION_DOWN, 10);
        // Moving to y = -100 switches the hint to the cancel text. Releasing there drops the
        // recording, which the count of 1 below confirms.
        touch(recorder, MotionEvent.ACTION_MOVE, -100);
        assertEquals("松开手指，取消发送", hint());
        touch(recorder, MotionEvent.ACTION_UP, -100);

        // With a language chosen, a recording becomes text in the input box and is not sent as
        // voice.
        click(chat.findViewById(R.id.iv_zhong_btn));
        touch(recorder, MotionEvent.ACTION_DOWN, 10);
        touch(recorder, MotionEvent.ACTION_UP, 10);
        TextView input = chat.findViewById(R.id.iv_input_text);
        waitUntil("recognised text", () -> input.getText().toString().startsWith("语音识别(16k)"));
        assertEquals(View.VISIBLE, input.getVisibility());

        UserVo li = login("lisi");
        List<ChatVo> got = received(li, "zhangsan");
        // Exactly one message arrives: the cancelled recording and the recognised one never
        // reached the server.
        assertEquals(1, got.size());
        assertEquals("VOICE", got.get(0).getMessageType());
        assertTrue(Float.parseFloat(got.get(0).getRecordTime()) >= 0);
        // Only checks that the voice file is served; the content is not compared.
        download(got.get(0).getWavUrl());
    }

    /** Uploads a file and sends it as `type` from `from` to lisi, as the sender's app does. */
    private ChatVo sendMedia(UserVo from, String type, String key, File f) {
        HashMap<String, RequestBody> parts = new HashMap<>();
        parts.put("messageType", RequestBody.create(MediaType.parse("text/plain"), type));
        String url = service().uploadRadioFile(parts, MultipartBody.Part.createFormData("file", f.getName(),
                RequestBody.create(MediaType.parse("application/octet-stream"), f))).blockingFirst().getData();
        HashMap<String, Object> params = new HashMap<>();
        params.put(key, url);
        if (type.equals("VOICE")) {
            // A fixed length of 2.5 s; the voice playback test expects it shown as 3".
            params.put("recordTime", "2.5");
        }
        params.put("sendUsersLoginName", from.getLoginName());
        params.put("receiveUsersLoginName", "lisi");
        params.put("userId", from.getId());
        params.put("roleId", from.getRoleId());
        params.put("userEncrypt", from.getUserEncrypt());
        return service().addUserChat(params).blockingFirst().getData();
    }

    private View msgRow(RecyclerView rv, List<ChatVo> list, String type) {
        for (int i = 0; i < list.size(); i++) {
            // Matches the message type or the end of the file URL, so ".mp4" finds a FILE message
            // by its extension. String.valueOf turns a missing URL into "null", which avoids a
            // null dereference.
            if (list.get(i).getMessageType().equals(type) || String.valueOf(list.get(i).getFileUrl()).endsWith(type)) {
                // Scrolling alone does not attach the row in the test host. Measuring and laying
                // out at 1080x1920 makes the view holder for position i exist before it is looked
                // up.
                rv.scrollToPosition(i);
                rv.measure(0, 0);
                rv.layout(0, 0, 1080, 1920);
                return rv.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        return null;
    }

    private void emptyGalleryOnMountedStorage() {
        Gallery.saved.clear();
        Robolectric.setupContentProvider(Gallery.class, "media");
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Saving to the gallery is only tried when external storage reports mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void receivedPicturesAndVideosOpenInTheViewersAndAreSavedToTheGallery() throws Exception {
        emptyGalleryOnMountedStorage();
        UserVo zhang = login("zhangsan");
        // Two media messages and three files (.mp4, .png, .txt), five in all, which the history
        // wait counts.
        sendMedia(zhang, "IMG", "imgUrl", file("shot.png", "PNG picture"));
        sendMedia(zhang, "VIDEO", "videoUrl", file("clip.mp4", "MP4 video"));
        ChatVo doc = sendMedia(zhang, "FILE", "fileUrl", file("film.mp4", "MP4 file"));
        ChatVo png = sendMedia(zhang, "FILE", "fileUrl", file("plan.png", "PNG plan"));
        ChatVo txt = sendMedia(zhang, "FILE", "fileUrl", file("notes.txt", "shift notes"));
        login("lisi");
        UserChatMsgActivity chat = openChat("zhangsan");
        RecyclerView msgs = ((CustomerRecyclerView) chat.findViewById(R.id.iv_smart_refresh)).recyclerView;
        waitUntil("history", () -> chat.chatList.size() == 5);

        click(msgRow(msgs, chat.chatList, "IMG"));
        ChatMediaRollViewActivity viewer = startNext(ChatMediaRollViewActivity.class);
        TextView count = viewer.findViewById(R.id.iv_image_count);
        // The viewer pages over the conversation's picture and video together, hence two pages.
        assertEquals("1/2", count.getText().toString());
        ((ViewPager) viewer.findViewById(R.id.iv_view_page)).setCurrentItem(1);
        assertEquals("2/2", count.getText().toString());
        ((ViewPager) viewer.findViewById(R.id.iv_view_page)).setCurrentItem(0);
        click(viewer.findViewById(R.id.iv_more_btn));
        tapSheetItem("保存");
        waitUntil("picture in the gallery", () -> Gallery.saved.size() == 1);
        // The saved row goes to the images table, and its data file holds the bytes that were
        // sent.
        assertTrue(Gallery.saved.get(0), Gallery.saved.get(0).startsWith("/external/images/"));
        assertEquals("PNG picture", new String(Files.readAllBytes(new File(Gallery.saved.get(0).split(" ")[1]).toPath()), "UTF-8"));

        // a video sent as a file: the first tap downloads it, the next opens the player on it
        click(msgRow(msgs, chat.chatList, ".mp4"));
        waitUntil("file downloaded", () -> "文件下载成功".equals(ShadowToast.getTextOfLatestToast()));
        // The second tap on the same row finds the downloaded copy and opens the player instead of
        // downloading again.
        click(msgRow(msgs, chat.chatList, ".mp4"));
        VideoPlayViewActivity player = startNext(VideoPlayViewActivity.class);
        String playing = String.valueOf(((VideoView) player.findViewById(R.id.iv_video_view)).getDataSourceObject());
        // The player is pointed at a local copy named like the last path segment of the file URL,
        // not at the URL.
        assertTrue(playing, playing.endsWith(doc.getFileUrl().substring(doc.getFileUrl().lastIndexOf('/'))));

        // a picture sent as a file opens in the picture pager once downloaded
        ShadowToast.reset();
        click(msgRow(msgs, chat.chatList, ".png"));
        waitUntil("picture file downloaded", () -> "文件下载成功".equals(ShadowToast.getTextOfLatestToast()));
        click(msgRow(msgs, chat.chatList, ".png"));
        ImageRollViewPageActivity pictures = startNext(ImageRollViewPageActivity.class);
        assertEquals("1/1", ((TextView) pictures.findViewById(R.id.iv_image_count)).getText().toString());
        // The pager is given the server URL of the picture file.
        assertEquals(png.getFileUrl(), pictures.photoList.get(0));
        click(pictures.findViewById(R.id.iv_more_btn));
        tapSheetItem("保存");
        waitUntil("picture file in the gallery", () -> Gallery.saved.size() == 2);
        assertEquals("PNG plan", new String(Files.readAllBytes(new File(Gallery.saved.get(1).split(" ")[1]).toPath()), "UTF-8"));

        // a document sent as a file opens in the file display on its downloaded copy
        ShadowToast.reset();
        click(msgRow(msgs, chat.chatList, ".txt"));
        waitUntil("document downloaded", () -> "文件下载成功".equals(ShadowToast.getTextOfLatestToast()));
        click(msgRow(msgs, chat.chatList, ".txt"));
        Intent display = shadowOf(app).getNextStartedActivity();
        assertEquals(MessageFileDisplayActivity.class.getName(), display.getComponent().getClassName());
        String path = (String) display.getSerializableExtra("path");
        // The display is given the copy stored under lrscada/chat_file, named like the URL's last
        // segment, and the next line checks its content.
        assertTrue(path, path.endsWith("/lrscada/chat_file" + txt.getFileUrl().substring(txt.getFileUrl().lastIndexOf('/'))));
        assertEquals("shift notes", new String(Files.readAllBytes(new File(path).toPath()), "UTF-8"));
    }

    @Test
    public void aReceivedPictureIsForwardedToTheChosenUsers() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ChatVo sent = sendMedia(login("zhangsan"), "IMG", "imgUrl", file("shot.png", "PNG picture"));
        login("lisi");
        UserChatMsgActivity chat = openChat("zhangsan");
        RecyclerView msgs = ((CustomerRecyclerView) chat.findViewById(R.id.iv_smart_refresh)).recyclerView;
        waitUntil("history", () -> chat.chatList.size() == 1);
        // The long press goes to this child view of the row, which opens the message's action
        // sheet.
        msgRow(msgs, chat.chatList, "IMG").findViewById(R.id.id_recorder_length).performLongClick();
        tapSheetItem("转发");
        ShowUserForwardInfoActivity forward = startNext(ShowUserForwardInfoActivity.class);
        RecyclerView users = ((CustomerRecyclerView) forward.findViewById(R.id.iv_smart_refresh)).recyclerView;
        waitUntil("users", () -> row(users, "wangwu ") != null && row(users, "admin ") != null);
        // Confirming with no user chosen only shows a toast and keeps the screen open.
        click(forward.findViewById(R.id.iv_more));
        assertEquals("选择一个聊天转发", ShadowToast.getTextOfLatestToast());
        click(row(users, "wangwu "));
        click(row(users, "admin "));
        click(forward.findViewById(R.id.iv_more));
        // With two users chosen, confirming finishes the screen after sending.
        assertTrue(forward.isFinishing());

        UserVo wang = login("wangwu");
        waitUntil("forwarded picture", () -> received(wang, "lisi").size() == 1);
        // The forward reuses the stored image URL rather than uploading the picture again.
        assertEquals(sent.getImgUrl(), received(wang, "lisi").get(0).getImgUrl());
        UserVo admin = login("admin");
        assertEquals("IMG", received(admin, "lisi").get(0).getMessageType());
    }

    @Test
    public void aReceivedPictureEditedInItsViewerIsForwardedToTheChosenUser() throws Exception {
        emptyGalleryOnMountedStorage();
        File square = new File(app.getCacheDir(), "square.png");
        // A 320x320 blank picture, so the size after cropping can be checked.
        ImageIO.write(new BufferedImage(320, 320, BufferedImage.TYPE_INT_RGB), "png", square);
        sendMedia(login("zhangsan"), "IMG", "imgUrl", square);
        login("lisi");
        UserChatMsgActivity chat = openChat("zhangsan");
        RecyclerView msgs = ((CustomerRecyclerView) chat.findViewById(R.id.iv_smart_refresh)).recyclerView;
        waitUntil("history", () -> chat.chatList.size() == 1);
        click(msgRow(msgs, chat.chatList, "IMG"));
        ChatMediaRollViewActivity viewer = startNext(ChatMediaRollViewActivity.class);
        click(viewer.findViewById(R.id.iv_more_btn));
        tapSheetItem("编辑");
        ImageEditActivity edit = startNext(ImageEditActivity.class);
        // The save toast shows once the received picture has been downloaded and stored, which is
        // when the editor has its copy to work on.
        waitUntil("the received picture downloaded", () -> Gallery.saved.size() == 1
                && "图片已保存至相册".equals(ShadowToast.getTextOfLatestToast()));   // the editor has its copy by then
        click(edit.findViewById(R.id.iv_crop_btn));
        Activity crop = startNext(UCropActivity.class);
        // Crop results are passed back by hand with UCrop.REQUEST_CROP, as with the picker.
        edit.onActivityResult(UCrop.REQUEST_CROP, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        click(edit.findViewById(R.id.iv_sumbit_btn));
        ShowUserForwardInfoActivity forward = startNext(ShowUserForwardInfoActivity.class);
        RecyclerView users = ((CustomerRecyclerView) forward.findViewById(R.id.iv_smart_refresh)).recyclerView;
        waitUntil("users", () -> row(users, "wangwu ") != null);
        click(row(users, "wangwu "));
        click(forward.findViewById(R.id.iv_more));
        waitUntil("forwarded", () -> "消息转发成功".equals(ShadowToast.getTextOfLatestToast()));

        UserVo wang = login("wangwu");
        waitUntil("edited picture", () -> received(wang, "lisi").size() == 1);
        BufferedImage got = ImageIO.read(new ByteArrayInputStream(download(received(wang, "lisi").get(0).getImgUrl())));
        // The crop turns the 320x320 square into 320x180, and the forwarded picture carries that
        // size, not the received one.
        assertEquals("320x180", got.getWidth() + "x" + got.getHeight());
    }

    /** Opens the conversation with lisi, taps the sheet item, and returns where the camera is to write. */
    private File capture(UserChatMsgActivity chat, String item, String action) {
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "Camera";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(action), camera);
        click(chat.findViewById(R.id.iv_chat_pic_btn));
        tapSheetItem(item);
        Uri output = shadowOf(app).getNextStartedActivity().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        return new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
    }

    @Test
    public void aCapturedVideoIsSavedToTheGalleryAndSentAndACameraPhotoIsCroppedDoodledAndSent() throws Exception {
        Robolectric.setupContentProvider(Gallery.class, "media");
        Gallery.saved.clear();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        login("zhangsan");
        UserChatMsgActivity chat = openChat("lisi");
        File video = capture(chat, "视频", MediaStore.ACTION_VIDEO_CAPTURE);
        Files.write(video.toPath(), "MP4 clip".getBytes("UTF-8"));
        // 1004 with no data: the app reads the video from the output file it asked for, adds it to
        // the gallery and sends it.
        chat.onActivityResult(1004, Activity.RESULT_OK, null);
        // The insert goes to the video table with the captured file's path.
        assertEquals("/external/video/media " + video.getAbsolutePath(), Gallery.saved.get(0));
        UserVo li = login("lisi");
        waitUntil("video at the peer", () -> received(li, "zhangsan").size() == 1);
        assertEquals("VIDEO", received(li, "zhangsan").get(0).getMessageType());
        assertArrayEquals("MP4 clip".getBytes("UTF-8"), download(received(li, "zhangsan").get(0).getVideoUrl()));
        // The server also stores a thumbnail for the video, which must be non-empty.
        assertTrue(received(li, "zhangsan").get(0).getVideoImg(), download(received(li, "zhangsan").get(0).getVideoImg()).length > 0);

        // The earlier login switched the session to the peer, so the sender logs in again before
        // the next capture.
        login("zhangsan");
        // the camera writes the photo where the app asked
        ImageIO.write(new BufferedImage(320, 320, BufferedImage.TYPE_INT_RGB), "png",
                capture(chat, "拍照", MediaStore.ACTION_IMAGE_CAPTURE));
        // 1002 is the photo request code; the app then opens its editor on the photo.
        chat.onActivityResult(1002, Activity.RESULT_OK, null);

        ImageEditActivity edit = startNext(ImageEditActivity.class);
        click(edit.findViewById(R.id.iv_crop_btn));
        Activity crop = startNext(UCropActivity.class);
        edit.onActivityResult(UCrop.REQUEST_CROP, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        click(edit.findViewById(R.id.iv_edit_btn));
        Activity doodle = startNext(DoodleActivity.class);
        // 101 is the request code the editor uses for the doodle screen.
        edit.onActivityResult(101, shadowOf(doodle).getResultCode(), shadowOf(doodle).getResultIntent());
        click(edit.findViewById(R.id.iv_sumbit_btn));
        // The path the editor returns is the file that is sent, and it is compared byte for byte
        // below.
        String edited = shadowOf(edit).getResultIntent().getStringExtra("imagePath");
        // 1006 hands the edited picture back to the chat, which sends it.
        chat.onActivityResult(1006, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());

        UserVo peer = login("lisi");
        waitUntil("photo at the peer", () -> received(peer, "zhangsan").size() == 2);
        // Index 1 is the photo, sent after the video.
        byte[] got = download(received(peer, "zhangsan").get(1).getImgUrl());
        assertArrayEquals(Files.readAllBytes(new File(edited).toPath()), got);
        BufferedImage picture = ImageIO.read(new ByteArrayInputStream(got));
        assertEquals(320 + "x" + 180, picture.getWidth() + "x" + picture.getHeight());
        // The final file is the doodled copy made from the cropped photo.
        assertTrue(edited, new File(edited).getName().startsWith("doodle_"));   // the doodled copy of the cropped photo
    }

    @Test
    public void aReceivedVoiceMessagePlaysWithItsAnimation() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ChatVo voice = sendMedia(login("zhangsan"), "VOICE", "wavUrl", file("v.amr", "AMR voice"));
        // Registers the voice URL with the shadow media player, with a 2000 ms duration, so that
        // player accepts that data source when the row plays it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getWavUrl()),
                new ShadowMediaPlayer.MediaInfo(2000, 0));
        login("lisi");
        UserChatMsgActivity chat = openChat("zhangsan");
        RecyclerView msgs = ((CustomerRecyclerView) chat.findViewById(R.id.iv_smart_refresh)).recyclerView;
        waitUntil("history", () -> chat.chatList.size() == 1);
        View row = msgRow(msgs, chat.chatList, "VOICE");
        click(row);
        assertTrue(((AnimationDrawable) row.findViewById(R.id.id_recorder_anim).getBackground()).isRunning());
        // The 2.5 s record time is shown rounded up as 3".
        assertEquals("3\"", ((TextView) row.findViewById(R.id.id_recorder_time)).getText().toString());
        // The player is the static one held by AudioPlayer, so its state can be read from outside
        // the row.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(AudioPlayer.player).getState());
    }
}
