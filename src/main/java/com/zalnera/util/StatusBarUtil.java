/*
 * Switches status bar icons between dark and light by ROM type. MIUI uses a reflected extra window
 * flag and Flyme a reflected layout-params field. Other builds use the light-status-bar UI flag on
 * API 23 and above.
 */
package com.zalnera.util;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class StatusBarUtil {
    public static boolean darkModeApplied;
    public static int darkModeState;

    public static void setStatusBarDarkMode(Window window, boolean on) {
        if (RomUtil.getRomName().equals("sys_miui")) {
            try {
                Class<?> clazz = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = clazz.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                int darkModeFlag = field.getInt(null);
                Method extraFlagField = window.getClass().getMethod("setExtraFlags", int.class, int.class);
                // setExtraFlags takes a value and a mask; the mask is always the dark-mode flag,
                // so passing the flag sets it and passing 0 clears it without touching other bits.
                extraFlagField.invoke(window, on ? darkModeFlag : 0, darkModeFlag);
            } catch (Exception e) {
                // Any reflection failure is printed and ignored, leaving the status bar as it was.
                e.printStackTrace();
            }
        } else if (RomUtil.getRomName().equals("sys_flyme")) {
            setFlymeDarkMode(window, on);
        } else {
            View decorView = window.getDecorView();
            // LAYOUT_STABLE is always added, even below API 23, where the light flag is left
            // untouched.
            int vis = decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23 (Android 6.0).
            if (Build.VERSION.SDK_INT >= 23) {
                if (on) {
                    vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
            }
            decorView.setSystemUiVisibility(vis);
        }
    }

    /**
     * Returns false if a field is missing or inaccessible, though setStatusBarDarkMode ignores the
     * result.
     */
    private static boolean setFlymeDarkMode(Window window, boolean on) {
        boolean res = true;
        try {
            WindowManager.LayoutParams lp = window.getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            // The read-modify-write keeps the other bits: with bit 0x200 and value 0x1, on gives
            // 0x201 and off gives back 0x1.
            if (on) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            // The changed params are applied back to the window.
            window.setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
            res = false;
        }
        return res;
    }
}
