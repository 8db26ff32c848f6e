package com.business.core.event;

/**
 * 报名车型更改
 */

public class OnCarChangedEvent {
}
