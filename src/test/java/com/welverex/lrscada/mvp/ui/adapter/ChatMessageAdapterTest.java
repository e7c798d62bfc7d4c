/*
 * Binds ChatVo lists into a RecyclerView through the adapter that ChartModule provides, then reads
 * back each row's views. listOf stores the signed-in user in preferences before asking the module
 * for its list, because the rows word the user's own recalls differently from other people's. show
 * and rebind measure and lay out the view at a fixed 1080 by 4000 size, so every row of these
 * short lists is attached and can be reached with getChildAt. The second test depends on rows
 * being rebound in place, so each bind must clear whatever an earlier message set on that row.
 */
package com.welverex.lrscada.mvp.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welverex.lrscada.AppTestBase;
import com.welverex.lrscada.R;
import com.welverex.lrscada.base.AppConstants;
import com.welverex.lrscada.di.module.ChartModule;
import com.welverex.lrscada.mvp.model.entity.ChatVo;
import com.welverex.lrscada.mvp.model.entity.UserVo;
import com.welverex.lrscada.util.PreferenceHelper;

import org.junit.Test;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The chat message rows as the module builds their adapter.
 */
public class ChatMessageAdapterTest extends AppTestBase {

    private RecyclerView show(RecyclerView.Adapter<?> adapter) {
        RecyclerView rv = new RecyclerView(app);
        rv.setLayoutManager(new LinearLayoutManager(app));
        rv.setAdapter(adapter);
        // A RecyclerView that is never measured and laid out attaches no children. The tall, exact
        // size lets all the few rows in these tests be laid out.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    private static ChatVo text(String id, String from, String content, String recallFlag) {
        ChatVo vo = new ChatVo();
        vo.setId(id);
        vo.setSendUsersLoginName(from);
        vo.setContent(content);
        vo.setMessageType("TEXT");
        // recallFlag 1 turns a row into a recall notice, as the first test asserts; showTrans is
        // left at 0.
        vo.setShowTrans("0");
        vo.setRecallFlag(recallFlag);
        vo.setAddTime("2026-12-14 10:00:00");
        return vo;
    }

    private List<ChatVo> listOf(String me) throws Exception {
        UserVo user = new UserVo();
        user.setLoginName(me);
        // Stored before provideChatVoList is called, so the signed-in user is already in place
        // when the adapter binds its rows.
        PreferenceHelper.getInstance(app).putObject(AppConstants.userInfoKey, user);
        return ChartModule.provideChatVoList();
    }

    /** Binds the list again, as a new poll or a recall does; the rows keep their views. */
    private static void rebind(RecyclerView rv) {
        // The item count stays the same here, so the layout below rebinds the existing row views
        // instead of creating new ones.
        rv.getAdapter().notifyDataSetChanged();
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
    }

    @Test
    public void messageRowsShowTextWithTranslateMarkAndRecallNotices() throws Exception {
        List<ChatVo> list = listOf("zhangsan");
        list.add(text("1", "lisi", "你好", "0"));
        list.add(text("2", "lisi", "设备故障", "1"));
        list.add(text("3", "zhangsan", "收到", "1"));
        RecyclerView rv = show(ChartModule.provideChatMessageAdapter(list));

        View first = rv.getChildAt(0);
        assertEquals("你好", ((TextView) first.findViewById(R.id.iv_chat_msg_content)).getText().toString());
        assertEquals("lisi", ((TextView) first.findViewById(R.id.iv_user_name)).getText().toString());
        // The translate icon is visible on this received text that has not been recalled.
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_trans_icon).getVisibility());
        // A recall by someone else quotes the sender's login name in quotes. A recall of the
        // user's own message uses the first-person form instead.
        assertEquals("'lisi' 撤回了一条消息", ((TextView) rv.getChildAt(1).findViewById(R.id.iv_return_msg_txt)).getText().toString());
        assertEquals("我 撤回了一条消息", ((TextView) rv.getChildAt(2).findViewById(R.id.iv_return_msg_txt)).getText().toString());
    }

    @Test
    public void aRowBoundAgainShowsNothingOfItsPreviousMessage() throws Exception {
        List<ChatVo> list = listOf("zhangsan");
        // The language tag is set so the download-state label comes out in the text asserted
        // below.
        PreferenceHelper.getInstance(app).put("language_tag", "cn");
        ChatVo voice = text("1", "lisi", "", "0");
        voice.setMessageType("VOICE");
        voice.setRecordTime("3");
        ChatVo file = text("2", "lisi", "", "0");
        file.setMessageType("FILE");
        file.setLocalFileUrl("/files/report.txt");
        // The row reads as downloaded when a file of the same name exists under lrscada/chat_file
        // on external storage, so an empty copy is created there.
        File copy = new File(android.os.Environment.getExternalStorageDirectory(), "lrscada/chat_file/report.txt");
        copy.getParentFile().mkdirs();
        copy.createNewFile();
        list.add(voice);
        list.add(file);
        list.add(text("3", "lisi", "你好", "0"));
        RecyclerView rv = show(ChartModule.provideChatMessageAdapter(list));
        View fileRow = rv.getChildAt(1);
        assertEquals("已下载", ((TextView) fileRow.findViewById(R.id.iv_chat_file_download_state)).getText().toString());

        // the voice and the text are recalled; a received file not yet downloaded takes the file's place
        voice.setRecallFlag("1");
        list.get(2).setRecallFlag("1");
        ChatVo other = text("4", "lisi", "", "0");
        other.setMessageType("FILE");
        // A received file with no local path replaces item 1 at the same position and view type,
        // so the reused file row now binds a message with no download.
        list.set(1, other);
        rebind(rv);
        assertEquals(View.GONE, rv.getChildAt(0).findViewById(R.id.id_recorder_anim).getVisibility());
        assertEquals(View.GONE, rv.getChildAt(2).findViewById(R.id.iv_trans_icon).getVisibility());
        // This is the same view object as before, so the row was rebound and not recreated, and
        // the GONE states below had to be set by this bind.
        assertEquals(fileRow, rv.getChildAt(1));
        assertEquals(View.GONE, fileRow.findViewById(R.id.iv_save_path_txt).getVisibility());
        assertEquals(View.GONE, fileRow.findViewById(R.id.iv_chat_file_download_state).getVisibility());
    }
}
