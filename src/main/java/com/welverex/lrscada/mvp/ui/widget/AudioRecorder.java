package com.welverex.lrscada.mvp.ui.widget;

import android.media.MediaRecorder;

import java.io.File;

public final class AudioRecorder {
    String filePath, fileName;
    MediaRecorder recorder;
    boolean recording;
    public RecordListener listener;

    public AudioRecorder(String fileName) {
        this.fileName = fileName;
    }

    public interface RecordListener {
        void onFinished();
    }

    // Maps the recorder's max amplitude to a level from 1 to 7
    public final int getVolumeLevel() {
        if (recording) {
            try {
                int max = recorder.getMaxAmplitude();
                // Integer math: max 16384 gives 7*16384/32768 + 1 = 4, and max 32767 gives 7.
                return 7 * max / 32768 + 1;
            } catch (Exception e) {
                return 1;
            }
        } else {
            return 1;
        }
    }

    public final void stopRecording() {
        recorder.stop();
        recorder.release();
        recorder = null;
    }

    public final void cancelRecording() {
        // Stopping first closes the file before it is deleted. Clearing filePath keeps a later
        // cancel from deleting it again.
        stopRecording();
        if (filePath != null) {
            new File(filePath).delete();
            filePath = null;
        }
    }


}
