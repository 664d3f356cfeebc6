/*
 * Hosts BookmarkListFragment below a toolbar used as the action bar, with the activity itself as
 * the toolbar's navigation listener. The fragment is added only on first creation. After
 * recreation the fragment manager restores it, and a second replace would throw away that restored
 * instance.
 */
package com.garlavik.mulligan.myelevation.bookmarks;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.garlavik.mulligan.myelevation.R;

/**
 * The bookmark list screen. A picked bookmark comes back as RESULT_OK with "bookmarkAdapterItem".
 */
public class BookmarkListActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmark_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(R.string.bookmarks);
        toolbar.setNavigationOnClickListener(this);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.bookmarkListContainer, new BookmarkListFragment())
                    .commit();
        }
    }

    @Override
    public void onClick(View v) {
        // toolbar up arrow
        finish();
    }
}
