/*
 * Stand-in for Tencent Mars' BaseEvent: the app's events that the long link reacts to.
 */
package com.tencent.mars;

import com.tencent.mars.stn.StnLogic;

public class BaseEvent {
    /** The link is kept the same in the foreground and in the background. */
    public static void onForeground(boolean foreground) {
    }

    /** A network change brings back a long link that dropped. */
    public static void onNetworkChange() {
        StnLogic.onNetworkChange();
    }
}
