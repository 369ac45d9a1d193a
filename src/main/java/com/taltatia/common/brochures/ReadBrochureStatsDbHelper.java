package com.taltatia.common.brochures;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database of brochure views: "brochures" holds one row per brochure with its publisher, the
 * last view date and a view counter, "brochurePublishers" each publisher seen once.
 */
public class ReadBrochureStatsDbHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "readBrochureStats";
    private static final int DATABASE_VERSION = 1;

    public ReadBrochureStatsDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE brochures (_id INTEGER PRIMARY KEY, brochure_id INTEGER, publisher_id INTEGER, date TEXT, cont INTEGER)");
        db.execSQL("CREATE TABLE brochurePublishers (_id INTEGER PRIMARY KEY, publisher_id INTEGER UNIQUE)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
