/*
 * The save button, the cancel button and the toolbar arrow share one click handler. Only the save
 * button writes to the database and returns RESULT_OK. Every other click returns RESULT_CANCELED,
 * and each click closes the screen.
 */
package com.garlavik.mulligan.myelevation.bookmarks;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.garlavik.mulligan.myelevation.R;
import com.garlavik.mulligan.myelevation.database.BookmarkDbHelper;
import com.garlavik.mulligan.myelevation.database.BookmarkRecord;
import com.garlavik.mulligan.myelevation.mapping.IMarkerData;

/**
 * Bookmark editor. With "bookmarkAdapterItem" (a BookmarkCard) it edits that bookmark's caption
 * and note; with "MarkerData" (the marker from the main screen) it saves a new bookmark.
 */
public class NewBookmarkActivity extends AppCompatActivity implements View.OnClickListener {
    private BookmarkCard card;
    private IMarkerData marker;
    private EditText titleText;
    private EditText noteText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_bookmark);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(this);

        titleText = findViewById(R.id.bookmarkTitle);
        noteText = findViewById(R.id.bookmarkNote);
        findViewById(R.id.buttonSaveBookmark).setOnClickListener(this);
        findViewById(R.id.buttonCancelBookmark).setOnClickListener(this);

        // Both extras are read on every creation, rotation included, because save needs them
        // again; when both are present the card wins.
        card = getIntent().getParcelableExtra("bookmarkAdapterItem");
        marker = getIntent().getParcelableExtra("MarkerData");
        // Fields are filled only on first creation; after recreation the EditTexts restore the
        // user's typed text themselves.
        if (savedInstanceState == null) {
            if (card != null) {
                setTitle(R.string.edit_bookmark);
                titleText.setText(card.getCaption());
                noteText.setText(card.getNote());
            } else if (marker != null) {
                titleText.setText(marker.getAddress());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Any other view, including the toolbar's navigation arrow, counts as cancel.
        if (v.getId() == R.id.buttonSaveBookmark) {
            save();
            setResult(RESULT_OK);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private void save() {
        String title = titleText.getText().toString();
        String note = noteText.getText().toString();
        BookmarkDbHelper dbHelper = new BookmarkDbHelper(this);
        // When the intent carries neither extra, save writes nothing.
        if (card != null) {
            BookmarkRecord record = BookmarkRecord.findByPrimaryKey(card.getId(), dbHelper.getDb());
            // A bookmark deleted in the meantime is skipped here, yet the screen still returns
            // RESULT_OK.
            if (record != null) {
                record.setCaption(title);
                record.setNote(note);
                record.update();
            }
        } else if (marker != null) {
            // createBookmark stores the marker's address as the caption
            marker.setAddress(title);
            dbHelper.createBookmark(marker, note);
        }
    }
}
