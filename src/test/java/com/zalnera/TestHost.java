/*
 * Helpers the Robolectric tests share. await polls a condition while running the main looper and
 * fails the test on timeout. newProcess clears NetworkChangeReceiver's filter by reflection
 * between tests. login and loggedIn start or complete a login with a Login listener that records
 * the outcome. Pushes collects ACTION_PUSH broadcasts, and SendResults maps each task id to its
 * acknowledgement code.
 */
package com.zalnera;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zalnera.util.NetworkChangeReceiver;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** What the tests share: waiting with the main looper running, logging in, collecting results. */
public final class TestHost {
    /**
     * Idles the main looper before each check, so broadcasts and callbacks posted there arrive
     * first. It tries 1000 times with 10 ms pauses, about 10 s, then fails with the given
     * description.
     */
    public static void await(String what, BooleanSupplier done) {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /**
     * Each test has a new application, as a new process would, but the SDK's singletons stay in this JVM:
     * the network receiver is marked unregistered again, so that the next login registers it with this one.
     */
    public static void newProcess() throws ReflectiveOperationException {
        Field filter = NetworkChangeReceiver.class.getDeclaredField("filter");
        filter.setAccessible(true);
        filter.set(NetworkChangeReceiver.getInstance(), null);
    }

    public static final class Login implements ZalneRa.XiaozhiSdkLoginListener {
        /**
         * Volatile because the SDK may call back on a thread other than the test's.
         */
        public volatile String success;
        public volatile String failure;
        public volatile int code;

        @Override
        public void loginSuccess(String welcome) {
            success = welcome;
        }

        @Override
        public void loginFailed(String msg, int code) {
            this.code = code;
            failure = msg;
        }
    }

    /**
     * Starts the login with the fixed corp "corp-1" and returns without waiting. With no bot ids
     * the refusal is already recorded on return, as ZalneRaTest relies on.
     */
    public static Login login(String userId, String... botIds) {
        Login login = new Login();
        ZalneRa.getInstance().login(userId, "corp-1", Arrays.asList(botIds), login);
        return login;
    }

    public static Login loggedIn(String userId) {
        // Logs in with both bots the tests use, waits for either outcome and fails the test on a
        // refusal.
        Login login = login(userId, "bot-travel", "bot-service");
        await("login", () -> login.success != null || login.failure != null);
        if (login.failure != null) {
            fail("login failed: " + login.failure);
        }
        return login;
    }

    /** The messages broadcast as ZalneRa.ACTION_PUSH while registered. */
    public static final class Pushes extends BroadcastReceiver {
        /**
         * A copy-on-write list, so the test thread can read it while the receiver adds to it. The
         * receiver is never unregistered, so it collects until the application goes away.
         */
        public final List<ZLChatEntity> entities = new CopyOnWriteArrayList<>();

        public Pushes(Context context) {
            LocalBroadcastManager.getInstance(context).registerReceiver(this, new IntentFilter(ZalneRa.ACTION_PUSH));
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            entities.add((ZLChatEntity) intent.getSerializableExtra("data"));
        }
    }

    /** taskId → result code */
    public static final class SendResults implements ZalneRa.SendResultCallback {
        /**
         * A concurrent map, since results may be put from a thread other than the one awaiting
         * them.
         */
        public final Map<Integer, Integer> results = new ConcurrentHashMap<>();

        @Override
        public void onSendResult(int taskId, int resultCode) {
            results.put(taskId, resultCode);
        }

        public int awaitResult(ZLChatEntity sent) {
            await("the send result", () -> results.containsKey(sent.taskId));
            // Unboxing is safe here because await only returns once the key is present.
            return results.get(sent.taskId);
        }
    }
}
