/*
 * Binds a single row from the first style entry: two images, a title, a subtitle and an optional
 * horizontal divider. onInitView stores the row's views in fields and setDataToUI reads those
 * fields, so both must run for the same holder in that order. The first icon gets a fixed square
 * size from a dimension resource and vertical margins from the group's settings.
 */
package com.eldero.hnzwfw.android.activity.template.api.imgtext.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.hnzwfw.android.activity.common.api.base.adapter.CommonViewHolder;
import com.eldero.hnzwfw.android.activity.common.api.utils.DensityUtil;
import com.galteno.baselib.utils.ImageUtil;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.eldero.hnzwfw.android.activity.template.api.R;
import com.eldero.hnzwfw.android.activity.template.api.common.adapter.TemplateGroupAdapter;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateGroupInfo;
import com.eldero.hnzwfw.android.activity.template.api.common.util.ColorUtil;
import com.eldero.hnzwfw.android.activity.template.api.common.util.PushUtil;

/**
 * 图文模板 联动 正常更改尺寸
 */
public class TemplateImgText7Adapter extends TemplateGroupAdapter {


	public TemplateImgText7Adapter(Context context, String type) {
		super(context, type);
	}

	@Override
	protected int getItemLayoutId(TemplateGroupInfo item) {
		return R.layout.template_img_text_item_7;
	}

	/**
	 * Views of the row most recently passed to onInitView, shared with setDataToUI.
	 */
	private TextView tv_img_text_desc;
	private ImageView im_img_text_ic;

	private TextView tv_img_text_desc_two;
	private ImageView im_img_text_ic_two;
	private RelativeLayout rl_root;
	private View v_divide_hor1;
	@Override
	protected void onInitView(CommonViewHolder holder, TemplateGroupInfo item) {
		rl_root= (RelativeLayout) holder.getView(R.id.rl_template_img_text_item_root7);
		im_img_text_ic= (ImageView) holder.getView(R.id.im_img_text_ic);
		im_img_text_ic_two= (ImageView) holder.getView(R.id.im_img_text_ic_two);
		tv_img_text_desc= (TextView) holder.getView(R.id.tv_img_text_desc);
		tv_img_text_desc_two= (TextView) holder.getView(R.id.tv_img_text_desc_two);
		v_divide_hor1=holder.getView(R.id.v_divide_hor1);
	}

	@Override
	protected void setDataToUI(CommonViewHolder holder,final TemplateGroupInfo groupItem) {
		// A null group or a null or empty styleInfoList leaves the row untouched.
		if(groupItem==null||groupItem.styleInfoList==null||groupItem.styleInfoList.size()<=0){
			return;
		}
		mContext.getResources().getDimensionPixelSize(R.dimen.dp28);
		int height100=mContext.getResources().getDimensionPixelSize(R.dimen.dp80);
		// Top and bottom margins come from topMargin and bottomMargin in dp, and empty text is
		// read as "0". For example, topMargin "12" becomes dp2px(12) pixels above the icon;
		// non-empty values must be numeric text for parseFloat.
		int topPaddidng = DensityUtil.dp2px(mContext, Float.parseFloat(TextUtils.isEmpty(groupItem.topMargin)?"0":groupItem.topMargin));
		int bottomPaddidng = DensityUtil.dp2px(mContext, Float.parseFloat(TextUtils.isEmpty(groupItem.bottomMargin)?"0":groupItem.bottomMargin));
		// The icon becomes a square whose side is the dp80 dimension in pixels, replacing the
		// layout's own params.
		RelativeLayout.LayoutParams params =new RelativeLayout.LayoutParams(height100, height100);
		params.setMargins(0,topPaddidng,0,bottomPaddidng);
		im_img_text_ic.setLayoutParams(params);


		// Images load only when their URL is non-empty, while an empty title or subtitle is shown
		// as empty text.
		if(im_img_text_ic!=null&& !TextUtils.isEmpty(groupItem.styleInfoList.get(0).picUrl)){
			ImageUtil.loadImage(im_img_text_ic,"", groupItem.styleInfoList.get(0).picUrl);

		}
		tv_img_text_desc.setText(TextUtils.isEmpty(groupItem.styleInfoList.get(0).title)?"":
				groupItem.styleInfoList.get(0).title);
		tv_img_text_desc_two.setText(TextUtils.isEmpty(groupItem.styleInfoList.get(0).subTitle)?"":
				groupItem.styleInfoList.get(0).subTitle);
		if(im_img_text_ic_two!=null&& !TextUtils.isEmpty(groupItem.styleInfoList.get(0).picUrl2)){
			ImageUtil.loadImage(im_img_text_ic_two,"", groupItem.styleInfoList.get(0).picUrl2);
		}


		// The divider shows only when isShowLine is exactly "1", colored by divlineColor with
		// "#DDE0E4" as parseColor's fallback. Every other value, including empty, hides it with
		// GONE.
		if(!TextUtils.isEmpty(groupItem.isShowLine) && "1".equals(groupItem.isShowLine)){
			v_divide_hor1.setVisibility(View.VISIBLE);
			v_divide_hor1.setBackgroundColor(ColorUtil.parseColor(groupItem.divlineColor, "#DDE0E4"));
		}else{
			v_divide_hor1.setVisibility(View.GONE);
		}


		// Only the subtitle view responds to clicks, pushing the first style entry with the
		// group's floorType and styleType.
		tv_img_text_desc_two.setOnClickListener(new NoDoubleClickListener() {
			@Override
			public void onNoDoubleClick(View v) {
				if(null!=groupItem.styleInfoList.get(0)){
					PushUtil.push(mContext, groupItem.floorType, groupItem.styleType, groupItem.styleInfoList.get(0));
				}
				}
		});
	}

}
