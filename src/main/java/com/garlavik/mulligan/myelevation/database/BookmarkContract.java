/*
 * Defines the Bookmark SQLite table for the bookmark store: its table and column names, and the
 * SQL that creates and drops it. BookmarkDbHelper runs the create statement, and BookmarkRecord
 * builds its queries and values from the same names, so a column renamed here changes the SQL
 * everywhere.
 */
package com.garlavik.mulligan.myelevation.database;

import android.provider.BaseColumns;

class BookmarkContract {
    // To prevent someone from accidentally instantiating the contract class,
    // make the constructor private.
    private BookmarkContract() {}

    /* Inner class that defines the table contents */
    static class Bookmark implements BaseColumns {
        static final String TABLE_NAME = "Bookmark";
        static final String COLUMN_NAME_LAT = "lat";
        static final String COLUMN_NAME_LNG = "lng";
        static final String COLUMN_NAME_ELEVATION_METERS = "elevation_meters";
        static final String COLUMN_NAME_ELEVATION_CAPTION = "caption";
        static final String COLUMN_NAME_ELEVATION_NOTE = "note";
        static final String COLUMN_NAME_DATE_CREATED = "date_created";
        static final String COLUMN_NAME_SORT_ORDER = "sort_order";
    }

    /**
     * _ID from BaseColumns is "_id". Declared INTEGER PRIMARY KEY, it becomes SQLite's rowid
     * alias, so inserts that leave it out get a new id assigned.
     */
    static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + Bookmark.TABLE_NAME + " (" +
                    Bookmark._ID + " INTEGER PRIMARY KEY " + "," +
                    Bookmark.COLUMN_NAME_LAT + " REAL" + "," +
                    Bookmark.COLUMN_NAME_LNG + " REAL" + "," +
                    Bookmark.COLUMN_NAME_ELEVATION_METERS + " REAL" + "," +
                    Bookmark.COLUMN_NAME_ELEVATION_CAPTION + " TEXT" + "," +
                    Bookmark.COLUMN_NAME_ELEVATION_NOTE + " TEXT" + "," +
                    Bookmark.COLUMN_NAME_DATE_CREATED + " INTEGER" + "," +
                    Bookmark.COLUMN_NAME_SORT_ORDER + " INTEGER" + " )";

    /**
     * IF EXISTS makes the drop a no-op when the table is absent instead of an error.
     */
    static final String SQL_DELETE_ENTRIES =
            "DROP TABLE IF EXISTS " + Bookmark.TABLE_NAME;


}
