package com.garlavik.mulligan.myelevation.adapter;

import android.view.MotionEvent;
import android.view.View;

/**
 * Drag-start touch listener for bookmark list items
 */
class BookmarkTouchListener implements View.OnTouchListener {
    final BookmarkAdapter adapter;
    final BookmarkAdapter.BookmarkViewHolder holder;

    BookmarkTouchListener(BookmarkAdapter adapter, BookmarkAdapter.BookmarkViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // If there is an active snackbar, dismiss here
        adapter.dismissSnackbar();
        // A drag starts only on finger-down over the handle. Move and up events pass through
        // untouched.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            adapter.dragHelper.onStartDrag(holder);
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
