/*
 * Recording callbacks for begin, progress position, end with duration, and error code, handed to
 * MediaFile.startrecordex by VoiceRecorder.startRecord.
 */
package com.business.core.voice.listener;

public interface VoiceRecordListener {

    void OnRecordBeginEvent(int msg_id);

    void OnRecordProcessEvent(int pos);

    void OnRecordEndEvent(int msg_id, int duration);

    void OnRecordErrEvent(int msg_id, int error_code);
}
