/*
 * Receives the file FilePicker returns, after its dialog has already been dismissed.
 */
package com.galteno.baselib.fileselect.filepicker.contract;

import androidx.annotation.NonNull;

import java.io.File;

/**
 * 文件被选中; position 为文件在列表中的位置
 */
public interface OnFilePickedListener {
    void onFilePicked(@NonNull File file, int position);
}
