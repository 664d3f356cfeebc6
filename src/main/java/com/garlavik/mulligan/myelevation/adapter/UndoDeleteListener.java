/*
 * Undoes a swipe by putting the removed bookmark back at its recorded index and dropping it from
 * the deletion queue, so commitDeletions will not delete it.
 */
package com.garlavik.mulligan.myelevation.adapter;

import android.view.View;

import com.garlavik.mulligan.myelevation.bookmarks.BookmarkItem;

/**
 * Undo-deletion listener
 */
class UndoDeleteListener implements View.OnClickListener {
    final int position;
    final BookmarkItem bookmark;
    final BookmarkAdapter adapter;

    UndoDeleteListener(BookmarkAdapter adapter, int position, BookmarkItem bookmark) {
        this.adapter = adapter;
        this.position = position;
        this.bookmark = bookmark;
    }

    @Override
    public void onClick(View v) {
        adapter.bookmarks.add(position, bookmark);
        adapter.notifyItemInserted(position);
        // Removes by object identity, the same instance queued in onItemDismiss.
        adapter.deletedBookmarks.remove(bookmark);
    }
}
