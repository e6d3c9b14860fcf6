/*
 * Shows one zoomable picture per page: setPicList swaps the url list and refreshes the pager,
 * instantiateItem builds an ImageView, loads the url into it and attaches tap handling, and
 * destroyItem removes it. Because getItemPosition always answers POSITION_NONE, every data change
 * rebuilds all pages instead of reusing them.
 */
package com.eldero.android.product.component.photobrowse;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.eldero.android.complat.loader.LoaderUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.widget.photoview.PhotoViewAttacher;

import java.util.ArrayList;
import java.util.List;

/**
 * 图集大图翻页：每页一张图片，单击回调 OnPhotoTapListener。
 */
public class PhotoPagerAdapter extends PagerAdapter {

    private List<String> mPicList = new ArrayList<>();
    private PhotoViewAttacher.OnPhotoTapListener mOnTapListener;

    public void setPicList(List<String> picList) {
        // Null becomes an empty list so getCount never dereferences null.
        mPicList = picList == null ? new ArrayList<>() : picList;
        notifyDataSetChanged();
    }

    public List<String> getPicList() {
        return mPicList;
    }

    /**
     * Set this before pages are created; pages already built keep the listener they were given.
     */
    public void setOnTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        mOnTapListener = listener;
    }

    @Override
    public int getCount() {
        return mPicList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the ImageView itself, as returned by instantiateItem.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The same drawable serves as placeholder and error image, so a failed load looks like one
        // still loading.
        new LoaderUtils.Builder().load(mPicList.get(position)).into(imageView)
                .placeholder(R.drawable.general_default_imagebg3_2).error(R.drawable.general_default_imagebg3_2).show();
        new PhotoViewAttacher(imageView).setOnPhotoTapListener(mOnTapListener);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
