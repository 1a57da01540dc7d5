/*
 * Stores chat messages per user in a WCDB database opened with a password key, one file per user
 * id under the app's external "db" folder. Every query and write goes through getDbHelper. It
 * reopens the helper when the logged-in user changes, and it installs callbacks that build the
 * chat_msg table with its indexes and migrate a version 1 schema. saveMessage inserts or replaces
 * a row built from the entity's map, queryByGroupId reads one group's messages ordered by time,
 * and deleteByGroupId removes them. The context field must be set before the first database call.
 */
package com.zalnera.chat;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;
import com.zalnera.ZLChatEntity;
import com.zalnera.ZalneRa;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ChatDao {
  private static ChatDao instance;
  private static String TAG = "ZLChatDao";

  /**
   * Creates the single instance on first call; later calls return the same object, so context and
   * the cached helper are shared by all callers.
   */
  public static ChatDao getInstance() {
    if (instance == null) {
      instance = new ChatDao();
    }
    return instance;
  }

  /**
   * getDbHelper uses this to find the external files directory and to build the helper; if it is
   * still null there, the first open throws.
   */
  public Context context; // 此字段一定要设置
  /**
   * User id that the open helper belongs to; it is null until the first getDbHelper call, so that
   * first call never closes a helper.
   */
  private String currentUserId;

  public ChatDbHelper dbHelper = null;

  // 当前表的名称
  private String tableName = "chat_msg";

  // 判断某个表是否创建了表
  private static boolean tableExists(SQLiteDatabase mDB, String tableName) {
    // A null name returns false without querying; a failed query is swallowed and also gives
    // false.
    if (tableName == null) {
      return false;
    }
    boolean flag = false;
    try {
      String querySql = "select count(*) as c from Sqlite_master  where type ='table' and name ='"
          + tableName.trim() + "' ";
      Cursor cursor = mDB.rawQuery(querySql, null);
      if (cursor.moveToNext()) {
        int count = cursor.getInt(0);
        if (count > 0) {
          flag = true;
        }
      }
      cursor.close();
    } catch (Exception e) {

    }
    return flag;
  }

  /**
   * Builds CREATE TABLE from the column definitions, one plain index named table_column_idx per
   * IndexParams entry, and one composite unique index over UniqueIndexParams. For chat_msg that
   * unique index on (msgId, userId) is what makes INSERT OR REPLACE in saveMessage overwrite an
   * existing message instead of adding a duplicate.
   */
  private static boolean createTable(String tableName, List<String> params,
                                     List<String> IndexParams, List<String> UniqueIndexParams,
                                     SQLiteDatabase db) {
    try {

      String createCommand = "CREATE TABLE " + tableName + "(" + TextUtils.join(", ", params) + ")";
      db.execSQL(createCommand);
      for (String indexParam : IndexParams) {
        String indexCommand = "CREATE INDEX " + tableName + "_" + indexParam + "_idx ON " + tableName + "(" + indexParam + ")";
        db.execSQL(indexCommand);
      }
      if (UniqueIndexParams.size() > 0) {
        String indexCommand = "CREATE UNIQUE INDEX unique_index_info ON " + tableName + "(" + TextUtils.join(",", UniqueIndexParams) + ")";
        db.execSQL(indexCommand);
      }
    } catch (Exception e) {
      return true;
    }
    return true;
  }

  /**
   * 根据groupId获取列表
   */
  public List<ZLChatEntity> queryByGroupId(String groupId) {
    List<ZLChatEntity> res = null;
    try {
      // The list is created before any query runs, so on an exception the caller gets the rows
      // read so far, possibly none, never null.
      res = new ArrayList<>();
      String querySql = String.format("SELECT * FROM %s WHERE groupId = ? order by time", tableName);
      Cursor cursor = getDbHelper().getReadableDatabase().rawQuery(querySql, new String[]{groupId});
      while (cursor.moveToNext()) {
        ZLChatEntity entity = new ZLChatEntity();
        // Reads by position and skips id at 0, so this must follow the column list in onCreate.
        entity.msgId = cursor.getString(1);
        entity.userId = cursor.getString(2);
        entity.content = cursor.getString(3);
        entity.toId = cursor.getString(4);
        entity.fromId = cursor.getString(5);
        entity.groupId = cursor.getString(6);
        entity.fileUrl = cursor.getString(7);
        entity.filePath = cursor.getString(8);
        entity.capacity = cursor.getString(9);

        entity.msgType = cursor.getInt(10); // 类型
        // Only a stored 1 reads as true; any other integer reads as false.
        entity.isSendOut = cursor.getInt(11) == 1;
        entity.avatarUrl = cursor.getString(12); // 发送人头像
        entity.sendName = cursor.getString(13); // 发送人姓名
        entity.sendState = cursor.getInt(14); // 发送状态

        entity.time = cursor.getLong(15);
        entity.maybeHits = cursor.getString(16);
        entity.relatedKnowledge = cursor.getString(17);
        res.add(entity);
      }
      cursor.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return res;
  }

  public void saveMessage(ZLChatEntity entity) {
    try {
      Map<String, Object> map = entity.toMap();
      // Columns and placeholders come from the same map's keySet and values, whose iteration
      // orders match, so each value lines up with its column; every key must be a chat_msg column
      // name.
      String params = TextUtils.join(",", map.keySet());
      List<Object> valueList = new ArrayList<>();
      List<String> placeholders = new ArrayList<>();
      for (Object value : map.values()) {
        // Nulls are bound as empty strings, not SQL NULL; e.g. {msgId:"m1", content:null} gives
        // chat_msg(msgId,content) VALUES(?,?) bound to "m1" and "".
        valueList.add(value == null ? "" : value);
        placeholders.add("?");
      }
      String values = TextUtils.join(",", placeholders);
      String sql = String.format("INSERT OR REPLACE INTO %s(%s) VALUES(%s)", tableName, params, values);
      getDbHelper().getWritableDatabase().execSQL(sql, valueList.toArray());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }



  public ChatDbHelper getDbHelper() {
    String userId = ZalneRa.getInstance().getUserId();

    // 数据库切换用户
    if (currentUserId != null && !userId.equals(currentUserId)) {
      currentUserId = userId;
      // 已经初始化过了，切换用户了，需要切换dbhelper
      dbHelper.close();
      dbHelper = null;
    }
    currentUserId = userId;

    if (dbHelper == null) {
      // 数据库通过用户ID创建
      File dbPath = new File(context.getExternalFilesDir("db"),  "chat" + currentUserId + ".wcdb");
      String key = "YOUR_DB_PASSWORD";
      dbHelper = new ChatDbHelper(context, dbPath.getAbsolutePath(), key.getBytes());

      // Attaching the callback after construction works because the helper opens the file lazily.
      // onCreate or onUpgrade runs on the first getReadableDatabase or getWritableDatabase call.
      dbHelper.callback = new ChatDbHelper.DbCallback() {
        @Override
        public final void onCreate(SQLiteDatabase db) {
          Log.d(TAG, "数据库创建");
          // 表不存在时才建表
          if (!tableExists(db, tableName)) {
            List<String> params = new ArrayList<>();
            params.add("id integer primary key autoincrement");
            params.add("msgId text");
            params.add("userId text");
            params.add("content text");
            params.add("toId text");
            params.add("fromId text");
            params.add("groupId text");
            params.add("fileUrl text");
            params.add("filePath text");
            params.add("capacity text");
            params.add("msgType integer"); // 类型
            params.add("isSendOut integer");
            params.add("avatarUrl text");
            params.add("sendName text");
            params.add("sendState integer");
            params.add("time integer");
            params.add("maybeHits text");
            params.add("relatedKnowledge text");

            List<String> indexParams = new ArrayList<>(); // 索引列
            indexParams.add("msgId");
            indexParams.add("userId");

            List<String> uniqueIndexParams = new ArrayList<>(); // 唯一索引列
            uniqueIndexParams.add("msgId");
            uniqueIndexParams.add("userId");
            createTable(tableName, params, indexParams, uniqueIndexParams, db);
          }
        }

        @Override
        public final void onUpgrade(SQLiteDatabase db, int oldVersion) {
          // 从版本1升级：增加 maybeHits 和 relatedKnowledge 字段
          if (oldVersion == 1) {
            Log.d(TAG, "数据库升级");
            String alterCommand1 = "ALTER TABLE " + tableName + " ADD COLUMN maybeHits text";
            String alterCommand2 = "ALTER TABLE " + tableName + " ADD COLUMN relatedKnowledge text";
            db.execSQL(alterCommand1);
            db.execSQL(alterCommand2);
          }
        }
      };
    }
    return dbHelper;
  }

  public boolean deleteByGroupId(String groupId) {
    boolean res = false;
    try {
      String sql = String.format("delete from %s WHERE groupId = ?", tableName);
      getDbHelper().getWritableDatabase().execSQL(sql, new Object[]{groupId});
      // True means only that the statement ran, even when no row matched groupId.
      res = true;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return res;
  }
}
