/*
 * Keeps one helper and one database handle in static fields shared by the whole process.
 * getConnection creates the helper on first use with the application instance. It then opens a
 * writable database, or a readable one if opening for writing throws. closeConnection closes both,
 * so it must follow a getConnection call, because before that call both fields are still null.
 */
package com.norlanex.nestleapp.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.norlanex.nestleapp.utils.AppController;

public class DatabaseConnection {
    private static SQLiteDatabase db = null;

    private static DatabaseHandler dbHelper = null;

    public static void closeConnection() {
        db.close();
        dbHelper.close();
    }

    public static SQLiteDatabase getConnection() throws SQLiteException {
        try {
            if (dbHelper == null) {
                dbHelper = new DatabaseHandler(AppController.getInstance(), DatabaseHandler.DATABASE_NAME, null, DatabaseHandler.DATABASE_VERSION);
            }
            db = dbHelper.getWritableDatabase();

        } catch (SQLiteException ex) {
            // This is the read-only fallback, used when the writable open throws SQLiteException.
            db = dbHelper.getReadableDatabase();

        }
        return db;
    }


}
