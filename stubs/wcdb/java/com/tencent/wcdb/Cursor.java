/*
 * Stand-in for Tencent WCDB's Cursor, whose database engine is native code built for Android
 * devices only: the rows of a query run by Android's own SQLite.
 */
package com.tencent.wcdb;

public interface Cursor extends android.database.Cursor {
}
