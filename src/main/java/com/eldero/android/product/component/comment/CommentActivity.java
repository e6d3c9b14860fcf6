/*
 * Shows a paged, pull-to-refresh list of comments for one resource and lets the user like comments
 * and post new ones. The static intent helper packs three identifiers into extras, initData reads
 * them back and asks the presenter for the first page, and results come back through the View
 * callbacks into the adapter. Loading more sends the id of the last loaded comment as the paging
 * cursor. Like taps and the write dialog both go to the presenter, which answers through
 * refreshParise, refreshComment or toastMessage.
 */
package com.eldero.android.product.component.comment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.eldero.android.complat.base.BaseActivity;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;
import com.eldero.android.product.widget.SingleLayoutListView;

import java.util.List;

public class CommentActivity extends BaseActivity<CommentPresenter> implements CommentContract.View {

    /**
     * Extra keys shared by intent() and initData(); both sides must use these same constants.
     */
    private static final String TITLE_ID = "TITLE_ID";
    private static final String RESOURCE_ID = "RESOURCE_ID";
    private static final String CTYPE = "CTYPE";

    @BindView(R.id.top_toolbar)
    JmTopBar mTopToolBar;
    @BindView(R.id.comment_progressbar)
    ProgressBar commentPb;
    @BindView(R.id.comment_list)
    SingleLayoutListView listView;
    @BindView(R.id.comment_nodata)
    View nodateView;
    /**
     * The adapter holds the only copy of the loaded rows, so paging and the empty-view check both
     * read its list.
     */
    private CommentListAdapter mAdapter;
    /**
     * Last dialog opened by writeOnClick, kept so that toastMessage and refreshComment can close
     * it once a submit finishes.
     */
    private CommentDialog mDialog;

    /**
     * The empty defaults are overwritten in initData by getStringExtra, which returns null for an
     * extra that was not put.
     */
    private String titleid = "";
    private String resourceid = "";
    private String ctype = "";

    /**
     * 进入评论详情页
     *
     * @param activity   上下文
     * @param title_id   稿件标题id
     * @param resource_id 资源id
     * @param ctype      资源ctype
     */
    public static void intent(Activity activity, String title_id, String resource_id, String ctype) {
        Intent intent = new Intent();
        intent.putExtra(TITLE_ID, title_id);
        intent.putExtra(RESOURCE_ID, resource_id);
        intent.putExtra(CTYPE, ctype);
        intent.setClass(activity, CommentActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.comment_infolist;
    }

    @Override
    protected void initView() {

        listView.setCanLoadMore(true);
        listView.setAutoLoadMore(true);
        listView.setCanRefresh(true);

        mAdapter = new CommentListAdapter(this);
        listView.setAdapter(mAdapter);
        // A pull refresh reloads from the first page with the identifiers read in initData.
        listView.setOnRefreshListener(() -> presenter.requestRefreshList(titleid, resourceid, ctype));
        listView.setOnLoadListener(() -> {
            // The commentid of the last row is the cursor for the next page; with no rows there is
            // no cursor, so the footer is only reset and no request is sent.
            if (mAdapter.getList().size() > 0) {
                String commentid = mAdapter.getList().get(mAdapter.getCount() - 1).getCommentid();
                presenter.requestMoreList(titleid, resourceid, commentid, ctype);
            } else {
                listView.onLoadMoreComplete();
            }
        });

        // isGood is true when the row was already liked, which only shows a toast; otherwise the
        // row position travels with the request so refreshParise can update that row.
        mAdapter.setListener((commentId, position, isGood) -> {
            if (isGood) {
                ToastUtils.showShort(R.string.parise_already);
            } else {
                presenter.requestParise(commentId, "", 3, position);
            }
        });

        mTopToolBar.setOnLeftClickListener(this::onBackPressed);
    }

    @Override
    protected void initData() {

        // The extras are read first so that the first page request below carries them.
        Intent intent = getIntent();
        if (intent != null) {
            titleid = intent.getStringExtra(TITLE_ID);
            resourceid = intent.getStringExtra(RESOURCE_ID);
            ctype = intent.getStringExtra(CTYPE);
        }
        presenter.requestRefreshList(titleid, resourceid, ctype);
    }

    @Override
    public void setPresenter() {
        presenter = new CommentPresenter();
    }

    @Override
    public void toastMessage(String message) {
        // Any finished request that reports through here also closes an open comment dialog; an
        // empty message skips the toast.
        if (mDialog != null) {
            mDialog.dismiss();
        }

        if (!StringUtils.isEmpty(message)) {
            ToastUtils.showShort(message);
        }
    }

    @Override
    public void showRefreshList(List<CommentBean> list) {
        // The new page replaces the adapter contents, then showRefreshNoData ends the refresh and
        // picks the list or the empty view from the new size.
        mAdapter.notifyRefresh(list);
        showRefreshNoData();
    }

    @Override
    public void showMoreList(List<CommentBean> comments) {
        // Clears the load-failed state that showMoreNoData sets, then ends the load-more footer
        // before appending the rows.
        listView.setLoadFailed(false);
        listView.onLoadMoreComplete();
        mAdapter.notifyMore(comments);
    }

    /**
     * Used after a successful refresh and when a refresh is empty or fails; the empty view depends
     * only on what the adapter already holds, so a failed refresh keeps earlier rows on screen.
     */
    @Override
    public void showRefreshNoData() {
        commentPb.setVisibility(View.GONE);
        listView.onRefreshComplete();
        commentPb.setVisibility(View.GONE);
        if (mAdapter.getList().size() > 0) {
            nodateView.setVisibility(View.GONE);
        } else {
            nodateView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void showMoreNoData() {
        // Reached for an empty page, a parse error and a network failure alike.
        listView.setLoadFailed(true);
        listView.onLoadMoreComplete();
    }

    @Override
    public void refreshComment(String content, boolean refresh) {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        ToastUtils.showShort(content);
        if (refresh) {
            presenter.requestRefreshList(titleid, resourceid, ctype);
        }
    }

    @Override
    public void refreshParise(int position) {
        // Applies the like locally to that one row instead of reloading the list.
        mAdapter.updataView(position);
    }

    /**
     * Opens a new dialog on each call. Input is checked twice: raw empty text shows
     * comment_toast_one, text that is empty after trimming (for example "   ") shows
     * comment_toast_two, and only trimmed non-empty content is submitted.
     */
    public void writeOnClick(View view) {

        mDialog = new CommentDialog(CommentActivity.this);
        mDialog.show();

        mDialog.setListener(content -> {
            if (!"".equals(content)) {
                content = content.trim();
                if (!"".equals(content)) {
                    presenter.submitCommnet(titleid, resourceid, content, "", ctype);
                } else {
                    ToastUtils.showShort(R.string.comment_toast_two);
                }
            } else {
                ToastUtils.showShort(R.string.comment_toast_one);
            }
        });
    }
}
