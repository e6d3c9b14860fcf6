/*
 * Shows a static screen from activity_loginout with a white status bar and a back image that calls
 * onBackPressed(). It loads no data and sets no presenter.
 */
package com.eldero.android.product.appproject.hnzwfw.mine.login;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.eldero.android.complat.base.BaseActivity;
import com.eldero.android.complat.utils.BarUtils;
import com.eldero.android.product.R;

public class HNLoginoutActivity extends BaseActivity {
    @BindView(R.id.im_back)
    ImageView im_back;

    /**
     * Starts this screen from the given activity with no extras.
     */
    public static void intent(Activity activity) {
        activity.startActivity(new Intent(activity, HNLoginoutActivity.class));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_loginout;
    }

    @Override
    protected void initView() {
        BarUtils.setStatusBarColor (this, ContextCompat.getColor (this, R.color.white), true);
        // The back image behaves like the system back button.
        im_back.setOnClickListener (view -> HNLoginoutActivity.this.onBackPressed ());
    }

    @Override
    protected void initData() {

    }

    @Override
    public void toastMessage(String message) {

    }

    @Override
    public void setPresenter() {

    }

    @Override
    public void showEmptyView() {

    }
}
