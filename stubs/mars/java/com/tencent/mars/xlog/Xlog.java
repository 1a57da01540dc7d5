/*
 * Stand-in for Tencent Mars' Xlog appender: the log lines at or above the opened level go, as
 * plain text, to <namePrefix>.log in the given folder, and to the console when that is open.
 */
package com.tencent.mars.xlog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Xlog implements Log.LogImp {
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_ERROR = 4;

    /** Lines are written as they come; the mode is kept for the callers' sake. */
    public static final int AppednerModeAsync = 0;

    private static int level = LEVEL_INFO;
    private static Writer file;
    private static boolean console;

    public static synchronized void appenderOpen(int level, int mode, String cacheDir, String logDir,
                                                 String namePrefix, int cacheDays, String pubKey) {
        Xlog.level = level;
        try {
            file = new FileWriter(new File(logDir, namePrefix + ".log"), true);
        } catch (IOException e) {
            android.util.Log.e("Xlog", "can't open the log in " + logDir, e);
        }
    }

    public static void setConsoleLogOpen(boolean open) {
        console = open;
    }

    @Override
    public void log(int level, String tag, String msg) {
        write(level, tag, msg);
    }

    private static synchronized void write(int level, String tag, String msg) {
        if (level < Xlog.level) {
            return;
        }
        if (console) {
            Log.console(level, tag, msg);
        }
        if (file != null) {
            try {
                String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
                file.write(time + " " + tag + ": " + msg + "\n");
                file.flush();
            } catch (IOException ignored) {
            }
        }
    }
}
