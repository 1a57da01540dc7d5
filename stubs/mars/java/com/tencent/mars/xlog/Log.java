/*
 * Stand-in for Tencent Mars' xlog Log: hands each line to the LogImp set by setLogImp
 * (Xlog writes them to a file), or to android.util.Log until one is set.
 */
package com.tencent.mars.xlog;

public class Log {
    public interface LogImp {
        void log(int level, String tag, String msg);
    }

    private static LogImp logImp = Log::console;

    /** Writes the line to android.util.Log at the matching priority. */
    static void console(int level, String tag, String msg) {
        android.util.Log.println(level == Xlog.LEVEL_ERROR ? android.util.Log.ERROR
                : level == Xlog.LEVEL_INFO ? android.util.Log.INFO : android.util.Log.DEBUG, tag, msg);
    }

    public static void setLogImp(LogImp imp) {
        logImp = imp;
    }

    public static void d(String tag, String msg) {
        logImp.log(Xlog.LEVEL_DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        logImp.log(Xlog.LEVEL_INFO, tag, msg);
    }

    public static void e(String tag, String format, Object... args) {
        logImp.log(Xlog.LEVEL_ERROR, tag, args.length == 0 ? format : String.format(format, args));
    }
}
