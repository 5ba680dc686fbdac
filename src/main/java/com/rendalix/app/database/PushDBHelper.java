/*
 * Opens the push-message SQLite database, whose single table shares the database's name and holds
 * one row per message, keyed by messageId. Any version change, up or down, drops that table and
 * recreates it empty, so stored messages are lost. BaseActivity.logoutToLoginPage opens it
 * writable to delete every row.
 */
package com.rendalix.app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Push訊息資料庫 Helper
 */
public class PushDBHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "PushMessage";               //資料庫名稱
    public static final int DATABASE_VERSION = 1;                           //資料庫版本

    /**
     * Constructor
     *
     * @param context      Context
     */
    public PushDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // messageId is declared INTEGER PRIMARY KEY, which SQLite treats as the row id, so a row
        // inserted without it gets a new id.
        String CREATE_MY_HOME_TABLE = "CREATE TABLE " + DATABASE_NAME
                + "("
                + "messageId" + " INTEGER PRIMARY KEY" + ", "
                + "title" + " TEXT" + ", "
                + "content" + " TEXT" + ", "
                + "date" + " TEXT" + ", "
                + "url" + " Text" + ", "
                + "destination" + " Text"
                + ")";

        db.execSQL(CREATE_MY_HOME_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + DATABASE_NAME);
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A downgrade takes the same drop-and-recreate path as an upgrade instead of failing with
        // the platform's default error.
        onUpgrade(db, oldVersion, newVersion);
    }
}
