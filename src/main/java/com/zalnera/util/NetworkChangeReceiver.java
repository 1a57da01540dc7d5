/*
 * A single shared BroadcastReceiver that notifies Mars of a network change on every broadcast it
 * receives; MarsCallback registers it and sets filter to mark it as registered.
 */
package com.zalnera.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tencent.mars.BaseEvent;

public final class NetworkChangeReceiver extends BroadcastReceiver {
    private static NetworkChangeReceiver INSTANCE = new NetworkChangeReceiver();

    public static NetworkChangeReceiver getInstance() {
        return INSTANCE;
    }

    private NetworkChangeReceiver() {}

    IntentFilter filter;
    Context context;

    @Override
    public final void onReceive(Context context, Intent intent) {
        // 通知Mars网络状况发生变化
        BaseEvent.onNetworkChange();
    }
}
