/*
 * Exercises CacheManager's put, get and clearExpired against its SQLite table, counting rows
 * directly to see what expiry removes.
 */
package com.example.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CacheManagerTest {

	/**
	 * The tests set the static expiry to 0; putting it back to 10 lets later tests store entries
	 * that live.
	 */
	@After
	public void restoreExpiry() {
		CacheManager.defaultExpireMinutes = 10;
	}

	private static int rows() {
		SQLiteDatabase db = CacheDbHelper.getInstance(null).getReadableDatabase();
		Cursor c = db.rawQuery("select count(*) from " + CacheManager.tableName, null);
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		return n;
	}

	@Test
	public void putThenGetReturnsValueAndExpiredEntryIsRemoved() {
		int before = rows();
		CacheManager.put("/user/refresh_token", "{\"code\":0}");
		assertEquals("{\"code\":0}", CacheManager.get("/user/refresh_token"));

		// With 0 minutes the next entry is expired as soon as it is written. It counts as a row
		// until get finds it stale, returns null and deletes it, which takes the count from before
		// + 2 to before + 1.
		CacheManager.defaultExpireMinutes = 0;
		CacheManager.put("old", "stale");
		assertEquals(before + 2, rows());
		assertNull(CacheManager.get("old"));
		assertEquals(before + 1, rows());
	}

	@Test
	public void clearExpiredRemovesExpiredRowsOnly() {
		// Clears earlier expired rows first so that before counts none of them.
		CacheManager.clearExpired();
		int before = rows();
		CacheManager.put("fresh", "a");
		CacheManager.defaultExpireMinutes = 0;
		CacheManager.put("stale1", "b");
		CacheManager.put("stale2", "c");
		assertEquals(before + 3, rows());
		CacheManager.clearExpired();
		assertEquals(before + 1, rows());
		assertEquals("a", CacheManager.get("fresh"));
	}
}
