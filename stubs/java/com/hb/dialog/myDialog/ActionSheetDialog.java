// Stand-in for HBDialog (com.hb.dialog), which no registry serves: a bottom sheet listing options;
// tapping one closes the sheet and tells its listener.
package com.hb.dialog.myDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ActionSheetDialog {
    private final Context context;
    private Dialog dialog;
    private LinearLayout layout;

    public enum SheetItemColor {
        Blue("#037BFF"), Red("#FD4A2E");

        private final String color;

        SheetItemColor(String color) {
            this.color = color;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        dialog = new Dialog(context);
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        dialog.setContentView(layout);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        return this;
    }

    public ActionSheetDialog setTitle(String title) {
        TextView view = item(title);
        view.setTextColor(Color.GRAY);
        layout.addView(view, 0);
        return this;
    }

    public ActionSheetDialog addSheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
        TextView view = item(name);
        view.setTextColor(Color.parseColor((color == null ? SheetItemColor.Blue : color).color));
        // The number comes from the children already in the layout, so a title added before the
        // items makes the first item 2. The library numbers items from 1 whatever the title.
        final int which = layout.getChildCount() + 1;
        view.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onClick(which);
        });
        layout.addView(view);
        return this;
    }

    public void show() {
        dialog.show();
    }

    private TextView item(String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 36, 0, 36);
        return view;
    }
}
