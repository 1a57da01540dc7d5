/*
 * Stand-in for Tencent Mars (com.tencent.mars), whose native code runs only on Android devices.
 * Mars.init and Mars.onCreate load and start that native part; here there is none to start, and
 * StnLogic does the long-link work in Java.
 */
package com.tencent.mars;

import android.content.Context;
import android.os.Handler;

public class Mars {
    public static void init(Context context, Handler handler) {
    }

    public static void onCreate(boolean isFirstStartup) {
    }
}
