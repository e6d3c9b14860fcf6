/*
 * Shows a drop-down list of folder entries under an anchor view, with a background that fades in
 * and an arrow icon that turns up while the list is open and down when it closes. Folders come
 * from bindFolder through a FoldersAdapter, and taps go to the listener set with
 * setOnFolderClickListener. setArrowImageView must be called before showAsDropDown or dismiss,
 * since both update that view. Once more than eight folders are bound, the list height is capped
 * at 60% of the screen.
 */
package com.galteno.baselib.fileselect.filepicker;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galteno.baselib.R;
import com.galteno.baselib.fileselect.filepicker.adapter.FolderEntity;
import com.galteno.baselib.fileselect.filepicker.adapter.FoldersAdapter;
import com.galteno.baselib.fileselect.filepicker.contract.OnFolderClickListener;
import com.galteno.baselib.utils.AnimUtils;
import com.galteno.baselib.utils.ScreenUtil;

import java.util.List;

/**
 * 自定义pop
 */
public class FolderPopWindow extends PopupWindow {
    /**
     * More folders than this switch the list from wrap-content to the fixed maxHeight.
     */
    private static final int FOLDER_MAX_COUNT = 8;
    private RecyclerView mRecyclerView;
    private FoldersAdapter adapter;
    private final View window;
    private View rootViewBg;
    private ImageView ivArrowView;
    private final Context context;
    private Drawable drawableUp, drawableDown;
    private boolean isDismiss = false;
    /**
     * For example, a 2000 px tall screen gives 1200 px.
     */
    private final int maxHeight;

    public FolderPopWindow(Context context) {
        this.context = context;
        window = LayoutInflater.from(context).inflate(R.layout.baselib_file_window_folder, null);
        setContentView(window);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.baselib_file_theme_window_style);
        // Focusable plus outside touchable lets a tap outside the window close it.
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        drawableUp = ContextCompat.getDrawable(context, R.mipmap.icon_wechat_up);
        drawableDown = ContextCompat.getDrawable(context, R.mipmap.icon_wechat_down);
        maxHeight = (int) (ScreenUtil.getScreenHeight(context) * 0.6);
        initView();
    }

    private void onRootBgClick(View view) {
        dismiss();
    }

    private void onRootViewClick(View view) {
        dismiss();
    }

    public void bindFolder(List<FolderEntity> folders) {
        adapter.bindFolderData(folders);
        // With 9 folders the list gets maxHeight; with 2 it wraps its content.
        mRecyclerView.getLayoutParams().height = folders.size() > FOLDER_MAX_COUNT ? maxHeight : LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void dismiss() {
        // isDismiss is true only while super.dismiss runs, so a nested dismiss call returns early;
        // it is reset afterwards so the next opening can close again.
        if (isDismiss) {
            return;
        }
        // The background fades out over 50 ms while the window closes.
        rootViewBg.animate().alpha(0).setDuration(50).start();
        ivArrowView.setImageDrawable(drawableDown);
        AnimUtils.rotateArrow(ivArrowView, false);

        isDismiss = true;
        super.dismiss();
        isDismiss = false;
    }

    public FolderEntity getFolder(int position) {
        // Returns null when no folders are bound or the position is at or past the end.
        return adapter.getFolderData().size() > 0 && position < adapter.getFolderData().size() ? adapter.getFolderData().get(position) : null;
    }

    public List<FolderEntity> getFolderData() {
        return adapter.getFolderData();
    }

    public void initView() {
        rootViewBg = window.findViewById(R.id.rootViewBg);
        adapter = new FoldersAdapter();
        mRecyclerView = window.findViewById(R.id.folder_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(adapter);
        View root = window.findViewById(R.id.rootView);
        // Tapping the background area closes the list; below Lollipop a tap on the root view
        // closes it too.
        rootViewBg.setOnClickListener(v -> onRootBgClick(v));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            root.setOnClickListener(v -> onRootViewClick(v));
        }
    }

    public boolean isEmpty() {
        return adapter.getFolderData().size() == 0;
    }

    public void setArrowImageView(ImageView ivArrowView) {
        this.ivArrowView = ivArrowView;
    }

    public void setOnFolderClickListener(OnFolderClickListener listener) {
        adapter.setOnFolderClickListener(listener);
    }

    @Override
    public void showAsDropDown(View anchor) {
        try {
            // On API 24 exactly, the window is placed by hand at the anchor's window y plus its
            // height; for example, an anchor at y=100 that is 56 px tall puts the top at 156.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
                int[] location = new int[2];
                anchor.getLocationInWindow(location);
                showAtLocation(anchor, Gravity.NO_GRAVITY, 0, location[1] + anchor.getHeight());
            } else {
                super.showAsDropDown(anchor);
            }
            isDismiss = false;
            ivArrowView.setImageDrawable(drawableUp);
            AnimUtils.rotateArrow(ivArrowView, true);
            // The background fades in over 250 ms, starting after a 250 ms delay.
            rootViewBg.animate().alpha(1).setDuration(250).setStartDelay(250).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
