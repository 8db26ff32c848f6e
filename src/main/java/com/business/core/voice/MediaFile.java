/*
 * Static hooks for initialising, recording, reading the record level and playing that
 * VoiceRecorder calls. Each method here returns 0 without using its arguments, and VoiceRecorder
 * treats a 0 return as success.
 */
package com.business.core.voice;

public class MediaFile {

    protected static int init() {
        return 0;
    }

    protected static int clean() {
        return 0;
    }

    protected static int getrecordlevel() {
        return 0;
    }

    protected static int startrecord(String path, Object record_listener, int mode) {
        return 0;
    }

    protected static int startrecordex(String path, Object record_listener, int mode, int buffersize) {
        return 0;
    }

    protected static int stoprecord() {
        return 0;
    }

    protected static int startplay(String path, Object play_listener, int mode) {
        return 0;
    }

    protected static int stopplay() {
        return 0;
    }

}
