// Stand-in for NoNonsense FilePicker (com.nononsenseapps:filepicker, built on the old support libraries, which are not served), on androidx.
package com.nononsenseapps.filepicker;

import android.net.Uri;

import java.io.File;

public class Utils {
    /** The File behind a Uri the picker returned. */
    public static File getFileForUri(Uri uri) {
        return new File(uri.getPath());
    }
}
