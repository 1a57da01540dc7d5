/*
 * Tests ChatDao on the per-user database that ZalneRa.login opens. They cover saving, querying one
 * bot's messages in time order, replacing a message saved twice, deleting one bot's messages, and
 * upgrading a version 1 file. They also check that each user gets a separate file. Each test logs
 * in as a different user, so each works on its own database even though the SDK singletons outlive
 * the test.
 */
package com.zalnera.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zalnera.TestHost;
import com.zalnera.ZLChatEntity;
import com.zalnera.ZalneRa;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatDaoTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** ChatDao as ZalneRa.login sets it up for this user. */
    private ChatDao daoFor(String userId) {
        // Nothing is awaited: the ChatDao is used as soon as login returns.
        ZalneRa.getInstance().init(context);
        TestHost.login(userId, "bot-travel");
        return ChatDao.getInstance();
    }

    private static ZLChatEntity message(String msgId, String botId, long time, String content) {
        ZLChatEntity entity = new ZLChatEntity(1, botId, "u", time, content);
        // msgId and userId are the columns of the unique index in the version 1 table built below.
        // groupId is the bot the queries filter on.
        entity.msgId = msgId;
        entity.groupId = botId;
        entity.userId = "u";
        return entity;
    }

    @Test
    public void savedMessagesOfABotComeBackOldestFirst() {
        ChatDao dao = daoFor("u-dao-list");
        ZLChatEntity later = message("m2", "bot-travel", 2000, "later");
        later.maybeHits = "[{\"question\":\"三亚旅游攻略\"}]";
        later.isSendOut = true;
        later.sendState = 2;
        ZLChatEntity earlier = message("m1", "bot-travel", 1000, "earlier");
        earlier.msgType = ZLChatEntity.TYPE_VOICE;
        earlier.capacity = "3";
        earlier.fileUrl = "files/a.wav";
        earlier.relatedKnowledge = "[{\"question\":\"如何办理退票\"}]";
        // They are saved out of time order and mixed with another bot's message. The query
        // therefore has to filter by groupId and sort by time: m1 at 1000, then m2 at 2000, with
        // m3 left out.
        dao.saveMessage(later);
        dao.saveMessage(earlier);
        dao.saveMessage(message("m3", "bot-service", 1500, "other bot"));

        List<ZLChatEntity> list = dao.queryByGroupId("bot-travel");
        assertEquals(2, list.size());
        ZLChatEntity first = list.get(0);
        assertEquals("m1", first.msgId);
        assertEquals("earlier", first.content);
        assertEquals(ZLChatEntity.TYPE_VOICE, first.msgType);
        assertEquals("3", first.capacity);
        assertEquals("files/a.wav", first.fileUrl);
        // The JSON strings and the voice fields come back exactly as stored.
        assertEquals("[{\"question\":\"如何办理退票\"}]", first.relatedKnowledge);
        assertEquals(1000, first.time);
        ZLChatEntity second = list.get(1);
        assertEquals("m2", second.msgId);
        assertEquals("[{\"question\":\"三亚旅游攻略\"}]", second.maybeHits);
        assertTrue(second.isSendOut);
        assertEquals(2, second.sendState);
        assertEquals("bot-travel", second.groupId);
        assertEquals("u", second.toId);
    }

    @Test
    public void savingTheSameMessageAgainReplacesIt() {
        ChatDao dao = daoFor("u-dao-replace");
        ZLChatEntity entity = message("m1", "bot-travel", 1000, "hello");
        entity.sendState = 1;
        // Both saves have the same msgId and userId, so the second replaces the first instead of
        // adding a row, and its sendState 0 is what is read back.
        dao.saveMessage(entity);
        entity.sendState = 0;
        dao.saveMessage(entity);

        List<ZLChatEntity> list = dao.queryByGroupId("bot-travel");
        assertEquals(1, list.size());
        assertEquals(0, list.get(0).sendState);
    }

    @Test
    public void deleteByGroupIdEmptiesOnlyThatBot() {
        ChatDao dao = daoFor("u-dao-delete");
        dao.saveMessage(message("m1", "bot-travel", 1000, "a"));
        dao.saveMessage(message("m2", "bot-service", 1000, "b"));

        // deleteByGroupId reports true here, and only bot-travel's row is removed.
        assertTrue(dao.deleteByGroupId("bot-travel"));
        assertEquals(0, dao.queryByGroupId("bot-travel").size());
        assertEquals(1, dao.queryByGroupId("bot-service").size());
    }

    @Test
    public void aVersion1FileIsUpgradedWhenOpened() {
        // The file name is "chat" followed by the user id, here "u-dao-v1", in the external files
        // "db" directory.
        File file = new File(context.getExternalFilesDir("db"), "chatu-dao-v1.wcdb");
        android.database.sqlite.SQLiteDatabase old = android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(file, null);
        // Built with the platform's SQLite in the version 1 layout, which has no maybeHits or
        // relatedKnowledge columns.
        old.execSQL("CREATE TABLE chat_msg(id integer primary key autoincrement, msgId text, userId text, content text,"
                + " toId text, fromId text, groupId text, fileUrl text, filePath text, capacity text, msgType integer,"
                + " isSendOut integer, avatarUrl text, sendName text, sendState integer, time integer)");
        old.execSQL("CREATE UNIQUE INDEX unique_index_info ON chat_msg(msgId,userId)");
        old.execSQL("INSERT INTO chat_msg(msgId, userId, content, groupId, msgType, time) VALUES(?, ?, ?, ?, ?, ?)",
                new Object[]{"old", "u", "kept", "bot-travel", 1, 500});
        old.setVersion(1);
        old.close();

        // Logging in as this user opens that file, which has to be upgraded: the old row survives,
        // and the new row can store maybeHits.
        ChatDao dao = daoFor("u-dao-v1");
        ZLChatEntity entity = message("new", "bot-travel", 1000, "with questions");
        entity.maybeHits = "[{\"question\":\"三亚天气怎么样\"}]";
        dao.saveMessage(entity);

        List<ZLChatEntity> list = dao.queryByGroupId("bot-travel");
        assertEquals(2, list.size());
        // The old row's time of 500 sorts it before the new row at 1000.
        assertEquals("kept", list.get(0).content);
        assertEquals("[{\"question\":\"三亚天气怎么样\"}]", list.get(1).maybeHits);
    }

    @Test
    public void anotherUserHasAnotherFile() {
        daoFor("u-dao-one").saveMessage(message("m1", "bot-travel", 1000, "mine"));

        ChatDao dao = daoFor("u-dao-two");
        assertEquals(0, dao.queryByGroupId("bot-travel").size());
        // Logging in as another user opens its own, empty file.
        assertTrue(new File(context.getExternalFilesDir("db"), "chatu-dao-two.wcdb").exists());

        // Logging in as the first user again reopens its file with the message still there.
        assertEquals("mine", daoFor("u-dao-one").queryByGroupId("bot-travel").get(0).content);
    }
}
