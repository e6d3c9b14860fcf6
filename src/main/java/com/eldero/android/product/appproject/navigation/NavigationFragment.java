/*
 * Drives the navigation page: it shows the cache size, clears the cache after confirmation, opens
 * the about and help pages, and starts a version check. initData asks the presenter for the size,
 * which comes back through showCacheSize. A clear shows computePd and calls presenter.clearCache;
 * the presenter then recomputes the size, so the same showCacheSize call closes that dialog. The
 * version check shows progressDialog, which closes when a "newstVersion" event arrives on RxBus.
 */
package com.eldero.android.product.appproject.navigation;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.eldero.android.complat.base.BaseFragment;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.AboutUsActivity;
import com.eldero.android.product.appproject.helpguide.HelpGuideActivity;
import com.eldero.android.product.component.versionupdate.VersionUpdate;
import com.eldero.android.product.utils.RxBus;

public class NavigationFragment extends BaseFragment<NavigationPresenter> implements NavigationContract.View, View.OnClickListener {
    @BindView(R.id.clear_cache_rl)
    RelativeLayout clearRl;
    @BindView(R.id.cache_size_tv)
    TextView sizeTv;
    @BindView(R.id.navigation_aboutus)
    TextView aboutusTv;
    @BindView(R.id.navigation_guide)
    TextView guideTv;
    @BindView(R.id.navigation_updata)
    TextView updataTv;

    /**
     * Shown while clearing and dismissed only in showCacheSize, after the recomputation that
     * follows a clear.
     */
    private ProgressDialog computePd;
    /**
     * Shown while a version check runs and dismissed by the RxBus subscription set up in initView.
     */
    private ProgressDialog progressDialog;


    @SuppressLint("CheckResult")
    @Override
    public void initView() {
        clearRl.setOnClickListener(this);
        aboutusTv.setOnClickListener(this);
        guideTv.setOnClickListener(this);
        updataTv.setOnClickListener(this);
        // 版本检查（"about"）答复已是最新版本时关闭等待框
        RxBus.getInstace().toObservable("newstVersion")
                .compose(bindToLifecycle())
                .subscribe(eventMsg -> {
                    // The event can arrive when no dialog was ever created, for example when the
                    // check started without window focus, hence the null test.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                });
    }

    @Override
    public void initData() {
        presenter.computeCacheSize();
    }

    @Override
    public void setPresenter() {
        presenter = new NavigationPresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_cache_rl:
                // An empty size text, which the model reports for a zero-byte or unreadable cache,
                // counts as already clean, so only the success toast is shown.
                if (StringUtils.isEmpty(sizeTv.getText().toString())) {
                    ToastUtils.showShort(R.string.navigation_clearcache_success);
                } else {
                    // The confirmation dialog is built only while the activity is attached and
                    // focused; otherwise the tap is ignored.
                    if (getActivity() == null || !getActivity().hasWindowFocus()) {
                        return;
                    }
                    new AlertDialog.Builder(getActivity())
                            .setTitle("提示")  //设置标题
                            .setMessage("确定清空缓存？")  //设置消息内容
                            .setPositiveButton("确定", (d, w) -> {
                                d.dismiss();
                                //进行清理缓存
                                computePd = new ProgressDialog(getActivity());
                                computePd.setMessage(getString(R.string.navigation_clearcache_loading));
                                computePd.show();
                                presenter.clearCache();
                            })
                            .setNegativeButton("取消", (d, w) -> {
                                d.dismiss();
                            })
                            .show();
                }
                break;
            case R.id.navigation_aboutus:
                //进入关于我们页面
                AboutUsActivity.intent(getActivity());
                break;
            case R.id.navigation_guide:
                //进入引导页面帮助
                HelpGuideActivity.intent(getActivity());
                break;
            case R.id.navigation_updata:
                //版本更新
                if (getActivity() != null && getActivity().hasWindowFocus()) {
                    progressDialog = new ProgressDialog(getActivity());
                    progressDialog.setMessage(getString(R.string.please_wait));
                    progressDialog.show();
                }
                // The version request is sent whether or not the wait dialog could be shown.
                new VersionUpdate(this).request("about");
                break;
        }
    }

    @Override
    public void showCacheSize(String cacheSize) {
        // computePd is null until the first clear, because the first call comes from initData.
        if (computePd != null) {
            computePd.dismiss();
        }
        sizeTv.setText(cacheSize);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_navigation;
    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void toastMessage(String msg) {

    }
}
