/*
 * Supplies a ViewPager with one full-page image per entry of a fixed four-drawable array. Each
 * page view is inflated when needed and added to the pager container. The view itself is returned
 * as the page key, which isViewFromObject and destroyItem later receive.
 */
package com.eldero.android.product.appproject.helpguide;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.eldero.android.product.R;

public class HelpGuidAdapter extends PagerAdapter {
    /**
     * Page order follows this array. Its length sets the page count and lets HelpGuideActivity
     * detect the last page.
     */
    private int[] imgUrls = {R.drawable.help_guide_0, R.drawable.help_guide_1, R.drawable.help_guide_2, R.drawable.help_guide_3};
    private Context mContext;
    public HelpGuidAdapter(Context context){
        mContext = context;
    }
    public int[] getImgUrls(){
        return imgUrls;
    }
    @Override
    public int getCount() {
        return imgUrls.length;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView iv = (ImageView) LayoutInflater.from(mContext).inflate(R.layout.general_imageview, container,false);
        iv.setImageResource(imgUrls[position]);
        container.addView(iv);
        return iv;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }
}
