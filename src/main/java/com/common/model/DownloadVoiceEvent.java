/*
 * Event object that pairs a systemId string with an int perent value.
 */
package com.common.model;

public class DownloadVoiceEvent {
    public String systemId;
    public int perent;
}
