/*
 * Logs a user in over HTTP, then uses the returned server address and token to set up the Mars
 * networking stack and carry chat messages over its long link. login checks the arguments and
 * calls the login endpoint. It loads the native libraries, registers one MarsCallback for the app,
 * stn and sdt layers, and installs a listener that builds identify and chat packets and decodes
 * replies and pushes. sendText and sendVoice queue a Mars task carrying a ZLChatEntity and store
 * the caller's callback under the task id. The listener later removes that callback and calls it
 * on the main thread. Incoming pushes and welcome messages reach the app as ZLChatEntity extras in
 * ACTION_PUSH local broadcasts, while userId, token and connected are shared between login, the
 * identify reply and logout.
 */
package com.zalnera;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.protobuf.ByteString;
import com.tencent.mars.app.AppLogic;
import com.tencent.mars.sdt.SdtLogic;
import com.tencent.mars.stn.StnLogic;
import com.tencent.mars.xlog.Log;
import com.zalnera.chat.ChatDao;
import com.zalnera.ui.ChatActivity;
import com.zalnera.ui.model.ZLChatViewConfig;
import com.zalnera.util.MarsCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZalneRa {
    private ZalneRa(){}
    /**
     * Created eagerly when the class loads; with the private constructor this is the only
     * instance, so every field below is process-wide state.
     */
    private static ZalneRa instance = new ZalneRa();
    public static ZalneRa getInstance(){
        return instance;
    }
    /**
     * Set only by init, so init must run before login or getWelcomeMessage, which pass this
     * context to ChatDao, MarsCallback and LocalBroadcastManager.
     */
    Context appContext;
    /**
     * Kept in a field because the identify reply arrives long after login returns; a later login
     * call replaces the listener that receives it.
     */
    XiaozhiSdkLoginListener loginListener;
    private XiaozhiSdkFileUploadListener fileUploadListener;
    /**
     * userId is set by login, token from the login response; getIdentifyBuffer reads both when
     * Mars authenticates, and logout clears them.
     */
    String userId, token;
    /**
     * Becomes true only when the identify reply carries code 0; Mars reads it through isLogined.
     */
    boolean connected = false;

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public void init(Context context){
        // The application context is stored instead of the caller's, so the singleton does not
        // hold on to an activity.
        appContext = context.getApplicationContext();
    }

    public boolean isConnected(){
        return connected;
    }

    /**
     * 登陆
     * @param userId 用户的唯一标识
     */
    public void login(String userId, String corpId, List<String> botIds,
                      XiaozhiSdkLoginListener listener){
        // Stored before validation so that even the empty-argument failure is reported through
        // this listener.
        loginListener = listener;
        // Any null or empty argument, including an empty botIds list, fails with code -12 and
        // sends no request.
        if(userId==null || userId.isEmpty()|| corpId==null || corpId.isEmpty()|| botIds==null||botIds.isEmpty()){
            if(loginListener!=null){
                loginListener.loginFailed("参数为空", -12);
            }
            return;
        }
        this.userId = userId;
        ChatDao dao = ChatDao.getInstance();
        dao.context = appContext;
        dao.getDbHelper();
        Map<String,Object> params = new HashMap<>();
        params.put("userId",userId);
        params.put("corpId",corpId);
        params.put("botIds",botIds);

        // The GET carries userId, corpId and botIds; onResult receives either an error or the JSON
        // response, never acted on together.
        RobotClient.sendGet("https://api.chatbot.example/robot-cag/loginSdk", params, new RobotClient.ResultCallback() {
            @Override
            public void onResult(JSONObject response, ZalneRaError error) {
                if(error!=null){
                    // An error object with code 0 is passed to loginSuccess with its message, and
                    // in that case no long link is set up.
                    if(error.getCode()==0){
                        if(loginListener!=null){
                            loginListener.loginSuccess(error.getMsg());
                        }
                    }else if(loginListener!=null){
                        loginListener.loginFailed(error.getMsg(), error.getCode());
                    }
                }else {
                    try {
                        // A missing serverAddress or token key throws JSONException, which the
                        // outer catch reports as -14.
                        String address = response.getString("serverAddress");
                        token = response.getString("token");
                        ZalneRa.this.userId = userId;
                        // The address must be host and port joined by one colon: "im.host:8081"
                        // gives host "im.host" and port 8081, while "im.host" alone or a value
                        // with more colons does not split into two parts and fails with -13.
                        String[] ips = address.split(":");
                        if(ips.length!=2){
                            if(loginListener!=null){
                                loginListener.loginFailed("登录失败（服务地址错误）", -13);
                            }
                            return;
                        }
                        String hostname = ips[0];
                        // A port that is not a number throws NumberFormatException, reported as
                        // -14 by the outer catch.
                        int port = Integer.parseInt(ips[1]);
                        // ":8081" splits into "" and "8081", so it reaches this check with an
                        // empty hostname and fails with -13, as does port 0.
                        if(hostname==null||hostname.isEmpty()||port==0){
                            if(loginListener!=null){
                                loginListener.loginFailed("登录失败（服务地址错误）", -13);
                            }
                            return;
                        }
                        // host, port and context are filled in before the callback is registered
                        // with Mars and before the short-link notice is posted.
                        MarsCallback marsCallback = MarsCallback.getInstance();
                        marsCallback.port = port;
                        marsCallback.host = hostname;
                        marsCallback.context = appContext;
                        // System.loadLibrary ignores repeated calls for a library already loaded,
                        // so calling login again does not reload these libraries.
                        System.loadLibrary("c++_shared");
                        System.loadLibrary("marsxlog");
                        // One callback object serves all three Mars layers, so its host, port and
                        // listener fields are shared by all of them.
                        AppLogic.setCallBack(marsCallback);
                        StnLogic.setCallBack(marsCallback);
                        SdtLogic.setCallBack(marsCallback);
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                marsCallback.noticeMainThreadWhichShortLinkToUse(hostname, port);
                            }
                        });
                        // Mars events reach the SDK through this listener; its methods read the
                        // outer userId, token, connected and pendingSendCallbacks.
                        marsCallback.listener = new MarsCallback.MarsListener() {
                            @Override
                            public void onTaskError(int taskId, int errCode) {
                                Log.d("发送消息", "消息发送完成" + taskId);
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(errCode!=0) {
                                            Log.d("发送消息", "消息发送失败:" + taskId + ",err:" + errCode);
                                            String taskKey = String.valueOf(taskId);
                                            // Both onTaskError and onResponse remove the entry
                                            // before calling it, so each send callback fires at
                                            // most once, whichever path comes first.
                                            SendResultCallback callback = pendingSendCallbacks.remove(taskKey);
                                            if (callback != null) {
                                                callback.onSendResult(taskId, errCode);
                                            }
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onResponse(int taskId, byte[] data) {
                                try {
                                    // The reply is a Packet whose body is a Response; responseCode
                                    // is passed unchanged to the caller as resultCode.
                                    IMProtocol.Packet respPacket = IMProtocol.Packet.parseFrom(data);
                                    IMProtocol.Response response = IMProtocol.Response.parseFrom(respPacket.body);
                                    int responseCode = response.responseCode;
                                    String responseContent = response.responseContent.toStringUtf8();
                                    Log.i("buf2Resp", "response code:" + responseCode);
                                    Log.i("buf2Resp", "response content:" + responseContent);
                                    String taskKey = String.valueOf(taskId);
                                    // The entry is removed on the network thread, and only the
                                    // call itself is posted to the main thread.
                                    SendResultCallback callback = pendingSendCallbacks.remove(taskKey);
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (callback != null) {
                                                callback.onSendResult(taskId, responseCode);
                                            }
                                        }
                                    });
                                    Log.d("发送消息", "消息发送成功"+taskId);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onPush(byte[] data) {
                                // Each push is a Packet whose body is a SeekBot; it becomes a
                                // ZLChatEntity and is broadcast to local receivers.
                                try {
                                    IMProtocol.Packet pushPacket = IMProtocol.Packet.parseFrom(data);
                                    IMProtocol.SeekBot seekBot = IMProtocol.SeekBot.parseFrom(pushPacket.body);
                                    // string fields hold a String or a ByteString; the decoded text is cached when it is valid UTF-8
                                    String fromId;
                                    Object botIdValue = seekBot.botId;
                                    if (botIdValue instanceof String) {
                                        fromId = (String) botIdValue;
                                    } else {
                                        ByteString bytes = (ByteString) botIdValue;
                                        fromId = bytes.toStringUtf8();
                                        if (bytes.isValidUtf8()) {
                                            seekBot.botId = fromId;
                                        }
                                    }
                                    // The same content goes into the entity and, for voice
                                    // messages, into fileUrl as well.
                                    String content = seekBot.getContent();
                                    int msgType = seekBot.type;
                                    String toId;
                                    Object userIdValue = seekBot.userId;
                                    if (userIdValue instanceof String) {
                                        toId = (String) userIdValue;
                                    } else {
                                        ByteString bytes = (ByteString) userIdValue;
                                        toId = bytes.toStringUtf8();
                                        if (bytes.isValidUtf8()) {
                                            seekBot.userId = toId;
                                        }
                                    }

                                    // The time comes from the device when the push arrives, not
                                    // from the packet; wrapping it in a Date returns the same
                                    // milliseconds.
                                    long timestamp = System.currentTimeMillis();
                                    long date = new Date(timestamp).getTime();
                                    // The bot is the sender and the user the receiver; groupId
                                    // below is set to the bot id so the message joins that bot's
                                    // conversation.
                                    ZLChatEntity item = new ZLChatEntity(msgType, fromId, toId, date, content);
                                    String requestId;
                                    Object requestIdValue = pushPacket.requestId;
                                    if (requestIdValue instanceof String) {
                                        requestId = (String) requestIdValue;
                                    } else {
                                        ByteString bytes = (ByteString) requestIdValue;
                                        requestId = bytes.toStringUtf8();
                                        if (bytes.isValidUtf8()) {
                                            pushPacket.requestId = requestId;
                                        }
                                    }
                                    // The packet requestId becomes the message id, so a push keeps
                                    // its id from the wire.
                                    item.msgId = requestId;
                                    item.groupId = fromId;
                                    if (seekBot.type == ZLChatEntity.TYPE_VOICE) {
                                        item.fileUrl = seekBot.getContent();
                                    }
                                    String capacity;
                                    Object capacityValue = seekBot.capacity;
                                    if (capacityValue instanceof String) {
                                        capacity = (String) capacityValue;
                                    } else {
                                        ByteString bytes = (ByteString) capacityValue;
                                        capacity = bytes.toStringUtf8();
                                        if (bytes.isValidUtf8()) {
                                            seekBot.capacity = capacity;
                                        }
                                    }
                                    item.capacity = capacity;
                                    // isSendOut false and sendState 0 mark a received message;
                                    // outgoing entities from sendText and sendVoice use true and
                                    // 1.
                                    item.isSendOut = false;
                                    item.sendState = 0;
                                    // maybeHits and relatedKnowledge are stored as the list's
                                    // toString only when non-empty; otherwise the entity keeps its
                                    // own default.
                                    if (seekBot.maybeHits.size() > 0) {
                                        item.maybeHits = seekBot.maybeHits.toString();
                                    }
                                    if (seekBot.relatedKnowledge.size() > 0) {
                                        item.relatedKnowledge = seekBot.relatedKnowledge.toString();
                                    }
                                    // Receivers of ACTION_PUSH read the entity from the "data"
                                    // extra, which requires ZLChatEntity to be Parcelable or
                                    // Serializable.
                                    Intent intent = new Intent(ACTION_PUSH);
                                    intent.putExtra("data", item);
                                    LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public byte[] getIdentifyBuffer() {
                                try {
                                    IMProtocol.Login.LoginBuilder loginBuilder = IMProtocol.Login.newBuilder()
                                            //登录名称，当前使用用户编号
                                            .setLoginName(ZalneRa.this.userId)
                                            .setLoginButton(true)
                                            //手机IMEI码
                                            .setDeviceImei(UUID.randomUUID().toString())
                                            .setToken(token);
                                    IMProtocol.Packet packet = IMProtocol.Packet.newBuilder()
                                            .setBody(loginBuilder.build().toByteString())
                                            .setMessageType(IMProtocol.Packet.MessageType.REQUEST)
                                            .setRequestId(UUID.randomUUID().toString())
                                            //版本写死 1.0
                                            .setVersion("1.0")
                                            .setClientType(IMProtocol.ClientType.HUAWEI)
                                            //appId写死
                                            .setAppId("YOUR_APP_ID")
                                            .build();
                                    return packet.toByteArray();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return null;
                            }

                            @Override
                            public byte[] buildRequest(Object chatEntity) {
                                try {
                                    ZLChatEntity entity = (ZLChatEntity) chatEntity;
                                    IMProtocol.SeekBot.SeekBotBuilder builder = IMProtocol.SeekBot.newBuilder()
                                            .setUserId(entity.fromId)
                                            .setBotId(entity.toId)
                                            .setType(entity.msgType)
                                            .setContent(entity.content)
                                            .setCapacity(entity.capacity == null ? "" : entity.capacity);
                                    // The packet gets its own random requestId, separate from the
                                    // msgId already given to the entity.
                                    IMProtocol.Packet packet = IMProtocol.Packet.newBuilder()
                                            .setBody(builder.build().toByteString())
                                            .setMessageType(IMProtocol.Packet.MessageType.REQUEST)
                                            .setRequestId(UUID.randomUUID().toString())
                                            .setVersion("1.0")
                                            .setClientType(IMProtocol.ClientType.HUAWEI)
                                            .setAppId("YOUR_APP_ID")
                                            .build();
                                    return packet.toByteArray();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return null;
                            }

                            @Override
                            public boolean isLogined() {
                                return connected;
                            }

                            @Override
                            public void onIdentifyResponse(byte[] data) {
                                try {
                                    IMProtocol.Packet respPacket = IMProtocol.Packet.parseFrom(data);
                                    IMProtocol.Response resp = IMProtocol.Response.parseFrom( respPacket.body);
                                    int responseCode = resp.responseCode;
                                    String responseContent = resp.responseContent.toStringUtf8();
                                    Log.i("onLongLinkIdentifyResp", "response code:" + responseCode);
                                    Log.i("onLongLinkIdentifyResp", "response content:" + responseContent);
                                    if (responseCode != 0) {
                                        connected = false;
                                        if(loginListener!=null){
                                            loginListener.loginFailed("登录失败（链接验证错误）",responseCode);
                                        }
                                    } else {
                                        connected = true;
                                        System.out.println("登录成功");
                                        JSONObject jsonObject = new JSONObject(responseContent);
                                        String msg = jsonObject.getString("msg");
                                        //新用户登录成功
                                        if(loginListener!=null){
                                            loginListener.loginSuccess(msg);
                                        }
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        };
                    }catch (Exception e){
                        e.printStackTrace();
                        if(loginListener!=null){
                            loginListener.loginFailed("登录失败（异常）", -14);
                        }
                    }
                }
            }
        });
    }

    /**
     * 登出
     */
    public void logout(){
        // Resets the Mars network layer first, then clears the identity, so isLogined reports
        // false afterwards.
        StnLogic.reset();
        userId = null;
        token = null;
        connected = false;
    }

    /**
     * 拉起聊天窗口
     * @param chatViewConfig 窗口的配置
     * @param activity 聊天界面栈内的activity
     */
    public void openChatActivity(ZLChatViewConfig chatViewConfig, Context activity){
        // The context should be an Activity: Android rejects starting an activity from a
        // non-Activity context unless FLAG_ACTIVITY_NEW_TASK is set.
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra("bot",chatViewConfig);
        activity.startActivity(intent);
    }

    /**
     * Returns the entity at once so the UI can show it as sending, with sendState 1. The outcome
     * arrives later through callback with the same taskId. Null or empty input returns null and
     * queues nothing.
     */
    public ZLChatEntity sendText(String roboId, String content, SendResultCallback callback){
        String msgId = UUID.randomUUID().toString();
        StnLogic.Task task = new StnLogic.Task();
        if(roboId==null||roboId.isEmpty()||content==null||content.isEmpty()){
            return null;
        }
        ZLChatEntity item = new ZLChatEntity(ZLChatEntity.TYPE_TEXT, userId, roboId,
                new Date(System.currentTimeMillis()).getTime(), content);
        item.msgId = msgId;
        item.isSendOut = true;
        item.sendState = 1;
        item.groupId = roboId;
        // The entity keeps the Mars task id, which is how a later onSendResult(taskId, code) is
        // matched to this message.
        item.taskId = task.taskID;
        task.channelSelect = 2;
        task.cmdID = 3;
        task.userContext = item;
        task.cgi = "";
        task.shortLinkHostList = new ArrayList<>();
        task.totalTimeout = 10000;
        task.needAuthed = true;
        String taskKey = String.valueOf(task.taskID);
        // The callback is stored before startTask so that a result arriving quickly still finds
        // it.
        pendingSendCallbacks.put(taskKey, callback);
        StnLogic.startTask(task);
        return item;
    }

    /**
     * Same flow as sendText, but the message is a voice entity and carries capacity, which
     * buildRequest puts into the packet.
     */
    public ZLChatEntity sendVoice(String roboId, String capacity,String content,SendResultCallback callback){
        if(roboId==null||roboId.isEmpty()||content==null||content.isEmpty()){
            return null;
        }
        StnLogic.Task task = new StnLogic.Task();
        ZLChatEntity item = new ZLChatEntity(ZLChatEntity.TYPE_VOICE, userId, roboId,
                new Date(System.currentTimeMillis()).getTime(), content);
        item.msgId = UUID.randomUUID().toString();
        item.isSendOut = true;
        item.sendState = 1;
        item.groupId = roboId;
        item.capacity = capacity;
        item.taskId = task.taskID;
        task.channelSelect = 2;
        task.cmdID = 3;
        task.userContext = item;
        task.cgi = "";
        task.shortLinkHostList = new ArrayList<>();
        task.totalTimeout = 10000;
        task.needAuthed = true;
        String taskKey = String.valueOf(task.taskID);
        pendingSendCallbacks.put(taskKey, callback);
        StnLogic.startTask(task);
        return item;
    }

    /**
     * Synchronized because entries are added on the sender's thread and removed on the Mars
     * network thread and the main thread; keys are the decimal task ids.
     */
    Map<String, SendResultCallback> pendingSendCallbacks = Collections.synchronizedMap(new HashMap<>());
    public interface SendResultCallback {
        void onSendResult(int taskId, int resultCode);
    }

    /**
     * The listener is kept in a field, so overlapping uploads all report to the latest one. An
     * empty path fails with -1 on the calling thread, while upload results are posted to the main
     * thread.
     */
    public void upload(String pathname, XiaozhiSdkFileUploadListener listener) {
        fileUploadListener = listener;
        if(pathname==null||pathname.isEmpty()){
            if(fileUploadListener!=null){
                fileUploadListener.fileUploadFinish(null,new ZalneRaError("参数为空",-1));
            }
            return;
        }
        RobotClient.uploadFile(pathname, "https://api.chatbot.example/robot-cag/uploadStream", new RobotClient.ResultCallback() {
            @Override
            public void onResult(final JSONObject response,final ZalneRaError error) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if(fileUploadListener!=null){
                            fileUploadListener.fileUploadFinish(response, error);
                        }
                    }
                });
            }
        });
    }

    /**
     * 登陆结果回调
     */
    public interface XiaozhiSdkLoginListener {
        void loginSuccess(String welcome);
        void loginFailed(String msg, int code);
    }

    /**
     * 文件上传结果回调
     */
    public interface XiaozhiSdkFileUploadListener {

        /**
         * @param file 上传成功时接口返回的字段
         */
        void fileUploadFinish(JSONObject file,ZalneRaError error);
    }

    /**
     * ACTION_PUSH is the action receivers register for with LocalBroadcastManager to get both
     * pushed and welcome messages.
     */
    public static final String ACTION_PUSH = "Mars.Action.Push";
    public static final String ACTION_TASK = "Mars.Action.Task";
    public static final String ACTION_LOGIN = "Mars.Action.login";

    /**
     * Sends up to two ACTION_PUSH broadcasts: the welcome text if it is non-empty, then the advice
     * text with its suggestions. The userId argument is only passed to the request, and the
     * entities use the SDK's stored userId. An error result broadcasts nothing.
     */
    public void getWelcomeMessage(final String groupId, String userId) {
        RobotClient.fetchWelcome(groupId,userId , new RobotClient.ResultCallback() {
            @Override
            public void onResult(JSONObject response, ZalneRaError error) {
                if(error==null){
                    try {
                        String welcome = response.getString("welcome");
                        if(welcome!=null&&!welcome.isEmpty()){
                            // The group or bot is the sender and the logged-in user the receiver,
                            // as with pushed messages.
                            ZLChatEntity welcomeEntity = new ZLChatEntity(ZLChatEntity.TYPE_TEXT, groupId, ZalneRa.this.userId,
                                    new Date(System.currentTimeMillis()).getTime(), welcome);
                            welcomeEntity.userId = ZalneRa.this.userId;
                            welcomeEntity.groupId = groupId;
                            welcomeEntity.isSendOut = false;
                            welcomeEntity.msgId = UUID.randomUUID().toString();
                            Intent intent = new Intent(ACTION_PUSH);
                            intent.putExtra("data",welcomeEntity);
                            LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
                        }
                        // A response without maybeHits throws here after the welcome broadcast has
                        // already gone out, so only that first message appears.
                        JSONArray maybeWel = response.getJSONArray("maybeHits");
                        if(maybeWel!=null&&maybeWel.length()>0){
                            String content = response.getString("advice");
                            ZLChatEntity welcomeEntity = new ZLChatEntity(ZLChatEntity.TYPE_TEXT, groupId, ZalneRa.this.userId,
                                    new Date(System.currentTimeMillis()).getTime(), content);
                            welcomeEntity.userId = ZalneRa.this.userId;
                            welcomeEntity.groupId = groupId;
                            welcomeEntity.isSendOut = false;
                            welcomeEntity.msgId = UUID.randomUUID().toString();
                            JSONArray relatedQuestions = new JSONArray();
                            // Each plain string becomes an object, so ["A","B"] becomes
                            // [{"question":"A"},{"question":"B"}].
                            for(int i = 0;i<maybeWel.length();i++){
                                String question = maybeWel.getString(i);
                                JSONObject temp = new JSONObject();
                                temp.put("question",question);
                                relatedQuestions.put(temp);
                            }
                            welcomeEntity.maybeHits = relatedQuestions.toString();
                            Intent intent = new Intent(ACTION_PUSH);
                            intent.putExtra("data",welcomeEntity);
                            LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
