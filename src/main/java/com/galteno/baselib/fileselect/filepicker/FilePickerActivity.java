/*
 * Shows a file browser rooted at one of two folders, lets the user switch roots from a drop-down
 * folder list, and opens an action sheet for a clicked file. initView reads the intent extras,
 * wires the title bar and calls initFolderData, which binds both folders to the FolderPopWindow
 * and loads the app download folder first through openFileExplorer. A file click in the explorer
 * reaches onFilePicked, which stores the file in selectFile and shows the bottom sheet, but only
 * when an authority extra was given. The sheet's buttons act on selectFile: upload returns its
 * path as the activity result when isSelectMode is set, and otherwise share and delete are
 * offered. The activity window stays dimmed while the sheet is open.
 */
package com.galteno.baselib.fileselect.filepicker;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.galteno.baselib.R;
import com.galteno.baselib.activity.BaseActivity;
import com.galteno.baselib.fileselect.filepicker.adapter.FolderEntity;
import com.galteno.baselib.fileselect.filepicker.contract.OnFileClickedListener;
import com.galteno.baselib.fileselect.filepicker.contract.OnFilePickedListener;
import com.galteno.baselib.fileselect.filepicker.contract.OnFolderClickListener;
import com.galteno.baselib.utils.ApplicationCallUtil;
import com.galteno.baselib.utils.NavBarUtil;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.galteno.baselib.utils.ResourceUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件选择
 */
public class FilePickerActivity extends BaseActivity implements OnFilePickedListener, PopupWindow.OnDismissListener {

    public static final int REQUEST_FILE_SELECT = 0x66;
    private FileExplorer fileExplorer;
    private FolderPopWindow folderPopWindow;
    private View mTitleBar;
    private ImageView ivArrow;
    private RelativeLayout rlFolders;
    private TextView folderTitle;
    private ImageView fileLeft;
    /**
     * Read from the "isSelectMode" extra, defaulting to false; it chooses between the upload
     * button and the share and delete buttons in the sheet.
     */
    private boolean isSelectMode;
    /**
     * Passed to ApplicationCallUtil for open and share; when it is null or empty, onFilePicked
     * ignores clicks, so no sheet ever appears.
     */
    private String authority;
    /**
     * Set in onFilePicked just before the sheet is shown; the sheet's click handlers read it when
     * tapped, not when they are created.
     */
    private File selectFile;
    private PopupWindow popupWindow;
    /**
     * Used as the sheet's bottom offset only when NavBarUtil.isNavBarHide returns 0; otherwise the
     * offset is 0.
     */
    private int navigationHeight;
    private List<File> fileList;
    /**
     * A single extension filter; null or empty leaves the explorer unfiltered.
     */
    private String filterType;

    /**
     * The app download folder goes into the list first and is the only entry marked checked,
     * matching the folder loaded at the end of this method; phone storage goes in second,
     * unchecked.
     */
    private void initFolderData() {
        List<FolderEntity> folders = new ArrayList<>();
        FolderEntity phoneStorageFolder = new FolderEntity();
        phoneStorageFolder.setName("手机存储");
        phoneStorageFolder.setChecked(false);
        phoneStorageFolder.setIcon(ContextCompat.getDrawable(this, R.mipmap.icon_folder));
        phoneStorageFolder.setRootPath(Environment.getExternalStorageDirectory());
        FolderEntity appDownloadFolder = new FolderEntity();
        appDownloadFolder.setName("海易办");
        appDownloadFolder.setChecked(true);
        appDownloadFolder.setIcon(ContextCompat.getDrawable(this, R.mipmap.icon_file));
        // The root is the Download/appDownLoad directory under the app's external files directory,
        // so it is opened here without any permission request.
        appDownloadFolder.setRootPath(new File(getExternalFilesDir(null).getAbsolutePath() + "/" + Environment.DIRECTORY_DOWNLOADS, "appDownLoad/"));
        folders.add(appDownloadFolder);
        folders.add(phoneStorageFolder);
        folderPopWindow.bindFolder(folders);

        //默认进来选中第一项
        openFileExplorer(appDownloadFolder);
        // openFileExplorer does not touch the title, so it is set here to match the loaded folder.
        folderTitle.setText(appDownloadFolder.getName());
    }

    /**
     * The extras must be read and folderPopWindow created before initFolderData runs, because that
     * call binds folders to the popup and reads filterType through openFileExplorer.
     */
    private void initView() {
        isSelectMode = getIntent().getBooleanExtra("isSelectMode", false);
        authority = getIntent().getStringExtra("authority");
        filterType = getIntent().getStringExtra("filterType");
        fileExplorer = findViewById(R.id.file_picker_explorer);
        folderPopWindow = new FolderPopWindow(this);
        mTitleBar = findViewById(R.id.titleBar);
        ivArrow = findViewById(R.id.ivArrow);
        folderTitle = findViewById(R.id.folder_title);

        rlFolders = findViewById(R.id.rlFolders);
        rlFolders.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                onSelectFolder();
            }
        });

        fileLeft = findViewById(R.id.file_left);
        fileLeft.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                FilePickerActivity.this.finish();
            }
        });

        initFolderData();
        //获取底部有效高度
        int resourceId = this.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        // The navigation bar height is looked up by name as a system dimension in the "android"
        // package.
        navigationHeight = this.getResources().getDimensionPixelSize(resourceId);
    }

    @SuppressLint("CheckResult")
    private void onSelectFolder() {
        folderPopWindow.setArrowImageView(ivArrow);
        folderPopWindow.showAsDropDown(mTitleBar);
        folderPopWindow.setOnFolderClickListener(new OnFolderClickListener() {
            @Override
            public void onItemClick(int position, FolderEntity folderEntity) {
                // The entry is recognised by its display name, so this string must match the name
                // set in initFolderData.
                if (folderEntity.getName().equals("手机存储")) {
                    // Phone storage needs runtime read and write permission; RxPermissions emits
                    // true only if both are granted, and the result arrives in the callback below.
                    new RxPermissions(FilePickerActivity.this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            if (granted) {
                                FilePickerActivity.this.openFileExplorer(folderEntity);
                                folderTitle.setText(folderEntity.getName());
                            } else {
                                Toast.makeText(FilePickerActivity.this, ResourceUtil.getString(R.string.baselib_lackof_permission_please_set), Toast.LENGTH_SHORT).show();
                                // On denial the current explorer stays loaded and only the entry's
                                // checked flag is cleared.
                                folderEntity.setChecked(false);
                            }
                        }
                    });
                } else {
                    FilePickerActivity.this.openFileExplorer(folderEntity);
                    folderTitle.setText(folderEntity.getName());
                }
                // This runs right away, before any permission result, so the list closes while the
                // permission dialog is showing.
                folderPopWindow.dismiss();
            }
        });
    }

    /**
     * Builds a fresh config on every switch. Clicks are reported through onFilePicked only while
     * the explorer mode stays MODE_FILE.
     */
    private void openFileExplorer(FolderEntity folderEntity) {
        // All listing options are fixed here: no home or up entries, no path bar, synchronous
        // load.
        final ExplorerConfig config = new ExplorerConfig(FilePickerActivity.this);
        config.setRootDir(folderEntity.getRootPath());
        config.setShowHomeDir(false);
        config.setShowUpDir(false);
        config.setLoadAsync(false);
        config.setShowPath(false);
        config.setExplorerMode(ExplorerConfig.MODE_FILE);
        config.setOnFilePickedListener(this);
        if (!TextUtils.isEmpty(filterType)) {
            // Only one extension is allowed, wrapped in a one-element array.
            config.setAllowExtensions(new String[]{filterType});
        }
        fileExplorer.load(config);
        // The listener is attached after load on the same config object; at click time it re-reads
        // the mode and the picked listener from that config, so the picked listener is this
        // activity.
        config.setOnFileClickedListener(new OnFileClickedListener() {
            @Override
            public void onFileClicked(@NonNull File file, int position) {
                if (config.getExplorerMode() == ExplorerConfig.MODE_FILE) {
                    config.getOnFilePickedListener().onFilePicked(file, position);
                }
            }
        });
    }

    /**
     * The guard keeps a second sheet from stacking on one that is already visible; a new
     * PopupWindow and view are built on each call.
     */
    private void openPopupWindow(final View v, final int position) {
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        View mView = LayoutInflater.from(this).inflate(R.layout.baselib_view_popupwindow, null);
        popupWindow = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background together with outside touchable lets taps outside the sheet
        // dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.baselib_PopupWindow);
        // Example: if isNavBarHide returns 0 and navigationHeight is 126 px, the sheet sits 126 px
        // above the bottom edge; any other result places it flush at the bottom.
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, NavBarUtil.isNavBarHide(v.getContext()) == 0 ? navigationHeight : 0);
        // The dismiss callback is onDismiss below, which undoes the dimming applied on the next
        // lines.
        popupWindow.setOnDismissListener(this);
        setOnPopupViewClick(mView, position);
        // Dims the whole activity window to 40% while the sheet is open.
        setBackgroundAlpha(0.4f);
    }

    /**
     * The position is captured only by the delete handler, which uses it to animate the row away.
     */
    private void setOnPopupViewClick(View popView, final int position) {
        TextView tvDes = popView.findViewById(R.id.tv_op_des);
        TextView tvOpenFile = popView.findViewById(R.id.tv_open_file);
        TextView tvUploadFile = popView.findViewById(R.id.tv_upload_file);
        View vUploadFile = popView.findViewById(R.id.v_upload_file);
        TextView tvShareFile = popView.findViewById(R.id.tv_share_file);
        View vShareFile = popView.findViewById(R.id.v_share_file);
        TextView tvDeleteFile = popView.findViewById(R.id.tv_delete_file);
        View vDeleteFile = popView.findViewById(R.id.v_delete_file);
        TextView tvCancel = popView.findViewById(R.id.tv_cancel);

        tvDes.setText(selectFile.getName());
        tvOpenFile.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                popupWindow.dismiss();
                ApplicationCallUtil.openFile(v.getContext(), authority, selectFile);
            }
        });
        tvCancel.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                popupWindow.dismiss();
            }
        });
        // In select mode the share and delete rows and their dividers are hidden; otherwise the
        // upload row and its divider are hidden.
        if (isSelectMode) {
            tvUploadFile.setVisibility(View.VISIBLE);
            tvUploadFile.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    Intent intent = new Intent();
                    // The result carries one absolute path as a string under the key "fileList",
                    // with result code 100.
                    intent.putExtra("fileList", selectFile.getAbsolutePath());
                    setResult(100, intent);
                    FilePickerActivity.this.finish();
                }
            });
            tvShareFile.setVisibility(View.GONE);
            vShareFile.setVisibility(View.GONE);
            tvDeleteFile.setVisibility(View.GONE);
            vDeleteFile.setVisibility(View.GONE);
        } else {
            tvUploadFile.setVisibility(View.GONE);
            vUploadFile.setVisibility(View.GONE);
            tvShareFile.setVisibility(View.VISIBLE);
            tvShareFile.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    popupWindow.dismiss();
                    ApplicationCallUtil.shareFile(v.getContext(), authority, selectFile);
                }
            });
            tvDeleteFile.setVisibility(View.VISIBLE);
            tvDeleteFile.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    popupWindow.dismiss();
                    // The boolean from delete is not checked, so the row is removed and the folder
                    // reloaded either way.
                    selectFile.delete();
                    fileExplorer.getFileAdapter().notifyItemRemoved(position);
                    // notifyItemRemoved animates the row out, then refreshCurrent reloads the
                    // current directory listing.
                    fileExplorer.refreshCurrent();
                }
            });
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.baselib_file_wechat_style_selector;
    }

    @Override
    protected void init() {
        initView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDismiss() {
        setBackgroundAlpha(1f);
    }

    @Override
    public void onFilePicked(@NonNull File file, int position) {
        // Without an authority, open and share have nothing to call with, so the click does
        // nothing.
        if (TextUtils.isEmpty(authority)) {
            return;
        }
        selectFile = file;
        // The position is passed on and used when removing the item after delete.
        openPopupWindow(mTitleBar, position);
    }

    /**
     * Shows a separate FilePicker dialog rooted at the external storage root with default home and
     * up entries; picks land in onFilePicked and open the same sheet.
     */
    public void onPhoneFilePick(View view) {
        final ExplorerConfig config = new ExplorerConfig(FilePickerActivity.this);
        config.setRootDir(Environment.getExternalStorageDirectory());
        config.setLoadAsync(false);
        config.setExplorerMode(ExplorerConfig.MODE_FILE);
        config.setOnFilePickedListener(this);
        FilePicker filePicker = new FilePicker(FilePickerActivity.this);
        filePicker.setExplorerConfig(config);
        filePicker.show();
    }

    /**
     * Shows a FilePicker dialog on the same app download folder as initFolderData, with that path
     * also set as the auth path and the home and up entries hidden.
     */
    public void onHybFilePick(View view) {
        final ExplorerConfig config = new ExplorerConfig(FilePickerActivity.this);
        File rootFile = new File(getExternalFilesDir(null).getAbsolutePath() + "/" + Environment.DIRECTORY_DOWNLOADS, "appDownLoad/");
        config.setRootDir(rootFile);
        config.setAuthPath(rootFile.getAbsolutePath());
        config.setLoadAsync(false);
        config.setShowUpDir(false);
        config.setShowHomeDir(false);
        config.setExplorerMode(ExplorerConfig.MODE_FILE);
        config.setOnFilePickedListener(this);
        FilePicker filePicker = new FilePicker(FilePickerActivity.this);
        filePicker.setExplorerConfig(config);
        filePicker.show();
    }


    /**
     * Changes the alpha of the whole activity window: 0.4f dims it behind the sheet, and 1f
     * restores it.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }
}
