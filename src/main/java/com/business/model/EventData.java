/*
 * Event payload that carries only a key; the nested Ext class declares no members.
 */
package com.business.model;

public class EventData {

    public static class Ext {
    }

    public String key;
}
