/*
 * Callbacks that build an SQLite database and migrate it between versions.
 */
package com.taltatia.common.database;

import android.database.sqlite.SQLiteDatabase;

public interface DatabaseInitializer {
    void create(SQLiteDatabase db);
    void upgrade(SQLiteDatabase db, int newVersion, int oldVersion);
}
