/*
 * Shows the help guide pages with the status bar hidden and closes when the user swipes past the
 * last one. The max field records whether a drag moved the pages at all. When scrolling goes idle
 * on the last page with max still zero, MainActivity is opened only if the stored isFirst flag is
 * still true; then the flag is cleared and the activity finishes.
 */
package com.eldero.android.product.appproject.helpguide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.eldero.android.complat.utils.BarUtils;
import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.MainActivity;

public class HelpGuideActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {
    public static void intent(Activity activity){
        activity.startActivity(new Intent(activity,HelpGuideActivity.class));
    }

    private ViewPager viewPager;
    private HelpGuidAdapter mAdapter;
    /**
     * Stays zero until a scroll event in the current drag reports a nonzero pixel offset, and is
     * reset to zero each time scrolling goes idle.
     */
    private int max = 0;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_guide_activity);
        BarUtils.hideStatusBar(this,false);
        initView();
    }

    protected void initView() {
        viewPager = this.findViewById(R.id.guidePages);
        mAdapter = new HelpGuidAdapter(this);
        viewPager.setAdapter(mAdapter);
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Only the first nonzero offset is kept. A swipe against the end of the last page reports
        // offsets of zero, so max stays 0 and the idle check below fires.
        if(max == 0)
            max = Math.max(max,positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if(state== ViewPager.SCROLL_STATE_IDLE){
            if(max==0 && viewPager.getCurrentItem() == mAdapter.getImgUrls().length-1) {
                boolean isFirst = SPUtils.init().getBoolean("isFirst", true);
                if(isFirst) {
                    startActivity(new Intent(this, MainActivity.class));
                }
                SPUtils.init().put("isFirst",false);
                finish();
            }
            max = 0;
        }
    }
}
