/*
 * Opens the SQLite database named shoppingList at schema version 16 and hands both first-time
 * creation and upgrades to the injected DatabaseInitializer.
 */
package com.taltatia.shoppinglist.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.taltatia.common.database.DatabaseInitializer;

public class ShoppingListDatabaseHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "shoppingList";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade with the old and new versions the
	 * next time an existing database is opened.
	 */
	static final int DATABASE_VERSION = 16;

	private DatabaseInitializer mDatabaseInitializer;

	public ShoppingListDatabaseHelper(Context context, DatabaseInitializer databaseInitializer) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		mDatabaseInitializer = databaseInitializer;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		mDatabaseInitializer.create(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		mDatabaseInitializer.upgrade(db, oldVersion, newVersion);
	}
}
