/*
 * Shows a place passed in through intent extras: initData fills the address and a "lat, lng" line.
 * The top bar's right button hands the coordinates to whatever map app handles a geo: URI.
 * intent() writes the extras under the keys below, and initData and openMap read them back.
 */
package com.eldero.android.product.component.traffic.lbsMap;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.eldero.android.complat.base.BaseActivity;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;

/**
 * 地点信息（infotype 7 非街景）：显示地址与经纬度，“导航”交给手机上的地图应用（geo: 链接）。
 */
public class LBSMapActivity extends BaseActivity {

    private static final String LAT = "LAT";
    private static final String LNG = "LNG";
    private static final String ADDRESS = "ADDRESS";
    private static final String FROM = "FROM";

    /**
     * lat and lng are strings and are shown and placed into the URI exactly as given.
     */
    public static void intent(Context context, String lat, String lng, String address, String from) {
        Intent intent = new Intent(context, LBSMapActivity.class);
        intent.putExtra(LAT, lat);
        intent.putExtra(LNG, lng);
        intent.putExtra(ADDRESS, address);
        intent.putExtra(FROM, from);
        // A non-Activity context, such as the application, can only start an activity in a new
        // task; without the flag startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.lbs_map_activity;
    }

    @Override
    protected void setPresenter() {
    }

    @Override
    protected void initView() {
        JmTopBar topBar = findViewById(R.id.top_toolbar);
        topBar.setTitle("位置");
        topBar.setOnLeftClickListener(this::onBackPressed);
        // The right button is the navigate action.
        topBar.setOnRightClickListener(this::openMap);
    }

    @Override
    protected void initData() {
        String address = getIntent().getStringExtra(ADDRESS);
        ((TextView) findViewById(R.id.lbs_address_tv)).setText(address == null ? "" : address);
        ((TextView) findViewById(R.id.lbs_location_tv)).setText(getIntent().getStringExtra(LAT) + ", " + getIntent().getStringExtra(LNG));
    }

    private void openMap() {
        String address = getIntent().getStringExtra(ADDRESS);
        // Builds geo:lat,lng?q=address with the address percent-encoded so spaces and Chinese
        // characters survive; a null address gives an empty q.
        Uri uri = Uri.parse("geo:" + getIntent().getStringExtra(LAT) + "," + getIntent().getStringExtra(LNG)
                + "?q=" + Uri.encode(address == null ? "" : address));
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShort("未找到地图应用");
        }
    }

    @Override
    public void showEmptyView() {
    }

    @Override
    public void toastMessage(String msg) {
    }
}
