// Stand-in for NoNonsense FilePicker (com.nononsenseapps:filepicker, built on the old support libraries, which are not served), on androidx.
package com.nononsenseapps.filepicker;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Lists the real files of a folder: ".." first, then folders, then files, by name. Tapping a folder opens it,
 * tapping a file picks it (in MODE_NEW_FILE it fills the name field); the button picks the folder shown
 * (MODE_DIR, MODE_FILE_AND_DIR) or the named file in it (MODE_NEW_FILE). One item only; no folder creation.
 */
public class FilePickerFragment extends AbstractFilePickerFragment<File> {
    private static final String KEY_CURRENT_DIR = "KEY_CURRENT_DIR";

    private final List<File> items = new ArrayList<>();
    private final ItemAdapter adapter = new ItemAdapter();
    private File currentDir;
    private boolean hasParentItem;
    private TextView pathView;
    private EditText nameView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String dir = savedInstanceState != null ? savedInstanceState.getString(KEY_CURRENT_DIR) : startPath;
        currentDir = new File(dir == null ? "/" : dir);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds a plain view in code (path line, list, optional name field and button), where the
        // library inflates its own picker layout.
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        pathView = new TextView(inflater.getContext());
        root.addView(pathView);
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        if (mode == MODE_NEW_FILE) {
            nameView = new EditText(inflater.getContext());
            root.addView(nameView);
        }
        if (mode != MODE_FILE) {
            Button ok = new Button(inflater.getContext());
            ok.setText(android.R.string.ok);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onOkClicked();
                }
            });
            root.addView(ok);
        }
        refresh();
        return root;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_CURRENT_DIR, currentDir.getPath());
    }

    @Override
    public boolean isDir(File path) {
        return path.isDirectory();
    }

    @Override
    protected boolean isItemVisible(File file) {
        return !file.isHidden() && super.isItemVisible(file);
    }

    /**
     * Reads and sorts the folder at once on the calling thread, while the library loads the
     * listing in the background through a Loader.
     */
    private void refresh() {
        items.clear();
        File parent = currentDir.getParentFile();
        hasParentItem = parent != null;
        if (hasParentItem) {
            items.add(parent);
        }
        File[] children = currentDir.listFiles();
        List<File> visible = new ArrayList<>();
        for (File f : children == null ? new File[0] : children) {
            if (isItemVisible(f)) {
                visible.add(f);
            }
        }
        Collections.sort(visible, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                if (isDir(a) != isDir(b)) {
                    return isDir(a) ? -1 : 1;
                }
                return a.getName().compareToIgnoreCase(b.getName());
            }
        });
        items.addAll(visible);
        pathView.setText(currentDir.getPath());
        adapter.notifyDataSetChanged();
    }

    private void onItemClicked(File file) {
        if (isDir(file)) {
            currentDir = file;
            refresh();
        } else if (mode == MODE_NEW_FILE) {
            nameView.setText(file.getName());
        } else {
            finishWith(Uri.fromFile(file));
        }
    }

    private void onOkClicked() {
        if (mode == MODE_NEW_FILE) {
            String name = nameView.getText().toString().trim();
            File file = new File(currentDir, name);
            if (name.isEmpty() || (file.exists() && !allowExistingFile)) {
                return;
            }
            finishWith(Uri.fromFile(file));
        } else {
            finishWith(Uri.fromFile(currentDir));
        }
    }

    private class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
            return new RecyclerView.ViewHolder(v) { };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final File file = items.get(position);
            String label = (hasParentItem && position == 0) ? ".." : file.getName() + (isDir(file) ? "/" : "");
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(label);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClicked(file);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
