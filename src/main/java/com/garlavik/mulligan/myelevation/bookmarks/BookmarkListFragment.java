/*
 * Shows the stored bookmarks in a RecyclerView through BookmarkAdapter. An ItemTouchHelper sends
 * drags and swipes to the adapter, and this fragment acts as the DragStarter. Other screens report
 * back through onActivityResult, keyed by the three request codes: an edit reloads the list, and
 * an export writes every record as JSON. An import first asks for confirmation, holding the chosen
 * Uri in importUri until the dialog's positive button calls onClick. The import then deletes all
 * rows and inserts the file's contents in one transaction before reloading the adapter.
 */
package com.garlavik.mulligan.myelevation.bookmarks;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.garlavik.mulligan.myelevation.AnalyticsHelper;
import com.garlavik.mulligan.myelevation.R;
import com.garlavik.mulligan.myelevation.adapter.BookmarkAdapter;
import com.garlavik.mulligan.myelevation.database.BookmarkDbHelper;
import com.garlavik.mulligan.myelevation.database.BookmarkRecord;
import com.garlavik.mulligan.myelevation.database.model.BookmarkModel;
import com.garlavik.mulligan.myelevation.touch.DragStarter;
import com.garlavik.mulligan.myelevation.touch.ItemTouchCallback;
import com.garlavik.mulligan.myelevation.utils.FileOnlyPickerActivity;
import com.nononsenseapps.filepicker.AbstractFilePickerFragment;
import com.nononsenseapps.filepicker.FilePickerActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Lists the bookmarks as cards: tap picks, long-press edits, the handle drags, a swipe deletes.
 * The menu exports the bookmarks to a .bk file and imports them from a .bk or .bkmk file.
 */
public class BookmarkListFragment extends Fragment implements DragStarter, DialogInterface.OnClickListener {
    /**
     * These codes must stay distinct because onActivityResult dispatches on them, and the edit
     * code reloads the list whatever the result code.
     */
    static final int EDIT_REQUEST = 100;
    static final int EXPORT_REQUEST = 101;
    static final int IMPORT_REQUEST = 102;

    private BookmarkAdapter adapter;
    private ItemTouchHelper itemTouchHelper;
    /**
     * Holds the picked file between onActivityResult and the confirm dialog's callback; it is not
     * saved with the instance state.
     */
    private Uri importUri;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bookmark_list, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.bookmarkList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BookmarkAdapter(getContext(), this, recyclerView, this);
        recyclerView.setAdapter(adapter);
        // The callback wraps the same adapter, so moves and swipes act on exactly the list the
        // adapter shows.
        itemTouchHelper = new ItemTouchHelper(new ItemTouchCallback(adapter));
        itemTouchHelper.attachToRecyclerView(recyclerView);
        // Without this call onCreateOptionsMenu never runs, and the export and import entries
        // would not appear.
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder holder) {
        // Hands the holder to the helper, which then moves the card under the finger and reports
        // the moves to ItemTouchCallback.
        itemTouchHelper.startDrag(holder);
    }

    @Override
    public void onPause() {
        super.onPause();
        // swiped bookmarks are deleted from the database when the list is left
        adapter.commitDeletions();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.bookmark_list, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Export and import share one picker activity and differ only in its mode and options; any
        // other item falls through to the default handling.
        boolean export = item.getItemId() == R.id.exportBookmarks;
        if (!export && item.getItemId() != R.id.importBookmarks) {
            return super.onOptionsItemSelected(item);
        }
        Intent i = new Intent(getContext(), FileOnlyPickerActivity.class);
        // the app's own external folder: writable and readable without a storage permission on every API level
        i.putExtra(FilePickerActivity.EXTRA_START_PATH, requireContext().getExternalFilesDir(null).getPath());
        // Export asks for a new file name, while import picks an existing file.
        i.putExtra(FilePickerActivity.EXTRA_MODE,
                export ? AbstractFilePickerFragment.MODE_NEW_FILE : AbstractFilePickerFragment.MODE_FILE);
        i.putExtra(FilePickerActivity.EXTRA_ALLOW_MULTIPLE, false);
        i.putExtra(FilePickerActivity.EXTRA_ALLOW_CREATE_DIR, export);
        // Export may overwrite an existing file and import needs one, so both modes allow existing
        // files.
        i.putExtra(FilePickerActivity.EXTRA_ALLOW_EXISTING_FILE, true);
        // Import returns on a single tap; export waits until the file name is confirmed.
        i.putExtra(FilePickerActivity.EXTRA_SINGLE_CLICK, !export);
        startActivityForResult(i, export ? EXPORT_REQUEST : IMPORT_REQUEST);
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list reloads for any result code here, including a cancelled edit.
        if (requestCode == EDIT_REQUEST) {
            adapter.loadBookmarks();
            adapter.notifyDataSetChanged();
        } else if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            if (requestCode == EXPORT_REQUEST) {
                exportBookmarks(data.getData());
            } else if (requestCode == IMPORT_REQUEST) {
                // importing replaces the list, so the user confirms first
                importUri = data.getData();
                // The positive button calls this fragment's onClick. Cancel has no listener, so
                // nothing is imported and importUri stays until the next pick.
                new AlertDialog.Builder(requireContext())
                        .setTitle(R.string.import_bookmarks)
                        .setMessage(R.string.import_replaces_bookmarks)
                        .setPositiveButton(R.string.import_bookmarks, this)
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
            }
        }
    }

    /**
     * Import confirmed
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        importBookmarks(importUri);
    }

    private static Gson createGson() {
        // only the @Expose fields are written and read, which keeps BookmarkRecord's db handle out
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
    }

    private void exportBookmarks(Uri uri) {
        String path = uri.getPath();
        // Only plain file paths get the extension: "trip" becomes "trip.bk". Names already ending
        // in .bk or .bkmk, and content Uris, are kept as chosen.
        if ("file".equals(uri.getScheme()) && !path.endsWith(".bk") && !path.endsWith(".bkmk")) {
            uri = Uri.fromFile(new File(path + ".bk"));
        }
        SQLiteDatabase db = new BookmarkDbHelper(getContext()).getDb();
        // All records are read before the file is opened, so the count in the message is the
        // number written.
        ArrayList<BookmarkRecord> records = BookmarkRecord.findByAll(db);
        // Any failure, including a null stream or a write error, lands in the catch and shows the
        // failure toast; try-with-resources closes an opened stream either way.
        try (OutputStream out = requireContext().getContentResolver().openOutputStream(uri)) {
            // The text is encoded as UTF-8 here, matching the decode in importBookmarks.
            out.write(createGson().toJson(records).getBytes(StandardCharsets.UTF_8));
            showMessage(getString(R.string.bookmarks_exported, records.size(), uri.getLastPathSegment()));
        } catch (Exception e) {
            AnalyticsHelper.logException(getContext(), "BookmarkList.export", e);
            showMessage(getString(R.string.bookmarks_export_failed));
        }
    }

    private void importBookmarks(Uri uri) {
        ArrayList<BookmarkModel> models;
        try (InputStream in = requireContext().getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // The whole file is buffered in memory until read reports the end, and only then
            // parsed.
            for (int n; (n = in.read(buffer)) > 0; ) {
                text.write(buffer, 0, n);
            }
            // The type token gives Gson the element type, so the JSON array becomes a list of
            // BookmarkModel; an empty file parses to null and is treated as a failure below.
            models = createGson().fromJson(text.toString("UTF-8"), new BookmarkListTypeToken().getType());
        } catch (Exception e) {
            AnalyticsHelper.logException(getContext(), "BookmarkList.import", e);
            // Read errors, parse errors and a null result all take the same path: a failure toast
            // and no change to the database.
            models = null;
        }
        if (models == null) {
            showMessage(getString(R.string.bookmarks_import_failed));
            return;
        }
        SQLiteDatabase db = new BookmarkDbHelper(getContext()).getDb();
        // The delete and the inserts share one transaction. If an insert throws, endTransaction
        // runs without setTransactionSuccessful and rolls back, leaving the old bookmarks in
        // place.
        db.beginTransaction();
        try {
            BookmarkRecord.deleteAll(db);
            for (BookmarkModel model : models) {
                // Each model's sort order and creation date are stored as they are in the file.
                BookmarkRecord.insert(model.getLat(), model.getLng(), model.getElevationMeters(), model.getCaption(),
                        model.getNote(), model.getDateCreated(), model.getSortOrder(), db);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // The adapter reloads only after the commit, so it reads the imported rows;
        // notifyDataSetChanged then redraws every card.
        adapter.loadBookmarks();
        adapter.notifyDataSetChanged();
        showMessage(getString(R.string.bookmarks_imported, models.size()));
    }

    private void showMessage(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }
}
