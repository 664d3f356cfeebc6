/*
 * Drives the bookmark editor (NewBookmarkActivity) and the bookmark list (BookmarkListActivity)
 * under Robolectric, against the database from BookmarkDbHelper. setUp marks the terms as
 * accepted, picks feet and coordinate format "1", and runs AsyncTask background work on the
 * calling thread. The helper store writes rows the way the editor does. stored reads captions back
 * in findByAll order, and shown reads them from the RecyclerView cards. Tests compare those two
 * lists after taps, drags, swipes, long presses and an export/import round trip, passing intents
 * through parcelled so that extras are read as another screen would receive them.
 */
package com.garlavik.mulligan.myelevation.bookmarks;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.net.Uri;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.garlavik.mulligan.myelevation.R;
import com.garlavik.mulligan.myelevation.database.BookmarkDbHelper;
import com.garlavik.mulligan.myelevation.database.BookmarkRecord;
import com.garlavik.mulligan.myelevation.elevation.ElevationReadout;
import com.garlavik.mulligan.myelevation.mapping.MarkerData;
import com.garlavik.mulligan.myelevation.utils.FileOnlyPickerActivity;
import com.nononsenseapps.filepicker.FilePickerActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.text.DateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * The bookmark editor and the bookmark list, driven as a user drives them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class BookmarksTest {
    private Context ctx;
    /**
     * Database handle from BookmarkDbHelper.getDb; tests read records through it with
     * BookmarkRecord.findByAll.
     */
    private SQLiteDatabase db;
    /**
     * The list activity currently open; openList tears the previous one down before it builds
     * another.
     */
    private ActivityController<BookmarkListActivity> controller;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        // The preferences are stored as strings; unitsPref "true" gives feet, which the list test
        // confirms with its " ft." check.
        PreferenceManager.getDefaultSharedPreferences(ctx).edit()
                .putLong("last_version_code_terms_conditions", 1) // terms accepted
                .putString("unitsPref", "true").putString("coordinatePreference", "1").commit();
        db = new BookmarkDbHelper(ctx).getDb();
        // With Runnable::run as the executor, AsyncTask background work runs on the calling thread
        // instead of a pool.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static MarkerData marker(double lat, double lng, double metres, String address) {
        MarkerData m = new MarkerData();
        Location loc = new Location("");
        loc.setLatitude(lat);
        loc.setLongitude(lng);
        m.setLocation(loc);
        m.setElevation(metres);
        m.setAddress(address);
        return m;
    }

    /** Saves bookmarks as the editor does: the caption is the marker's address. */
    private void store(String... captions) {
        for (int i = 0; i < captions.length; i++) {
            // Bookmark i is stored at latitude 40+i, longitude -105 and 1000·(i+1) metres, with
            // note "note i". For example, store("Summit", "Lake") puts Lake at 41, -105 and 2000 m
            // with "note 1", and later assertions rely on those values.
            new BookmarkDbHelper(ctx).createBookmark(marker(40 + i, -105, 1000 * (i + 1), captions[i]), "note " + i);
        }
    }

    private List<String> stored() {
        List<String> captions = new ArrayList<>();
        // Tests treat findByAll order as the sort order; the drag tests compare it with the order
        // on screen.
        for (BookmarkRecord r : BookmarkRecord.findByAll(db)) {
            captions.add(r.getCaption());
        }
        return captions;
    }

    private BookmarkListActivity openList() {
        if (controller != null) {
            // pause, stop and destroy run the old activity's stop-time work, which includes
            // committing a pending swipe deletion, as the swipe test shows.
            controller.pause().stop().destroy();
        }
        // visible() attaches the window so the RecyclerView lays out and has view holders for
        // card() to find.
        controller = Robolectric.buildActivity(BookmarkListActivity.class).setup().visible();
        shadowOf(getMainLooper()).idle();
        return controller.get();
    }

    private RecyclerView list() {
        return controller.get().findViewById(R.id.bookmarkList);
    }

    private View card(int position) {
        // findViewHolderForAdapterPosition only returns laid-out positions; the 1000dp-tall screen
        // from @Config fits the few cards these tests store.
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int position, int id) {
        return ((TextView) card(position).findViewById(id)).getText().toString();
    }

    private List<String> shown() {
        List<String> captions = new ArrayList<>();
        for (int i = 0; i < list().getAdapter().getItemCount(); i++) {
            captions.add(text(i, R.id.text));
        }
        return captions;
    }

    /** A finger put down on a view of the list, moved by (dx, dy) and lifted. */
    private void gesture(View from, float dx, float dy) {
        int[] rv = new int[2];
        int[] at = new int[2];
        list().getLocationInWindow(rv);
        from.getLocationInWindow(at);
        // Events go to the RecyclerView, so the target's centre is expressed in the list's
        // coordinates: the view's window position minus the list's, plus half the view's size.
        float x = at[0] - rv[0] + from.getWidth() / 2f;
        float y = at[1] - rv[1] + from.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Twenty moves, 20 ms apart, each covering another twentieth of (dx, dy); for dy = 260 the
        // finger advances 13 px per step.
        for (int i = 1; i <= 20; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            list().dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x + dx * i / 20, y + dy * i / 20, 0));
        }
        list().dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        // Two seconds of idle lets drag-settle and swipe-out animations finish before the caller
        // asserts.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The intent as another screen receives it (through a Parcel). */
    private static Intent parcelled(Intent intent) {
        Parcel p = Parcel.obtain();
        intent.writeToParcel(p, 0);
        // Rewinding to position 0 lets createFromParcel read from the start of what writeToParcel
        // wrote.
        p.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(p);
        // BookmarkCard's class loader lets the app's own Parcelables be rebuilt when the extras
        // are read.
        copy.setExtrasClassLoader(BookmarkCard.class.getClassLoader());
        p.recycle();
        return copy;
    }

    @Test
    public void saveMarkerAsBookmark() {
        // An existing row makes the saved bookmark the second one: findByAll index 1 and sort
        // order 2.
        store("First");
        Intent i = new Intent(ctx, NewBookmarkActivity.class).putExtra("MarkerData", marker(45.5, -122.25, 1609.5, "Main St"));
        Activity editor = Robolectric.buildActivity(NewBookmarkActivity.class, parcelled(i)).setup().get();
        EditText title = editor.findViewById(R.id.bookmarkTitle);
        // The title field is filled from the marker's address before the user edits it.
        assertEquals("Main St", title.getText().toString());
        title.setText("Summit");
        ((EditText) editor.findViewById(R.id.bookmarkNote)).setText("windy");
        editor.findViewById(R.id.buttonSaveBookmark).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertTrue(editor.isFinishing());
        BookmarkRecord r = BookmarkRecord.findByAll(db).get(1);
        assertEquals("Summit", r.getCaption());
        assertEquals("windy", r.getNote());
        assertEquals(45.5, r.getLat(), 1e-9);
        assertEquals(-122.25, r.getLng(), 1e-9);
        assertEquals(1609.5, r.getElevationMeters(), 1e-9);
        assertEquals(2, r.getSortOrder()); // after the first bookmark
        // dateCreated is in milliseconds and must be within a minute of now.
        assertTrue(Math.abs(System.currentTimeMillis() - r.getDateCreated()) < 60000);
    }

    @Test
    public void listShowsCardsInSortOrderAndNothingWhenEmpty() {
        openList();
        // An empty list is made INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, list().getVisibility());

        store("Summit", "Lake");
        // This third bookmark has an empty note, which the last assertion expects to be hidden on
        // its card.
        new BookmarkDbHelper(ctx).createBookmark(marker(1, 2, 3, "Pass"), "");
        openList();
        assertEquals(View.VISIBLE, list().getVisibility());
        assertEquals(Arrays.asList("Summit", "Lake", "Pass"), shown());
        BookmarkRecord lake = BookmarkRecord.findByAll(db).get(1);
        Location at = new Location("");
        at.setLatitude(41);
        at.setLongitude(-105);
        // Expected texts come from the same formatters the app uses, with format "1" and feet from
        // setUp; Lake is at 41, -105 and 2000 m.
        assertEquals(ElevationReadout.formatCoordinates("1", at), text(1, R.id.coords));
        assertEquals(ElevationReadout.formatWithUnit(2000, true), text(1, R.id.elevation));
        assertTrue(text(1, R.id.elevation).endsWith(" ft."));
        assertEquals("note 1", text(1, R.id.note));
        assertEquals(DateFormat.getDateTimeInstance().format(new Date(lake.getDateCreated())), text(1, R.id.created));
        assertEquals(View.GONE, card(2).findViewById(R.id.note).getVisibility()); // empty note hidden
    }

    @Test
    public void tapReturnsTheBookmark() {
        store("Summit", "Lake");
        Activity activity = openList();
        // card(1) is Lake; the tap finishes with RESULT_OK and a BookmarkCard under
        // "bookmarkAdapterItem".
        card(1).performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertTrue(activity.isFinishing());
        BookmarkCard picked = parcelled(shadow.getResultIntent()).getParcelableExtra("bookmarkAdapterItem");
        assertEquals("Lake", picked.getCaption());
        assertEquals(41, picked.getLocation().getLatitude(), 1e-9);
        assertEquals(-105, picked.getLocation().getLongitude(), 1e-9);
    }

    @Test
    public void dragByHandleStoresTheNewOrder() {
        store("A", "B", "C");
        openList();
        View first = card(0);
        // Dragging the first card's handle 2.6 card heights down carries A past B and C to the
        // end, and the new order is both shown and stored.
        gesture(first.findViewById(R.id.handle), 0, first.getHeight() * 2.6f);
        assertEquals(Arrays.asList("B", "C", "A"), shown());
        assertEquals(Arrays.asList("B", "C", "A"), stored());
    }

    @Test
    public void aSecondDragEndingWhereTheFirstStartedIsStoredToo() {
        store("A", "B", "C");
        openList();
        View second = card(1);
        // Dragging B 1.6 heights down swaps it with C, giving A, C, B.
        gesture(second.findViewById(R.id.handle), 0, second.getHeight() * 1.6f);
        assertEquals(Arrays.asList("A", "C", "B"), stored());
        View first = card(0);
        // This drag moves A from index 0 to index 1, the index the first drag started from, and
        // the stored order must still become C, A, B.
        gesture(first.findViewById(R.id.handle), 0, first.getHeight() * 1.6f);
        assertEquals(Arrays.asList("C", "A", "B"), stored());
    }

    @Test
    public void swipeDeletesWithUndoAndCommitsWhenTheListIsLeft() {
        store("A", "B", "C");
        Activity activity = openList();
        // Swiping card B across 80% of the list width removes it from the list at once and shows a
        // snackbar offering Undo.
        gesture(card(1), list().getWidth() * 0.8f, 0);
        assertEquals(Arrays.asList("A", "C"), shown());
        TextView message = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Bookmark Deleted", message.getText().toString());
        TextView undo = activity.findViewById(com.google.android.material.R.id.snackbar_action);
        assertEquals("Undo", undo.getText().toString());
        undo.performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList("A", "B", "C"), shown()); // back at the same index

        gesture(card(1), list().getWidth() * 0.8f, 0);
        // The second deletion is only pending: the database keeps B until the activity stops.
        assertEquals(Arrays.asList("A", "B", "C"), stored()); // not yet deleted
        controller.pause().stop();
        assertEquals(Arrays.asList("A", "C"), stored());
    }

    @Test
    public void longPressEditsAndTheListReloads() {
        store("A", "B");
        Activity activity = openList();
        View card = card(1);
        long t = SystemClock.uptimeMillis();
        // A touch held one second at (5, 5) in the card's own coordinates, then released, is a
        // long press.
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        card.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(getMainLooper()).idle();
        assertFalse(activity.isFinishing()); // the long press does not also pick the card

        // The long press starts NewBookmarkActivity for a result, and the editor opens filled with
        // the card's caption and note.
        Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(NewBookmarkActivity.class.getName(), edit.getComponent().getClassName());
        Activity editor = Robolectric.buildActivity(NewBookmarkActivity.class, parcelled(edit)).setup().get();
        EditText title = editor.findViewById(R.id.bookmarkTitle);
        EditText note = editor.findViewById(R.id.bookmarkNote);
        assertEquals("B", title.getText().toString());
        assertEquals("note 1", note.getText().toString());
        title.setText("B2");
        note.setText("changed");
        editor.findViewById(R.id.buttonSaveBookmark).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());

        // Returning RESULT_OK to the list makes it reload from the database. Caption and note
        // change, while latitude and elevation stay as store wrote them.
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, null);
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList("A", "B2"), shown());
        assertEquals("changed", text(1, R.id.note));
        BookmarkRecord r = BookmarkRecord.findByAll(db).get(1);
        assertEquals(41, r.getLat(), 1e-9);
        assertEquals(2000, r.getElevationMeters(), 1e-9);
    }

    @Test
    public void exportThenImportRoundTrip() throws Exception {
        store("A", "B");
        Activity activity = openList();
        File dir = activity.getExternalFilesDir(null);
        dir.mkdirs();
        // notes.txt is a file that is not a bookmark file; the import picker must leave it out.
        try (FileWriter other = new FileWriter(new File(dir, "notes.txt"))) {
            other.write("not bookmarks");
        }

        shadowOf(activity).clickMenuItem(R.id.exportBookmarks);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(FileOnlyPickerActivity.class.getName(), pick.getComponent().getClassName());
        // The picker returns a file URI named "mine"; the export writes mine.bk and its toast
        // counts the two bookmarks.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(dir, "mine"))));
        assertEquals("2 bookmarks exported to mine.bk", ShadowToast.getTextOfLatestToast());
        JSONArray json = new JSONArray(new String(Files.readAllBytes(new File(dir, "mine.bk").toPath()), "UTF-8"));
        assertEquals(2, json.length());
        JSONObject a = json.getJSONObject(0);
        assertEquals(8, a.length()); // the eight data fields, no database handle
        assertEquals("A", a.getString("caption"));
        assertEquals("note 0", a.getString("note"));
        assertEquals(1000, a.getDouble("elevationMeters"), 1e-9);
        assertEquals(1, a.getLong("sortOrder"));
        for (String key : new String[]{"_id", "lat", "lng", "dateCreated"}) {
            assertTrue(a.has(key));
        }

        // A third row is stored before importing. Afterwards only A and B remain, so the import
        // replaces the table rather than adding to it.
        store("C");
        shadowOf(activity).clickMenuItem(R.id.importBookmarks);
        pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The import picker opens in the directory the export used.
        assertEquals(dir.getPath(), pick.getStringExtra(FilePickerActivity.EXTRA_START_PATH));
        // the picker lists bookmark files only; the user taps the exported one
        Activity picker = Robolectric.buildActivity(FileOnlyPickerActivity.class, pick).setup().get();
        shadowOf(getMainLooper()).idle();
        List<TextView> items = new ArrayList<>();
        collectTexts(picker.getWindow().getDecorView(), items);
        TextView exported = null;
        for (TextView item : items) {
            assertFalse(item.getText().toString().contains("notes.txt"));
            if (item.getText().toString().equals("mine.bk")) {
                exported = item;
            }
        }
        // If mine.bk is not listed, exported stays null and this click throws, which fails the
        // test.
        exported.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The picker's own result intent is handed back to the list as its activity result.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        shadowOf(getMainLooper()).idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The import waits for a confirmation dialog and runs when its positive button is clicked.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList("A", "B"), stored());
        assertEquals(Arrays.asList("A", "B"), shown());
        // The elevation of 1000 m survives the JSON round trip.
        assertEquals(1000, BookmarkRecord.findByAll(db).get(0).getElevationMeters(), 1e-9);
    }

    /**
     * Depth-first walk that collects every TextView and its subclasses, including buttons, under
     * the given view.
     */
    private static void collectTexts(View view, List<TextView> out) {
        if (view instanceof TextView) {
            out.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
