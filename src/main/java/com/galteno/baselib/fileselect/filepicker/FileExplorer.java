/*
 * Vertical view with a path label above a RecyclerView listing one directory: an optional '..'
 * entry, then visible subdirectories, then files that pass the extension filter, each group
 * sorted. load stores the ExplorerConfig and opens its rootDir. Clicks go through onItemClick,
 * which opens the parent or a subdirectory in place, or passes a plain file to the config's
 * OnFileClickedListener. currentDir and loadSeq are the shared state: every open bumps loadSeq so
 * that, in async mode, only the newest listing reaches the adapter.
 */
package com.galteno.baselib.fileselect.filepicker;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 文件浏览视图: 可选的当前路径 + 目录/文件列表。点击目录进入, 点击文件回调 OnFileClickedListener(文件, 位置)
 */
public class FileExplorer extends LinearLayout {

    /**
     * Name of the synthetic parent entry; onItemClick recognises it by name and opens currentDir's
     * parent instead.
     */
    private static final String UP_DIR = "..";

    private final TextView pathView;
    private final RecyclerView listView;
    private final FileAdapter adapter = new FileAdapter();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ExplorerConfig config;
    private File currentDir;
    /**
     * Incremented by every open; a background listing is applied only if no later open started
     * before it finished.
     */
    private int loadSeq;

    public FileExplorer(Context context) {
        this(context, null);
    }

    public FileExplorer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        pathView = new TextView(context);
        int pad = dp(12);
        pathView.setPadding(pad, pad / 2, pad, pad / 2);
        pathView.setTextColor(Color.DKGRAY);
        addView(pathView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        listView = new RecyclerView(context);
        listView.setLayoutManager(new LinearLayoutManager(context));
        listView.setAdapter(adapter);
        // Height 0 with weight 1 makes the list fill all the space left under the path label.
        addView(listView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void load(ExplorerConfig config) {
        this.config = config;
        pathView.setVisibility(config.isShowPath() ? VISIBLE : GONE);
        // config must be non-null before refreshCurrent or any row click, because open and the
        // listing helpers read it directly.
        open(config.getRootDir());
    }

    public RecyclerView.Adapter<?> getFileAdapter() {
        return adapter;
    }

    public File getCurrentDir() {
        return currentDir;
    }

    public void refreshCurrent() {
        // Lists currentDir again, picking up changes on disk and any config changes made since the
        // last open.
        open(currentDir);
    }

    private void open(final File dir) {
        currentDir = dir;
        // Example: opening A and then B quickly gives seq 1 and 2; if A's thread finishes last,
        // its post sees loadSeq 2 and discards A's list.
        final int seq = ++loadSeq;
        // A null dir shows an empty path, and its listing is empty because there is no parent and
        // no children.
        pathView.setText(dir == null ? "" : dir.getAbsolutePath());
        if (config.isLoadAsync()) {
            new Thread(() -> {
                final List<File> files = list(dir);
                // The adapter is changed only on the main thread, so the result is posted back
                // through mainHandler.
                mainHandler.post(() -> {
                    if (seq == loadSeq) {
                        adapter.setFiles(files);
                    }
                });
            }).start();
        } else {
            adapter.setFiles(list(dir));
        }
    }

    private boolean canGoUp(File dir) {
        // No '..' entry for a null dir, at a filesystem root, or when the option is off.
        if (dir == null || dir.getParentFile() == null || !config.isShowUpDir()) {
            return false;
        }
        // Example: with rootDir /sdcard and no authPath, '..' is hidden in /sdcard itself but
        // shown in /sdcard/Download.
        String limit = config.getAuthPath() != null ? config.getAuthPath() : config.getRootDir().getAbsolutePath();
        return !new File(limit).getAbsolutePath().equals(dir.getAbsolutePath());
    }

    private List<File> list(File dir) {
        List<File> result = new ArrayList<>();
        if (canGoUp(dir)) {
            result.add(new File(dir, UP_DIR));
        }
        // listFiles returns null for an unreadable or non-directory path; in that case only the
        // '..' entry, if any, is shown.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return result;
        }
        List<File> dirs = new ArrayList<>();
        List<File> files = new ArrayList<>();
        for (File child : children) {
            // Hidden entries are skipped; on Android these are names starting with a dot.
            if (child.isHidden()) {
                continue;
            }
            if (child.isDirectory()) {
                dirs.add(child);
            } else if (allowed(child)) {
                files.add(child);
            }
        }
        // File ordering compares path strings case-sensitively on Android, so 'B' sorts before
        // 'a'.
        Collections.sort(dirs);
        Collections.sort(files);
        result.addAll(dirs);
        result.addAll(files);
        return result;
    }

    private boolean allowed(File file) {
        String[] extensions = config.getAllowExtensions();
        if (extensions == null || extensions.length == 0) {
            return true;
        }
        String name = file.getName().toLowerCase(Locale.ROOT);
        for (String ext : Arrays.asList(extensions)) {
            String e = ext.toLowerCase(Locale.ROOT);
            // Example: the extension 'PDF' becomes '.pdf', so 'Report.Pdf' matches while 'mypdf'
            // does not.
            if (name.endsWith(e.startsWith(".") ? e : "." + e)) {
                return true;
            }
        }
        return false;
    }

    private void onItemClick(File file, int position) {
        if (UP_DIR.equals(file.getName())) {
            // The '..' entry was built from currentDir, so its parent is one level up.
            open(currentDir.getParentFile());
        } else if (file.isDirectory()) {
            open(file);
        } else if (config.getOnFileClickedListener() != null) {
            // Plain files are only reported; the current directory stays the same.
            config.getOnFileClickedListener().onFileClicked(file, position);
        }
    }

    private class FileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<File> files = new ArrayList<>();

        /**
         * Copies the entries into the adapter's own list, so the caller's list can change without
         * affecting the rows shown.
         */
        void setFiles(List<File> list) {
            files.clear();
            files.addAll(list);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(dp(16), 0, dp(16), 0);
            row.setTextColor(Color.BLACK);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
            // Directories and the '..' entry are shown with a trailing slash.
            final File file = files.get(position);
            ((TextView) holder.itemView).setText(file.isDirectory() || UP_DIR.equals(file.getName()) ? file.getName() + "/" : file.getName());
            holder.itemView.setOnClickListener(v -> {
                // Reads the holder's position at click time, because the bound position goes stale
                // once rows change; NO_POSITION means the row no longer has valid data.
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    onItemClick(files.get(pos), pos);
                }
            });
        }

        @Override
        public int getItemCount() {
            return files.size();
        }
    }
}
