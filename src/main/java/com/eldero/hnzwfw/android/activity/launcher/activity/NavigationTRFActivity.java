/*
 * Lets the user pick a map app to route to a destination. init reads the point and title from the
 * intent and wires the buttons. Each map button checks that its app is installed, then hands over
 * the destination; otherwise it shows a toast asking the user to install it.
 */
package com.eldero.hnzwfw.android.activity.launcher.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.launcher.bean.PointBean;
import com.eldero.hnzwfw.android.activity.launcher.util.MapUtils;

/**
 * 热带雨林导航：目的地（extra "point"）与名称（extra "title"），交给已安装的地图应用规划路线；
 * 起点为 0 时由地图使用当前位置
 */
public class NavigationTRFActivity extends BaseActivity implements View.OnClickListener {

    private PointBean pointBean;
    private String title;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_navigation_trf;
    }

    @Override
    protected void init() {
        // The point is read once here, and every map button uses it.
        pointBean = (PointBean) getIntent().getSerializableExtra("point");
        title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_gd_map).setOnClickListener(this);
        findViewById(R.id.tv_tx_map).setOnClickListener(this);
        findViewById(R.id.tv_bd_map).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
            return;
        }
        // Latitude and longitude are stored as strings and must parse as decimals. They are parsed
        // before the button is identified, so every map button needs them.
        double dLat = Double.parseDouble(pointBean.getLatitude());
        double dLon = Double.parseDouble(pointBean.getLongitude());
        if (id == R.id.tv_gd_map) {
            if (MapUtils.isGdMapInstalled()) {
                // Zero coordinates and an empty name are passed as the start point.
                MapUtils.openGaoDeNavi(this, 0, 0, "", dLat, dLon, title);
            } else {
                Toast.makeText(this, R.string.please_install_gd_map, Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.tv_tx_map) {
            if (MapUtils.isTencentMapInstalled()) {
                MapUtils.openTencentMap(this, 0, 0, "", dLat, dLon, title);
            } else {
                Toast.makeText(this, R.string.please_install_tx_map, Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.tv_bd_map) {
            if (MapUtils.isBaiduMapInstalled()) {
                MapUtils.openBaiDuNavi(this, 0, 0, "", dLat, dLon, title);
            } else {
                Toast.makeText(this, R.string.please_install_bd_map, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
