/*
 * Callback reporting a clicked folder row by its position and its FolderEntity.
 */
package com.galteno.baselib.fileselect.filepicker.contract;

import com.galteno.baselib.fileselect.filepicker.adapter.FolderEntity;

/**
 * 目录入口被点击
 */
public interface OnFolderClickListener {
    void onItemClick(int position, FolderEntity folderEntity);
}
