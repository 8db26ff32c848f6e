/*
 * Turns connectivity broadcasts into calls on the `NetChangeObserver` singleton: disconnect when
 * there is no active network, connect otherwise.
 */
package com.business.core.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

public class NetBroadcastReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		
		// Only the active network decides the outcome, so any active network counts as connected.
		if(connectivityManager.getActiveNetworkInfo() == null) {//断网
			NetChangeObserver.getSingleton().netDisconnect();
		} else {
			NetChangeObserver.getSingleton().netConnect();
		}
	}

}
