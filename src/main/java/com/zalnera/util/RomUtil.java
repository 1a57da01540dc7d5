/*
 * Classifies the device's system build as MIUI, Flyme, EMUI or default by reading system
 * properties through reflection, and caches the first answer in a static field.
 */
package com.zalnera.util;

import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class RomUtil {
    /**
     * Empty means not yet computed; every result is non-empty, so detection runs once per process.
     */
    private static String romName = "";

    public static String getRomName() {
        if (!TextUtils.isEmpty(romName)) {
            return romName;
        }
        String res = "sys_default";
        String miui = getSystemProperty("ro.miui.ui.version.code", "unknown");
        String miuiName = getSystemProperty("ro.miui.ui.version.name", "unknown");
        String miuiStorage = getSystemProperty("ro.miui.internal.storage", "unknown");
        // Any one of the three MIUI properties differing from "unknown" is enough, and MIUI is
        // checked before Flyme and EMUI.
        if (!"unknown".equals(miui) || !"unknown".equals(miuiName) || !"unknown".equals(miuiStorage)) {
            res = "sys_miui";
        } else {
            // Lower-cased so that "Flyme" and "FLYME" both match.
            String buildDisplay = getSystemProperty("ro.build.display.id", "unknown").toLowerCase();
            if (buildDisplay.contains("flyme")) {
                res = "sys_flyme";
            } else {
                String hwApiLevel = getSystemProperty("ro.build.hw_emui_api_level", "unknown");
                String emui = getSystemProperty("ro.build.version.emui", "unknown");
                String configVer = getSystemProperty("ro.config.hw_systemversion", "unknown");
                if (!"unknown".equals(hwApiLevel) || !"unknown".equals(emui) || !"unknown".equals(configVer)) {
                    res = "sys_emui";
                } else {
                    res = "sys_default";
                }
            }
        }
        romName = res;
        return res;
    }

    private static String getSystemProperty(String key, String defaultValue) {
        Class clz;
        try {
            clz = Class.forName("android.os.SystemProperties");
            Method get = clz.getMethod("get", String.class, String.class);
            // get is static, so the object passed to invoke is ignored.
            return (String) get.invoke(clz, key, defaultValue);
        } catch (ClassNotFoundException e1) {
            e1.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // Any reflection failure prints the trace and returns the default, so a failed lookup
        // reads as "unknown" and detection falls through to sys_default instead of throwing.
        return defaultValue;
    }
}
