/*
 * Keeps accounts that logged in on this device in a local SQLite table with one row per account.
 * save deletes any row for the same account before inserting, and getAll reads every row newest
 * first. Each call opens the database through the helper and closes it before returning, so an
 * instance holds no open connection between calls.
 */
package com.synotra.game.sdk.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.synotra.game.sdk.data.bean.LoginHistory;

import java.util.ArrayList;
import java.util.List;

/**
 * Accounts that logged in on this device, newest first. Passwords are stored as given (callers
 * store them coded with MD5Encode and the device id).
 */
public class LoginHistoryService {

    /**
     * Built on the application context, so a service created from an Activity does not hold that
     * Activity.
     */
    private final Helper mHelper;

    public LoginHistoryService(Context context) {
        mHelper = new Helper(context.getApplicationContext());
    }

    public List<LoginHistory> getAll() {
        List<LoginHistory> list = new ArrayList<>();
        SQLiteDatabase db = mHelper.getReadableDatabase();
        // Times are yyyy-MM-dd HH:mm:ss text, which sorts correctly as strings; rows with equal
        // times fall back to the later insert first.
        Cursor c = db.query("login_history", new String[]{"id", "uid", "account", "password", "extra", "game_name", "last_login_time"},
                null, null, null, null, "last_login_time DESC, id DESC");
        try {
            while (c.moveToNext()) {
                list.add(new LoginHistory(c.getInt(0), c.getString(1), c.getString(2), c.getString(3),
                        c.getString(4), c.getString(5), c.getString(6)));
            }
        } finally {
            c.close();
            // Closing the helper closes its database too, so the next call reopens it.
            mHelper.close();
        }
        return list;
    }

    /** Adds the account, or replaces its earlier entry. */
    public void save(LoginHistory history) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        // Deleting first keeps one row per account; saving the same account again gives it a new
        // id and its new time moves it to the top.
        db.delete("login_history", "account = ?", new String[]{history.getAccount()});
        ContentValues values = new ContentValues();
        values.put("uid", history.getUid());
        values.put("account", history.getAccount());
        values.put("password", history.getPassword());
        // The LoginHistory p2 value is stored in the extra column.
        values.put("extra", history.getP2());
        values.put("game_name", history.getGameName());
        values.put("last_login_time", history.getLastLoginTime());
        db.insert("login_history", null, values);
        mHelper.close();
    }

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, "synotra_login_history.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when the database file is first created, at version 1.
            db.execSQL("CREATE TABLE login_history (id INTEGER PRIMARY KEY AUTOINCREMENT, uid TEXT, account TEXT, "
                    + "password TEXT, extra TEXT, game_name TEXT, last_login_time TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
