package com.garlavik.mulligan.myelevation.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garlavik.mulligan.myelevation.mapping.IMarkerData;

import java.util.Calendar;

/**
 * Our bookmark DB subclass of SQLiteOpenHelper
 */

public class BookmarkDbHelper extends SQLiteOpenHelper {
    // if we change the schema, increment the DATABASE_VERSION
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "Bookmark.db";
    private SQLiteDatabase db;

    public BookmarkDbHelper(Context context) {
        // Raising DATABASE_VERSION calls onUpgrade, which leaves the existing table as it is.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * getDb reopens the database on its next call.
     */
    public void closeDB() {
        close();
    }

    /**
     * The marker's address goes into the caption column and the note argument into the note
     * column. dateCreated is the current time in epoch milliseconds.
     */
    public void createBookmark(IMarkerData marker, String note) {
        BookmarkRecord.insert(marker.getLocation().getLatitude(), marker.getLocation().getLongitude(), marker.getElevation(),
                marker.getAddress(), note, Calendar.getInstance().getTimeInMillis(), getDb());
    }

    /**
     * Returns the cached writable database and reopens it when it is missing or was closed. The
     * first call may create the file and run onCreate.
     */
    public SQLiteDatabase getDb() {
        if (db != null) {
            if (db.isOpen()) {
                return db;
            } else {
                db = getWritableDatabase();
            }
        } else {
            db = getWritableDatabase();
        }
        return db;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(BookmarkContract.SQL_CREATE_ENTRIES);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only one schema version exists, so there is nothing to migrate.
    }
}
