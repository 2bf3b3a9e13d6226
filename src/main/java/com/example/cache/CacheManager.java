/*
 * Caches string values in one SQLite table, each with its own expiry time, through static methods.
 * init must run first to obtain the shared CacheDbHelper; until then get returns null and put and
 * clearExpired do nothing. Keys are stored as MD5 hex digests and expiry as epoch milliseconds in
 * text. putWithExpire writes that expiry, and isNotExpired checks it on each read or sweep. Each
 * read, write and sweep opens the database and closes it before returning.
 */
package com.example.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 客户端数据缓存，使用sqlite作为底层存储。
 * @Title: CacheManager.java 
 * @Description:缓存管理类，提供获取，设置数据方法。
 */
public final class CacheManager {
	
	static String tableName = "cache"; //表名
	private static String keyColumn="datakey",valueColumn="datavalue",expColumn="dataexp"; //各个字段名
	private static Context appContext;//上下文
	/**
	 * The table and column names must stay declared above this line, since static initializers run
	 * in textual order and a later name would still be null when this string is built. The
	 * 32-character MD5 key fits within the 50 allowed.
	 */
	public static String createTableSql="CREATE TABLE IF NOT EXISTS  "+tableName+" ("+keyColumn+"  NVARCHAR(50)  PRIMARY KEY,"+valueColumn+"  text,"+expColumn+"   NVARCHAR(20))";//建表语句
	private static CacheDbHelper dbHelper;
	/**
	 * put reads this at every call, so changing it affects only later puts.
	 */
	public static int defaultExpireMinutes = 10; //默认的缓存过期时间（分钟）
	private static boolean initialized = false;
	/**
	 * CacheDbHelper.getInstance locks on this object, while the synchronized methods here lock on
	 * the class itself.
	 */
	static Object dbLock = new Object(); //同步执行用的静态变量
	
	/**
	 * 初始化
	 * @Title: init 
	 * @param context 上下文
	 * @return void
	 */
	public static synchronized void init(Context context) {
		
		// A second call keeps the first context and helper.
		if (initialized) {
			Log.e("cache","ActiveAndroid already initialized.");
			return;
		}
		
		appContext = context;
		dbHelper = CacheDbHelper.getInstance(context);
		
		
		initialized = true;
		Log.e("cache","cache initialized succesfully.");
	}
	
	/**
	 * 获取缓存
	 * @Title: get 
	 * @param key 缓存键名
	 * @return String 如果缓存存在并且有效则返回缓存，否则返回null。
	 */
	synchronized public static String get(String key){
			SQLiteDatabase database = null;
			// Hashing turns any caller key into a fixed 32-character hex string used as the
			// primary key.
			String md5Key = md5(key);
			String value = null;
			Cursor cursor = null;
			if (dbHelper != null) {
				try {
					database = dbHelper.getWritableDatabase();
					cursor = database.query(tableName, new String[] {keyColumn, valueColumn, expColumn},
							keyColumn + "=?", new String[] { md5Key }, null, null, null);
					if (cursor != null) {
						while (cursor.moveToNext()) {
							value = cursor.getString(cursor.getColumnIndex(valueColumn));
							String exptime = cursor.getString(cursor.getColumnIndex(expColumn));
							
							// Because the key is the primary key, at most one row matches. An
							// expired row is deleted on read, so the caller sees null just as for
							// a missing key.
							if (!isNotExpired(exptime)) {
								// key expired
								database.delete(tableName, keyColumn + "=?", new String[] { md5Key });
								value = null;
							}
							break;
						}
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					// Any database error is reported as a miss rather than thrown.
					value = null;
				} finally {
					if (cursor != null) {
						cursor.close();
					}
					if (database != null) {
						database.close();
					}
				}
			}
			return value;
	}


	synchronized public static void clearExpired(){
			SQLiteDatabase db = null;
			Cursor cursor = null;
			
			if (dbHelper == null) {
				return;
			}
			
			try {
				db = dbHelper.getWritableDatabase();
				
				cursor = db.query(tableName, new String[] {keyColumn,valueColumn, expColumn},
						null, null, null, null, null);
				if(cursor != null){
					while (cursor.moveToNext()) {
						String datakey = cursor.getString(cursor.getColumnIndex(keyColumn));
						String exp = cursor.getString(cursor.getColumnIndex(expColumn));
						if(!isNotExpired(exp)){
							// The stored key is already hashed, so it is used as is; rows are
							// deleted while this query's cursor is still open.
							db.delete(tableName, keyColumn + "=?", new String[] { datakey });
						}
					}
					Log.e("cache","Cache cleared exp.");
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				if (db != null) {
					db.close();
				}
			}
	}
	
	/**
	 * 保存缓存(默认10分钟过期)
	 * @Title: put 
	 * @param key,value
	 * @return void
	 */
	static synchronized public void put(String key,String value) {
		//默认每条数据缓存10分钟
		putWithExpire(key, value, defaultExpireMinutes);
	}
	
	/**
	 * 保存缓存
	 * @Title: putWithExpire 
	 * @param key,value,expireMinutes 过期时间（分钟）
	 * @return void
	 */
    synchronized private static void putWithExpire(final String key, String value, int expireMinutes) {
    		SQLiteDatabase database = null;
        	String md5Key = md5(key);
    		if (dbHelper == null) {
    			return;
    		}
    		try {
    			database = dbHelper.getWritableDatabase();
    			// With the default 10 minutes, 10 * 60 * 1000 = 600000 ms is added to the current
    			// time, and the sum is stored as decimal text.
    			long exp = System.currentTimeMillis() + expireMinutes * 60  * 1000;
    			// key md5 as db key
    			ContentValues values = new ContentValues();
    			values.put(keyColumn, md5Key);
    			values.put(valueColumn, value);
    			values.put(expColumn, String.valueOf(exp));
    			// replace inserts the row or overwrites it by primary key, so putting an existing
    			// key resets both its value and its expiry.
    			database.replace(tableName, null, values);
    			Log.i("cache","save cache success");
    		} catch (Exception e) {
    			// Failures are only logged, and the caller gets no signal that nothing was saved.
    			Log.i("cache","save cache fail");
    		} finally {
    			if (database != null) {
    				database.close();
    			}
    		}
    }
	
	/**
	 * 判断缓存是否过期
	 * @Title: isNotExpired 
	 * @param expTime 缓存的过期时间
	 * @return boolean true:未过期，false:已过期。
	 */
	private static boolean isNotExpired(String expTime) {
		boolean notExpired = false;
		// A null or empty expiry counts as expired, so get or clearExpired removes that row.
		if (expTime == null || expTime.equals("")) {
			return notExpired;
		}
		
		SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
		try {
			// Parsing sits inside the try, so non-numeric text also yields false; the formatted
			// date is only logged.
			Log.i("cache","expTime:"+dateFormat.format(new Date(Long.parseLong(expTime))));
			// The comparison is strictly greater, so an entry whose expiry equals the current
			// millisecond is already expired.
			if (Long.parseLong(expTime) > System.currentTimeMillis()) {
				notExpired = true;
			}
		} catch (Exception e) {
		}
		return notExpired;
	}
	
	/**
	 * 计算MD5值
	 * @Title: md5 
	 * @param text
	 * @return String
	 */
	private static String md5(final String text) {
		try {
			// Create MD5 Hash
			MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
			digest.update(text.getBytes("UTF-8"));
			byte messageDigest[] = digest.digest();

			// Create Hex String
			StringBuilder hexString = new StringBuilder(2*messageDigest.length);
			for (byte aMessageDigest : messageDigest) {
				// Bytes below 16 get a leading zero so each byte yields two digits. For example,
				// 0x0A becomes "0a" rather than "a", keeping the result at 32 characters.
				if ((0xFF & aMessageDigest) < 0x10) {
					hexString.append("0");
				}
				// Masking with 0xFF turns a negative byte such as -1 into 255, giving "ff" rather
				// than a sign-extended int.
				hexString.append(Integer.toHexString(0xFF & aMessageDigest));
				
			}
			return hexString.toString();

		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException("Huh, MD5 should be supported?", e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("Huh, UTF-8 should be supported?", e);
		}
	}

}
