/*
 * Called for a clicked plain file; position also counts the '..' and directory rows above it.
 */
package com.galteno.baselib.fileselect.filepicker.contract;

import androidx.annotation.NonNull;

import java.io.File;

/**
 * 文件(非目录)被点击; position 为文件在列表中的位置
 */
public interface OnFileClickedListener {
    void onFileClicked(@NonNull File file, int position);
}
