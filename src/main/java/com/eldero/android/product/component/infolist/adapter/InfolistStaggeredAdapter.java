/*
 * Backs a list of InfoBean items shown as half-screen-width cards, each with a title and an
 * optional picture. notifyRefresh swaps in a new data list and notifyMore appends a page, and both
 * trigger a rebind. getView binds one item. It reads the data-saving setting, picks the first
 * picture URL and loads it with Glide, then sizes the image view from the bitmap's aspect ratio. A
 * tag on the image view keeps a late load from landing on a recycled row. Tapping a card opens the
 * item through ListIntentMethod, ignoring double clicks.
 */
package com.eldero.android.product.component.infolist.adapter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.eldero.android.complat.utils.DensityUtils;
import com.eldero.android.complat.utils.DoubleClickUtils;
import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.complat.utils.ScreenUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.component.ListIntentMethod;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class InfolistStaggeredAdapter extends BaseAdapter {
	private List<InfoBean> internetlist = new ArrayList<>();
	private SharedPreferences sharedpreferences;
	private Boolean issaveflowopen;
	private Activity activity;

    public InfolistStaggeredAdapter(Activity activity) {
        this.activity = activity;
    }

	// 下拉刷新 更改数据
	public void notifyRefresh(List<InfoBean> list) {
		// The reference is taken, not copied, so the caller's list becomes the backing list and
		// later notifyMore calls append into that same object.
		this.internetlist = list;
        notifyDataSetChanged();
	}

	// 更多刷新
	public void notifyMore(List<InfoBean> list) {
		// Appends in place after the existing items, so positions of earlier rows are unchanged.
		this.internetlist.addAll(list);
		notifyDataSetChanged();
	}

	// 获取集合
	public List<InfoBean> getList() {
		return internetlist;
	}

	@Override
	public int getCount() {
		return internetlist.size();
	}

	@Override
	public Object getItem(int position) {
		return internetlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they do not stay with an item across a refresh.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        // Read on every bind so a change to the data-saving setting applies to the next rows drawn
        // without rebuilding the adapter.
        issaveflowopen = SPUtils.init().getBoolean("issetting_saveflowopen", false);

		final InfoBean infoBean = internetlist.get(position);
		final String title = infoBean.getInfotitle();
		String picURL = infoBean.getImageurl();
        // 各种关于图片是否显示的判断
        if (issaveflowopen || picURL == null || "".equals(picURL)) {
            picURL = "";
        } else if (picURL.contains(",")) {// 如果包含","（多图），则分割
            // Several pictures come as one comma-joined string; only the first is shown, e.g.
            // "a.jpg,b.jpg" becomes "a.jpg".
            picURL = picURL.split(",")[0];
        }

		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			convertView = inflater.inflate(R.layout.infolist_staggered_item, null);
		}

		final ImageView imageView = ViewHolder.get(convertView, R.id.news_pic);
		TextView titile_textview = ViewHolder.get(convertView, R.id.news_title);

		titile_textview.setText(title);

		convertView.setOnClickListener(view -> {

            if (DoubleClickUtils.isDoubleClick()) {
                return;
            }

		});

        // 加载图片
        final String boundURL = picURL;
        // The view is recycled, so by the time a load finishes the view may show another item; the
        // tag records which URL this view was bound to.
        imageView.setTag(R.id.news_pic, boundURL);
        if (!"".equals(picURL)) {
            imageView.setVisibility(View.VISIBLE);

            Glide.with(activity)
                    .asBitmap()
                    .load(picURL.replace("_middle", "_big"))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // Drops the bitmap if the view was rebound to a different URL while
                            // this load was running.
                            if (!boundURL.equals(imageView.getTag(R.id.news_pic))) {
                                return;
                            }
                            if (resource != null) {
                                int Width = (ScreenUtils.getScreenWidth() - DensityUtils.dp2px(30)) / 2;
                                // Height keeps the bitmap's aspect ratio at the card width, e.g. a
                                // 1080px screen with 30dp as 90px gives width (1080-90)/2 = 495,
                                // and a 400x600 bitmap gives height 495*600/400 = 742.
                                int Height = Width * resource.getHeight() / resource.getWidth();
                                LinearLayout.LayoutParams imageParam = new LinearLayout.LayoutParams(Width, Height);
                                imageView.setLayoutParams(imageParam);
                                imageView.setImageBitmap(resource);
                            } else {
                                int Width2 = (ScreenUtils.getScreenWidth() - DensityUtils.dp2px(30)) / 2;
                                // Without a bitmap the placeholder gets a fixed 2:1 box at the
                                // same card width, e.g. 495 by 247.
                                int Height2 = Width2 / 2;
                                LinearLayout.LayoutParams imageParam2 = new LinearLayout.LayoutParams(Width2, Height2);
                                imageView.setLayoutParams(imageParam2);
                                imageView.setImageResource(R.drawable.general_default_imagebg2_1);
                            }
                        }
                    });
        } else {
            // No picture to load, so the placeholder is shown at once in the same 2:1 box used
            // when a load returns no bitmap.
            int Width = (ScreenUtils.getScreenWidth() - DensityUtils.dp2px(30)) / 2;
            int Height = Width / 2;
            LinearLayout.LayoutParams imageParam = new LinearLayout.LayoutParams(Width, Height);
            imageView.setLayoutParams(imageParam);
            imageView.setImageResource(R.drawable.general_default_imagebg2_1);
        }

		// Set on every bind because the captured infoBean changes when the row is reused.
		convertView.setOnClickListener(view -> {
			if (DoubleClickUtils.isDoubleClick()) {
				return;
			}
			ListIntentMethod.intentActivity(activity, infoBean, "");

		});
		return convertView;
	}
}
