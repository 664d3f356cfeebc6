/*
 * Turns a BookmarkRecord's raw latitude, longitude, meters and creation time into display texts
 * once, in fromRecord, and carries the result between screens as a Parcelable. The static
 * deleteBookmarks and updateBookmarks write list changes back to the database by primary key. The
 * Parcel constructor and writeToParcel handle the same seven fields in the same order. CREATOR is
 * how Android rebuilds a card from an Intent extra.
 */
package com.garlavik.mulligan.myelevation.bookmarks;

import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.garlavik.mulligan.myelevation.database.BookmarkRecord;
import com.garlavik.mulligan.myelevation.elevation.ElevationReadout;
import com.garlavik.mulligan.myelevation.utils.LocationUtils;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

/**
 * A bookmark as shown in the list and passed between screens. Coordinates, elevation and date are
 * display texts; caption and note are the stored values.
 */
public class BookmarkCard implements BookmarkItem, Parcelable {
    private long id;
    private Location location;
    private String caption;
    private String note;
    private String coordinates;
    private String elevation;
    private String date;

    public BookmarkCard() {
    }

    BookmarkCard(Parcel in) {
        id = in.readLong();
        // Location is itself Parcelable, so it is read as a nested object with its class loader
        // rather than as primitives.
        location = in.readParcelable(Location.class.getClassLoader());
        caption = in.readString();
        note = in.readString();
        coordinates = in.readString();
        elevation = in.readString();
        date = in.readString();
    }

    /**
     * useImperial is the units flag as LocationUtils.isImperial returns it (true gives feet).
     */
    public static BookmarkCard fromRecord(BookmarkRecord record, boolean useImperial, String coordinateFormat) {
        BookmarkCard card = new BookmarkCard();
        card.id = record.get_id();
        // Only the stored coordinates are set on this Location; the elevation lives solely in the
        // elevation text.
        card.location = LocationUtils.toLocation(record.getLat(), record.getLng());
        card.caption = record.getCaption();
        card.note = record.getNote();
        card.coordinates = ElevationReadout.formatCoordinates(coordinateFormat, card.location);
        // The number is formatted here once and only the text is kept, so showing other units
        // needs a new fromRecord call.
        card.elevation = ElevationReadout.formatWithUnit(record.getElevationMeters(), useImperial);
        // dateCreated is taken as epoch milliseconds, as Date(long) expects, and shown in the
        // device's default locale and time zone.
        card.date = DateFormat.getDateTimeInstance().format(new Date(record.getDateCreated()));
        return card;
    }

    /**
     * Each item is deleted by its id alone; the items' texts play no part.
     */
    public static void deleteBookmarks(List<BookmarkItem> bookmarks, SQLiteDatabase db) {
        for (BookmarkItem bookmark : bookmarks) {
            BookmarkRecord.deleteByPrimaryKey(bookmark.getId(), db);
        }
    }

    /**
     * Stores the list order as each bookmark's sort order.
     */
    public static void updateBookmarks(List<BookmarkItem> bookmarks, SQLiteDatabase db) {
        // Example: items with ids 7, 3, 9 in that order give record 7 sort order 0, record 3 sort
        // order 1 and record 9 sort order 2. A record that no longer exists is skipped without
        // renumbering the others, which leaves a gap.
        for (int i = 0; i < bookmarks.size(); i++) {
            BookmarkRecord record = BookmarkRecord.findByPrimaryKey(bookmarks.get(i).getId(), db);
            if (record != null) {
                record.setSortOrder(i);
                record.update();
            }
        }
    }

    public long getId() {
        return id;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getNote() {
        return note;
    }

    public String getCoordinates() {
        return coordinates;
    }

    public String getElevation() {
        return elevation;
    }

    public void setElevation(String elevation) {
        this.elevation = elevation;
    }

    public String getDate() {
        return date;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match BookmarkCard(Parcel).
        dest.writeLong(id);
        dest.writeParcelable(location, flags);
        dest.writeString(caption);
        dest.writeString(note);
        dest.writeString(coordinates);
        dest.writeString(elevation);
        dest.writeString(date);
    }

    /**
     * Android finds this by reflection on the field named CREATOR, so the name and its public
     * static final form must stay.
     */
    public static final Parcelable.Creator<BookmarkCard> CREATOR = new Parcelable.Creator<BookmarkCard>() {
        @Override
        public BookmarkCard createFromParcel(Parcel source) {
            return new BookmarkCard(source);
        }

        @Override
        public BookmarkCard[] newArray(int size) {
            return new BookmarkCard[size];
        }
    };
}
