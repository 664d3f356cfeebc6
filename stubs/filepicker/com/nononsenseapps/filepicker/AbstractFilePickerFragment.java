// Stand-in for NoNonsense FilePicker (com.nononsenseapps:filepicker, built on the old support libraries, which are not served), on androidx.
package com.nononsenseapps.filepicker;

import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

/** Holds the picker arguments; the listing is done by the subclass. */
public abstract class AbstractFilePickerFragment<T> extends Fragment {
    public static final int MODE_FILE = 0;
    public static final int MODE_DIR = 1;
    public static final int MODE_FILE_AND_DIR = 2;
    public static final int MODE_NEW_FILE = 3;

    public static final String KEY_START_PATH = "KEY_START_PATH";
    public static final String KEY_MODE = "KEY_MODE";
    public static final String KEY_ALLOW_MULTIPLE = "KEY_ALLOW_MULTIPLE";
    public static final String KEY_ALLOW_DIR_CREATE = "KEY_ALLOW_DIR_CREATE";
    public static final String KEY_ALLOW_EXISTING_FILE = "KEY_ALLOW_EXISTING_FILE";
    public static final String KEY_SINGLE_CLICK = "KEY_SINGLE_CLICK";

    /** The host activity hears of the pick through this. */
    public interface OnFilePickedListener {
        /**
         * Only this single-pick callback exists in this stub; the library's listener also has
         * onFilesPicked, for a multiple selection, and onCancelled.
         */
        void onFilePicked(Uri file);
    }

    protected String startPath;
    protected int mode = MODE_FILE;
    protected boolean allowMultiple;
    protected boolean allowCreateDir;
    protected boolean allowExistingFile = true;
    protected boolean singleClick;

    public void setArgs(String startPath, int mode, boolean allowMultiple, boolean allowDirCreate,
                        boolean allowExistingFile, boolean singleClick) {
        Bundle b = getArguments() == null ? new Bundle() : getArguments();
        b.putString(KEY_START_PATH, startPath);
        b.putInt(KEY_MODE, mode);
        b.putBoolean(KEY_ALLOW_MULTIPLE, allowMultiple);
        b.putBoolean(KEY_ALLOW_DIR_CREATE, allowDirCreate);
        b.putBoolean(KEY_ALLOW_EXISTING_FILE, allowExistingFile);
        b.putBoolean(KEY_SINGLE_CLICK, singleClick);
        setArguments(b);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        if (b != null) {
            startPath = b.getString(KEY_START_PATH);
            mode = b.getInt(KEY_MODE, mode);
            allowMultiple = b.getBoolean(KEY_ALLOW_MULTIPLE);
            allowCreateDir = b.getBoolean(KEY_ALLOW_DIR_CREATE);
            allowExistingFile = b.getBoolean(KEY_ALLOW_EXISTING_FILE, true);
            singleClick = b.getBoolean(KEY_SINGLE_CLICK);
        }
    }

    public abstract boolean isDir(T path);

    /** Folders are always listed; files when files can be picked (or overwritten, for a new file). */
    protected boolean isItemVisible(T path) {
        return isDir(path) || mode == MODE_FILE || mode == MODE_FILE_AND_DIR
                || (mode == MODE_NEW_FILE && allowExistingFile);
    }

    protected void finishWith(Uri uri) {
        if (getActivity() instanceof OnFilePickedListener) {
            ((OnFilePickedListener) getActivity()).onFilePicked(uri);
        }
    }
}
