/*
 * Keeps the set of locked packages in one SQLite table, one row per package. open() must run
 * before any query, because it creates the helper and the writable database that the other methods
 * use. close() releases the helper. getLockedApps reads every row into LockedApp objects, and
 * setAppLocked inserts a row or deletes a package's rows depending on the status passed in. When
 * the stored schema version is older, the helper drops and recreates the table, which clears every
 * saved lock.
 */
package com.alvaria.applock;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AppLockDatabase
{
	private final Context context;
	private DatabaseHelper dbHelper;
	private SQLiteDatabase database;

	public AppLockDatabase(Context context)
	{
		this.context = context;
	}

	/**
	 * Sets the database field that both query methods read. It returns this so a caller can write
	 * new AppLockDatabase(c).open().
	 */
	public AppLockDatabase open() 
	{
		dbHelper = new DatabaseHelper(context);
		database = dbHelper.getWritableDatabase();
		return this;
	}

	public void close() 
	{
		dbHelper.close();
	}

	public List<LockedApp> getLockedApps()
	{
		List<LockedApp> lockedApps;
		String columnArray[] = { "APP_LOCK_PACKG", "LOCK_STATUS" };

		// distinct is true, so rows with the same package and status come back once. An empty
		// table yields an empty list rather than null.
		Cursor cursor = database.query(true, "TAB_APP_LOCK",
				columnArray, null, null, null, null, null, null);

		if(cursor.getCount()==0)
		{
			lockedApps = new ArrayList<LockedApp>();
		}
		else 
		{
			lockedApps = new ArrayList<LockedApp>();
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) 
			{
				LockedApp l = new LockedApp();
				l.setPackageName(cursor.getString(0));
				l.setLockStatus(cursor.getInt(1));
				lockedApps.add(l);
				cursor.moveToNext();
			}
		}
		cursor.close();
		return lockedApps;
	}

	// A lock status of 1 adds the package; any other value removes it.
	public boolean setAppLocked(String packg, int lockStatus)
	{
		String statusString=null;
		ContentValues values = new ContentValues();

		if (lockStatus==1)
		{
			values.put("APP_LOCK_PACKG", packg);
			values.put("LOCK_STATUS", lockStatus);
			// Nothing stops a second insert for a package that is already locked, because the
			// package column has no unique constraint.
			database.insert("TAB_APP_LOCK", null, values);	
			Log.e("value inserted", "insert");
		}
		else
		{
			String columnArray[] = { "APP_LOCK_PACKG", "LOCK_STATUS" };

			// The package's rows are read first, and statusString stays null when none match. The
			// delete at 119 then runs only when at least one row exists; otherwise nothing
			// changes. Both paths return true.
			Cursor cursor = database.query(true, "TAB_APP_LOCK",
					columnArray, "APP_LOCK_PACKG=?", new String[] { String.valueOf(packg) }, null, null, null, null);

			cursor.moveToFirst();
			while (!cursor.isAfterLast())
			{
				statusString = cursor.getString(1);
				cursor.moveToNext();
			}
			cursor.close();

			if(statusString!=null)
			{
				database.execSQL("delete from TAB_APP_LOCK where APP_LOCK_PACKG =?", new Object[] { String.valueOf(packg) });
			}
			Log.e("value deleted", "deleted");
		}
		return true;
	}

	private static class DatabaseHelper extends SQLiteOpenHelper 
	{
		public DatabaseHelper(Context context)
		{
			// Version 5. Opening a database stored with a lower version triggers onUpgrade.
			super(context, "com_lw_applocker.db", null, 5);
		}

		@Override
		public void onCreate(SQLiteDatabase db) 
		{
			try
			{
				Log.i("create sql tables: ", "create");
				db.execSQL("CREATE TABLE [TAB_APP_LOCK] ([APP_LOCK_SEQ] INTEGER PRIMARY KEY AUTOINCREMENT, [APP_LOCK_PACKG] VARCHAR2(200), [LOCK_STATUS] INTEGER);");
				afterCreate(db);
			} 
			catch (Exception e) 
			{
				System.out.println(e.getMessage());
			}	
		}
		
		private void afterCreate(SQLiteDatabase db)
		{

		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion,
				int newVersion) 
		{
			// Dropping the table throws away all stored locks before onCreate rebuilds it empty.
			db.execSQL("DROP TABLE IF EXISTS TAB_APP_LOCK");
			onCreate(db);
		}
	}
}
