/*
 * Hosts the street-view fragment full screen. A caller starts it through intent() with coordinates
 * and a source tag. initView() reads those extras back, places a new LBSStreetFragment into the
 * wrap_fl container and sets up the top bar. The source tag is kept in from and checked twice
 * against "push": the launch then adds new-task and clear-top flags, and pressing back first opens
 * the home component.
 */
package com.eldero.android.product.component.traffic.lbsStreet;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import butterknife.BindView;

import com.eldero.android.complat.base.BaseActivity;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;
import com.eldero.android.product.config.BaseConfig;

public class LBSStreetActivity extends BaseActivity {
    @BindView(R.id.top_toolbar)
    JmTopBar mTopToolBar;
    String from;
    @Override
    public void setPresenter() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.wrap_activity;
    }

    @Override
    protected void initView() {
        // A missing extra reads as 0, so the fragment then receives 0.0 for that coordinate.
        double latitude=getIntent().getDoubleExtra(LBSStreetFragment.LATITUDE,0);
        double longitude=getIntent().getDoubleExtra(LBSStreetFragment.LONGITUDE,0);
        from=getIntent().getStringExtra("from");
        LBSStreetFragment lbsStreetFragment = LBSStreetFragment.newInstance(latitude, longitude);
        getSupportFragmentManager().beginTransaction().replace(R.id.wrap_fl, lbsStreetFragment).commit();
        mTopToolBar.setTitle("街景");
        // The left button goes through onBackPressed, so it gets the same "push" handling as the
        // system back key.
        mTopToolBar.setOnLeftClickListener(()->onBackPressed());

    }

    @Override
    protected void initData() {

    }

    @Override
    public void toastMessage(String msg) {

    }

    @Override
    public void showEmptyView() {

    }
    public static void intent(Context context, double latitude, double longitude,String from){
        Intent intent = new Intent();
        intent.putExtra(LBSStreetFragment.LATITUDE, latitude);
        intent.putExtra(LBSStreetFragment.LONGITUDE, longitude);
        intent.putExtra("from",from);
        intent.setClass(context,LBSStreetActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a context that is not an Activity;
        // only the "push" source gets these flags.
        if("push".equals(from)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        if ("push".equals(from)){
            Intent mainIntent = new Intent();
            // Starts the class named by BaseConfig.HOME_PACKAGE_URL inside this app's own package.
            mainIntent.setComponent(new ComponentName(this.getPackageName(), BaseConfig.HOME_PACKAGE_URL));
            startActivity(mainIntent);
        }
        // super still runs after home is started, so this screen closes in both cases.
        super.onBackPressed();
    }
}
