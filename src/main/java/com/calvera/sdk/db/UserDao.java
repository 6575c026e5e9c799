/*
 * Stores saved login accounts in T_XY_USER, one row per user name, with a flag marking the account
 * last logged in. addToDb first clears that flag on every row, then inserts a new name or rewrites
 * the existing row with the flag set. The column constants are shared by the CREATE statement,
 * buildContentValues and cursor2Model, so all three must stay in step.
 */
package com.calvera.sdk.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calvera.sdk.bean.UserBean;

public class UserDao extends BaseDao<UserBean>{
	
	private final String _TABLE = "T_XY_USER";

	private final String _ID = "_ID";
	public static final String _USERNAME = "_USERNAME";
	public final String _PWD = "_PWD";
	public final String _LAST_LOGIN_FLAG = "_LAST_LOGIN_FLAG";
	public final String _ACCOUNT_FLAG = "_ACCOUNT_FLAG";
	

    public String userName;
    public String passWord;

    public UserDao(){}

	public void addToDb(UserBean bean){
		UserDao userDao = new UserDao();
		SQLiteDatabase db = userDao.getDatabase();
		// Runs before the lookup, so that after the save no other row still has a set flag.
		db.execSQL("update T_XY_USER set _LAST_LOGIN_FLAG =0 ");
		try {
			// The lookup by user name chooses between insert and update, which keeps this path
			// from creating a second row for the same name.
			if(userDao.query("_USERNAME", bean.userName) == null){
				userDao.add(bean);
			}else{
				// For a known name the flag is forced to "1", and the password and account flag in
				// the row are overwritten from the bean.
				bean.lastLoginFlag = 1+"";
				db.update(_TABLE, buildContentValues(bean),""+_USERNAME+"= ?",new String[]{bean.userName});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected ContentValues buildContentValues(UserBean userBean) {
		ContentValues cv = new ContentValues();
		cv.put(_USERNAME, userBean.userName);
		cv.put(_PWD, userBean.pwd);
		cv.put(_ACCOUNT_FLAG, userBean.accountFlag);
		cv.put(_LAST_LOGIN_FLAG, userBean.lastLoginFlag);
		return cv;
	}

	@Override
	protected UserBean cursor2Model(Cursor cursor) {
		// getColumnIndex gives -1 for a column the cursor lacks, so the cursor must include all
		// four columns, as SELECT * does.
		UserBean userBean = new UserBean(cursor.getString(cursor.getColumnIndex(_USERNAME)),
				cursor.getString(cursor.getColumnIndex(_PWD)),
				cursor.getInt(cursor.getColumnIndex(_ACCOUNT_FLAG)),
				cursor.getString(cursor.getColumnIndex(_LAST_LOGIN_FLAG)));
		return userBean;
	}

	@Override
	protected String getTableName() {
		return _TABLE;
	}

	@Override
	protected void onCreate(SQLiteDatabase db) {
		StringBuffer sb = new StringBuffer();
		// Because of IF NOT EXISTS, this statement can run again on an existing database without
		// failing.
		sb.append(" CREATE TABLE IF NOT EXISTS ")
			.append(getTableName()).append(" ( ")
			.append(_ID).append(INTEGER).append("PRIMARY KEY AUTOINCREMENT ")
			.append(" , ")
			.append(_USERNAME).append(VARCHAR)
			.append(" , ")
			.append(_PWD).append(VARCHAR)
			.append(" , ")
			.append(_ACCOUNT_FLAG).append(INTEGER)
			.append(" , ")
			.append(_LAST_LOGIN_FLAG).append(VARCHAR)
			.append(" ) ");
		db.execSQL(sb.toString());
	}

	@Override
	protected void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
