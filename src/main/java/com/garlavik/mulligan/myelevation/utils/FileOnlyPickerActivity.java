package com.garlavik.mulligan.myelevation.utils;

import android.os.Environment;

import com.nononsenseapps.filepicker.FilePickerActivity;
import com.nononsenseapps.filepicker.FilePickerFragment;

import java.io.File;
import java.util.Arrays;

/**
 * Picker activity whose list shows bookmark files with a .bk or .bkmk extension, alongside
 * whatever else the base filter passes.
 */
public class FileOnlyPickerActivity extends FilePickerActivity
{
  @Override
  protected com.nononsenseapps.filepicker.AbstractFilePickerFragment<File> getFragment(String startPath, int mode,
      boolean allowMultiple, boolean allowCreateDir,
      boolean allowExistingFile, boolean singleClick)
  {
    com.nononsenseapps.filepicker.AbstractFilePickerFragment<File> fragment = new BookmarkFileFilter();
    // Without a start path the picker opens in external storage
    fragment.setArgs(
        (startPath == null ? Environment.getExternalStorageDirectory().getPath() : startPath),
        mode, allowMultiple, allowCreateDir, allowExistingFile, singleClick);

    return fragment;
  }

  public static class BookmarkFileFilter extends FilePickerFragment
  {
    private static final String[] EXTENSIONS = {".bk", ".bkmk"};

    /**
     * Takes the text from the last dot in the whole path, so a dot in a folder name gives
     * something like ".v2/file", which never matches an extension.
     */
    private String getExtension(File file)
    {
      String path = file.getPath();
      int i = path.lastIndexOf(".");

      if (i < 0)
      {
        return null;
      } else
      {
        return path.substring(i);
      }
    }

    @Override
    protected boolean isItemVisible(File file)
    {
      boolean ret = super.isItemVisible(file);
      // The extension test runs only when the base filter accepts the file, it is no folder and the
      // mode is MODE_FILE or MODE_FILE_AND_DIR; otherwise the base result stands.
      if (ret && !isDir(file) && (mode == MODE_FILE || mode == MODE_FILE_AND_DIR))
      {
        String ext = getExtension(file);
        // The match is case-sensitive and includes the dot, so "x.BK" and "x" are both rejected.
        return ext != null && Arrays.asList(EXTENSIONS).contains(ext);
      }
      return ret;
    }
  }
}
