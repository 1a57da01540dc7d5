/*
 * Serializable so it can travel as the "bot" intent extra that ChatActivity reads; Lombok
 * generates the accessors and the two-argument constructor.
 */
package com.zalnera.ui.model;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * 聊天窗口的配置：聊天的机器人和窗口标题
 */
@Data
@AllArgsConstructor
public class ZLChatViewConfig implements Serializable {
    public String botId;
    public String title;
}
