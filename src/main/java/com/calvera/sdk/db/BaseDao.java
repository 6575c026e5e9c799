/*
 * Generic SQLite data access. Subclasses name the table, build ContentValues from a model and turn
 * a cursor row back into a model. This class runs insert, delete, update and select against the
 * writable database from DBHelper. Each call fetches that database again: some methods close it
 * afterwards and others leave it open. Single-row queries return null when nothing matches, and
 * list queries return an empty list.
 */
package com.calvera.sdk.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calvera.sdk.utils.log.LogHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDao<T> {

	/**
	 * Type names carry spaces on both sides so they can sit directly between column names in
	 * CREATE statements.
	 */
	protected final String VARCHAR =  " VARCHAR ";
	protected final String INTEGER =  " INTEGER ";
	protected final String LONG =  " LONG ";
	protected final String DOUBLE =  " DOUBLE ";
	
	protected abstract void onCreate(SQLiteDatabase db);
	
	protected abstract void onUpgrade(SQLiteDatabase db,int oldVersion,int newVersion);

	protected abstract String getTableName() ;
	
	protected abstract T cursor2Model(Cursor cursor);
	
	protected abstract ContentValues buildContentValues(T t);
	
	protected SQLiteDatabase getDatabase(){
		return DBHelper.newInstance().getWritableDatabase();
	}
	
	public long add(T t){
		return getDatabase().insert(getTableName(), null, buildContentValues(t));	
	}
	
	/**
	 * Returns the number of rows removed, which is 0 when no row has that id.
	 */
	public int del(int _id){
		return getDatabase().delete(getTableName(),
				"_ID" + "=?",
                new String[] {_id+""});
	}
	
	/**
	 * The column is fixed to _USERNAME, so only tables that have that column can use this method.
	 */
	public int delete(String userName){
		return getDatabase().delete(getTableName(),
				"_USERNAME" + "=?",
                new String[] {userName+""});
	}
	
	public int update(T t,int id){
		return update(
				buildContentValues(t),
				"_ID" + "=?",new String[] {id+""}
		);
	}
	
	public void execSQL(String sql){
		SQLiteDatabase db = getDatabase();
		db.execSQL(sql);
		db.close();
	}

    public void execSQL(String sql, Object[] initialValues){
        SQLiteDatabase db = getDatabase();
        db.execSQL(sql, initialValues);
        db.close();
    }



	/**
	 * 修改数据方法。
	 * 
	 * @param cv
	 *            首先指定要修改的字段与值
	 * @param whereClause
	 *            指定where语句 WHERE 关键字后的语句。
	 * @param whereArgs
	 *            指定where语句中占位符的实值 即whereClause中有"？"，whereArgs就对应相应的"?"。
	 * @return
	 */
	public int update(ContentValues cv, String whereClause,String[] whereArgs) {
		SQLiteDatabase db = getDatabase();
		int count = getDatabase().update(getTableName(), cv, whereClause,whereArgs);
		db.close();
		return count;
	}

	/**
	 * 修改数据方法。
	 * 
	 * @param t
	 *            需要保存到数据库的数据对象。
	 * @param whereClause
	 *            指定where语句 WHERE 关键字后的语句。
	 * @param whereArgs
	 *            指定where语句中占位符的实值 即whereClause中有"？"，whereArgs就对应相应的"?"。
	 * @return
	 */
	public int update(T t, String whereClause,String[] whereArgs) {
		return update(
				buildContentValues(t),
				whereClause,whereArgs
		);
	}
	
	/**
	 * 修改指定用户名的密码。
	 * 
	 * @param _USERNAME
	 *            用户名
	 * @param _PWD
	 *            新密码
	 */
	public void update(String _USERNAME,String _PWD){
		// Changes the password on every row with that user name, with both values bound as
		// placeholders. A null argument becomes the string "null" through String.valueOf.
		String sql = " UPDATE " + getTableName() + " SET " + "_PWD" + "=?"
		    	+ " WHERE " + "_USERNAME" + "=?";
		SQLiteDatabase db = getDatabase();
		db.execSQL(sql, new Object[] {String.valueOf(_PWD), String.valueOf(_USERNAME)});
	}
	

	public T query(int _id){
		T t = null;
		// The id is an int, so concatenating it can only put a number into the SQL.
		String sql = " SELECT * FROM " + getTableName() + " WHERE " + "_ID" + "=" + _id;
		Cursor cursor = getDatabase().rawQuery(sql, null);
		if(cursor.moveToNext()){
			t = cursor2Model(cursor);
			cursor.close();
		}else{
			cursor.close();
		}
		return t;
	}

	/**
	 * 查询数据方法。
	 * 
	 * @param column
	 *            列名
	 * @param value
	 *            查询值
	 * @return
	 */
	public T query(String column, String value) {
		// Only value is bound as a parameter, and column is pasted into the SQL as written, so it
		// must be a real column name of the table.
		String sql = " SELECT * FROM " + getTableName() + " WHERE " + column + "=?";

		Cursor cursor = getDatabase().rawQuery(sql, new String[] {String.valueOf(value)});
		T t = null;
		// Only the first matching row is converted, and any further rows with the same value are
		// ignored.
		if(cursor.moveToFirst()){
			t = cursor2Model(cursor);
		}
		cursor.close();
		return t;
	}
	
	public List<T> queryList(){
		String sql = " SELECT * FROM " + getTableName();
		return queryList(sql);
	}
	
	protected List<T> queryList(String sql){
		return queryList(sql,null);
	}
	
	protected List<T> queryList(String sql,String[] args){
		SQLiteDatabase db = getDatabase();
		Cursor cursor = db.rawQuery(sql, args);
		List<T> list = new ArrayList<T>();
		try {
			// A row that fails to convert ends the loop. Rows read before it are still returned,
			// and the exception is logged under the table name.
			while(cursor.moveToNext()){
				list.add(cursor2Model(cursor));
			}
		}catch (Exception e) {
			LogHelper.e(getTableName(), e);
		}finally{
			cursor.close();
			db.close();
		}
		return list;
	}

}
