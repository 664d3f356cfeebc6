/*
 * Captures ArrayList<BookmarkModel> as a reified generic type so Gson can deserialize bookmark
 * lists.
 */
package com.garlavik.mulligan.myelevation.bookmarks;

import com.google.gson.reflect.TypeToken;
import com.garlavik.mulligan.myelevation.database.model.BookmarkModel;

import java.util.ArrayList;

class BookmarkListTypeToken extends TypeToken<ArrayList<BookmarkModel>> {
}
