/*
 * Receiver for statistics events, each reported with a context and an event id.
 */
package com.business.core.common;

import android.content.Context;

public interface IStatModel {
    void onEvent(Context context,String eventId);
}
