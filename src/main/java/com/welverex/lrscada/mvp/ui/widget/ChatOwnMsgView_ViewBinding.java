/*
 * Binds ChatOwnMsgView's seven annotated fields to views found by id in a source view, and
 * releases them in unbind. The constructor must run before the view's setChatVo is called.
 */
package com.welverex.lrscada.mvp.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welverex.lrscada.R;

public class ChatOwnMsgView_ViewBinding implements Unbinder {
    private ChatOwnMsgView target;

    /**
     * Every lookup is required. A missing id, or a view of another class, raises an exception that
     * names the field from the quoted string.
     */
    public ChatOwnMsgView_ViewBinding(ChatOwnMsgView target, View source) {
        this.target = target;

        target.mTimeTxt = Utils.findRequiredViewAsType(source, R.id.iv_time_text, "field 'mTimeTxt'", TextView.class);
        target.iHeadPic = Utils.findRequiredViewAsType(source, R.id.id_my_head_pic, "field 'iHeadPic'", ImageView.class);
        target.recorderAnim = Utils.findRequiredViewAsType(source, R.id.id_recorder_anim, "field 'recorderAnim'", ImageView.class);
        target.widget = Utils.findRequiredViewAsType(source, R.id.iv_chat_msg_content, "field 'widget'", TextViewAutoSplitWidget.class);
        target.mUserName = Utils.findRequiredViewAsType(source, R.id.iv_user_name, "field 'mUserName'", TextView.class);
        target.recorderTime = Utils.findRequiredViewAsType(source, R.id.id_recorder_time, "field 'recorderTime'", TextView.class);
        target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.id_recorder_length, "field 'constraintLayout'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        ChatOwnMsgView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTimeTxt = null;
        target.iHeadPic = null;
        target.recorderAnim = null;
        target.widget = null;
        target.mUserName = null;
        target.recorderTime = null;
        target.constraintLayout = null;
    }
}
