/*
 * Backs a draggable, swipe-to-delete bookmark list. The constructor reads the unit and coordinate
 * preferences and loads all bookmarks from the database into an in-memory list that the view
 * holders bind. A drag swaps entries in memory, and when it finishes the whole order is written on
 * a background task. A swipe removes an entry at once but only queues it in deletedBookmarks, with
 * a snackbar offering undo, until commitDeletions deletes the queue. The touch, click, long-click
 * and undo listeners reach back into the adapter's package-private fields.
 */
package com.garlavik.mulligan.myelevation.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.garlavik.mulligan.myelevation.R;
import com.garlavik.mulligan.myelevation.bookmarks.BookmarkCard;
import com.garlavik.mulligan.myelevation.bookmarks.BookmarkItem;
import com.garlavik.mulligan.myelevation.database.BookmarkDbHelper;
import com.garlavik.mulligan.myelevation.database.BookmarkRecord;
import com.garlavik.mulligan.myelevation.touch.DragStarter;
import com.garlavik.mulligan.myelevation.touch.DragStateListener;
import com.garlavik.mulligan.myelevation.touch.ItemMoveListener;
import com.garlavik.mulligan.myelevation.utils.LocationUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Adapter for the bookmark list
 */
public class BookmarkAdapter extends RecyclerView.Adapter<BookmarkAdapter.BookmarkViewHolder> implements ItemMoveListener {
    /**
     * In-memory list in display order; the positions given to onItemMove, onItemDismiss and the
     * listeners index into it.
     */
    final List<BookmarkItem> bookmarks = new ArrayList<>();
    final DragStarter dragHelper;
    Context context;
    private RecyclerView recyclerView;
    private BookmarkDbHelper dbHelper;
    private final boolean useImperial;
    private final String coordinateFormat;
    /**
     * Last snackbar shown by onItemDismiss; each new swipe replaces it, so dismissSnackbar only
     * reaches the latest one.
     */
    private Snackbar snackbar;
    /**
     * Swiped bookmarks not yet removed from the database; UndoDeleteListener takes entries out,
     * and commitDeletions deletes and clears the rest.
     */
    List<BookmarkItem> deletedBookmarks;
    Fragment fragment;

    public BookmarkAdapter(Context context,
                           DragStarter dragStarter,
                           RecyclerView recyclerView,
                           Fragment fragment) {
        this.dragHelper = dragStarter;
        this.context = context;
        this.recyclerView = recyclerView;
        this.fragment = fragment;

        dbHelper = new BookmarkDbHelper(context);
        deletedBookmarks = new ArrayList<>();

        // Read once here and used by every later loadBookmarks call, so a changed unit or
        // coordinate preference takes effect only in a new adapter.
        useImperial = LocationUtils.isImperial(context);
        coordinateFormat = LocationUtils.getPreference(context,
                "coordinatePreference",
                context.getString(R.string.coordinatePreferenceDefaultValue));

        loadBookmarks();
    }

    /**
     * Dismiss currently shown snackbar (if any)
     */
    final void dismissSnackbar() {
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onBindViewHolder(final BookmarkViewHolder holder, int position) {
        holder.titleView.setText(bookmarks.get(position).getCaption());
        holder.coordsView.setText(bookmarks.get(position).getCoordinates());
        holder.elevationView.setText(bookmarks.get(position).getElevation());
        holder.noteView.setText(bookmarks.get(position).getNote());
        holder.createdView.setText(bookmarks.get(position).getDate());

        // The else branch is needed because a recycled holder may still have its note view GONE
        // from an earlier item with an empty note.
        if ("".equals(bookmarks.get(position).getNote())) {
            holder.noteView.setVisibility(View.GONE);
        } else {
            holder.noteView.setVisibility(View.VISIBLE);
        }

        // Start a drag whenever the handle view is touched
        holder.handleView.setOnTouchListener(new BookmarkTouchListener(this, holder));

        // clicking the item returns it as the activity result
        holder.itemView.setOnClickListener(new BookmarkPickListener(this, holder));

        // Long click opens the item for editing
        holder.itemView.setOnLongClickListener(new BookmarkEditListener(this, holder));
    }

    /**
     * Commit pending deletions to the database
     */
    public void commitDeletions() {
        // Deletions reach the database only here, so swiped bookmarks stay stored until this runs;
        // with nothing queued, the database is opened but left untouched.
        BookmarkDbHelper dbHelper = new BookmarkDbHelper(fragment.getContext());
        SQLiteDatabase db = dbHelper.getDb();
        if (deletedBookmarks != null && deletedBookmarks.size() > 0) {
            BookmarkCard.deleteBookmarks(deletedBookmarks, db);
            deletedBookmarks.clear();
        }
    }

    /**
     * Load bookmarks from database
     */
    public void loadBookmarks() {
        // Sends no change notification, so a caller reloading an already attached adapter has to
        // notify it itself.
        bookmarks.clear();

        SQLiteDatabase db = dbHelper.getDb();
        bookmarks.addAll(BookmarkRecord.getCardsToList(db, useImperial, coordinateFormat));

        // An empty result hides the list (INVISIBLE keeps its layout space); any loaded bookmark
        // shows it again.
        if (bookmarks.size() == 0) {
            recyclerView.setVisibility(View.INVISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public BookmarkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(fragment.getContext());
        View view = inflater.inflate(R.layout.bookmark_card, parent, false);
        return new BookmarkViewHolder(view);
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Only the in-memory order changes on each step. The database is written once, in
        // onItemMoveFinished.
        Collections.swap(bookmarks, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        // Captured before removal so the undo listener can reinsert the same object at its old
        // index and find it in deletedBookmarks.
        final BookmarkItem bookmark = bookmarks.get(position);

        // Shown for 5000 ms; the Undo action stays usable only while the snackbar is on screen.
        Snackbar newSnackbar = Snackbar.make(recyclerView, "Bookmark Deleted", 5000);
        newSnackbar.setActionTextColor(Color.YELLOW);
        newSnackbar.setAction("Undo", new UndoDeleteListener(this, position, bookmark));
        snackbar = newSnackbar;
        // The snackbar's own view is restyled: primary colour background, and white bold message
        // text found through the Material snackbar_text id.
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(context, R.color.primaryColor));
        TextView tv = snackbar.getView().findViewById(R.id.snackbar_text);
        tv.setTextColor(Color.WHITE);
        tv.setTypeface(null, Typeface.BOLD);
        snackbar.show();

        // Removed from the list and queued for deletion; the database row remains until
        // commitDeletions runs.
        bookmarks.remove(position);
        notifyItemRemoved(position);

        deletedBookmarks.add(bookmark);
    }

    @Override
    public void onItemMoveFinished(int fromPosition, int toPosition) {
        // Rebinds all rows once the drag ends, after the step-by-step notifyItemMoved calls made
        // during the drag.
        notifyDataSetChanged();

        // Saves the full current order off the UI thread after each completed drag, from a copy
        // that later drags and swipes leave alone.
        new UpdateBookmarksTask().execute(context.getApplicationContext(), new ArrayList<>(bookmarks));
    }

    @Override
    public int getItemCount() {
        return bookmarks.size();
    }

    /**
     * View Holder for bookmark cards
     */
    static class BookmarkViewHolder extends RecyclerView.ViewHolder implements DragStateListener {
        final TextView titleView;
        final ImageView handleView;
        final TextView coordsView;
        final TextView elevationView;
        final TextView createdView;
        final TextView noteView;

        BookmarkViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.text);
            handleView = itemView.findViewById(R.id.handle);
            coordsView = itemView.findViewById(R.id.coords);
            elevationView = itemView.findViewById(R.id.elevation);
            createdView = itemView.findViewById(R.id.created);
            noteView = itemView.findViewById(R.id.note);
        }

        @Override
        public void onDragStarted() {
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public void onDragEnded() {
            itemView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Async task that saves the bookmark list to the database
     */
    static class UpdateBookmarksTask extends AsyncTask<Object, Void, Void> {
        @Override
        protected Void doInBackground(Object... objects) {
            // Arguments are positional: objects[0] is the application Context and objects[1] is the bookmark
            // list. A null or empty list writes nothing.
            Context appContext = (Context)objects[0];
            List<BookmarkItem> bookmarks = (List<BookmarkItem>)objects[1];
            // A new helper on the application context, so the write does not depend on the
            // fragment or activity still being alive.
            BookmarkDbHelper dbHelper = new BookmarkDbHelper(appContext);
            SQLiteDatabase db = dbHelper.getDb();
            if (bookmarks != null && bookmarks.size() > 0) {
                BookmarkCard.updateBookmarks(bookmarks, db);
            }

            return null;
        }
    }
}
