/*
 * Records microphone audio into a named AMR-NB file. prepareAudio creates the file and starts
 * recording, and getVolumeLevel samples loudness while the recording flag is set. stopRecording
 * ends the recording; cancelRecording also deletes the file. getFilePath gives the path of the
 * current file.
 */
package com.welverex.lrscada.mvp.ui.widget;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

public final class AudioRecorder {
    String filePath, fileName;
    MediaRecorder recorder;
    /**
     * Set by prepareAudio and cleared by stopRecording; it gates the amplitude reads.
     */
    boolean recording;
    public RecordListener listener;

    public AudioRecorder(String fileName) {
        this.fileName = fileName;
    }

    public interface RecordListener {
        void onStarted();
    }

    /**
     * 在 dir 下新建录音文件并开始录音，开始后通知 listener
     */
    public final void prepareAudio(File dir) throws IOException {
        // mkdirs and createNewFile return false, rather than throwing, when the directory or file
        // already exists.
        dir.mkdirs();
        File file = new File(dir, fileName);
        file.createNewFile();
        filePath = file.getAbsolutePath();
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(filePath);
        recorder.prepare();
        recorder.start();
        recording = true;
        if (listener != null) {
            listener.onStarted();
        }
    }

    public final String getFilePath() {
        return filePath;
    }

    // Maps the recorder's max amplitude to a level from 1 to 7
    public final int getVolumeLevel() {
        if (recording) {
            try {
                int max = recorder.getMaxAmplitude();
                // The amplitude lies in 0..32767. So 0 gives 1, 16384 gives 7*16384/32768+1 = 4,
                // and 32767 gives 229369/32768 = 6, plus 1 = 7.
                return 7 * max / 32768 + 1;
            } catch (Exception e) {
                // If the amplitude read throws, the lowest level is reported instead.
                return 1;
            }
        } else {
            return 1;
        }
    }

    public final void stopRecording() {
        recording = false;
        // stop throws when no audio was captured yet; the recorder is released either way.
        try {
            recorder.stop();
        } finally {
            recorder.release();
            recorder = null;
        }
    }

    public final void cancelRecording() {
        stopRecording();
        // Clearing the path makes getFilePath return null after a cancel.
        if (filePath != null) {
            new File(filePath).delete();
            filePath = null;
        }
    }


}
