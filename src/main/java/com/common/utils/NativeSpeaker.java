package com.common.utils;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * The system text-to-speech engine, set up once for Chinese.
 */
public class NativeSpeaker {

    private static volatile NativeSpeaker sInstance;

    private TextToSpeech mTts;
    private boolean mReady;

    private NativeSpeaker() {
    }

    public static NativeSpeaker getInstance() {
        if (sInstance == null) {
            synchronized (NativeSpeaker.class) {
                if (sInstance == null) {
                    sInstance = new NativeSpeaker();
                }
            }
        }
        return sInstance;
    }

    /**
     * Starts the engine once; it counts as ready only when Chinese is supported.
     */
    public synchronized void initTTS(Context context) {
        if (mTts != null) {
            return;
        }
        mTts = new TextToSpeech(context.getApplicationContext(), status -> {
            if (status == TextToSpeech.SUCCESS) {
                int result = mTts.setLanguage(Locale.CHINA);
                mReady = result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED;
            }
        });
    }
}
