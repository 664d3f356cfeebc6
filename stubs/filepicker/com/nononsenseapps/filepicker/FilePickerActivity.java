// Stand-in for NoNonsense FilePicker (com.nononsenseapps:filepicker, built on the old support libraries, which are not served), on androidx.
package com.nononsenseapps.filepicker;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

/**
 * Start it for a result with the EXTRA_* extras; the result Intent's data is the picked file's Uri.
 * Back gives RESULT_CANCELED.
 */
public class FilePickerActivity extends AppCompatActivity implements AbstractFilePickerFragment.OnFilePickedListener {
    public static final String EXTRA_START_PATH = "nononsense.intent.START_PATH";
    public static final String EXTRA_MODE = "nononsense.intent.MODE";
    public static final String EXTRA_ALLOW_CREATE_DIR = "nononsense.intent.ALLOW_CREATE_DIR";
    public static final String EXTRA_SINGLE_CLICK = "nononsense.intent.SINGLE_CLICK";
    public static final String EXTRA_ALLOW_MULTIPLE = Intent.EXTRA_ALLOW_MULTIPLE;
    public static final String EXTRA_ALLOW_EXISTING_FILE = "nononsense.intent.ALLOW_EXISTING_FILE";
    public static final int MODE_FILE = AbstractFilePickerFragment.MODE_FILE;
    public static final int MODE_DIR = AbstractFilePickerFragment.MODE_DIR;
    public static final int MODE_FILE_AND_DIR = AbstractFilePickerFragment.MODE_FILE_AND_DIR;
    public static final int MODE_NEW_FILE = AbstractFilePickerFragment.MODE_NEW_FILE;

    private static final String TAG = "filepicker_fragment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        if (getSupportFragmentManager().findFragmentByTag(TAG) == null) {
            Intent intent = getIntent();
            AbstractFilePickerFragment<File> fragment = getFragment(intent.getStringExtra(EXTRA_START_PATH),
                    intent.getIntExtra(EXTRA_MODE, MODE_FILE),
                    intent.getBooleanExtra(EXTRA_ALLOW_MULTIPLE, false),
                    intent.getBooleanExtra(EXTRA_ALLOW_CREATE_DIR, false),
                    intent.getBooleanExtra(EXTRA_ALLOW_EXISTING_FILE, true),
                    intent.getBooleanExtra(EXTRA_SINGLE_CLICK, false));
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, TAG).commit();
        }
    }

    protected AbstractFilePickerFragment<File> getFragment(String startPath, int mode, boolean allowMultiple,
            boolean allowCreateDir, boolean allowExistingFile, boolean singleClick) {
        AbstractFilePickerFragment<File> fragment = new FilePickerFragment();
        fragment.setArgs(startPath == null ? Environment.getExternalStorageDirectory().getPath() : startPath,
                mode, allowMultiple, allowCreateDir, allowExistingFile, singleClick);
        return fragment;
    }

    @Override
    public void onFilePicked(Uri file) {
        // Each pick ends here, with one Uri as the result Intent's data. The library's activity
        // returns a multiple selection through a separate onFilesPicked callback, which this stub
        // lacks, so EXTRA_ALLOW_MULTIPLE is passed on but never yields several files.
        setResult(RESULT_OK, new Intent().setData(file));
        finish();
    }
}
