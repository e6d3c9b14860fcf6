/*
 * Mutable settings that FileExplorer reads each time it opens or lists a directory: start
 * directory, browse limit for the up entry, display toggles, extension filter and the click and
 * pick listeners. The flags default to true and the mode to MODE_FILE, and no setter validates its
 * input. rootDir must be set before FileExplorer.load, which opens it directly. Changes made after
 * load take effect on the next open or refreshCurrent.
 */
package com.galteno.baselib.fileselect.filepicker;

import android.content.Context;

import com.galteno.baselib.fileselect.filepicker.contract.OnFileClickedListener;
import com.galteno.baselib.fileselect.filepicker.contract.OnFilePickedListener;

import java.io.File;

/**
 * 文件浏览配置
 */
public class ExplorerConfig {

    /** 浏览模式: 点击文件即选中 */
    public static final int MODE_FILE = 1;

    private final Context context;
    /**
     * Directory opened first by FileExplorer.load; when authPath is null it is also where the '..'
     * entry stops appearing.
     */
    private File rootDir;
    /**
     * Absolute path at which the '..' entry is hidden; it is compared as an exact absolute-path
     * string, without resolving '..' segments or links.
     */
    private String authPath;
    private boolean showHomeDir = true;
    private boolean showUpDir = true;
    private boolean showPath = true;
    /**
     * When true, FileExplorer lists directories on a background thread and applies only the newest
     * result.
     */
    private boolean loadAsync = true;
    private int explorerMode = MODE_FILE;
    /**
     * Extensions are matched case-insensitively against file names, with or without a leading dot;
     * null or empty lets every file through, and directories are never filtered.
     */
    private String[] allowExtensions;
    private OnFilePickedListener onFilePickedListener;
    /**
     * FilePicker.show replaces this with its own listener, which closes the dialog.
     */
    private OnFileClickedListener onFileClickedListener;

    public ExplorerConfig(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public File getRootDir() {
        return rootDir;
    }

    public void setRootDir(File rootDir) {
        this.rootDir = rootDir;
    }

    public String getAuthPath() {
        return authPath;
    }

    /**
     * 只允许浏览此路径之内(默认为 rootDir)
     */
    public void setAuthPath(String authPath) {
        this.authPath = authPath;
    }

    public boolean isShowHomeDir() {
        return showHomeDir;
    }

    public void setShowHomeDir(boolean showHomeDir) {
        this.showHomeDir = showHomeDir;
    }

    public boolean isShowUpDir() {
        return showUpDir;
    }

    public void setShowUpDir(boolean showUpDir) {
        this.showUpDir = showUpDir;
    }

    public boolean isShowPath() {
        return showPath;
    }

    public void setShowPath(boolean showPath) {
        this.showPath = showPath;
    }

    public boolean isLoadAsync() {
        return loadAsync;
    }

    public void setLoadAsync(boolean loadAsync) {
        this.loadAsync = loadAsync;
    }

    public int getExplorerMode() {
        return explorerMode;
    }

    public void setExplorerMode(int explorerMode) {
        this.explorerMode = explorerMode;
    }

    public String[] getAllowExtensions() {
        return allowExtensions;
    }

    public void setAllowExtensions(String[] allowExtensions) {
        this.allowExtensions = allowExtensions;
    }

    public OnFilePickedListener getOnFilePickedListener() {
        return onFilePickedListener;
    }

    public void setOnFilePickedListener(OnFilePickedListener onFilePickedListener) {
        this.onFilePickedListener = onFilePickedListener;
    }

    public OnFileClickedListener getOnFileClickedListener() {
        return onFileClickedListener;
    }

    public void setOnFileClickedListener(OnFileClickedListener onFileClickedListener) {
        this.onFileClickedListener = onFileClickedListener;
    }
}
