package com.zalnera.example;

import android.app.Activity;
import android.os.Bundle;

import com.zalnera.ZalneRa;
import com.zalnera.ui.model.ZLChatViewConfig;

import java.util.Collections;

/**
 * The host app's part: set the SDK up, log in, and open the chat with the bot once logged in.
 * The user, corp and bot are ids that the chat-bot server stand-in knows (stubs/server/bots.json).
 */
public class HostActivity extends Activity implements ZalneRa.XiaozhiSdkLoginListener {
    static final String USER_ID = "demo-user";
    static final String CORP_ID = "demo-corp";
    static final String BOT_ID = "bot-travel";
    static final String TITLE = "旅行助手";

    volatile String loginFailure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZalneRa.getInstance().init(this);
        ZalneRa.getInstance().login(USER_ID, CORP_ID, Collections.singletonList(BOT_ID), this);
    }

    @Override
    public void loginSuccess(String welcome) {
        runOnUiThread(() -> ZalneRa.getInstance().openChatActivity(new ZLChatViewConfig(BOT_ID, TITLE), this));
    }

    @Override
    public void loginFailed(String msg, int code) {
        loginFailure = "login failed: " + msg + " (code " + code + ")";
    }
}
