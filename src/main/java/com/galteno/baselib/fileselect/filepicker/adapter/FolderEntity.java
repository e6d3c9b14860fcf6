/*
 * Describes one folder entry in the picker: a display name, an icon, the root directory it stands
 * for and a selection flag. FoldersAdapter reads these fields to draw a row and changes the flag
 * so that a click leaves one folder marked.
 */
package com.galteno.baselib.fileselect.filepicker.adapter;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.Serializable;

public class FolderEntity implements Serializable {
    private String name;
    private Drawable icon;
    private File rootPath;
    private boolean isChecked;//是否选中

    public Drawable getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public File getRootPath() {
        return rootPath;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRootPath(File rootPath) {
        this.rootPath = rootPath;
    }

    /**
     * Only the name and root path appear in this text; the icon and the flag are left out.
     */
    @NonNull
    @Override
    public String toString() {
        return "FileEntity{" +
                "name='" + name + '\'' +
                ", rootPath='" + rootPath + '\'' +
                '}';
    }
}
