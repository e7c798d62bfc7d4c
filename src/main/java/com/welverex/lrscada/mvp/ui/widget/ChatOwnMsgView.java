/*
 * Renders one chat message into the bubble's child views with logic matching ChatOtherMsgView.
 * Time and name are always set. A VOICE message gets a recorder strip whose width tracks its
 * recording length, and a TEXT message shows its content. The annotated fields are null until
 * ChatOwnMsgView_ViewBinding assigns them, so binding has to happen before setChatVo.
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

public class ChatOwnMsgView extends ConstraintLayout {
    public ChatOwnMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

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
     * Recomputed from the display's widthPixels each time a message is set, and used only for the
     * voice-strip width.
     */
    private int maxWidth;
    private int minWidth;

    ChatVo chatVo;

    public void setChatVo(ChatVo chatVo) {

        this.chatVo = chatVo;

        // The display metrics come through the application context and its default display, not
        // through this view's own context.
        WindowManager wm = (WindowManager) MyApplication.getAppContext()
                .getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        maxWidth = (int) (outMetrics.widthPixels * 0.7f);
        minWidth = (int) (outMetrics.widthPixels * 0.15f);
        mTimeTxt.setText(this.chatVo.getAddTime());
        mUserName.setText(this.chatVo.getRealName());

        // A null type throws NullPointerException here. Any type other than VOICE or TEXT returns
        // with only the time and name updated.
        if (this.chatVo.getMessageType().equals("VOICE")) {
            recorderAnim.setVisibility(View.VISIBLE);
            recorderTime.setVisibility(View.VISIBLE);
            widget.setVisibility(View.GONE);
            // On a 720-pixel-wide screen maxWidth is 504 and minWidth is 108, so a record time of
            // 30 gives 108 + 8.4 × 30 = 360 pixels. Values above 60 make the strip wider than
            // maxWidth.
            int width = (int) (minWidth + maxWidth / 60f * Float.valueOf(this.chatVo.getRecordTime()));
            ViewGroup.LayoutParams param = constraintLayout.getLayoutParams();
            param.width = width;
            param.height = 130;
            return;

        }
        // The text branch hides the recorder views but leaves the container's size as set by any
        // earlier voice message.
        if (this.chatVo.getMessageType().equals("TEXT")) {
            recorderAnim.setVisibility(View.GONE);
            recorderTime.setVisibility(View.GONE);
            widget.setVisibility(View.VISIBLE);
            widget.setText(this.chatVo.getContent());
            return;

        }

    }
}
