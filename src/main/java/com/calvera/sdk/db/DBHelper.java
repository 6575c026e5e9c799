/*
 * Opens one database file for the whole app, created on the first newInstance call with the SDK's
 * context. When the file is new, it builds the user table through UserDao.
 */
package com.calvera.sdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calvera.sdk.GameSDK;

public class DBHelper extends SQLiteOpenHelper {
	
	
    private static final String DB_NAME = "XyUser.db";
    
    /**
     * Raising this number makes the framework call onUpgrade for database files created at a lower
     * version.
     */
    private static final int DB_VERSION = 2;
    private static DBHelper dbHelper;
    private static Context context;
    public DBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		DBHelper.context = context;
	}


    public synchronized static DBHelper newInstance(){
    	if(dbHelper == null){
    		dbHelper = new DBHelper(GameSDK.getInstance().getContext());
    	}
    	return dbHelper;
    }

	@Override
	public void onCreate(SQLiteDatabase db) {
		new UserDao().onCreate(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
