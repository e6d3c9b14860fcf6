/*
 * Pages banner images for InfoBean items in a ViewPager, looping endlessly when there are two or
 * more items. Each page is an ImageView built in instantiateItem; it loads the bean's first image
 * at "_big" size, or a placeholder when save-flow is on. Tapping a page opens the bean through
 * ListIntentMethod. notifyChanged swaps the list, and getItemPosition forces every page to be
 * rebuilt.
 */
package com.eldero.android.product.component.infolist.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.eldero.android.complat.loader.LoaderUtils;
import com.eldero.android.complat.utils.DoubleClickUtils;
import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.component.ListIntentMethod;
import com.eldero.android.product.component.infolist.InfoBean;

import java.util.ArrayList;
import java.util.List;

public class InfolistBannerAdapter extends PagerAdapter {
    private List<InfoBean> list = new ArrayList<>();
    private Activity activity;
    private Boolean issaveflowopen;

    public InfolistBannerAdapter(Activity activity) {
        this.activity = activity;
    }

    public void notifyChanged(List<InfoBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // More than one item reports Integer.MAX_VALUE pages to allow endless swiping. One item
        // gives one page, and a null or empty list gives none, so instantiateItem never sees an
        // empty list.
        if (list != null && list.size() > 1) {
            return Integer.MAX_VALUE;
        } else if (list != null && list.size() == 1) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Re-read on every page, so a settings change applies to pages built afterwards.
        issaveflowopen = SPUtils.init().getBoolean("issetting_saveflowopen", false);
        // Wraps the huge virtual position onto the real list. With 3 items, position 7 maps to
        // index 1.
        InfoBean infoBean = list.get(position % list.size());
        ImageView imageView = (ImageView) LayoutInflater.from(activity).inflate(R.layout.general_imageview, container, false);
        String imageUrl = infoBean.getImageurl();
        String url;
        if (imageUrl.contains(",")) {
            url = imageUrl.split(",")[0].replaceAll("_middle", "_big");
        } else {
            url = imageUrl.replaceAll("_middle", "_big");
        }
        if (!issaveflowopen) {
            new LoaderUtils.Builder()
                    .into(imageView)
                    .load(url)
                    .placeholder(R.drawable.general_default_imagebg2_1)
                    .error(R.drawable.general_default_imagebg2_1)
                    .hasCrossFade(false)
                    .show();
        } else {
            imageView.setImageResource(R.drawable.general_default_imagebg2_1);
        }
        imageView.setOnClickListener(v -> {
            // Ignores rapid repeated taps, so the target screen is not opened twice.
            if (DoubleClickUtils.isDoubleClick()) {
                return;
            }
            ListIntentMethod.intentActivity(activity, infoBean, "");
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE; // 不重用，强制返回整个列表重新生成判断
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
