/*
 * Shows a feedback form together with a pull-to-refresh, auto-loading list of earlier feedback,
 * leaving all network work to OpinionPresenter and receiving results through the
 * OpinionContract.View callbacks. initView wires the toolbar buttons, the two text watchers and
 * the list listeners, and creates the adapter; initData then asks for the first page. Paging
 * passes the createtime of the adapter's last item to requestMore. Submitting checks the input,
 * may show a progress dialog and calls uploadFeed; toastSuccessed clears the form, closes the
 * dialog and reloads the list. Both watchers share isEmoji and acceptedText to undo edits that
 * insert emoji.
 */
package com.eldero.android.product.appproject.opinion;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.eldero.android.complat.base.BaseActivity;
import com.eldero.android.complat.utils.InputMethodUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;
import com.eldero.android.product.widget.SingleLayoutListView;

import java.util.List;

public class OpinionActivity extends BaseActivity<OpinionPresenter> implements OpinionContract.View {

    @BindView(R.id.top_toolbar)
    JmTopBar mTopToolBar;


    @BindView(R.id.infolist)
    SingleLayoutListView opinionlistview;

    @BindView(R.id.et_opinion)
    EditText et_opinion;

    @BindView(R.id.et_contact)
    EditText et_number;

    @BindView(R.id.tv_opinionsize)
    TextView tv_opinionsize;

    /**
     * Shared by both watchers: onTextChanged sets it and afterTextChanged reads it in the same
     * edit to decide whether to undo the edit.
     */
    private boolean isEmoji = false;

    private boolean isChinese = false;

    private boolean isSpace = false;

    /**
     * Field text as it stood before the latest edit; it is written back into the field when that
     * edit brought in emoji.
     */
    private String acceptedText;

    /**
     * 提交进度条
     */
    private ProgressDialog progressDialog;

    private OpinionAdapter mAdapter;

    @Override
    protected int getContentViewId() {
        return R.layout.product_opinion;
    }

    @Override
    protected void initView() {
        // The right toolbar button acts as the submit button.
        mTopToolBar.setOnLeftClickListener(this::onBackPressed);
        mTopToolBar.setOnRightClickListener(this::submitClick);
        et_opinion.addTextChangedListener(mTextWatcher);
        et_number.addTextChangedListener(contactWatcher);
        opinionlistview.setCanLoadMore(true);
        opinionlistview.setAutoLoadMore(true);
        opinionlistview.setCanRefresh(true);
        // The last item's createtime is the paging cursor; with an empty list there is nothing to
        // page from, so the loading state is simply ended.
        opinionlistview.setOnLoadListener(() -> {
            if (mAdapter.getList().size() > 0) {
                OpinionEntity lastEntity = mAdapter.getList().get(mAdapter.getCount() - 1);
                presenter.requestMore(lastEntity.getCreatetime());
            } else {
                opinionlistview.onLoadMoreComplete();
            }
        });
        opinionlistview.setOnRefreshListener(() -> presenter.requestRefresh());
        mAdapter = new OpinionAdapter(this);
        opinionlistview.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // The first page goes through the same refresh path as pull-to-refresh.
        presenter.requestRefresh();
    }

    @Override
    public void setPresenter() {
        presenter = new OpinionPresenter();
    }

    /**
     * 提交按钮
     */
    private void submitClick() {
        // Both values are trimmed, so content made only of spaces counts as empty and is rejected.
        String content = et_opinion.getText().toString().trim();
        String number = et_number.getText().toString().trim();
        if ("".equals(content)) {
            ToastUtils.showShort(R.string.opinion_contont_error);
        } else {
            // The contact is optional: an empty one goes straight to upload, while a non-empty one
            // must pass the mobile or the email check.
            if (!"".equals(number)) {
                if (!StringUtils.isMobileSimple(number) && !StringUtils.isEmail(number)) {
                    ToastUtils.showShort(R.string.opinion_contact_error);
                } else {
                    InputMethodUtils.hideSoftInput(this);
                    // The dialog is shown only while the window has focus, but the upload runs
                    // either way, so progressDialog may still be null when the result arrives; the
                    // result callbacks check for that.
                    if (this.hasWindowFocus()) {
                        progressDialog = ProgressDialog
                                .show(this, "", getString(R.string.please_wait_opinion));
                        progressDialog.setCanceledOnTouchOutside(true);
                    }
                    presenter.uploadFeed(content, number);
                }
            } else {
                InputMethodUtils.hideSoftInput(this);
                if (this.hasWindowFocus()) {
                    progressDialog = ProgressDialog
                            .show(this, "", getString(R.string.please_wait_opinion));
                    progressDialog.setCanceledOnTouchOutside(true);
                }
                presenter.uploadFeed(content, number);
            }
        }
    }

    @Override
    public void toastMessage(String message) {

    }

    @Override
    public void showEmptyView() {

    }

    /**
     * 监听正文视图里输入框
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // acceptedText is not overwritten while isEmoji is set. The rollback setText in
            // afterTextChanged re-enters this watcher, and this keeps acceptedText at the emoji-free text
            // rather than the rejected text.
            if (!isEmoji) {
                acceptedText = s.toString();
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //判断输入的是否是emoji表情
            if (before == 0) {
                // A change with before == 0 is a pure insertion; the emoji check covers the text
                // from the insertion point to the end, including any text after the caret.
                CharSequence ss = s.subSequence(start, s.length());
                isEmoji = StringUtils.containsEmoji(ss.toString());
            } else {
                // Deletions and replacements never count as emoji input.
                isEmoji = false;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (isEmoji) {
                // This setText re-enters the watcher: the nested onTextChanged sees before > 0 and
                // clears isEmoji, so the nested afterTextChanged updates the counter for the
                // restored text.
                et_opinion.setText(acceptedText);
                // Puts the caret at the end of the restored text.
                et_opinion.setSelection(acceptedText.length());
                et_opinion.invalidate();
                ToastUtils.showShort(R.string.opinion_content_input_error);
            } else {
                //可输入字数
                int remain = s.length();
                // Limit of 140 characters: with 30 characters typed, remain becomes 110 and the
                // label reads 还可以输入110字. Above 140 the label is left as it was.
                if (remain <= 140) {
                    remain = 140 - remain;
                    tv_opinionsize.setText("还可以输入" + remain + "字");
                    tv_opinionsize.setTextColor(Color.BLACK);
                }
            }
        }
    };

    /**
     * 监听联系方式输入框
     */
    private TextWatcher contactWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Same undo scheme as mTextWatcher, reusing the same shared fields, but without a
            // character counter.
            if (!isEmoji) {
                acceptedText = s.toString();
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (before == 0) {
                CharSequence ss = s.subSequence(start, s.length());
                isEmoji = StringUtils.containsEmoji(ss.toString());
            } else {
                isEmoji = false;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (isEmoji) {
                et_number.setText(acceptedText);
                et_number.setSelection(acceptedText.length());
                et_number.invalidate();
                ToastUtils.showShort(R.string.opinion_contact_input_error);
            }
        }
    };

    @Override
    public void showRefresh(List<OpinionEntity> newlist) {
        // Ends the refresh indicator before the adapter's data is replaced with the first page.
        opinionlistview.onRefreshComplete();
        mAdapter.notifyRefresh(newlist);
    }

    @Override
    public void showMore(List<OpinionEntity> newlist) {
        // The failed flag is cleared on a successful load and set again in showMoreError.
        opinionlistview.setLoadFailed(false);
        opinionlistview.onLoadMoreComplete();
        mAdapter.notifyMore(newlist);
    }

    @Override
    public void showRefreshError() {
        opinionlistview.onRefreshComplete();
    }

    @Override
    public void showMoreError() {
        opinionlistview.setLoadFailed(true);
        opinionlistview.onLoadMoreComplete();
    }

    @Override
    public void toastSuccessed(String message) {
        // Clearing the opinion field runs mTextWatcher, which sets the counter back to 140.
        et_opinion.setText("");
        et_number.setText("");
        if (progressDialog != null)
            progressDialog.dismiss();
        ToastUtils.showShort(message);
        // Reloads the first page from the server after a successful submit.
        presenter.requestRefresh();
    }

    @Override
    public void toastFailed(String message) {
        if (progressDialog != null)
            progressDialog.dismiss();
        ToastUtils.showShort(message);
    }

}
