/*
 * Playback callbacks for begin, progress position, end with duration, and error code, handed to
 * MediaFile.startplay by VoiceRecorder.
 */
package com.business.core.voice.listener;

public interface VoicePlayListener {

    void OnPlayBeginEvent(int msg_id);

    void OnPlayProcessEvent(int pos);

    void OnPlayEndEvent(int msg_id, int duration);

    void OnPlayErrEvent(int msg_id, int error_code);
}
