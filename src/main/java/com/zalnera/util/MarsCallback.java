/*
 * Bridges the Mars networking library to the app through one shared instance that implements its
 * app, signal-detect and signalling callback interfaces. Each callback is logged and, where a
 * MarsListener is set, forwards request building, responses, pushes, identify handshakes and task
 * errors to it. Callers set context, host and listener, then call
 * noticeMainThreadWhichShortLinkToUse to set logging up, initialise Mars, point the long link at
 * the given address and start it, and register the shared NetworkChangeReceiver. With no listener,
 * isLogoned and req2Buf return false and no data is forwarded.
 */
package com.zalnera.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mars.BaseEvent;
import com.tencent.mars.Mars;
import com.tencent.mars.app.AppLogic;
import com.tencent.mars.sdt.SdtLogic;
import com.tencent.mars.stn.StnLogic;
import com.tencent.mars.xlog.Log;
import com.tencent.mars.xlog.Xlog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public final class MarsCallback implements AppLogic.ICallBack, SdtLogic.ICallBack, StnLogic.ICallBack {
    /**
     * Created eagerly; the constructor is also public, so other instances can exist, but only this
     * one is returned by getInstance.
     */
    private static MarsCallback INSTANCE = new MarsCallback();
    public static MarsCallback getInstance() {
        return INSTANCE;
    }

    /**
     * Must be set before noticeMainThreadWhichShortLinkToUse, which uses it for the process
     * lookup, Mars.init and the receiver registration.
     */
    public Context context;
    /**
     * Returned as the single entry by onNewDns and requestNetCheckShortLinkHosts; while null, both
     * return null.
     */
    public String host;
    public int port;

    public MarsListener listener;

    public interface MarsListener {
        boolean isLogined();

        byte[] getIdentifyBuffer();
        void onIdentifyResponse(byte[] response);

        byte[] buildRequest(Object userContext);
        void onResponse(int taskID, byte[] response);

        void onPush(byte[] body);
        void onTaskError(int taskID, int errType);
    }

    public MarsCallback() {

    }

    /**
     * Sets Mars up for the long-link address (LongLinkSetup) and connects; runs on the main thread.
     */
    public void noticeMainThreadWhichShortLinkToUse(String host, int port) {
        // The setup runs synchronously on the calling thread; the Runnable is only used as a
        // holder and is never posted.
        new LongLinkSetup(this, host, port).run();
    }

    @Override
    public int buf2Resp(int taskID, Object userContext, byte[] retBuffer, int[] errCode, int channelSelect) {
        Log.e("Mars.Callback.StnLogic", "buf2Resp:{taskID=%d, errCode=%s, channelSelect=%d, resp length=%d}",
                taskID, Arrays.toString(errCode), channelSelect, retBuffer == null ? -1 : retBuffer.length);
        if (listener != null) {
            listener.onResponse(taskID, retBuffer);
        }
        // Returns 0 whether or not a listener exists; retBuffer is passed on as is, even when
        // null.
        return 0;
    }

    /**
     * @return error code
     */
    @Override
    public int onTaskEnd(int taskID, Object userContext, int errType, int errCode) {
        Log.e("Mars.Callback.StnLogic", "onTaskEnd:{taskID=%d, errType=%d, errCode=%d}", taskID, errType, errCode);
        if (listener != null) {
            // Only taskID and errType reach the listener; errCode is logged only.
            listener.onTaskError(taskID, errType);
        }
        return 0;
    }

    @Override
    public void trafficData(int send, int recv) {
        Log.e("Mars.Callback.StnLogic", "trafficData:{send=%d, recv=%d}", send, recv);
    }

    @Override
    public void reportTaskProfile(String taskProfile) {
        Log.e("Mars.Callback.StnLogic", "reportTaskProfile:" + taskProfile);
    }

    @Override
    public String[] requestNetCheckShortLinkHosts() {
        Log.e("Mars.Callback.StnLogic", "requestNetCheckShortLinkHosts");
        if (host != null) {
            return new String[]{host};
        }
        return null;
    }

    @Override
    public AppLogic.AccountInfo getAccountInfo() {
        Log.e("Mars.Callback.AppLogic", "getAccountInfo");
        // Always reports account id 0 with an empty name.
        return new AppLogic.AccountInfo(0L, "");
    }

    @Override
    public int getClientVersion() {
        Log.e("Mars.Callback.AppLogic", "getClientVersion");
        return 1;
    }

    @Override
    public AppLogic.DeviceInfo getDeviceType() {
        Log.e("Mars.Callback.AppLogic", "getDeviceType");
        return new AppLogic.DeviceInfo("ANDROID", "ANDROID");
    }

    @Override
    public String getAppFilePath() {
        Log.e("Mars.Callback.AppLogic", "getAppFilePath");
        // Mars is given the public external storage directory named "mars".
        return Environment.getExternalStoragePublicDirectory("mars").getAbsolutePath();
    }

    @Override
    public boolean isLogoned() {
        Log.e("Mars.Callback.StnLogic", "isLogoned");
        if (listener != null) {
            return listener.isLogined();
        }
        return false;
    }

    @Override
    public boolean makesureAuthed() {
        Log.e("Mars.Callback.StnLogic", "makesureAuthed");
        // Always reports the session as authenticated.
        return true;
    }

    @Override
    public String[] onNewDns(String host) {
        Log.e("Mars.Callback.StnLogic", "onNewDns:" + host);
        if (this.host != null) {
            return new String[]{this.host};
        }
        return null;
    }

    @Override
    public void onPush(int cmdID, byte[] body) {
        Log.e("Mars.Callback.StnLogic", "onPush:{cmdid=%d, data length=%d}", cmdID, body == null ? -1 : body.length);
        if (listener != null) {
            listener.onPush(body);
        }
    }

    @Override
    public boolean req2Buf(int taskID, Object userContext, ByteArrayOutputStream reqBuffer, int[] errCode, int channelSelect) {
        Log.e("Mars.Callback.StnLogic", "req2Buf:{taskID=%d, errCode=%s, channelSelect=%d}", taskID, Arrays.toString(errCode), channelSelect);
        byte[] bytes = null;
        if (listener != null) {
            bytes = listener.buildRequest(userContext);
            if (bytes != null) {
                reqBuffer.write(bytes, 0, bytes.length);
            }
        }
        // A request counts as built only when the listener returns a non-empty array; a null or
        // zero-length result returns false.
        return bytes != null && bytes.length > 0;
    }

    @Override
    public int getLongLinkIdentifyCheckBuffer(ByteArrayOutputStream identifyReqBuf, ByteArrayOutputStream hashCodeBuffer, int[] reqRespCmdID) {
        Log.e("Mars.Callback.StnLogic", "getLongLinkIdentifyCheckBuffer:{reqRespCmdID=%s}", Arrays.toString(reqRespCmdID));
        if (listener != null) {
            byte[] bytes = listener.getIdentifyBuffer();
            if (bytes != null) {
                identifyReqBuf.write(bytes, 0, bytes.length);
                // The command id slot is set to 1 only when identify bytes exist, while ECHECK_NOW
                // is returned either way.
                reqRespCmdID[0] = 1;
            }
        }
        return StnLogic.ECHECK_NOW;
    }

    @Override
    public boolean onLongLinkIdentifyResp(byte[] buffer, byte[] hashCodeBuffer) {
        Log.e("Mars.Callback.StnLogic", "onLongLinkIdentifyResp:{buffer length=%d, hashCodeBuffer length=%d}",
                buffer == null ? -1 : buffer.length, hashCodeBuffer == null ? -1 : hashCodeBuffer.length);
        if (listener != null) {
            listener.onIdentifyResponse(buffer);
        }
        // Always accepts the identify response; hashCodeBuffer is only logged.
        return true;
    }

    @Override
    public void requestDoSync() {
        Log.e("Mars.Callback.StnLogic", "requestDoSync");
    }

    @Override
    public void reportConnectInfo(int status, int longlinkstatus) {
        Log.e("Mars.Callback.StnLogic", "reportConnectInfo:{status=%d, longlinkstatus=%d}", status, longlinkstatus);
    }

    @Override
    public void reportSignalDetectResults(String json) {
        Log.e("Mars.Callback.SdtLogic", "reportSignalDetectResults:" + json);
    }

    private static final class LongLinkSetup implements Runnable {
        final MarsCallback mars;
        final String address;
        final int port;

        LongLinkSetup(MarsCallback mars, String address, int port) {
            this.mars = mars;
            this.address = address;
            this.port = port;
        }

        @Override
        public void run() {
            int pid = android.os.Process.myPid(); // 当前进程id
            String processName = null;
            ActivityManager am = (ActivityManager) mars.context.getSystemService(Context.ACTIVITY_SERVICE);
            // Looks up this process's name among the running app processes; if it is not found,
            // file logging is skipped but the Mars setup below still runs.
            for (ActivityManager.RunningAppProcessInfo process : am.getRunningAppProcesses()) {
                if (process.pid == pid) {
                    processName = process.processName;
                    break;
                }
            }
            if (processName != null) {
                // Logs go to zalnera/log on external storage, created if missing, with today's
                // yyyy-MM-dd date as the file name prefix.
                final String logPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/zalnera/log";
                File logDir = new File(logPath);
                if (!logDir.exists()) {
                    logDir.mkdirs();
                }
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.SIMPLIFIED_CHINESE);
                String date = sdf.format(new Date());
                Xlog.appenderOpen(Xlog.LEVEL_INFO, Xlog.AppednerModeAsync, "", logPath, date, 0, "");
                // Console output is turned off and Xlog becomes the log implementation, so later
                // Log calls go to the file appender.
                Xlog.setConsoleLogOpen(false);
                Log.setLogImp(new Xlog());
            }
            // Mars is given a Handler on the main looper.
            Mars.init(mars.context, new Handler(Looper.getMainLooper()));

            // 设置长链地址
            StnLogic.setLonglinkSvrAddr(address, new int[]{port});
            // This version number 200 is passed to the signalling layer directly and is separate
            // from getClientVersion, which returns 1.
            StnLogic.setClientVersion(200);
            // 初始化 Mars
            Mars.onCreate(true);
            BaseEvent.onForeground(true);
            // 确保长连接接通
            StnLogic.makesureLongLinkConnected();
            // 启动长链接信令传输
            StnLogic.keepSignalling();
            NetworkChangeReceiver receiver = NetworkChangeReceiver.getInstance();
            // The chained assignment stores the context on the receiver and in a local at the same
            // time.
            Context context = receiver.context = mars.context;
            // The receiver's filter field serves as the registration marker, so repeated setup
            // calls register the receiver only once per process.
            if (receiver.filter == null) {
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                context.registerReceiver(receiver, filter);
                receiver.filter = filter;
            }
        }
    }
}
