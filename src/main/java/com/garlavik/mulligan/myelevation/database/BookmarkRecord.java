/*
 * Maps rows of the Bookmark table to objects and back. Static methods take a caller-supplied
 * SQLiteDatabase: the insert methods add rows, the find methods read rows through the shared
 * projection array into records that keep that database, and the delete methods remove rows. A
 * record is changed through its setters and written back by update, which rewrites every column of
 * the row with the same _id. getCardsToList turns the rows, in sort_order order, into BookmarkCard
 * objects.
 */
package com.garlavik.mulligan.myelevation.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.google.gson.annotations.Expose;

import com.garlavik.mulligan.myelevation.bookmarks.BookmarkCard;

import java.util.ArrayList;

public class BookmarkRecord  {
    @Expose
    private long _id;
    @Expose
    private double lat;
    @Expose
    private double lng;
    @Expose
    private double elevationMeters;
    @Expose
    private String caption;
    @Expose
    private String note;
    @Expose
    private long dateCreated;
    @Expose
    private long sortOrder;

    /**
     * Database the record was read from, used only by update. The constructor is private, so every
     * record comes from findByPrimaryKey or findByAll, which pass their own db.
     */
    private SQLiteDatabase db;

    private BookmarkRecord(long _id, double lat, double lng, double elevationMeters, String caption, String note, long dateCreated, long sortOrder, SQLiteDatabase db) {
        this._id = _id;
        this.lat = lat;
        this.lng = lng;
        this.elevationMeters = elevationMeters;
        this.caption = caption;
        this.note = note;
        this.dateCreated = dateCreated;
        this.sortOrder = sortOrder;
        this.db = db;
    }

    /**
     * Order matters: both find methods pass projection[0] to projection[7] to the constructor in
     * this order, and getMaxSortOrder reads projection[7] as the sort_order column.
     */
    private static String[] projection = {
            BookmarkContract.Bookmark._ID,
            BookmarkContract.Bookmark.COLUMN_NAME_LAT,
            BookmarkContract.Bookmark.COLUMN_NAME_LNG,
            BookmarkContract.Bookmark.COLUMN_NAME_ELEVATION_METERS,
            BookmarkContract.Bookmark.COLUMN_NAME_ELEVATION_CAPTION,
            BookmarkContract.Bookmark.COLUMN_NAME_ELEVATION_NOTE,
            BookmarkContract.Bookmark.COLUMN_NAME_DATE_CREATED,
            BookmarkContract.Bookmark.COLUMN_NAME_SORT_ORDER
    };

    /**
     * Returns the shared static array itself, so changing its elements changes the columns that
     * every query in this class reads.
     */
    public static String[] getProjection() {
        return projection;
    }

    public static void deleteAll(SQLiteDatabase db) {
        // 1 = delete where 1, which is all.
        db.delete(BookmarkContract.Bookmark.TABLE_NAME, "1", null);
    }

    /**
     * The key is bound as a ? argument. If no row has that id, nothing is deleted and no error is
     * raised.
     */
    public static void deleteByPrimaryKey(long primaryKey, SQLiteDatabase db) {
        String selection = BookmarkContract.Bookmark._ID + "=?";
        String[]  selectionArgs = { Long.toString(primaryKey) };
        db.delete(BookmarkContract.Bookmark.TABLE_NAME, selection, selectionArgs);
    }

    /**
     * _ID is the primary key, so at most one row matches and the ASC order has no effect. Returns
     * null when the id is not found. The cursor is closed by try-with-resources on both paths.
     */
    public static BookmarkRecord findByPrimaryKey(long primaryKey, SQLiteDatabase db) {
        String selection = BookmarkContract.Bookmark._ID + " = ?";
        String[] selectionArgs = { String.valueOf(primaryKey) };
        String sortOrder =
                BookmarkContract.Bookmark._ID + " ASC";

        try (Cursor cursor = db.query(
                BookmarkContract.Bookmark.TABLE_NAME,   // The table to query
                projection,             // The array of columns to return (pass null to get all)
                selection,              // The columns for the WHERE clause
                selectionArgs,          // The values for the WHERE clause
                null,           // don't group the rows
                null,            // don't filter by row groups
                sortOrder               // The sort order
        )) {
            if (cursor.moveToFirst()) {
                return new BookmarkRecord(
                        cursor.getLong(cursor.getColumnIndex(projection[0])),
                        cursor.getDouble(cursor.getColumnIndex(projection[1])),
                        cursor.getDouble(cursor.getColumnIndex(projection[2])),
                        cursor.getDouble(cursor.getColumnIndex(projection[3])),
                        cursor.getString(cursor.getColumnIndex(projection[4])),
                        cursor.getString(cursor.getColumnIndex(projection[5])),
                        cursor.getLong(cursor.getColumnIndex(projection[6])),
                        cursor.getLong(cursor.getColumnIndex(projection[7])),
                        db
                );
            } else {
                return null;
            }
        }
    }

    /**
     * Highest sort_order over all rows, narrowed to int. For example, with stored values 3 and 7
     * it returns 7, and the seven-argument insert then writes 8.
     */
    private static int getMaxSortOrder(SQLiteDatabase db) {
        String sql = "SELECT MAX(" + projection[7] + ") FROM " + BookmarkContract.Bookmark.TABLE_NAME;
        SQLiteStatement statement = db.compileStatement(sql);
        try {
            return (int) statement.simpleQueryForLong();
        } finally {
            statement.close();
        }
    }

    /**
     * Rows come back by ascending sort_order. An empty table yields an empty list, never null.
     */
    public static ArrayList<BookmarkRecord> findByAll(SQLiteDatabase db) {
        String sortOrder =
                BookmarkContract.Bookmark.COLUMN_NAME_SORT_ORDER + " ASC";

        ArrayList<BookmarkRecord> bookmarks = new ArrayList<BookmarkRecord>();
        try (Cursor cursor = db.query(
                BookmarkContract.Bookmark.TABLE_NAME,   // The table to query
                projection,             // The array of columns to return (pass null to get all)
                null,              // The columns for the WHERE clause
                null,          // The values for the WHERE clause
                null,           // don't group the rows
                null,            // don't filter by row groups
                sortOrder               // The sort order
        ) ) {
            // A new cursor sits before the first row, so moveToNext both advances and ends the
            // loop once the rows are used up.
            while(cursor.moveToNext()) {
                bookmarks.add(new BookmarkRecord(
                        cursor.getLong(cursor.getColumnIndex(projection[0])),
                        cursor.getDouble(cursor.getColumnIndex(projection[1])),
                        cursor.getDouble(cursor.getColumnIndex(projection[2])),
                        cursor.getDouble(cursor.getColumnIndex(projection[3])),
                        cursor.getString(cursor.getColumnIndex(projection[4])),
                        cursor.getString(cursor.getColumnIndex(projection[5])),
                        cursor.getLong(cursor.getColumnIndex(projection[6])),
                        cursor.getLong(cursor.getColumnIndex(projection[7])),
                        db
                        )
                );
            }
        }
        return bookmarks;
    }

    /**
     * Cards keep the sort_order sequence from findByAll. useImperial and coordinateFormat are passed to
     * BookmarkCard.fromRecord unchanged.
     */
    public static ArrayList<BookmarkCard> getCardsToList (SQLiteDatabase db, boolean useImperial, String coordinateFormat) {
        ArrayList<BookmarkRecord> arrayList = findByAll(db);
        ArrayList<BookmarkCard> cards = new ArrayList<>();
        for (BookmarkRecord bookmarkRecord : arrayList) {
            cards.add(BookmarkCard.fromRecord(bookmarkRecord, useImperial, coordinateFormat));
        }
        return cards;
    }

    /**
     * Package-private and used by BookmarkDbHelper.createBookmark. It places the new row after the
     * current highest sort_order, so the bookmark appears last in findByAll and in getCardsToList.
     */
    static void insert(double latitude, double longitude, double elevationMeters, String caption, String note, long dateCreated, SQLiteDatabase db) {
        int sortOrder = getMaxSortOrder(db) + 1;
        ContentValues values = new ContentValues();
        values.put(BookmarkContract.Bookmark.COLUMN_NAME_LAT, latitude);
        values.put(BookmarkContract.Bookmark.COLUMN_NAME_LNG, longitude);
        values.put(BookmarkContract.Bookmark.COLUMN_NAME_ELEVATION_METERS, elevationMeters);
        values.put(BookmarkContract.Bookmark.COLUMN_NAME_ELEVATION_CAPTION, caption);
        values.put(BookmarkContract.Bookmark.COLUMN_NAME_ELEVATION_NOTE, note);
        values.put(BookmarkContract.Bookmark.COLUMN_NAME_DATE_CREATED, dateCreated);
        values.put(BookmarkContract.Bookmark.COLUMN_NAME_SORT_ORDER, sortOrder);
        // Insert the new row
        db.insertWithOnConflict(BookmarkContract.Bookmark.TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_FAIL);
    }

    /**
     * Stores sort_order exactly as given, without checking it against existing rows.
     */
    public static void insert(double latitude, double longitude, double elevationMeters, String caption, String note, long dateCreated, long sortOrder, SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put(BookmarkContract.Bookmark.COLUMN_NAME_LAT, latitude);
        values.put(BookmarkContract.Bookmark.COLUMN_NAME_LNG, longitude);
        values.put(BookmarkContract.Bookmark.COLUMN_NAME_ELEVATION_METERS, elevationMeters);
        values.put(BookmarkContract.Bookmark.COLUMN_NAME_ELEVATION_CAPTION, caption);
        values.put(BookmarkContract.Bookmark.COLUMN_NAME_ELEVATION_NOTE, note);
        values.put(BookmarkContract.Bookmark.COLUMN_NAME_DATE_CREATED, dateCreated);
        values.put(BookmarkContract.Bookmark.COLUMN_NAME_SORT_ORDER, sortOrder);
        // Insert the new row
        db.insertWithOnConflict(BookmarkContract.Bookmark.TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_FAIL);
    }

    public String getCaption() {
        return caption;
    }

    public long getDateCreated() {
        return dateCreated;
    }

    public double getElevationMeters() {
        return elevationMeters;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getNote() {
        return note;
    }

    public long getSortOrder() {
        return sortOrder;
    }

    public long get_id() {
        return _id;
    }


    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * Like the other setters, this changes only the in-memory field. The row changes only when
     * update is called.
     */
    public void setSortOrder(long sortOrder) {
        this.sortOrder = sortOrder;
    }

    /**
     * Writes every column from the fields, including elevationMeters and dateCreated, which have
     * no setters and so keep their loaded values. The row is matched by _id through the db
     * captured at load time. If that row has since been deleted, no row changes.
     */
    public void update() {
        ContentValues values = new ContentValues();
        values.put(BookmarkContract.Bookmark.COLUMN_NAME_LAT, lat);
        values.put(BookmarkContract.Bookmark.COLUMN_NAME_LNG, lng);
        values.put(BookmarkContract.Bookmark.COLUMN_NAME_ELEVATION_METERS, elevationMeters);
        values.put(BookmarkContract.Bookmark.COLUMN_NAME_ELEVATION_CAPTION, caption);
        values.put(BookmarkContract.Bookmark.COLUMN_NAME_ELEVATION_NOTE, note);
        values.put(BookmarkContract.Bookmark.COLUMN_NAME_DATE_CREATED, dateCreated);
        values.put(BookmarkContract.Bookmark.COLUMN_NAME_SORT_ORDER, sortOrder);

        // Which row to update, based on the ID
        String selection = BookmarkContract.Bookmark._ID + "=?";
        String[] selectionArgs = { Long.toString(_id) };

        db.update(
                BookmarkContract.Bookmark.TABLE_NAME,
                values,
                selection,
                selectionArgs);
    }
}
