/*
 * Opens the SQLite file "cache.db" at schema version 1 for CacheManager. It creates the single
 * cache table from CacheManager's statement on first open, and drops and rebuilds it when the
 * stored version is older. getInstance hands out one shared instance.
 */
package com.example.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 *数据库表初次初始化
 */
final class CacheDbHelper extends SQLiteOpenHelper {


    private static CacheDbHelper instance;
	
	private Context context;// 上下文
	
	private SQLiteDatabase database = null;
	
	
	private CacheDbHelper(Context context) {
		super(context, "cache.db", null, 1);
		this.context = context;
	}
	/**
	 * 单例
	 * @Title: getInstance 
	 * @param context
	 * @return CacheDbHelper
	 */
	public static CacheDbHelper getInstance(Context context) {
		if (instance == null) {
			// Locks on CacheManager's shared lock object. The null check is repeated inside
			// because another thread may have created the instance while this one waited, and only
			// the first caller's context is kept.
			synchronized (CacheManager.dbLock) {
				if (instance == null) {
					instance = new CacheDbHelper(context);
				}
			}
		}
		return instance;
	}
	/**
	 * 第一次初始化数据库，建表
	 */
	@Override
	public final void onCreate(SQLiteDatabase db) {
		if(database==null){
			database = db;
		}
		try {
			db.execSQL(CacheManager.createTableSql);
		} catch (Exception ex) {
			Log.e("my","db existed");
		}
	}
	/**
	 * 数据库版本更新时调用
	 */
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		

		try {
			// Every cached row is discarded on an upgrade, and a failure in either statement is
			// silently ignored.
			db.execSQL("drop table " + CacheManager.tableName);
			db.execSQL(CacheManager.createTableSql);
		} catch (Exception ex) {
		}
	}


}
