/*
 * Drives the SDK end to end under Robolectric, using only what a user would touch. The test starts
 * ChatBotServer and lets HostActivity log in. It then builds ChatActivity from the intent
 * HostActivity started and types into that screen's own widgets. The shared waitFor keeps running
 * the main looper between checks, so callbacks the SDK posts there are delivered while the test
 * waits. The server closes when the try block ends, after the SDK has logged out.
 */
package com.zalnera.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnera.R;
import com.zalnera.ZLChatEntity;
import com.zalnera.ZalneRa;
import com.zalnera.ui.ChatActivity;
import com.zalnera.ui.chat.ChatAdapter;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.function.BooleanSupplier;

import chatserver.ChatBotServer;

/**
 * The example's start, under Robolectric (the host here): the chat-bot server stand-in, then
 * HostActivity, the ChatActivity it opens, and each message of -Dsay="...|..." typed and sent.
 * Prints the conversation as the screen's list holds it and writes target/chat.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatExample {
    /**
     * Polls up to 1000 times, sleeping 10 ms each round, so it waits at least about 10 s before
     * giving up. It returns the final check instead of failing, which lets the caller decide what
     * a timeout means.
     */
    private static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return done.getAsBoolean();
    }

    @Test
    public void chat() throws Exception {
        try (ChatBotServer server = ChatBotServer.start()) {
            HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
            // peekNextStartedActivity only looks at the next started intent and leaves it queued;
            // the getNextStartedActivity call below then takes it.
            waitFor(() -> host.loginFailure != null || shadowOf(host).peekNextStartedActivity() != null);
            if (host.loginFailure != null) {
                System.out.println(host.loginFailure);
                return;
            }
            Intent started = shadowOf(host).getNextStartedActivity();
            ChatActivity screen = Robolectric.buildActivity(ChatActivity.class, started).setup().get();
            RecyclerView list = screen.findViewById(R.id.rv_chat);
            ChatAdapter adapter = (ChatAdapter) list.getAdapter();
            // Waits for at least two entries before typing. Stored history counts toward this too,
            // because the adapter is filled from ChatDao before the welcome is requested.
            waitFor(() -> adapter.messages.size() >= 2);

            // split takes a regex, so the bar must be escaped; an unescaped | would split between
            // every character. The default gives two messages.
            for (String say : System.getProperty("say", "三亚旅游攻略|三亚").split("\\|")) {
                int before = adapter.messages.size();
                ((TextView) screen.findViewById(R.id.et_input)).setText(say);
                screen.findViewById(R.id.btn_send).performClick();
                // Each send should add two entries, the user's own message and the bot's reply. A
                // timeout is printed and the loop goes on to the next message.
                if (!waitFor(() -> adapter.messages.size() >= before + 2)) {
                    System.out.println("no reply to: " + say);
                }
            }

            System.out.println("Chat with " + screen.getTitle() + ":");
            for (ZLChatEntity message : adapter.messages) {
                // A voice message is shown as its length followed by a quote mark, so capacity "3"
                // prints as 3".
                String text = message.msgType == ZLChatEntity.TYPE_VOICE ? message.capacity + "\"" : message.content;
                // Candidate questions in maybeHits win over relatedKnowledge. Each is a JSON array
                // of objects carrying "question", printed as [1，...], [2，...].
                String questions = message.maybeHits != null && !message.maybeHits.isEmpty() ? message.maybeHits : message.relatedKnowledge;
                if (questions != null && !questions.isEmpty()) {
                    JSONArray array = new JSONArray(questions);
                    for (int i = 0; i < array.length(); i++) {
                        text += " [" + (i + 1) + "，" + array.getJSONObject(i).getString("question") + "]";
                    }
                }
                System.out.printf("%-5s %-5s %s%n", message.isSendOut ? "right" : "left",
                        message.msgType == ZLChatEntity.TYPE_VOICE ? "voice" : "text", text);
            }

            // Runs any pending main-thread work first, so the drawn window shows the final list.
            shadowOf(Looper.getMainLooper()).idle();
            View window = screen.getWindow().getDecorView();
            Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
            window.draw(new Canvas(picture));
            // The path is relative to the working directory, and the target directory must already
            // exist or FileOutputStream throws.
            try (OutputStream out = new FileOutputStream("target/chat.png")) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen: target/chat.png");
            ZalneRa.getInstance().logout();
        }
    }
}
