/*
 * Fills one chat bubble from a ChatVo. Time and sender name are always set. A VOICE message then
 * gets a recorder strip sized by its recording length, and a TEXT message shows its content. The
 * annotated fields stay null until ChatOtherMsgView_ViewBinding assigns them, so setChatVo must
 * run after binding.
 */
package com.welverex.lrscada.mvp.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.welverex.lrscada.R;
import com.welverex.lrscada.base.MyApplication;
import com.welverex.lrscada.mvp.model.entity.ChatVo;

public class ChatOtherMsgView extends ConstraintLayout {


    @BindView(R.id.iv_time_text)
    TextView mTimeTxt;
    @BindView(R.id.id_my_head_pic)
    ImageView iHeadPic;
    @BindView(R.id.id_recorder_anim)
    ImageView recorderAnim;
    @BindView(R.id.iv_chat_msg_content)
    TextViewAutoSplitWidget widget;
    @BindView(R.id.iv_user_name)
    TextView mUserName;
    @BindView(R.id.id_recorder_time)
    TextView recorderTime;
    @BindView(R.id.id_recorder_length)
    ConstraintLayout constraintLayout;

    /**
     * Voice-strip width bounds, recomputed from the screen width on each setChatVo call as 70% and
     * 15% of widthPixels.
     */
    private int maxWidth;
    private int minWidth;

    ChatVo chatVo;

    public ChatOtherMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void setChatVo(ChatVo chatVo) {


        this.chatVo = chatVo;


        WindowManager wm = (WindowManager) MyApplication.getAppContext()
                .getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        maxWidth = (int) (outMetrics.widthPixels * 0.7f);
        minWidth = (int) (outMetrics.widthPixels * 0.15f);
        mTimeTxt.setText(this.chatVo.getAddTime());
        mUserName.setText(this.chatVo.getRealName());

        // Exact, case-sensitive match. A null message type throws NullPointerException, and any
        // type other than VOICE or TEXT leaves every visibility as it was.
        if (this.chatVo.getMessageType().equals("VOICE")) {
            recorderAnim.setVisibility(View.VISIBLE);
            recorderTime.setVisibility(View.VISIBLE);
            // Width grows by maxWidth/60 per unit of record time, so a value of 60 reaches
            // minWidth + maxWidth. On a 1080-pixel screen a value of 10 gives 162 + 12.6 × 10 =
            // 288.
            int width = (int) (minWidth + maxWidth / 60f * Float.valueOf(this.chatVo.getRecordTime()));
            ViewGroup.LayoutParams param = constraintLayout.getLayoutParams();
            param.width = width;
            // Width and height are raw pixel values written into the container's existing layout
            // params.
            param.height = 130;
            widget.setVisibility(View.GONE);
            return;

        }
        if (this.chatVo.getMessageType().equals("TEXT")) {
            recorderAnim.setVisibility(View.GONE);
            recorderTime.setVisibility(View.GONE);
            widget.setVisibility(View.VISIBLE);
            widget.setText(this.chatVo.getContent());
            return;

        }

    }
}
