/*
 * Lists the columns under one category and opens the one tapped. The newInstance form chosen sets
 * the loading mode. The one-argument form fetches with the category id as both ids and also calls
 * requestColUrl. The two-argument form fetches with the given parent id only. initData shows the
 * progress bar, and showColumnList passes the list to the adapter, replaces the progress bar with
 * the content or the no-data text, and wires taps.
 */
package com.eldero.android.product.component.column.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.eldero.android.complat.base.BaseFragment;
import com.eldero.android.product.R;
import com.eldero.android.product.component.WrapFragmentActivity;
import com.eldero.android.product.component.column.ColumnContract;
import com.eldero.android.product.component.column.ColumnPresenter;
import com.eldero.android.product.component.column.ResourceBean;
import com.eldero.android.product.component.column.activity.ColumnMultiActivity;
import com.eldero.android.product.component.column.adapter.ColumnMultiAdapter;

import java.util.List;

public class ColumnMultiFragment extends BaseFragment<ColumnPresenter> implements ColumnContract.View {
    @BindView(R.id.column_rv)
    RecyclerView columnRv;
    @BindView(R.id.column_progressbar)
    ProgressBar columnPb;
    @BindView(R.id.column_nodata_tv)
    TextView nodataTv;
    /**
     * Defaults used when no arguments are set: empty ids and needRequest true, matching the
     * one-argument newInstance.
     */
    private String cateId = "";
    private String parId = "";
    private boolean needRequest = true;
    private ColumnMultiAdapter mAdapter;
    public static final String CATE_ID = "CATE_ID";
    public static final String PARID = "PARID";
    public static final String NEED_REQUEST = "NEED_REQUEST";

    /**
     * Top-level form: the parent id is empty and requests are enabled.
     */
    public static ColumnMultiFragment newInstance(String cateId) {
        return newInstance(cateId, "", true);
    }

    /**
     * Nested form: needRequest is false, so initData skips requestColUrl and uses parId as the
     * second id.
     */
    public static ColumnMultiFragment newInstance(String cateId, String parId) {
        return newInstance(cateId, parId, false);
    }

    public static ColumnMultiFragment newInstance(String cateId, String parId, boolean needRequest) {
        Bundle bundle = new Bundle();
        bundle.putString(CATE_ID, cateId);
        bundle.putString(PARID, parId);
        bundle.putBoolean(NEED_REQUEST, needRequest);
        ColumnMultiFragment fragment = new ColumnMultiFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.column_fragment;
    }

    @Override
    protected void initView() {
        // Arguments are read here, and initData then branches on the fields set from them.
        Bundle bundle = getArguments();
        if (bundle != null) {
            cateId = bundle.getString(CATE_ID, "");
            parId = bundle.getString(PARID, "");
            needRequest = bundle.getBoolean(NEED_REQUEST, true);
        }
        columnRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        columnRv.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new ColumnMultiAdapter();
        columnRv.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // The progress bar stays visible and the no-data text hidden until showColumnList replaces
        // them.
        columnPb.setVisibility(View.VISIBLE);
        nodataTv.setVisibility(View.GONE);
        if (needRequest) {
            // In request mode the category id is also passed as the second id.
            presenter.getColInfo(cateId, cateId);
            presenter.requestColUrl(cateId);
        } else {
            presenter.getColInfo(cateId, parId);
        }
    }

    @Override
    public void setPresenter() {
        presenter = new ColumnPresenter();
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showNodataView() {

    }

    @Override
    public void showColumnList(List<ResourceBean> list) {
        // The adapter gets the new list first, so the count checked below is taken after the
        // update.
        mAdapter.notifyChanged(list);
        // With no columns the progress bar is hidden and the no-data text shown.
        if (mAdapter.getColumnCount() > 0) {
            columnPb.setVisibility(View.GONE);
            nodataTv.setVisibility(View.GONE);
        } else {
            columnPb.setVisibility(View.GONE);
            nodataTv.setVisibility(View.VISIBLE);
        }
        // The listener is set again on each call and indexes the list passed to that call, so tap
        // positions refer to that list.
        mAdapter.setOnItemClickListener((view, pos) -> {
            // An entry whose resource type and inventtype are both "1" opens another
            // ColumnMultiActivity level, with cateId and this entry's id and name. Any other entry
            // opens WrapFragmentActivity with the whole bean.
            if ("1".equals(list.get(pos).getResourceType()) && "1".equals(list.get(pos).getInventtype())) {
                ColumnMultiActivity.intent(getActivity(), cateId, list.get(pos).getResourceId(), list.get(pos).getResourceName());
            } else {
                WrapFragmentActivity.intent(getActivity(), list.get(pos));
            }
        });
    }

    @Override
    public void noShowColumnList(List<ResourceBean> list) {

    }

    @Override
    public void toastMessage(String msg) {

    }

}
