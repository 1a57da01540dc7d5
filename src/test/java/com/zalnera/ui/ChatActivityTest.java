/*
 * Drives ChatActivity under Robolectric against a ChatBotServer started for each test, checking
 * how messages are laid out, sent, saved through ChatDao, resent, copied and recorded. Each test
 * first logs a user in through TestHost.loggedIn and then calls open, which goes through ZalneRa's
 * own entry point and waits for the welcome and advice. The helpers row, type, last and saved read
 * the screen, the adapter's message list and the database. The fields list, adapter and screen are
 * set only by open, so the helpers may be called only after it. setUp and tearDown bracket each
 * test with a fresh server and a logout.
 */
package com.zalnera.ui;

import static com.zalnera.TestHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnera.R;
import com.zalnera.TestHost;
import com.zalnera.ZLChatEntity;
import com.zalnera.ZalneRa;
import com.zalnera.chat.ChatDao;
import com.zalnera.ui.chat.ChatAdapter;
import com.zalnera.ui.model.ZLChatViewConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import chatserver.ChatBotServer;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    /**
     * The Robolectric application, used for system services, the connectivity broadcast,
     * permissions and the latest popup window.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private ChatBotServer server;
    /**
     * Kept so a test can clear login.success and then wait for a new successful login after the
     * link comes back.
     */
    private TestHost.Login login;
    private ChatActivity screen;
    private RecyclerView list;
    private ChatAdapter adapter;

    @Before
    public void setUp() throws Exception {
        server = ChatBotServer.start();
        ZalneRa.getInstance().init(app);
        TestHost.newProcess();
    }

    @After
    public void tearDown() throws Exception {
        // Logs out before the server closes, so the next test starts without a session.
        ZalneRa.getInstance().logout();
        server.close();
    }

    /** Opens the chat with the travel bot as an app does, and waits for the welcome. */
    private void open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The chat is opened through the SDK rather than by starting ChatActivity directly, so the
        // screen gets exactly the intent the SDK builds.
        ZalneRa.getInstance().openChatActivity(new ZLChatViewConfig("bot-travel", "旅行助手"), host);
        // Robolectric records the started activity instead of launching it; that recorded intent
        // is replayed to build the screen.
        Intent started = shadowOf(host).getNextStartedActivity();
        screen = Robolectric.buildActivity(ChatActivity.class, started).setup().get();
        list = screen.findViewById(R.id.rv_chat);
        adapter = (ChatAdapter) list.getAdapter();
        // Open counts as done once two messages are shown, the welcome and the advice; saved
        // history is loaded ahead of them.
        await("the welcome and advice", () -> adapter.messages.size() >= 2);
    }

    private ZLChatEntity last() {
        // The newest message in adapter order; it throws on an empty list.
        return adapter.messages.get(adapter.messages.size() - 1);
    }

    /** The row of the message at this position, as laid out on the screen. */
    private View row(int position) {
        // Each idle step lets pending adapter changes and the scroll be laid out; without both,
        // findViewHolderForAdapterPosition can return null for a row not yet bound.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void type(String text) {
        ((TextView) screen.findViewById(R.id.et_input)).setText(text);
        screen.findViewById(R.id.btn_send).performClick();
    }

    private List<ZLChatEntity> saved() {
        // Saved messages for the bot's group, compared index by index with the adapter's order.
        return ChatDao.getInstance().queryByGroupId("bot-travel");
    }

    @Test
    public void aSentTextShowsOnTheRightAndTheReplyOnTheLeft() {
        login = TestHost.loggedIn("u-screen");
        // Saved before open, so it loads as the first message at position 0.
        ZLChatEntity history = new ZLChatEntity(1, "bot-travel", "u-screen", 1, "earlier answer");
        history.msgId = "history-1";
        history.groupId = "bot-travel";
        ChatDao.getInstance().saveMessage(history);
        open();
        assertEquals("earlier answer", adapter.messages.get(0).content);
        assertEquals("旅行助手", screen.getTitle().toString());
        assertTrue((screen.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);

        int before = adapter.messages.size();
        // Empty input must not add a message.
        type("");
        assertEquals(before, adapter.messages.size());
        type("三亚旅游攻略");
        assertEquals("", ((TextView) screen.findViewById(R.id.et_input)).getText().toString());
        // The sent message lands at the old size; with history, welcome and advice that is index
        // 3, and the reply goes to index 4.
        int sent = before;
        View sentRow = row(sent);
        assertEquals(View.VISIBLE, sentRow.findViewById(R.id.rl_r).getVisibility());
        assertEquals(View.GONE, sentRow.findViewById(R.id.rl_l).getVisibility());
        assertEquals("三亚旅游攻略", ((TextView) sentRow.findViewById(R.id.tv_content_r)).getText().toString());

        // sendState 0 marks a delivered message, so the check waits for both the reply and the
        // acknowledgement.
        await("the reply", () -> adapter.messages.size() == sent + 2 && adapter.messages.get(sent).sendState == 0);
        assertEquals(View.GONE, row(sent).findViewById(R.id.pb_status_r).getVisibility());
        View replyRow = row(sent + 1);
        assertEquals(View.VISIBLE, replyRow.findViewById(R.id.rl_l).getVisibility());
        String reply = ((TextView) replyRow.findViewById(R.id.tv_content_l)).getText().toString();
        // The reply's text carries its related questions appended as a numbered list.
        assertTrue(reply, reply.startsWith("三亚适合冬季出游") && reply.contains("您是不是还想问:") && reply.contains("1，三亚天气怎么样"));

        List<ZLChatEntity> saved = saved();
        assertEquals(adapter.messages.size(), saved.size());
        assertEquals("三亚旅游攻略", saved.get(sent).content);
        assertEquals(0, saved.get(sent).sendState);
        // The reply is saved under the same msgId it is shown with.
        assertEquals(last().msgId, saved.get(sent + 1).msgId);
    }

    @Test
    public void aClickOnASuggestedQuestionSendsIt() {
        login = TestHost.loggedIn("u-question");
        open();
        // After open the advice is the last message.
        int advice = adapter.messages.size() - 1;
        TextView text = row(advice).findViewById(R.id.tv_content_l);
        String shown = text.getText().toString();
        assertTrue(shown, shown.startsWith("您想问的是:") && shown.contains("1，三亚旅游攻略") && shown.contains("3，如何办理退票"));
        // Each suggested question is its own ClickableSpan, in list order, so index 1 is the
        // second question.
        ClickableSpan[] questions = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(3, questions.length);

        // The click sends at once: the outgoing message is already last without waiting.
        questions[1].onClick(text);
        ZLChatEntity sent = last();
        assertTrue(sent.isSendOut);
        assertEquals("三亚天气怎么样", sent.content);
        await("the answer", () -> !last().isSendOut);
        assertTrue(last().content.startsWith("三亚全年温暖"));
    }

    @Test
    public void markupInAnAnswerOrAQuestionShowsAsWritten() {
        login = TestHost.loggedIn("u-markup");
        // Angle brackets and ampersands must show literally, not be read as markup.
        ZLChatEntity answer = new ZLChatEntity(1, "bot-travel", "u-markup", 1, "用 <size size=大> 标出 & 强调");
        answer.msgId = "markup-1";
        answer.groupId = "bot-travel";
        // The related questions come as a JSON array and are shown as the numbered clickable list.
        answer.relatedKnowledge = "[{\"question\":\"a<b & c\"}]";
        ChatDao.getInstance().saveMessage(answer);
        open();
        TextView text = row(0).findViewById(R.id.tv_content_l);
        String shown = text.getText().toString();
        assertTrue(shown, shown.startsWith("用 <size size=大> 标出 & 强调") && shown.contains("1，a<b & c"));
        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(text);
        // The sent text is the raw question, with nothing escaped.
        assertEquals("a<b & c", last().content);
    }

    @Test
    public void aFailedSendShowsTheStatusIconAndResendSendsItAgain() {
        login = TestHost.loggedIn("u-resend");
        open();
        // With the server's links dropped, the send fails and reaches sendState 2.
        server.dropLinks();
        type("如何办理退票");
        int failed = adapter.messages.size() - 1;
        await("the failure", () -> adapter.messages.get(failed).sendState == 2);
        assertEquals(View.VISIBLE, row(failed).findViewById(R.id.img_status_r).getVisibility());
        assertEquals(2, saved().get(failed).sendState);

        // Cleared so the wait below sees only the login that follows the connectivity broadcast.
        login.success = null;
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        await("the link back", () -> login.success != null);
        row(failed).findViewById(R.id.tv_content_r).performLongClick();
        ListView menu = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        // Item 1 of the long-click menu resends; item 0 copies.
        menu.performItemClick(null, 1, 1);
        ZLChatEntity resent = last();
        assertEquals("如何办理退票", resent.content);
        // Resend adds a new message with a new msgId and leaves the failed one in place.
        assertNotEquals(adapter.messages.get(failed).msgId, resent.msgId);
        // Waits on the captured object, so the adapter must update that same entity when the
        // answer arrives.
        await("the resent answer", () -> resent.sendState == 0 && !last().isSendOut);
    }

    @Test
    public void aTouchOutsideTheInputHidesTheKeyboard() {
        login = TestHost.loggedIn("u-keyboard");
        open();
        View input = screen.findViewById(R.id.et_input);
        View send = screen.findViewById(R.id.btn_send);
        InputMethodManager keyboard = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
        shadowOf(screen).setCurrentFocus(input);
        keyboard.showSoftInput(input, 0);

        int[] at = new int[2];
        send.getLocationOnScreen(at);
        // A touch 5 pixels inside the send button keeps the keyboard up; the touch at (5, 5) below
        // lies outside the input and hides it.
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5, 0));
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }

    @Test
    public void copyPutsTheTextOnTheClipboard() {
        login = TestHost.loggedIn("u-copy");
        open();
        // size minus 2 is the welcome, since the advice is last.
        row(adapter.messages.size() - 2).findViewById(R.id.tv_content_l).performLongClick();
        ListView menu = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        menu.performItemClick(null, 0, 0);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("你好，我是旅行助手，有什么可以帮你？", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void holdToTalkRecordsUploadsAndSendsAVoiceMessage() throws Exception {
        // 3000 bytes, each 7, served at most 1000 per read; given counts the bytes handed out so
        // far.
        byte[] sound = new byte[3000];
        Arrays.fill(sound, (byte) 7);
        int[] given = {0};
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                // The smallest of the requested size, 1000 and what is left, so reads return 1000
                // three times and then 0.
                int count = Math.min(Math.min(sizeInBytes, 1000), sound.length - given[0]);
                System.arraycopy(sound, given[0], audioData, offsetInBytes, count);
                given[0] += count;
                return count;
            }
        });
        // Granted before the screen opens.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        login = TestHost.loggedIn("u-voice");
        open();
        View talk = screen.findViewById(R.id.btn_voice);

        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Releasing only after all 3000 bytes were read keeps the whole sound in the file.
        await("the recording", () -> given[0] == sound.length);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        // The voice message and the bot's reply are both expected after the release, so the count
        // is taken here.
        int sent = adapter.messages.size();
        await("the voice message and the bot's reply", () -> adapter.messages.size() == sent + 2);

        ZLChatEntity voice = adapter.messages.get(sent);
        assertEquals(ZLChatEntity.TYPE_VOICE, voice.msgType);
        assertEquals("1", voice.capacity);
        // content holds the uploaded path on the server; filePath holds the local WAV.
        assertTrue(voice.content, voice.content.startsWith("files/"));
        byte[] wav = Files.readAllBytes(new File(voice.filePath).toPath());
        // A 44-byte header plus the 3000 recorded bytes; byte 44 is the first sample.
        assertEquals(44 + sound.length, wav.length);
        assertEquals("RIFF", new String(wav, 0, 4, "US-ASCII"));
        assertEquals(7, wav[44]);
        assertEquals(View.VISIBLE, row(sent).findViewById(R.id.voice_content_r).getVisibility());
        assertEquals(voice.filePath, saved().get(sent).filePath);

        // The bot's reply points back to the uploaded file.
        assertEquals(voice.content, last().fileUrl);
        assertEquals("1\"", ((TextView) row(sent + 1).findViewById(R.id.voice_time_text_l)).getText().toString());
    }
}
