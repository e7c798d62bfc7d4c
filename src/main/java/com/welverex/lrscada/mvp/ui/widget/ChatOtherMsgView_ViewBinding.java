/*
 * Connects a ChatOtherMsgView to its child views. The constructor finds each annotated field's
 * view by id inside the given source view, and unbind drops those references again.
 */
package com.welverex.lrscada.mvp.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welverex.lrscada.R;

public class ChatOtherMsgView_ViewBinding implements Unbinder {
    private ChatOtherMsgView target;

    public ChatOtherMsgView_ViewBinding(ChatOtherMsgView target, View source) {
        this.target = target;

        // findRequiredViewAsType raises an exception if the id is absent or the view is of another
        // class. The quoted field name appears only in that error message, so the layout must
        // contain all seven ids.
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
        ChatOtherMsgView target = this.target;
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
