/*
 * Stat model whose `onEvent` does nothing; `init` adds one on each call.
 */
package com.business.core.common;

import android.content.Context;

public class UmengStatModel implements IStatModel {
    @Override
    public void onEvent(Context context, String eventId) {

    }
}
