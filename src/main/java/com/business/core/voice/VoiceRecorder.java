/*
 * A process-wide singleton that drives voice recording and playback through MediaFile. It keeps
 * recording and playing flags and switches AudioManager mode and speakerphone around each
 * operation. Playback reads a boolean from shared preferences: when it is true, audio goes to the
 * earpiece in communication mode; otherwise it uses normal mode with the speaker on, and a flag
 * marks the sensor listener as open. startRecord and startPlay call init themselves if needed, but
 * routing only works once some init call has supplied a Context. destory stops both operations,
 * then resets routing and flags.
 */
package com.business.core.voice;

import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;

import com.business.core.downloader.FileDownloader;
import com.business.core.voice.listener.VoicePlayListener;
import com.business.core.voice.listener.VoiceRecordListener;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public class VoiceRecorder {
    private static final String ERROR_NOT_INIT = "VoiceRecorder must be init before using";
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private volatile static VoiceRecorder instance = null;
    private static volatile boolean isInit = false;
    private boolean isRecording;
    private boolean isPlaying;
    private Context mContext;
    private static String SETTING_CONFIG_PREFS = "setting_config_prefs";
    private static String SETTING_OPEN_VOICE_MODE = "setting_open_voice_mode";
    /**
     * Path of the clip now playing, or null when idle; startPlay compares against it to answer a
     * repeated request.
     */
    private String currentMedia;
    /**
     * Only written by this class; true while a playback started with the preference off, which is
     * speaker mode.
     */
    private AtomicBoolean sensorListenerisOpen = new AtomicBoolean(false);

    private VoiceRecorder() {
    }

    public static VoiceRecorder getInstance() {
        if (instance == null) {
            synchronized (VoiceRecorder.class) {
                if (instance == null) {
                    instance = new VoiceRecorder();
                }
            }
        }
        return instance;
    }

    /**
     * Only the first call has any effect until destory clears isInit, except that a later call
     * still supplies the context when none is kept yet. The application context is
     * kept so no Activity is held; a null context leaves mContext unset and routing calls then do
     * nothing.
     */
    public void init(Context context) {
        if (isInit) {
            if (mContext == null && context != null) {
                mContext = context.getApplicationContext();
            }
            return;
        }
        isInit = true;
        MediaFile.init();
        if (context != null) {
            mContext = context.getApplicationContext();
        }
    }

    /**
     * Playback and recording are stopped before MediaFile.clean. isInit is cleared last because
     * stopPlay does nothing once isInit is false.
     */
    public void destory() {
        stopPlay();
        stopRecord();
        MediaFile.clean();
        sensorListenerisOpen.getAndSet(false);
        recoverVoiceMode();
        isInit = false;
        isRecording = false;
        isPlaying = false;
    }

    public int getRecordLevel() {
        return MediaFile.getrecordlevel();
    }

    /**
     * Returns false without touching audio when already recording or when no context is kept.
     * Otherwise it forces normal mode with the speaker on and starts recording with a buffer size
     * of 4; the result is true only when startrecordex returns 0.
     */
    public boolean startRecord(int type, String path, VoiceRecordListener recordListener) {
        checkInit();
        boolean ret = false;
        if (!isRecording && mContext != null) {
            AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(true);
            isRecording = true;
            ret = (0 == MediaFile.startrecordex(path, recordListener,
                    type, 4));
        }
        return ret;
    }

    /**
     * Returns true when nothing was recording. Otherwise it restores normal mode with the speaker
     * off, and the result reflects whether stoprecord returned 0.
     */
    public boolean stopRecord() {
        boolean ret = true;
        if (isRecording) {
            recoverVoiceMode();
            isRecording = false;
            ret = (0 == MediaFile.stoprecord());
        }
        return ret;
    }

    /**
     * An empty or null path fails at once. While something is playing, no new playback starts, and
     * the call returns true only if the path equals the current one; for example, "a" then "a"
     * gives true, and "a" then "b" gives false. The flags change only when startplay returns 0.
     */
    public boolean startPlay(int type, String path, VoicePlayListener playListener) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        checkInit();
        if (isPlaying) {
            return path.equals(currentMedia);
        }
        // Routing is applied before playback starts, so the clip begins on the chosen output.
        startDistanceetection();
        boolean ret = (0 == MediaFile.startplay(path, playListener, type));
        if (ret) {
            isPlaying = true;
            currentMedia = path;
        }
        return ret;
    }

    /**
     * Returns true before init or when idle; only an active playback reaches stopplay.
     */
    public boolean stopPlay() {
        if (!isInit()) return true;

        boolean ret = true;
        if (isPlaying) {
            isPlaying = false;
            currentMedia = null;
            stopDistanceetection();
            ret = (0 == MediaFile.stopplay());
        }
        return ret;
    }

    /**
     * Names the file by the current time in milliseconds inside the downloader's disk cache
     * directory. The file is not created here, and two calls in the same millisecond give the same
     * path.
     */
    public File genericRecordFile() {
        File cacheDir = FileDownloader.getInstance().getDiskCache().getDirectory();
        return new File(cacheDir, "" + System.currentTimeMillis());
    }

    private void checkInit() {
        if (!isInit()) {
            init(mContext);
        }
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public boolean isInit() {
        return isInit;
    }

    public boolean isRecording() {
        return isRecording;
    }

    /**
     * Normal mode with the speaker off; runs after recording and playback end, and in destory. It
     * does nothing without a context.
     */
    public void recoverVoiceMode() {
        if (mContext == null) {
            return;
        }
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(false);
    }

    /**
     * Applies the preferred routing. The open flag is set only when the preference is off, meaning
     * speaker output.
     */
    private void startDistanceetection() {
        boolean voiceModeConfig = getVoiceModeConfig();
        setVoiceMode(voiceModeConfig);
        if (voiceModeConfig) {
            return;
        }
        sensorListenerisOpen.getAndSet(true);
    }

    /**
     * Restores normal routing; the flag is cleared only when the preference is currently off.
     */
    private void stopDistanceetection() {
        recoverVoiceMode();
        if (getVoiceModeConfig()) {
            return;
        }
        sensorListenerisOpen.getAndSet(false);
    }

    /**
     * False when no context is kept or the key has never been stored.
     */
    private boolean getVoiceModeConfig() {
        if (mContext == null) {
            return false;
        }
        return mContext.getSharedPreferences(SETTING_CONFIG_PREFS, Context.MODE_PRIVATE).getBoolean(SETTING_OPEN_VOICE_MODE, false);
    }

    /**
     * A null argument falls back to the stored preference. True selects communication mode with
     * the speaker off (earpiece); false selects normal mode with the speaker on.
     */
    private void setVoiceMode(Boolean openVoiceModel) {
        if (openVoiceModel == null) {
            openVoiceModel = getVoiceModeConfig();
        }

        if (mContext == null) {
            return;
        }

        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        if (openVoiceModel) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audioManager.setSpeakerphoneOn(false);
        } else {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(true);
        }
    }
}
