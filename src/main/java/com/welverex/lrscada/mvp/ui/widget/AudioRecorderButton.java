package com.welverex.lrscada.mvp.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

import com.welverex.lrscada.R;

import java.io.File;

/**
 * 按住录音（AudioRecorder，提示框 RecordHintDialog），上划到按钮外松开取消，
 * 松开结束时把时长（秒）和录音文件交给监听者
 */
public class AudioRecorderButton extends AppCompatButton implements AudioRecorder.RecordListener {

    public interface AudioFinishRecorderListener {
        void onFinish(float seconds, String filePath);
    }

    /** 手指上划超过这么多像素即为取消 */
    private static final int CANCEL_DISTANCE = 50;

    private AudioFinishRecorderListener listener;
    private AudioRecorder audioRecorder;
    private RecordHintDialog hintDialog;
    private boolean recording;
    private boolean wantCancel;
    private long startTime;

    public AudioRecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(R.string.chat_record_hold);
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                start();
                break;
            case MotionEvent.ACTION_MOVE:
                if (recording && wantCancel != (event.getY() < -CANCEL_DISTANCE)) {
                    wantCancel = !wantCancel;
                    if (wantCancel) {
                        hintDialog.showCancel();
                    } else {
                        hintDialog.showRecording();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                finish(event.getAction() == MotionEvent.ACTION_UP && !wantCancel);
                break;
        }
        return true;
    }

    private void start() {
        wantCancel = false;
        hintDialog = new RecordHintDialog(getContext());
        audioRecorder = new AudioRecorder("voice_" + System.currentTimeMillis() + ".amr");
        audioRecorder.listener = this;
        try {
            audioRecorder.prepareAudio(new File(getContext().getCacheDir(), "voice"));
        } catch (Exception e) {
            e.printStackTrace();
            audioRecorder = null;
        }
    }

    /** 录音已开始 */
    @Override
    public void onStarted() {
        recording = true;
        startTime = System.currentTimeMillis();
        setText(R.string.chat_record_release);
        hintDialog.showRecordingDialog();
    }

    private void finish(boolean send) {
        setText(R.string.chat_record_hold);
        hintDialog.dismissDialog();
        if (!recording) {
            return;
        }
        recording = false;
        float seconds = (System.currentTimeMillis() - startTime) / 1000f;
        try {
            if (!send) {
                audioRecorder.cancelRecording();
                return;
            }
            audioRecorder.stopRecording();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (listener != null) {
            listener.onFinish(seconds, audioRecorder.getFilePath());
        }
    }
}
