/*
 * Stand-in for Tencent Mars STN, the long-link transport, whose native code runs only on Android
 * devices. It keeps one TCP link to the address given by setLonglinkSvrAddr and carries frames
 * (LongLinkFrame) on it: the identify packet when the link opens, each task's request and answer
 * under the task's id, and the server's pushes.
 */
package com.tencent.mars.stn;

import com.tencent.mars.xlog.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class StnLogic {
    private static final String TAG = "Mars.StnLogic";

    /** getLongLinkIdentifyCheckBuffer's answer: send the identify packet as soon as the link opens. */
    public static final int ECHECK_NOW = 0;

    /** onTaskEnd's errType: no link, or the link dropped before the answer. */
    private static final int ECTSOCKET = 4;
    /** onTaskEnd's errType: the task could not be packed, or had no answer within totalTimeout. */
    private static final int ECTLOCAL = 9;

    public interface ICallBack {
        boolean makesureAuthed();

        String[] onNewDns(String host);

        void onPush(int cmdid, byte[] data);

        boolean req2Buf(int taskID, Object userContext, ByteArrayOutputStream reqBuffer, int[] errCode, int channelSelect);

        int buf2Resp(int taskID, Object userContext, byte[] respBuffer, int[] errCode, int channelSelect);

        int onTaskEnd(int taskID, Object userContext, int errType, int errCode);

        void trafficData(int send, int recv);

        void reportConnectInfo(int status, int longlinkstatus);

        int getLongLinkIdentifyCheckBuffer(ByteArrayOutputStream identifyReqBuf, ByteArrayOutputStream hashCodeBuffer, int[] reqRespCmdID);

        boolean onLongLinkIdentifyResp(byte[] buffer, byte[] hashCodeBuffer);

        void requestDoSync();

        String[] requestNetCheckShortLinkHosts();

        boolean isLogoned();

        void reportTaskProfile(String taskProfile);
    }

    public static class Task {
        private static final AtomicInteger lastTaskID = new AtomicInteger();

        public int taskID = lastTaskID.incrementAndGet();
        public int cmdID;
        public int channelSelect;
        public String cgi;
        public ArrayList<String> shortLinkHostList;
        public int totalTimeout;
        public boolean needAuthed;
        public Object userContext;
    }

    private static ICallBack callBack;
    private static String host;
    private static int[] ports;

    /** All link work runs here, one job at a time; the reader of an open link has its own thread. */
    private static final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "stn-worker");
        thread.setDaemon(true);
        return thread;
    });
    private static final Map<Integer, Task> pendingTasks = new ConcurrentHashMap<>();
    private static Socket link;
    /** Set by makesureLongLinkConnected, cleared by reset: whether a dropped link is brought back. */
    private static boolean linkWanted;
    private static int identifyCmdId;
    private static boolean identifying;

    public static void setCallBack(ICallBack callBack) {
        StnLogic.callBack = callBack;
    }

    public static void setLonglinkSvrAddr(String host, int[] ports) {
        StnLogic.host = host;
        StnLogic.ports = ports;
    }

    /** The frame carries no client version, so there is nothing to keep. */
    public static void setClientVersion(int clientVersion) {
    }

    public static synchronized void makesureLongLinkConnected() {
        linkWanted = true;
        worker.execute(StnLogic::connect);
    }

    /** Keeps the radio signalling for the link; there is no radio to keep here. */
    public static void keepSignalling() {
    }

    public static void startTask(Task task) {
        worker.execute(() -> send(task));
    }

    /** Closes the link and ends its tasks; nothing brings it back until makesureLongLinkConnected. */
    public static void reset() {
        Socket socket;
        synchronized (StnLogic.class) {
            linkWanted = false;
            socket = link;
        }
        if (socket != null) {
            dropped(socket);
        }
    }

    /** Called by BaseEvent.onNetworkChange. */
    public static synchronized void onNetworkChange() {
        if (linkWanted && link == null) {
            worker.execute(StnLogic::connect);
        }
    }

    private static void connect() {
        synchronized (StnLogic.class) {
            if (link != null || !linkWanted || host == null || ports == null || ports.length == 0) {
                return;
            }
        }
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(host, ports[0]), 5000);
            ByteArrayOutputStream identify = new ByteArrayOutputStream();
            int[] cmdId = new int[1];
            boolean checkNow = callBack.getLongLinkIdentifyCheckBuffer(identify, new ByteArrayOutputStream(), cmdId) == ECHECK_NOW;
            synchronized (StnLogic.class) {
                link = socket;
                identifyCmdId = cmdId[0];
                identifying = checkNow;
            }
            Thread reader = new Thread(() -> read(socket), "stn-longlink");
            reader.setDaemon(true);
            reader.start();
            if (checkNow) {
                new LongLinkFrame(cmdId[0], 0, identify.toByteArray()).write(socket.getOutputStream());
            }
        } catch (IOException e) {
            Log.e(TAG, "long link to %s:%d failed: %s", host, ports[0], e.getMessage());
            dropped(socket);
        }
    }

    private static void read(Socket socket) {
        try {
            while (true) {
                LongLinkFrame frame = LongLinkFrame.read(socket.getInputStream());
                Task task = frame.seq == 0 ? null : pendingTasks.remove(frame.seq);
                if (task != null) {
                    callBack.buf2Resp(task.taskID, task.userContext, frame.body, new int[1], task.channelSelect);
                    callBack.onTaskEnd(task.taskID, task.userContext, 0, 0);
                } else if (frame.seq == 0 && identifying && frame.cmdId == identifyCmdId) {
                    identifying = false;
                    callBack.onLongLinkIdentifyResp(frame.body, new byte[0]);
                } else {
                    callBack.onPush(frame.cmdId, frame.body);
                }
            }
        } catch (IOException e) {
            Log.i(TAG, "long link closed: " + e);
            dropped(socket);
        }
    }

    private static void send(Task task) {
        Socket socket = link;
        if (socket == null) {
            callBack.onTaskEnd(task.taskID, task.userContext, ECTSOCKET, 0);
            return;
        }
        ByteArrayOutputStream request = new ByteArrayOutputStream();
        if ((task.needAuthed && !callBack.makesureAuthed())
                || !callBack.req2Buf(task.taskID, task.userContext, request, new int[1], task.channelSelect)) {
            callBack.onTaskEnd(task.taskID, task.userContext, ECTLOCAL, 0);
            return;
        }
        pendingTasks.put(task.taskID, task);
        worker.schedule(() -> {
            if (pendingTasks.remove(task.taskID) != null) {
                callBack.onTaskEnd(task.taskID, task.userContext, ECTLOCAL, 0);
            }
        }, task.totalTimeout, TimeUnit.MILLISECONDS);
        try {
            new LongLinkFrame(task.cmdID, task.taskID, request.toByteArray()).write(socket.getOutputStream());
        } catch (IOException e) {
            dropped(socket);
        }
    }

    /** Closes the socket; when it was the link, the link is down and its tasks end. */
    private static void dropped(Socket socket) {
        synchronized (StnLogic.class) {
            if (link != socket) {
                closeQuietly(socket);
                return;
            }
            link = null;
        }
        closeQuietly(socket);
        for (Task task : new ArrayList<>(pendingTasks.values())) {
            if (pendingTasks.remove(task.taskID) != null) {
                callBack.onTaskEnd(task.taskID, task.userContext, ECTSOCKET, 0);
            }
        }
    }

    private static void closeQuietly(Socket socket) {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }
}
