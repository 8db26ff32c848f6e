/*
 * Hands the binder from the system's bind callback to a waiting thread through a one-slot blocking
 * queue, and holds an isCalled flag the caller can set to mark the connection as used.
 */
package com.business.core.libs.clutils.oaid.huawei;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

class HuaWeiAdvertisingAdServiceConnection implements ServiceConnection {
    public boolean isCalled;
    public final LinkedBlockingQueue<IBinder> connections;


    public HuaWeiAdvertisingAdServiceConnection() {
        this.isCalled = false;
        this.connections = new LinkedBlockingQueue<>(1);
    }

    public void onServiceConnected(ComponentName name, IBinder service) {
        try {
            // put waits while the single slot is full; an interrupt is swallowed, which leaves the
            // queue empty.
            connections.put(service);
        } catch (Exception ignore) {

        }
    }

    public void onServiceDisconnected(ComponentName name) {

    }
}
