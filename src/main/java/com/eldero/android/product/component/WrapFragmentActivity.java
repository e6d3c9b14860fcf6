/*
 * Hosts one content fragment under a title bar, built from whichever bundle the launching intent
 * carries. Each of the three static intent methods stores one payload under its own bundle key: a
 * resource record, a channel record, or a topic id, name, type and origin. initView checks all
 * three keys and adds a fragment for each one present into R.id.wrap_fl, using FragmentFactory or
 * addZtFragment. When a topic launch came from "push", going back first starts the home activity
 * named in BaseConfig.
 */
package com.eldero.android.product.component;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import butterknife.BindView;

import cn.jzvd.JZVideoPlayer;

import com.eldero.android.complat.base.BaseActivity;
import com.eldero.android.complat.utils.BarUtils;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;
import com.eldero.android.product.component.channel.ChannelBean;
import com.eldero.android.product.component.column.ResourceBean;
import com.eldero.android.product.component.column.fragment.ColumnScrollFragment;
import com.eldero.android.product.component.infolist.fragment.InfoListNewFragment;
import com.eldero.android.product.config.BaseConfig;

public class WrapFragmentActivity extends BaseActivity {
    public static final String COLUMN_ENTITY = "COLUMN_ENTITY";
    public static final String BUNDLE_COLUMN = "BUNDLE_COLUMN";
    public static final String CHANNEL_ENTITY = "CHANNEL_ENTITY";
    public static final String BUNDLE_CHANNEL = "BUNDLE_CHANNEL";
    public static final String TYPE = "TYPE";
    public static final String ZT_ID = "ZT_ID";
    public static final String ZT_NAME = "ZT_NAME";
    public static final String FROM = "FROM";
    public static final String BUNDLE_ZT = "BUNDLE_ZT";
    /**
     * These bundles come from the launching intent. Each intent method sets only one of them, and
     * each is read only when it is non-null.
     */
    private Bundle columnBundle;
    private Bundle channelBundle;
    private Bundle ztBundle;
    @BindView(R.id.top_toolbar)
    JmTopBar mTopToolBar;
    /**
     * Set only for topic launches and otherwise left null. onBackPressed calls "push".equals on
     * it, so null just fails that check.
     */
    private String from;


    @Override
    protected int getContentViewId() {
        return R.layout.wrap_activity;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void setPresenter() {

    }

    @Override
    public void toastMessage(String info) {

    }

    @Override
    public void showEmptyView() {

    }


    public static void intent(Activity activity, ResourceBean resourceBean){
        Bundle bundle = new Bundle();
        bundle.putParcelable(COLUMN_ENTITY,resourceBean);
        Intent intent = new Intent();
        intent.putExtra(BUNDLE_COLUMN,bundle);
        intent.setClass(activity,WrapFragmentActivity.class);
        activity.startActivity(intent);
    }

    public static void intent(Activity activity, ChannelBean channelBean){
        Bundle bundle = new Bundle();
        bundle.putParcelable(CHANNEL_ENTITY,channelBean);
        Intent intent = new Intent();
        intent.putExtra(BUNDLE_CHANNEL,bundle);
        intent.setClass(activity,WrapFragmentActivity.class);
        activity.startActivity(intent);
    }

    /**
     * When from is "push" the intent gets NEW_TASK, which lets a non-activity context start it,
     * and CLEAR_TOP, which removes activities stacked above an existing instance. Other callers
     * start it plainly.
     */
    public static void intent(Context context, String ztId, String ztName, int type,String from) {
        Bundle bundle = new Bundle();
        bundle.putString(ZT_ID,ztId);
        bundle.putString(ZT_NAME,ztName);
        bundle.putInt(TYPE,type);
        bundle.putString(FROM,from);
        Intent intent = new Intent();
        intent.putExtra(BUNDLE_ZT,bundle);
        intent.setClass(context,WrapFragmentActivity.class);
        if ("push".equals(from)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        BarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.app_theme_color), false);

        columnBundle = getIntent().getBundleExtra(BUNDLE_COLUMN);
        channelBundle = getIntent().getBundleExtra(BUNDLE_CHANNEL);
        ztBundle = getIntent().getBundleExtra(BUNDLE_ZT);
        // Every bundle that is present adds its own fragment to the same container. Each intent
        // method sets only one bundle, so a single fragment is added in practice.
        if (columnBundle != null){
            addFragmentByColumn();
        }
        if (channelBundle != null){
            addFragmentByChannel();
        }
        if (ztBundle != null){
            addZtFragment();
        }
        // The left toolbar button goes through onBackPressed, so the video check and the push
        // check both apply.
        mTopToolBar.setOnLeftClickListener(() -> {
            onBackPressed();
        });

    }

    private void addFragmentByChannel() {
        ChannelBean channelBean = channelBundle.getParcelable(CHANNEL_ENTITY);
        if (channelBean ==  null){
            return;
        }
        mTopToolBar.setTitle(channelBean.getName());
        Fragment fragment = FragmentFactory.getFromIndexFrame(channelBean);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().add(R.id.wrap_fl,fragment).commit();
        }
    }

    private void addFragmentByColumn() {

        ResourceBean  result = columnBundle.getParcelable(COLUMN_ENTITY);
        if (result == null){
            return;
        }
        mTopToolBar.setTitle(result.getResourceName());
        Fragment fragment = FragmentFactory.getfromClassify(result);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().add(R.id.wrap_fl, fragment).commit();
        }
    }

    private void addZtFragment() {
        Bundle bundle = ztBundle;
        // A missing TYPE reads as 0, which matches no case and leaves the container empty.
        int type = bundle.getInt(TYPE);
        String ztId = bundle.getString(ZT_ID,"");
        String ztName = bundle.getString(ZT_NAME,"");
        from = bundle.getString(FROM,"");
        mTopToolBar.setTitle(ztName);
        Fragment fragment = null;
        switch (type){
            case 1:
                fragment = ColumnScrollFragment.newInstance(ztId, false);
                break;
            case 2:
                // Uses the three-argument list factory with an empty common type and search flag
                // 0.
                fragment =  InfoListNewFragment.newInstance(ztId,"",0);
                break;
        }
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().add(R.id.wrap_fl, fragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        // When the video player consumes the back press, the activity stays open and nothing else
        // runs.
        if (JZVideoPlayer.backPress()){
            return;
        }
        if ("push".equals(from)){
            Intent intent = new Intent();
            // For a push-opened topic, the home component named in BaseConfig is started before
            // this activity finishes, so backing out shows the home screen.
            intent.setComponent(new ComponentName(getPackageName(), BaseConfig.HOME_PACKAGE_URL));
            startActivity(intent);
        }
        super.onBackPressed();
    }
}
