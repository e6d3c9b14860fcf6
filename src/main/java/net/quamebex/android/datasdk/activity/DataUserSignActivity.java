/*
 * Lets the user draw a signature inside a layout rotated 270 degrees, pick black or red ink, or
 * clear it. On confirm, a screenshot of the signature view is saved to the user's sign directory
 * and its path is returned to the caller as "signPath" with RESULT_OK. initData works out the sign
 * directory that the confirm path builds on. Storage read and write permissions are requested
 * first, and saving, setting the result and finishing all happen inside the permission callback.
 */
package net.quamebex.android.datasdk.activity;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

import net.quamebex.android.datasdk.R;
import net.quamebex.android.datasdk.activity.base.DataBaseActivity;
import net.quamebex.android.datasdk.bean.UserInfo;
import net.quamebex.android.datasdk.myinterface.OnPermListener;
import net.quamebex.android.datasdk.myview.RotateLayout;
import net.quamebex.android.datasdk.myview.SignatureView;
import net.quamebex.android.datasdk.utils.FileUtils;
import net.quamebex.android.datasdk.utils.ScreenshotUtils;
import net.quamebex.android.datasdk.utils.ToastUtils;
import net.quamebex.android.datasdk.utils.UserInfoUtils;

/**
 * 用户手写签名
 */
public class DataUserSignActivity extends DataBaseActivity implements View.OnClickListener {
    private RotateLayout rotateLayout;

    /**
     * Only these two file names are used, so signatures from this screen never take up more than
     * two files in the directory.
     */
    private String userSignName1 = "000000002.png";
    private String userSignName2 = "000000003.png";
    private ImageView ivRedPaint;
    private ImageView ivBlackPaint;
    private SignatureView signatureView;
    private UserInfo userInfo;
    private String signDirPath;

    /**
     * Returns the first name whose file does not exist. When both exist, it deletes the older file
     * and reuses its name, so the newest earlier signature survives the new save. With equal
     * modification times, file 2 is the one deleted.
     */
    private String getScreenshotName() {
        File signFile1 = new File(signDirPath + userSignName1);
        if (!signFile1.exists()) {
            return userSignName1;
        } else {
            File signFile2 = new File(signDirPath + userSignName2);
            if (!signFile2.exists()) {
                return userSignName2;
            } else {
                if (signFile1.lastModified() < signFile2.lastModified()) {
                    FileUtils.deleteFile(signFile1.getAbsolutePath());
                    return userSignName1;
                } else {
                    FileUtils.deleteFile(signFile2.getAbsolutePath());
                    return userSignName2;
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.data_activity_user_sign;
    }

    @Override
    protected String getTitleName() {
        return "用户签名";
    }

    @Override
    protected void initData() {
        userInfo = UserInfoUtils.getUserInfo(this);
        // Must be set before confirm, since both the save location and the returned path are built
        // from it.
        signDirPath = FileUtils.getSignPath(this, userInfo);
    }

    @Override
    protected void initView() {
        rotateLayout = (RotateLayout) findViewById(R.id.rotateLayout);
        rotateLayout.setOrientation(270, true);
        signatureView = (SignatureView) findViewById(R.id.signatureView);
        ivBlackPaint = (ImageView) findViewById(R.id.tv_black_paint);
        ivBlackPaint.setOnClickListener(this);
        ivRedPaint = (ImageView) findViewById(R.id.tv_red_paint);
        ivRedPaint.setOnClickListener(this);
        findViewById(R.id.tv_clear).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each ink button sets the pen color and moves the selected mark to itself, clearing it
        // from the other button.
        if (v.getId() == R.id.tv_black_paint) {
            signatureView.setColor(getResources().getColor(R.color.data_black));
            ivBlackPaint.setImageResource(R.mipmap.data_icon_select_white);
            ivRedPaint.setImageResource(R.mipmap.data_icon_empty);
        } else if (v.getId() == R.id.tv_red_paint) {
            signatureView.setColor(getResources().getColor(R.color.data_red));
            ivBlackPaint.setImageResource(R.mipmap.data_icon_empty);
            ivRedPaint.setImageResource(R.mipmap.data_icon_select_white);
        } else if (v.getId() == R.id.tv_clear) {
            signatureView.clear();
        } else if (v.getId() == R.id.tv_confirm) {
            // An empty signature view gives a toast and nothing is saved or returned.
            if (!signatureView.isSign()) {
                ToastUtils.showVertical(this, "请手写签名");
                return;
            }
            final String permissions[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE
                    , Manifest.permission.READ_EXTERNAL_STORAGE};

            getPermissions(permissions, new OnPermListener() {
                @Override
                public void callback() {
                    String screenshotName = getScreenshotName();
                    ScreenshotUtils.saveScreenshotFromView(signatureView,
                            signDirPath, screenshotName);
                    Intent intent = new Intent();
                    // Built from the same directory and name the screenshot was just saved under,
                    // so the caller gets the new file's path.
                    intent.putExtra("signPath", signDirPath + screenshotName);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }, null);
        }
    }
}
