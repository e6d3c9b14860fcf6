/*
 * A BaseAdapter that shows each MineCardEntity from a caller-supplied list as a card. Each card
 * has a background image, an icon, the department, the name, a line of action labels and a fixed
 * detail label. getView inflates a row only when no recycled view is passed, caches its child
 * views in a ViewHolder stored as the row tag, and then rebinds every field on each call. Each
 * image comes from its URL when one is set, and from a local resource id otherwise. Loading goes
 * through Glide with center-crop, rounded corners and a 400 ms cross-fade.
 */
package com.eldero.android.product.component.mine.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.eldero.android.complat.utils.ScreenUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.component.mine.MineCardEntity;

import java.util.ArrayList;
import java.util.List;

public class MineCardAcAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * The constructor replaces this with the caller's list, kept by reference. Later changes to
     * that list show only after the adapter is notified.
     */
    private List<MineCardEntity> cardList = new ArrayList<>();
    public MineCardAcAdapter(Activity activity, List<MineCardEntity> cardList){
        this.activity = activity;
        this.cardList = cardList;
    }

    @Override
    public int getCount() {
        return cardList.size();
    }

    @Override
    public Object getItem(int position) {
        return cardList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow position rather than the card.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        MineCardEntity entity = cardList.get(position);
        // Inflation and the findViewById lookups happen only for a fresh row. Recycled rows take
        // their holder from the tag, while the image and text binding below runs on every call.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.mine_all_card_image_item, parent, false);
            viewHolder.img_card_bg = (ImageView)convertView.findViewById(R.id.img_card_bg);
            viewHolder.img_card_ic = (ImageView)convertView.findViewById(R.id.img_card_ic);
            viewHolder.txt_card_dept = (TextView)convertView.findViewById(R.id.txt_card_dept);
            viewHolder.txt_card_name = (TextView)convertView.findViewById(R.id.txt_card_name);
            viewHolder.txt_card_acts = (TextView)convertView.findViewById(R.id.txt_card_acts);
            viewHolder.txt_card_isrele = (TextView)convertView.findViewById(R.id.txt_card_isrele);

            // Each newly inflated row gets a height of a third of the screen width, using integer
            // division; for example, a width of 1080 gives 360.
            int itemHeight = ScreenUtils.getScreenWidth()/3;
            // Layout params are present here because the row was inflated against parent with
            // attachToRoot false.
            convertView.getLayoutParams().height = itemHeight;

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //卡片背景图片
        RequestOptions cardBgOptions = new RequestOptions()
                .transform(new MultiTransformation(new CenterCrop(),new RoundedCorners(20)))
                .error(R.drawable.general_default_imagebg2_1)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        // Whenever isSpace holds for the URL, the resource id is loaded instead. In either case a
        // failed load shows the error drawable from the options above. The icon below uses the
        // same test.
        if (StringUtils.isSpace(entity.getCardBgImgUrl())){
            //加载本地图片
            Glide.with(activity).load(entity.getCardBgImgId())
                    .apply(cardBgOptions)
                    .transition(new DrawableTransitionOptions().crossFade(400))
                    .into(viewHolder.img_card_bg);
        }else{
            //加载网络图片
            Glide.with(activity).load(entity.getCardBgImgUrl())
                    .apply(cardBgOptions)
                    .transition(new DrawableTransitionOptions().crossFade(400))
                    .into(viewHolder.img_card_bg);
        }

        //卡片图标
        RequestOptions cardIcOptions = new RequestOptions()
                .transform(new MultiTransformation(new CenterCrop(),new RoundedCorners(20)))
                .error(R.drawable.lightapp_placeholder_icon)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        if (StringUtils.isSpace(entity.getCardImgUrl())){
            //加载本地图片
            Glide.with(activity).load(entity.getCardImgId())
                    .apply(cardIcOptions)
                    .transition(new DrawableTransitionOptions().crossFade(400))
                    .into(viewHolder.img_card_ic);
        }else{
            //加载网络图片
            Glide.with(activity).load(entity.getCardImgUrl())
                    .apply(cardIcOptions)
                    .transition(new DrawableTransitionOptions().crossFade(400))
                    .into(viewHolder.img_card_ic);
        }
        viewHolder.txt_card_dept.setText(entity.getCardDeptName());
        viewHolder.txt_card_name.setText(entity.getCardName());
        String actName = "";
        String[] acts = entity.getCardActs();
        // Each action becomes "." plus its name plus three spaces, and trim removes only the
        // trailing run. For example, {"查询","办理"} gives ".查询   .办理".
        for (String act : acts){
            actName += "."+act+"   ";
        }
        viewHolder.txt_card_acts.setText(actName.trim());
        // Every card shows the same fixed label here.
        viewHolder.txt_card_isrele.setText("证照详情");
        return convertView;
    }

    /**
     * Caches a row's child views so the findViewById lookups run once per inflated row instead of
     * on every bind.
     */
    private class ViewHolder{
        private ImageView img_card_bg;
        private ImageView img_card_ic;
        private TextView txt_card_dept;
        private TextView txt_card_name;
        private TextView txt_card_acts;
        private TextView txt_card_isrele;
    }
}
