/*
 * On long click, starts NewBookmarkActivity from the adapter's fragment with the bookmark at the
 * holder's current position, so the result returns to that fragment with request code 100.
 */
package com.garlavik.mulligan.myelevation.adapter;

import android.content.Intent;
import android.view.View;

import com.garlavik.mulligan.myelevation.bookmarks.BookmarkCard;
import com.garlavik.mulligan.myelevation.bookmarks.NewBookmarkActivity;

/**
 * Long-click callback for bookmark list items
 */
class BookmarkEditListener implements View.OnLongClickListener {
    final BookmarkAdapter adapter;
    final BookmarkAdapter.BookmarkViewHolder holder;

    BookmarkEditListener(BookmarkAdapter adapter, BookmarkAdapter.BookmarkViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        Intent i = new Intent(adapter.context, NewBookmarkActivity.class);
        // The position is read at click time, so it reflects drags; the cast requires the entry to
        // be a BookmarkCard.
        i.putExtra("bookmarkAdapterItem", (BookmarkCard)adapter.bookmarks.get(holder.getAdapterPosition()));
        adapter.fragment.startActivityForResult(i, 100);

        return true;
    }
}
