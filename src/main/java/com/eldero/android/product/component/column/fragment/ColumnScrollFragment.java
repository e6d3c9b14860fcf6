/*
 * Shows a channel's or a topic's columns as tabs over a ViewPager whose pages are built per
 * column, and opens the drag dialog from the manage icon. initView reads the arguments and wires
 * the adapter, tabs and dialog; initData asks the presenter for columns in one of two ways. The
 * presenter answers through showColumnList, which refills mColumns and refreshes the pager. Edits
 * made in the dialog never touch mColumns directly; each one triggers a fresh request for the
 * channel instead.
 */
package com.eldero.android.product.component.column.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.eldero.android.complat.base.BaseFragment;
import com.eldero.android.product.R;
import com.eldero.android.product.component.FragmentFactory;
import com.eldero.android.product.component.column.ColumnContract;
import com.eldero.android.product.component.column.ColumnPresenter;
import com.eldero.android.product.component.column.ResourceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 可横向滚动的栏目页：顶部是频道（或专题）下显示的栏目标签，下面按栏目类型建的页面；
 * 右侧按钮打开栏目管理（ColumnDragDialogFragment），管理后标签随之更新。
 */
public class ColumnScrollFragment extends BaseFragment<ColumnPresenter> implements ColumnContract.View {

    /**
     * Argument keys shared by newInstance and initView.
     */
    private static final String CHANNEL_ID = "CHANNEL_ID";
    private static final String FROM_INDEX = "FROM_INDEX";

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private String channelid;
    private boolean isFromIndex;
    /**
     * The one list that showColumnList fills and the adapter reads, so it is cleared and refilled
     * rather than replaced.
     */
    private final List<ResourceBean> mColumns = new ArrayList<>();
    private ColumnPagerAdapter mPagerAdapter;

    /**
     * @param isFromIndex 是否是首页底部频道（否则为专题）
     */
    public static ColumnScrollFragment newInstance(String channelid, boolean isFromIndex) {
        Bundle args = new Bundle();
        args.putString(CHANNEL_ID, channelid);
        args.putBoolean(FROM_INDEX, isFromIndex);
        ColumnScrollFragment fragment = new ColumnScrollFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.column_scroll_fragment;
    }

    @Override
    public void setPresenter() {
        presenter = new ColumnPresenter();
    }

    @Override
    protected void initView() {
        // Missing arguments yield an empty channel id and isFromIndex true, so a fragment created
        // without newInstance takes the channel branch in initData.
        channelid = getArguments() == null ? "" : getArguments().getString(CHANNEL_ID, "");
        isFromIndex = getArguments() == null || getArguments().getBoolean(FROM_INDEX, true);
        mTabLayout = getView().findViewById(R.id.column_tablayout);
        mViewPager = getView().findViewById(R.id.column_viewpager);
        ImageView manageIv = getView().findViewById(R.id.column_manage_iv);
        mPagerAdapter = new ColumnPagerAdapter();
        mViewPager.setAdapter(mPagerAdapter);
        // Tabs take their text from the adapter's getPageTitle, that is, each column's resource
        // name.
        mTabLayout.setupWithViewPager(mViewPager);
        manageIv.setOnClickListener(v -> {
            ColumnDragDialogFragment dialog = ColumnDragDialogFragment.newInstance(channelid);
            // The position reported by the dialog is used as the pager index as is.
            dialog.setOnMineItemClickListener(position -> {
                dialog.dismiss();
                mViewPager.setCurrentItem(position);
            });
            // Add, delete and move all ignore their arguments and re-request the full column info
            // for channelid with "1", as initData does for a channel.
            dialog.setOnChangedListener(new ColumnDragDialogFragment.OnChangedListener() {
                @Override
                public void addColumn(ResourceBean resourceBean) {
                    presenter.getAllcolInfo(channelid, "1");
                }

                @Override
                public void deleteColumn(int position) {
                    presenter.getAllcolInfo(channelid, "1");
                }

                @Override
                public void moveColumn(int from, int to) {
                    presenter.getAllcolInfo(channelid, "1");
                }
            });
            // Shown through the child fragment manager, so the dialog belongs to this fragment
            // rather than to the activity.
            dialog.show(getChildFragmentManager(), "column_manage");
        });
    }

    @Override
    protected void initData() {
        // A channel page asks for all columns and their urls; a topic page asks for the
        // sub-columns of channelid, passing it as both arguments.
        if (isFromIndex) {
            presenter.getAllcolInfo(channelid, "1");
            presenter.requestAllcolUrl(channelid, "1");
        } else {
            // 专题：其下的二级栏目（同 ColumnMultiFragment 的请求方式）
            presenter.getColInfo(channelid, channelid);
            presenter.requestColUrl(channelid);
        }
    }

    @Override
    public void showColumnList(List<ResourceBean> list) {
        mColumns.clear();
        mColumns.addAll(list);
        mPagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void noShowColumnList(List<ResourceBean> list) {
    }

    @Override
    public void showNodataView() {
    }

    @Override
    public void showEmptyView() {
    }

    @Override
    public void toastMessage(String msg) {
    }

    private class ColumnPagerAdapter extends FragmentStatePagerAdapter {

        ColumnPagerAdapter() {
            super(getChildFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            return FragmentFactory.getfromClassify(mColumns.get(position));
        }

        @Override
        public int getCount() {
            return mColumns.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mColumns.get(position).getResourceName();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged drop and rebuild every page, so after the
            // list is refilled each page and title follows the new order.
            return PagerAdapter.POSITION_NONE;
        }
    }
}
