/*
 * Hosts ColumnMultiFragment for one column and parent id, under a top bar titled from the launch
 * intent. intent() packs the three extras that initView and initData read back; the screen sets no
 * presenter and its view callbacks do nothing.
 */
package com.eldero.android.product.component.column.activity;

import android.app.Activity;
import android.content.Intent;

import com.eldero.android.complat.base.BaseActivity;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;
import com.eldero.android.product.component.column.fragment.ColumnMultiFragment;

/**
 * 多级栏目：显示某个栏目下的子栏目（ColumnMultiFragment 的缓存数据，parId 为父栏目）。
 */
public class ColumnMultiActivity extends BaseActivity {

    private static final String CATE_ID = "CATE_ID";
    private static final String PAR_ID = "PAR_ID";
    private static final String TITLE = "TITLE";

    /**
     * Start the screen through this so the extra keys match what initView and initData read;
     * getStringExtra gives null for any extra not passed.
     */
    public static void intent(Activity activity, String cateId, String parId, String title) {
        Intent intent = new Intent(activity, ColumnMultiActivity.class);
        intent.putExtra(CATE_ID, cateId);
        intent.putExtra(PAR_ID, parId);
        intent.putExtra(TITLE, title);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.wrap_activity;
    }

    @Override
    protected void setPresenter() {
    }

    @Override
    protected void initView() {
        JmTopBar topBar = findViewById(R.id.top_toolbar);
        topBar.setTitle(getIntent().getStringExtra(TITLE));
        // Back arrow behaves like the system back key.
        topBar.setOnLeftClickListener(this::onBackPressed);
    }

    @Override
    protected void initData() {
        // replace swaps out any fragment already in wrap_fl instead of stacking another.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.wrap_fl, ColumnMultiFragment.newInstance(getIntent().getStringExtra(CATE_ID),
                        getIntent().getStringExtra(PAR_ID)))
                .commit();
    }

    @Override
    public void showEmptyView() {
    }

    @Override
    public void toastMessage(String msg) {
    }
}
