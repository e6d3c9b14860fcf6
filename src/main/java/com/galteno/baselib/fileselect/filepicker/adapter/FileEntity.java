/*
 * Holds one file shown by the picker: a display name, the File it points to and an icon, each set
 * and read through plain accessors with no checks.
 */
package com.galteno.baselib.fileselect.filepicker.adapter;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.Serializable;

public class FileEntity implements Serializable {
    private String name;
    private File file;
    private Drawable icon;

    public File getFile() {
        return file;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The text form shows only the name and the file; the icon is left out.
     */
    @NonNull
    @Override
    public String toString() {
        return "FileEntity{" +
                "name='" + name + '\'' +
                ", file='" + file + '\'' +
                '}';
    }
}
