// Stand-in for the app's TBS (Tencent X5 file reader) wrapper in TUIKit, whose reader engine does
// not load here: show() asks its listener for the file, displayFile() shows the file's name and
// size (and a text file's content), then tells the caller that handling has finished.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.tbs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class SuperFileView2 extends FrameLayout {
    public interface OnGetFilePathListener {
        void onGetFilePath(SuperFileView2 superFileView2);
    }

    public interface FinishCallBack {
        void finishFileHandle();
    }

    private OnGetFilePathListener listener;
    private final TextView content;

    public SuperFileView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        content = new TextView(context);
        content.setPadding(32, 32, 32, 32);
        addView(content);
    }

    public void setOnGetFilePathListener(OnGetFilePathListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (listener != null) {
            listener.onGetFilePath(this);
        }
    }

    public void displayFile(File file, FinishCallBack callBack) {
        String text = file.getName() + "\n" + file.length() + " B";
        if (file.getName().toLowerCase().endsWith(".txt")) {
            try {
                text += "\n\n" + new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        content.setText(text);
        if (callBack != null) {
            callBack.finishFileHandle();
        }
    }

    public void onStopDisplay() {
        content.setText("");
    }
}
