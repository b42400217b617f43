/*
 * Wraps one table in the shared SQLite file rms.db under GameConfig.dataDir as a store of numbered
 * blob rows. Each table has an INTEGER PRIMARY KEY id and a value column, and the rms table lists
 * every table created this way. Each instance opens its own database handle. After close the
 * handle is null, and every data method then throws.
 */
package com.dranoto.sg.crypto;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dranoto.sg.logic.AppConfig;

import java.io.File;

/**
 * 数据存储对象类
 *
 */
public final class RecordStore {

	private String tableName = null;
	private SQLiteDatabase database = null;

	/**
	 * private
	 * 
	 * @param recordStoreName
	 *            name of table
	 * @throws Exception
	 *             when failure
	 */
	private RecordStore(String recordStoreName) throws Exception {
		// 无名或名称小于等于零抛出异常
		if(recordStoreName == null || recordStoreName.length() <= 0){
			// A null or empty name is rejected before any file or database is touched.
			throw new Exception();
		}
		
		ensureDirectory();

		String dbPath = GameConfig.dataDir + "/rms.db";
		
		// 打开数据库
		this.database = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
		this.tableName = recordStoreName;
		
		// 如果rms表不存在则建
		try {
			// Existence is probed by querying: a SELECT that fails is taken to mean the table is
			// missing.
			this.database.rawQuery("SELECT * FROM rms", null).close();
		} catch (Exception e) {
			this.database.execSQL("CREATE TABLE rms (name TEXT)");
		}
		
		// 如果表不存在则建新表，并往rms表中加条记录
		try {
			this.database.rawQuery("SELECT * FROM " + this.tableName, null).close();
		} catch (Exception e) {
			// A newly created table is also recorded in rms, which drop later removes it from.
			this.database.execSQL("CREATE TABLE " + this.tableName + " (id INTEGER PRIMARY KEY,value COLLATE BINARY)");
			this.database.execSQL("INSERT INTO rms(name) VALUES(?)", new Object[] { this.tableName });
		}
	}
	
	public static RecordStore open(final String recordStoreName) throws Exception {
		String tableName = recordStoreName;
		// On channel 2024 the sg_user store maps to bd_user. drop applies the same mapping, so
		// both address the same table.
		if(AppConfig.channel == 2024 && tableName.equals("sg_user")){
			tableName = "bd_user";
		}
		
		return new RecordStore(tableName);
	}
	
	/**
	 * delete table
	 * @param rmsName
	 * @throws Exception
	 */
	public static void drop(final String rmsName) throws Exception{
		// Uses its own short-lived database handle, closed in finally whether or not the SQL
		// succeeds. Any SQL failure becomes a bare Exception without its cause.
		RecordStore.ensureDirectory();
		
		SQLiteDatabase database = null;
		
		String recordStoreName = rmsName;
		
		if(AppConfig.channel == 2024 && recordStoreName.equals("sg_user")){
			recordStoreName = "bd_user";
		}
		
		try {
			String dbPath = GameConfig.dataDir + "/rms.db";
			
			database = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
			
			// 删除表
			final String sqlStr1 = "DROP TABLE " + recordStoreName;
			database.execSQL(sqlStr1);
			// 从rms表中删除记录
			final String sqlStr2 = "DELETE FROM rms WHERE name=?";
			database.execSQL(sqlStr2, new Object[] { recordStoreName });
		} catch (Exception e) {
			throw new Exception();
		}finally {
			if (database != null) {
				database.close();
			}
		}
	}
	
	/**
	 * Returns -1 without writing when length is zero or negative. A shorter length stores only the
	 * first bytes; e.g. a 10-byte array with length 4 keeps bytes 0 to 3. A length beyond the
	 * array throws ArrayIndexOutOfBoundsException.
	 */
	public final int insert(byte[] data, int length) throws Exception {
		int iRet = -1;
		if (this.database == null) {
			throw new Exception();
		}
		byte[] vBytes = data;
		if (length <= 0) {
			iRet = -1;
		}else {
			if (length != vBytes.length) {
				byte[] copy = new byte[length];
				for (int i = 0; i < length; i++) {
					copy[i] = vBytes[i];
				}
				vBytes = copy;
			}
			ContentValues args = new ContentValues();
			args.put("value", vBytes);
			try {
				this.database.insert(this.tableName, null, args);
				// The new id is read from the last row of an unfiltered SELECT of the whole table.
				Cursor cursor = this.database.rawQuery("SELECT * FROM " + this.tableName, null);
				cursor.moveToLast();
				iRet = cursor.getInt(cursor.getColumnIndex("id"));
				cursor.close();
			}catch (Exception e) {
				throw new Exception();
			}
		}
		return iRet;
	}
	
	/**
	 * Writes the whole array regardless of length. A null array or a non-positive length does
	 * nothing, and an unknown id changes no row and raises no error.
	 */
	public final void update(int id, byte[] data, int length) throws Exception {
		if (this.database == null) {
			throw new Exception();
		}
		if ((data != null) && (length > 0)) {
			ContentValues args = new ContentValues();
			args.put("value", data);
			this.database.update(this.tableName, args, "id=" + id, null);
		}
	}
	
	public final void close() {
		if (database != null) {
			this.database.close();
			this.database = null;
		}
	}
	
	public final void delete(int id) throws Exception {
		if (this.database == null) {
			throw new Exception();
		}else {
			try {
				this.database.execSQL("DELETE FROM " + this.tableName + " WHERE id=" + id);
			}catch (Exception e) {
				throw new Exception();
			}
		}
	}
	
	/**
	 * Counts rows by running a full SELECT and reading the cursor size.
	 */
	public final int count() throws Exception {
		Cursor cursor = null;
		if (database == null) {
			throw new Exception();
		}
		try {
			cursor = this.database.rawQuery("SELECT * FROM " + this.tableName, null);
			return cursor.getCount();
		}catch (Exception e) {
			throw new Exception();
		}finally {
			try {
				// If rawQuery threw, cursor is still null, and the failing close is swallowed by
				// the inner catch.
				cursor.close();
				cursor = null;
			}catch (Exception e2) {
			}
		}
	}
	
	public final byte[] read(int id) throws Exception {
		byte[] data = null;
		Cursor cursor = null;
		if (database == null) {
			throw new Exception();
		}
		// Ids start at 1, so zero or negative ids are rejected; an id with no row returns null.
		if (id <= 0) {
			throw new Exception();
		}
		try {
			cursor = this.database.rawQuery("SELECT * FROM " + this.tableName + " WHERE id=" + id, null);
			if (cursor.moveToFirst()) {
				data = cursor.getBlob(cursor.getColumnIndex("value"));
			}
			return data;
		}catch (Exception e) {
			throw new Exception();
		}finally {
			try {
				cursor.close();
				cursor = null;
			}catch (Exception e2) {
			}
		}
	}
	
	/**
	 * Creates the data directory on demand; a failure is only printed.
	 */
	private static void ensureDirectory(){
		try {
			File dbPath = new File(GameConfig.dataDir);
			if(!dbPath.exists()){
				dbPath.mkdirs();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
