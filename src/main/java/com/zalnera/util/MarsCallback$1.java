package com.zalnera.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mars.BaseEvent;
import com.tencent.mars.Mars;
import com.tencent.mars.stn.StnLogic;
import com.tencent.mars.xlog.Log;
import com.tencent.mars.xlog.Xlog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class MarsCallback$1 implements Runnable {
    final MarsCallback mars;
    final String address;
    final int port;

    public MarsCallback$1(MarsCallback mars, String address, int port) {
        this.mars = mars;
        this.address = address;
        this.port = port;
    }

    @Override
    public void run() {
        int pid = android.os.Process.myPid(); // 当前进程id
        String processName = null;
        ActivityManager am = (ActivityManager) mars.context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : am.getRunningAppProcesses()) {
            if (process.pid == pid) {
                processName = process.processName;
                break;
            }
        }
        if (processName != null) {
            final String logPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/zalnera/log";
            File logDir = new File(logPath);
            if (!logDir.exists()) {
                logDir.mkdirs();
            }
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.SIMPLIFIED_CHINESE);
            String date = sdf.format(new Date());
            Xlog.appenderOpen(Xlog.LEVEL_INFO, Xlog.AppednerModeAsync, "", logPath, date, 0, "");
            Xlog.setConsoleLogOpen(false);
            Log.setLogImp(new Xlog());
        }
        Mars.init(mars.context, new Handler(Looper.getMainLooper()));

        // 设置长链地址
        StnLogic.setLonglinkSvrAddr(address, new int[]{port});
        StnLogic.setClientVersion(200);
        // 初始化 Mars
        Mars.onCreate(true);
        BaseEvent.onForeground(true);
        // 确保长连接接通
        StnLogic.makesureLongLinkConnected();
        // 启动长链接信令传输
        StnLogic.keepSignalling();
        NetworkChangeReceiver receiver = NetworkChangeReceiver.getInstance();
        Context context = receiver.context = mars.context;
        if (receiver.filter == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            context.registerReceiver(receiver, filter);
            receiver.filter = filter;
        }
    }
}
