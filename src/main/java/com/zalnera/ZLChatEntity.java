/*
 * A serializable chat message record, with Lombok @Data generating accessors, equals, hashCode and
 * toString from its fields. The five-argument constructor sets the type, sender, receiver, time
 * and content, and zeroes sendState. toMap copies the fields into a raw HashMap keyed by field
 * name, for callers that need the message as key-value pairs. It writes isSendOut as 1 or 0 and
 * leaves out taskId.
 */
package com.zalnera;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import lombok.Data;

@Data
public class ZLChatEntity implements Serializable {

    public static final int TYPE_TEXT = 1;
    public static final int TYPE_VOICE = 3;

    public String msgId;
    public String content;
    public String toId;
    public String fromId;
    public String groupId;
    public String fileUrl;
    public String filePath;
    public String capacity;
    public int msgType;
    public boolean isSendOut;
    public String avatarUrl;
    public String sendName;
    public int sendState;
    public long time;
    public String userId;
    public String maybeHits;
    public String relatedKnowledge;
    public int taskId;

    public ZLChatEntity() {
    }

    public ZLChatEntity(int msgType, String fromId, String toId, long time, String content) {
        this.msgType = msgType;
        this.fromId = fromId;
        this.toId = toId;
        this.time = time;
        this.content = content;
        this.sendState = 0;
    }

    /**
     * Primitive fields are autoboxed into the raw map, and null string fields are stored as null
     * values, which HashMap accepts.
     */
    public Map toMap() {
        Map map = new HashMap();
        try {
            map.put("msgId", msgId);
            map.put("content", content);
            map.put("toId", toId);
            map.put("fromId", fromId);
            map.put("groupId", groupId);
            map.put("fileUrl", fileUrl);
            map.put("filePath", filePath);
            map.put("capacity", capacity);
            map.put("msgType", msgType);
            // The boolean is written as an integer, so true becomes 1 and false becomes 0.
            map.put("isSendOut", isSendOut ? 1 : 0);
            map.put("avatarUrl", avatarUrl);
            map.put("sendName", sendName);
            map.put("sendState", sendState);
            map.put("time", time);
            map.put("userId", userId);
            map.put("maybeHits", maybeHits);
            map.put("relatedKnowledge", relatedKnowledge);
        } catch (Exception e) {
            // After a failure the map is still returned, holding only the entries put before the
            // exception.
            e.printStackTrace();
        }
        return map;
    }

}
