/*
 * Stores devices in an SQLite table keyed by contactId and keeps an in-memory list sorted by id. A
 * single static instance, built from MyApp.appContext, serves every static method. Each save
 * writes the row and then reloads the whole list, so the list always matches the table.
 */
package com.landalia.global;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.landalia.bean.Contact;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机上保存的设备（联系人）
 */
public final class GlobalContacts {

	static final String TABLE = "contact";

	private static GlobalContacts instance;

	private final ContactsDbHelper helper;

	/**
	 * The live list handed out by getContacts; load() clears and refills it in place.
	 */
	private final List<Contact> contacts = new ArrayList<Contact>();

	private GlobalContacts(Context context) {
		helper = new ContactsDbHelper(context);
	}

	/**
	 * Built lazily, so MyApp.appContext must be set before first use.
	 */
	public static GlobalContacts getInstance() {
		if (instance == null) {
			init();
		}
		return instance;
	}

	/**
	 * 打开应用的数据库，读出全部设备
	 */
	public static void init() {
		if (instance != null) {
			// Closes the old helper before replacing it, so a re-init doesn't leave the earlier
			// database open.
			instance.helper.close();
		}
		instance = new GlobalContacts(MyApp.appContext);
		instance.load();
	}

	private void load() {
		contacts.clear();
		// Reads every column of every row, sorted by contactId.
		Cursor cursor = helper.getReadableDatabase().query(TABLE, null, null, null, null, null, "contactId");
		try {
			while (cursor.moveToNext()) {
				Contact contact = new Contact();
				contact.contactId = cursor.getString(cursor.getColumnIndexOrThrow("contactId"));
				contact.contactName = cursor.getString(cursor.getColumnIndexOrThrow("contactName"));
				contact.contactPassword = cursor.getString(cursor.getColumnIndexOrThrow("contactPassword"));
				contact.contactType = cursor.getInt(cursor.getColumnIndexOrThrow("contactType"));
				contacts.add(contact);
			}
		} finally {
			cursor.close();
		}
	}

	public static List<Contact> getContacts() {
		// Returns the internal list itself, so a reference held by a caller changes after
		// addContact.
		return getInstance().contacts;
	}

	/**
	 * 没有这个id的设备时返回null
	 */
	public static Contact getContact(String contactId) {
		// Linear search; at most one match exists because contactId is the table's primary key.
		for (Contact contact : getContacts()) {
			if (contact.contactId.equals(contactId)) {
				return contact;
			}
		}
		return null;
	}

	/**
	 * 保存一个设备；同一id再保存时替换原来的名称、密码和类型
	 */
	public static void addContact(Contact contact) {
		GlobalContacts store = getInstance();
		ContentValues values = new ContentValues();
		values.put("contactId", contact.contactId);
		values.put("contactName", contact.contactName);
		values.put("contactPassword", contact.contactPassword);
		values.put("contactType", contact.contactType);
		// CONFLICT_REPLACE makes a second save of the same id overwrite the row instead of
		// failing.
		store.helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values,
				SQLiteDatabase.CONFLICT_REPLACE);
		store.load();
	}

	private static final class ContactsDbHelper extends SQLiteOpenHelper {

		ContactsDbHelper(Context context) {
			// Opens contacts.db at schema version 1; onCreate runs only when the file doesn't
			// exist yet.
			super(context, "contacts.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (contactId TEXT PRIMARY KEY, "
					+ "contactName TEXT, contactPassword TEXT, contactType INTEGER)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
