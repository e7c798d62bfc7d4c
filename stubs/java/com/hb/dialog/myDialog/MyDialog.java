// Stand-in for HBDialog (com.hb.dialog), which no registry serves: a dialog with a title, a
// message and two buttons, set up after create() and put together by build(); either button
// closes it and then runs its listener.
package com.hb.dialog.myDialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

public class MyDialog {
    private final Context context;
    private AlertDialog.Builder builder;
    private AlertDialog dialog;

    public MyDialog(Context context) {
        this.context = context;
    }

    public void create() {
        builder = new AlertDialog.Builder(context);
    }

    public void setTitle(String title) {
        builder.setTitle(title);
    }

    public void setMessage(String message) {
        builder.setMessage(message);
    }

    public void build() {
        dialog = builder.create();
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, text, (d, which) -> listener.onClick(null));
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, text, (d, which) -> listener.onClick(null));
    }

    public void show() {
        dialog.show();
    }
}
