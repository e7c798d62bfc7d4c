// Stand-in for HBDialog (com.hb.dialog), which no registry serves: a confirm dialog with a logo,
// a message and OK / cancel buttons reported to its listener.
package com.hb.dialog.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ConfirmDialog extends Dialog {
    public interface OnBtnClickListener {
        void ok();

        void cancel();
    }

    private final ImageView logo;
    private final TextView msg;
    private OnBtnClickListener listener;

    public ConfirmDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        logo = new ImageView(context);
        msg = new TextView(context);
        Button ok = new Button(context), cancel = new Button(context);
        ok.setText(android.R.string.ok);
        cancel.setText(android.R.string.cancel);
        ok.setOnClickListener(v -> {
            if (listener != null) {
                listener.ok();
            }
            dismiss();
        });
        cancel.setOnClickListener(v -> {
            if (listener != null) {
                listener.cancel();
            }
            dismiss();
        });
        root.addView(logo);
        root.addView(msg);
        root.addView(ok);
        root.addView(cancel);
        setContentView(root);
    }

    public ConfirmDialog setLogoImg(int resId) {
        logo.setImageResource(resId);
        return this;
    }

    public ConfirmDialog setMsg(String text) {
        msg.setText(text);
        return this;
    }

    public void setClickListener(OnBtnClickListener listener) {
        this.listener = listener;
    }
}
