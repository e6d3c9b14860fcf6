/*
 * Splits text into chunks and speaks them one at a time: TTSplay starts a new session, and onDone
 * moves index to the next chunk while speaking is set. TTSPause clears speaking and stops the
 * engine, and TTSResume speaks the current chunk again from its start. Each utterance id carries
 * the session and the index, so callbacks from older texts or chunks are ignored.
 */
package com.eldero.android.product.utils;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 文章朗读：用系统 TextToSpeech 逐段朗读，支持暂停（记住读到哪一段）和继续。
 */
public class TtsUtil {

    /**
     * Chunk length in characters; 7000 characters become parts of 3000, 3000 and 1000.
     */
    private static final int MAX_LEN = 3000;
    private TextToSpeech tts;
    private final List<String> parts = new ArrayList<>();
    private int index;
    private int session;
    private volatile boolean startSpeaking;
    private volatile boolean speaking;

    public TtsUtil(Context context) {
        tts = new TextToSpeech(context.getApplicationContext(), status -> {
            if (status == TextToSpeech.SUCCESS) {
                tts.setLanguage(Locale.CHINESE);
            }
        });
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
            }

            @Override
            public void onDone(String utteranceId) {
                synchronized (TtsUtil.this) {
                    // Only the callback for the current session and chunk advances, e.g. tts2_1
                    // while session is 2 and index is 1.
                    if (!("tts" + session + "_" + index).equals(utteranceId)) {
                        return;
                    }
                    index++;
                    if (speaking && index < parts.size()) {
                        speakCurrent();
                    } else if (index >= parts.size()) {
                        speaking = false;
                        startSpeaking = false;
                    }
                }
            }

            @Override
            public void onError(String utteranceId) {
                speaking = false;
            }
        });
    }

    /**
     * 从头朗读 text
     */
    public synchronized void TTSplay(String text) {
        session++;
        parts.clear();
        if (text != null) {
            // Null or empty text gives no parts, so nothing is spoken.
            for (int i = 0; i < text.length(); i += MAX_LEN) {
                parts.add(text.substring(i, Math.min(text.length(), i + MAX_LEN)));
            }
        }
        index = 0;
        startSpeaking = true;
        speaking = true;
        speakCurrent();
    }

    private synchronized void speakCurrent() {
        if (index < parts.size()) {
            // QUEUE_FLUSH drops whatever the engine still has queued before this chunk.
            tts.speak(parts.get(index), TextToSpeech.QUEUE_FLUSH, null, "tts" + session + "_" + index);
        }
    }

    public synchronized void TTSPause() {
        speaking = false;
        tts.stop();
    }

    public synchronized void TTSResume() {
        speaking = true;
        speakCurrent();
    }

    public synchronized void TTSDestroy() {
        speaking = false;
        startSpeaking = false;
        tts.stop();
        // After shutdown the engine cannot speak again; a new TtsUtil is needed.
        tts.shutdown();
    }

    /**
     * 正在朗读（未暂停）
     */
    public boolean isSpeaking() {
        return speaking;
    }

    /**
     * 已开始过朗读且未读完
     */
    public boolean isStartSpeaking() {
        return startSpeaking;
    }
}
