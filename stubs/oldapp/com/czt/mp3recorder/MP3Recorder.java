/*
 * Stand-in for MP3Recorder (com.czt.mp3recorder, a JCenter library with a native LAME encoder, not
 * served). It records the microphone with the platform MediaRecorder (AAC in an MPEG-4 container)
 * into the given file; no MP3 encoder is available here.
 */
package com.czt.mp3recorder;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

public class MP3Recorder {

    private final File file;
    private MediaRecorder recorder;

    public MP3Recorder(File file) {
        this.file = file;
    }

    public void start() throws IOException {
        if (recorder != null) {
            return;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        MediaRecorder r = new MediaRecorder();
        r.setAudioSource(MediaRecorder.AudioSource.MIC);
        r.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        r.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        r.setOutputFile(file.getAbsolutePath());
        r.prepare();
        r.start();
        recorder = r;
    }

    public void stop() {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // 录音时间过短时stop会抛异常，文件无效
            file.delete();
        } finally {
            recorder.release();
            recorder = null;
        }
    }
}
