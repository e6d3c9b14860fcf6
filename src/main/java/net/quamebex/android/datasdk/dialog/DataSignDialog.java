/*
 * A bottom-sheet picker for the user's signature images, kept as files under a per-user directory.
 * When it is built, it makes sure the directory and a default signature image exist. It then lists
 * only the files with the three fixed names and shows them in a horizontal RecyclerView. Deleting
 * an item removes its file and its list entry. Confirming passes the first selected signature to
 * the listener and then closes the dialog.
 */
package net.quamebex.android.datasdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.quamebex.android.datasdk.R;
import net.quamebex.android.datasdk.adapter.DataSignAdapter;
import net.quamebex.android.datasdk.bean.DataSign;
import net.quamebex.android.datasdk.bean.UserInfo;
import net.quamebex.android.datasdk.myinterface.OnItemClickListener;
import net.quamebex.android.datasdk.myinterface.OnSignSelectListener;
import net.quamebex.android.datasdk.utils.FileUtils;
import net.quamebex.android.datasdk.utils.ScreenshotUtils;
import net.quamebex.android.datasdk.utils.UserInfoUtils;

/**
 * 签名列表弹出框
 */
public class DataSignDialog extends Dialog {
    private OnSignSelectListener<DataSign> listener;
    private Activity activity;

    private List<DataSign> list;

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private DataSignAdapter adapter;

    /**
     * Only files with exactly these names are listed; any other file in the directory is ignored.
     */
    private String defaultSignName = "000000001.png";
    private String userSignName1 = "000000002.png";
    private String userSignName2 = "000000003.png";

    public DataSignDialog(Activity mActivity) {
        super(mActivity, R.style.DataDialog);
        this.activity = mActivity;
        initData();
        initView();
    }

    private void initData() {
        //初次创建，给用户建立一个默认签名
        UserInfo userInfo = UserInfoUtils.getUserInfo(activity);
        String signPath = FileUtils.getSignPath(activity, userInfo);
        File file = new File(signPath);
        if (!file.exists()) {
            FileUtils.createDir(signPath);
        }
        // The default image is rebuilt from the user name whenever it is missing, so a deleted
        // default comes back the next time the dialog is built.
        File defaultSign = new File(signPath + defaultSignName);
        if (!defaultSign.exists()) {
            ScreenshotUtils.savePictureByName(activity, userInfo.getUserName(), signPath, defaultSignName);
        }

        list = new ArrayList<>();
        // The File API gives no order for listFiles, so the entries appear in directory order, not
        // by name. A null array, from a failed listing, leaves the list empty.
        File[] files = new File(signPath).listFiles();
        if (files != null) {
            for (File file1 : files) {
                if (defaultSignName.equals(file1.getName())) {
                    // Only the default entry is given true as the third argument; user entries get
                    // false.
                    list.add(new DataSign(file1.getAbsolutePath(), "系统默认", true));
                } else if (userSignName1.equals(file1.getName()) || userSignName2.equals(file1.getName())) {
                    list.add(new DataSign(file1.getAbsolutePath(), "用户签名", false));
                }
            }
        }
        adapter = new DataSignAdapter(activity, this, list);
        adapter.setOnDeleteClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // The file is deleted first, then the same object is removed from the list, and
                // the whole adapter is refreshed.
                DataSign dataSign = list.get(position);
                FileUtils.deleteFile(dataSign.getSignPath());
                list.remove(dataSign);
                adapter.notifyDataSetChanged();
            }
        });
        layoutManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
    }

    private void initView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.data_dialog_sign, null);
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Only the first selected entry is reported. If none is selected, the listener
                    // isn't called but the dialog still closes.
                    for (DataSign sign : list) {
                        if (sign.isSelect()) {
                            listener.onSelect(sign);
                            break;
                        }
                    }
                }
                dismiss();
            }
        });
        recyclerView = view.findViewById(R.id.recycleView);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        setContentView(view);
        setProperty();
    }

    private void setProperty() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        window.setWindowAnimations(R.style.DataBottomStyle);
    }

    @Override
    protected void onStart() {
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public DataSignDialog setOnListener(OnSignSelectListener<DataSign> listener) {
        this.listener = listener;
        return this;
    }
}
