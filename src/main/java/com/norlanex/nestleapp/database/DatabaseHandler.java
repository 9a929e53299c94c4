/*
 * Opens the app database through SQLiteAssetHelper, which ships the database as an asset and
 * copies it in on first open. The constructor ignores its name, factory and version arguments and
 * always uses the constants. onUpgrade adds the columns introduced in later schema versions.
 */
package com.norlanex.nestleapp.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class DatabaseHandler extends SQLiteAssetHelper {
    public static final String DATABASE_NAME = "ce.db";
    public static final int DATABASE_VERSION = 3;

    public DatabaseHandler(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Each step tests oldVersion separately. A version 1 database gets both columns in order,
        // while a version 2 database gets only remark_id.
        if (oldVersion < 2) {
            db.execSQL("ALTER TABLE ce_surveys ADD COLUMN interception_type TEXT;");
        }
        if (oldVersion < 3) {
            db.execSQL("ALTER TABLE ce_sync_shop ADD COLUMN remark_id INTEGER;");
        }
    }
}
