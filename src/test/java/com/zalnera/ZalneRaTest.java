/*
 * Runs the SDK against a fresh ChatBotServer for each test. Each test starts with the application
 * context passed to init and the network receiver reset, so login registers it again. tearDown
 * logs out before closing the server, so no test starts connected. The tests cover login and
 * refusal, text and voice sends with their acks and pushed replies, upload, the welcome
 * broadcasts, logout and reconnecting after a dropped link.
 */
package com.zalnera;

import static com.zalnera.TestHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import chatserver.ChatBotServer;

@RunWith(RobolectricTestRunner.class)
public class ZalneRaTest {
    private ChatBotServer server;
    private Context context;
    private final ZalneRa sdk = ZalneRa.getInstance();

    @Before
    public void setUp() throws Exception {
        server = ChatBotServer.start();
        context = RuntimeEnvironment.getApplication();
        sdk.init(context);
        // Comes after init, so the reset is applied to the receiver singleton before this test's
        // login registers it.
        TestHost.newProcess();
    }

    @After
    public void tearDown() throws Exception {
        sdk.logout();
        server.close();
    }

    @Test
    public void loginConnectsTheLongLink() {
        TestHost.Login login = TestHost.loggedIn("u-login");
        assertEquals("登录成功", login.success);
        assertTrue(sdk.isConnected());
        assertEquals("u-login", sdk.getUserId());

        sdk.logout();
        // A second login after logout uses an id with a space, an ampersand and a percent sign,
        // and checks that it comes back unchanged.
        TestHost.loggedIn("张 三&100%");
        assertEquals("张 三&100%", sdk.getUserId());
    }

    @Test
    public void loginIsRefusedForAnEmptyArgumentOrAnUnknownBot() {
        // With no bot ids the refusal is immediate: no await is needed, and the code is -12.
        TestHost.Login empty = TestHost.login("u-refused");
        assertEquals("参数为空", empty.failure);
        assertEquals(-12, empty.code);

        TestHost.Login unknown = TestHost.login("u-refused", "bot-nobody");
        // An unknown bot is refused only after asking the server, so this needs a wait, and the
        // link stays down.
        await("refusal", () -> unknown.failure != null);
        assertTrue(unknown.failure, unknown.failure.contains("bot-nobody"));
        assertNotEquals(0, unknown.code);
        assertFalse(sdk.isConnected());
    }

    @Test
    public void sendTextIsAckedAndTheReplyIsPushed() throws Exception {
        TestHost.loggedIn("u-text");
        TestHost.Pushes pushes = new TestHost.Pushes(context);
        TestHost.SendResults results = new TestHost.SendResults();

        // An empty text is refused up front with null, and no result is reported for it.
        assertNull(sdk.sendText("bot-travel", "", results));
        ZLChatEntity sent = sdk.sendText("bot-travel", "三亚旅游攻略", results);
        assertEquals(ZLChatEntity.TYPE_TEXT, sent.msgType);
        assertEquals("u-text", sent.fromId);
        assertEquals("bot-travel", sent.groupId);
        assertTrue(sent.isSendOut);
        // A new message starts with sendState 1. Result 0 is the success ack, after which the
        // pending callback, keyed by the task id as a string, is gone.
        assertEquals(1, sent.sendState);
        assertEquals(0, results.awaitResult(sent));
        assertFalse(sdk.pendingSendCallbacks.containsKey(String.valueOf(sent.taskId)));

        await("the answer", () -> pushes.entities.size() == 1);
        ZLChatEntity answer = pushes.entities.get(0);
        assertEquals(ZLChatEntity.TYPE_TEXT, answer.msgType);
        assertEquals("bot-travel", answer.fromId);
        assertEquals("bot-travel", answer.groupId);
        assertEquals("u-text", answer.toId);
        assertFalse(answer.isSendOut);
        assertTrue(answer.content, answer.content.startsWith("三亚适合冬季出游"));
        // For a matched question the reply carries relatedKnowledge and no maybeHits. For the
        // vaguer "三亚" below it is the other way round, with candidate questions in maybeHits.
        assertNull(answer.maybeHits);
        JSONArray related = new JSONArray(answer.relatedKnowledge);
        assertEquals(2, related.length());
        assertEquals("三亚天气怎么样", related.getJSONObject(0).getString("question"));

        sdk.sendText("bot-travel", "三亚", results);
        await("the candidates", () -> pushes.entities.size() == 2);
        ZLChatEntity candidates = pushes.entities.get(1);
        assertNull(candidates.relatedKnowledge);
        JSONArray maybeHits = new JSONArray(candidates.maybeHits);
        assertEquals(2, maybeHits.length());
        assertEquals("三亚旅游攻略", maybeHits.getJSONObject(0).getString("question"));

        // A send to an unknown bot is still acknowledged, but with a non-zero code.
        assertNotEquals(0, results.awaitResult(sdk.sendText("bot-nobody", "三亚", results)));
    }

    @Test
    public void sendTextFailsWhenTheServerIsGone() throws Exception {
        TestHost.loggedIn("u-gone");
        // The server is closed after login, so the send has nowhere to go. It must still end in a
        // non-zero result and clear its pending entry.
        server.close();
        TestHost.SendResults results = new TestHost.SendResults();
        ZLChatEntity sent = sdk.sendText("bot-travel", "三亚旅游攻略", results);
        assertNotEquals(0, results.awaitResult(sent));
        assertFalse(sdk.pendingSendCallbacks.containsKey(String.valueOf(sent.taskId)));
    }

    @Test
    public void sendVoiceIsAckedAndAnsweredWithTheRecording() {
        TestHost.loggedIn("u-voice");
        TestHost.Pushes pushes = new TestHost.Pushes(context);
        TestHost.SendResults results = new TestHost.SendResults();

        // An empty url is refused with null, just as an empty text is.
        assertNull(sdk.sendVoice("bot-travel", "3", "", results));
        ZLChatEntity sent = sdk.sendVoice("bot-travel", "3", "files/hello.wav", results);
        assertEquals(ZLChatEntity.TYPE_VOICE, sent.msgType);
        assertEquals("3", sent.capacity);
        assertEquals(0, results.awaitResult(sent));

        await("the voice reply", () -> pushes.entities.size() == 1);
        ZLChatEntity reply = pushes.entities.get(0);
        assertEquals(ZLChatEntity.TYPE_VOICE, reply.msgType);
        // The voice reply carries the file url and capacity of the recording that was sent.
        assertEquals("files/hello.wav", reply.fileUrl);
        assertEquals("3", reply.capacity);
    }

    @Test
    public void uploadHandsBackTheFileUrl() throws Exception {
        File file = new File(context.getFilesDir(), "note.wav");
        Files.write(file.toPath(), "RIFF voice bytes".getBytes(StandardCharsets.UTF_8));
        AtomicReference<JSONObject> uploaded = new AtomicReference<>();
        AtomicReference<ZalneRaError> failed = new AtomicReference<>();

        // The upload needs no login. The url in the response is relative, so toFileUrl turns it
        // into one that can be opened, and the bytes read back must match those written.
        sdk.upload(file.getAbsolutePath(), (response, error) -> uploaded.set(response));
        await("the upload", () -> uploaded.get() != null);
        String url = uploaded.get().getString("url");
        try (InputStream in = new URL(RobotClient.toFileUrl(url)).openStream()) {
            assertEquals("RIFF voice bytes", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }

        // An empty path is reported before the call returns, with code -1, so no await is used.
        sdk.upload("", (response, error) -> failed.set(error));
        assertEquals(-1, failed.get().getCode());
    }

    @Test
    public void welcomeIsBroadcastWithTheSuggestedQuestions() throws Exception {
        TestHost.loggedIn("u-welcome");
        TestHost.Pushes pushes = new TestHost.Pushes(context);

        sdk.getWelcomeMessage("bot-travel", "u-welcome");
        // The travel bot's welcome comes as two pushes: the greeting and a message whose maybeHits
        // holds three suggested questions.
        await("welcome and advice", () -> pushes.entities.size() == 2);
        assertEquals("你好，我是旅行助手，有什么可以帮你？", pushes.entities.get(0).content);
        assertEquals("bot-travel", pushes.entities.get(0).groupId);
        ZLChatEntity advice = pushes.entities.get(1);
        assertEquals("你可以这样问我：", advice.content);
        assertEquals(3, new JSONArray(advice.maybeHits).length());

        sdk.getWelcomeMessage("bot-service", "u-welcome");
        await("the welcome without questions", () -> pushes.entities.size() == 3);
        // The service bot sends only one push. The pause and extra idle make sure no second one
        // arrives late.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, pushes.entities.size());
        assertEquals("bot-service", pushes.entities.get(2).groupId);
    }

    @Test
    public void logoutResetsTheLongLink() {
        TestHost.loggedIn("u-logout");
        sdk.logout();
        assertFalse(sdk.isConnected());
        assertNull(sdk.getUserId());
        TestHost.SendResults results = new TestHost.SendResults();
        // After logout a send still gets a result, with a non-zero code, instead of hanging.
        assertNotEquals(0, results.awaitResult(sdk.sendText("bot-travel", "三亚", results)));
    }

    @Test
    public void aDroppedLinkComesBackOnANetworkChange() {
        TestHost.Login login = TestHost.loggedIn("u-network");
        // After the links are dropped a send fails. success is then cleared so that await can
        // notice the fresh login that the connectivity broadcast triggers, after which sending
        // succeeds again.
        server.dropLinks();
        TestHost.SendResults results = new TestHost.SendResults();
        assertNotEquals(0, results.awaitResult(sdk.sendText("bot-travel", "三亚", results)));

        login.success = null;
        context.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        await("the link back", () -> login.success != null);
        assertEquals(0, results.awaitResult(sdk.sendText("bot-travel", "三亚", results)));
    }
}
