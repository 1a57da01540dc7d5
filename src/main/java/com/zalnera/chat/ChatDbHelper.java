/*
 * Opens a WCDB database at a given path with a password at schema version 3, and hands creation
 * and upgrade to a DbCallback set after construction; when no callback is set, both do nothing.
 */
package com.zalnera.chat;

import android.content.Context;

import com.tencent.wcdb.database.SQLiteDatabase;
import com.tencent.wcdb.database.SQLiteOpenHelper;

public final class ChatDbHelper extends SQLiteOpenHelper {

  public interface DbCallback {
    void onCreate(SQLiteDatabase db);
    void onUpgrade(SQLiteDatabase db, int oldVersion);
  }

  DbCallback callback;

  public ChatDbHelper(Context context, String path, byte[] password) {
    super(context, path, password, null, 3, null);
  }

  @Override
  public final void onCreate(SQLiteDatabase db) {
    if (callback != null) callback.onCreate(db);
  }

  @Override
  public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    if (callback != null) callback.onUpgrade(db, oldVersion);
  }
}
