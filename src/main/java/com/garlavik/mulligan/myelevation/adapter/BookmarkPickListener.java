/*
 * Clicking a bookmark returns it to the hosting activity as RESULT_OK under the
 * bookmarkAdapterItem extra. Any exception while reading or packing the item returns
 * RESULT_CANCELED instead, and the finally block closes the activity in both cases.
 */
package com.garlavik.mulligan.myelevation.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.garlavik.mulligan.myelevation.bookmarks.BookmarkCard;
import com.garlavik.mulligan.myelevation.bookmarks.BookmarkItem;

/**
 * Click callback for bookmark list items
 */
class BookmarkPickListener implements View.OnClickListener {
    final BookmarkAdapter adapter;
    final BookmarkAdapter.BookmarkViewHolder holder;

    BookmarkPickListener(BookmarkAdapter adapter, BookmarkAdapter.BookmarkViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // With the fragment detached there is no activity to answer, so the click does nothing.
        if (adapter.fragment.getActivity() != null) {
            Intent returnIntent = new Intent();
            try {
                // If there is an active snackbar, dismiss here
                adapter.dismissSnackbar();

                BookmarkItem item = adapter.bookmarks.get(holder.getAdapterPosition());
                returnIntent.putExtra("bookmarkAdapterItem", (BookmarkCard)item);
                adapter.fragment.getActivity().setResult(Activity.RESULT_OK, returnIntent);
            } catch(Exception ex) {
                adapter.fragment.getActivity().setResult(Activity.RESULT_CANCELED, returnIntent);
            } finally {
                adapter.fragment.getActivity().finish();
            }
        }
    }
}
