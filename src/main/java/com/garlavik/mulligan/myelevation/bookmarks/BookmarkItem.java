package com.garlavik.mulligan.myelevation.bookmarks;

/**
 * One card of the bookmark list, with its texts ready for display.
 */
public interface BookmarkItem {

    long getId();

    String getCaption();

    String getCoordinates();

    String getElevation();

    String getNote();

    String getDate();
}
