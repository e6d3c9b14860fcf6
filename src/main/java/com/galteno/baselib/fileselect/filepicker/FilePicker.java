/*
 * Shows a FileExplorer inside a Dialog and turns a file click into a pick. show replaces the
 * config's OnFileClickedListener with one that dismisses the dialog and then forwards to the
 * OnFilePickedListener captured at that moment. setExplorerConfig must be called before show.
 */
package com.galteno.baselib.fileselect.filepicker;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;

import com.galteno.baselib.fileselect.filepicker.contract.OnFilePickedListener;

/**
 * 文件选择对话框: 内含一个 {@link FileExplorer}, 选中文件后关闭并回调 OnFilePickedListener
 */
public class FilePicker {

    private final Activity activity;
    private ExplorerConfig config;

    public FilePicker(Activity activity) {
        this.activity = activity;
    }

    public void setExplorerConfig(ExplorerConfig config) {
        this.config = config;
    }

    public void show() {
        final Dialog dialog = new Dialog(activity);
        FileExplorer explorer = new FileExplorer(activity);
        // Read before the click listener is replaced, so a later setOnFilePickedListener call does
        // not reach this open dialog.
        final OnFilePickedListener picked = config.getOnFilePickedListener();
        config.setOnFileClickedListener((file, position) -> {
            dialog.dismiss();
            if (picked != null) {
                picked.onFilePicked(file, position);
            }
        });
        // The dialog is two thirds of the screen height in pixels; for example, 1920 gives 1280.
        dialog.setContentView(explorer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                activity.getResources().getDisplayMetrics().heightPixels * 2 / 3));
        explorer.load(config);
        dialog.show();
    }
}
