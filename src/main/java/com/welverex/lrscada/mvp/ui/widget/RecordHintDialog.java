/*
 * Shows the hint dialog used while recording audio and switches it between a recording state and a
 * cancel state. showRecordingDialog builds a fresh dialog from the layout, caches its views and
 * enters the recording state. showRecording and showCancel restyle the dialog only while it is
 * showing. dismissDialog closes it and drops the reference, so the state methods become no-ops.
 */
package com.welverex.lrscada.mvp.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welverex.lrscada.R;

public final class RecordHintDialog {
    Context context;
    Dialog dialog;
    TextView hintText;
    ImageView iconView;
    ImageView slideView;

    public RecordHintDialog(Context context) {
        this.context = context;
    }

    /**
     * 显示录音提示框（录音图标、上划提示）
     */
    public final void showRecordingDialog() {
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_record_hint);
        hintText = dialog.findViewById(R.id.tv_record_hint);
        iconView = dialog.findViewById(R.id.iv_record_icon);
        slideView = dialog.findViewById(R.id.iv_record_slide);
        dialog.show();
        // Called after show because showRecording returns early unless the dialog is showing.
        showRecording();
    }

    public final void showRecording() {
        if (dialog == null || !dialog.isShowing())
            return;
        iconView.setVisibility(View.VISIBLE);
        slideView.setVisibility(View.VISIBLE);
        hintText.setVisibility(View.VISIBLE);

        iconView.setImageResource(R.drawable.recorder);
        // In the recording state the text asks the user to slide the finger up to cancel sending.
        hintText.setText("手指上划，取消发送");
    }

    public final void showCancel() {
        if (dialog == null || !dialog.isShowing())
            return;
        iconView.setVisibility(View.VISIBLE);
        // In the cancel state the slide image is hidden and the text says that releasing the
        // finger cancels sending.
        slideView.setVisibility(View.GONE);
        hintText.setVisibility(View.VISIBLE);

        iconView.setImageResource(R.drawable.cancel);
        hintText.setText("松开手指，取消发送");
    }

    public final void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
