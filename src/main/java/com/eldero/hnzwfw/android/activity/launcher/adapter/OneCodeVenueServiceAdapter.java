/*
 * Lists venue activities from one library response body, one row per entry of its data list,
 * showing poster, title, time range and site. A tap opens the entry through FloorClickUtil, routed
 * either by its source name and type or by a LinkConfig built from the entry's link settings. The
 * body is read live on every count and bind, so changing its data list and then calling a notify
 * method changes the rows.
 */
package com.eldero.hnzwfw.android.activity.launcher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galteno.common.waterbearModule.server.response.LinkConfig;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.GetLibraryResponse;
import com.galteno.baselib.utils.ImageUtil;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.eldero.hnzwfw.android.activity.floor.utils.FloorClickUtil;

public class OneCodeVenueServiceAdapter extends RecyclerView.Adapter<OneCodeVenueServiceAdapter.ViewHolderTiny> {

    private Context context;
    /**
     * The response body must not be null, because getItemCount reads its data list directly; a
     * null data list shows zero rows.
     */
    private GetLibraryResponse.BodyBean date;

    public OneCodeVenueServiceAdapter(Context context, GetLibraryResponse.BodyBean date) {
        this.context = context;
        this.date = date;
    }

    @Override
    public int getItemCount() {
        return date.data == null ? 0 : date.data.size();
    }

    class ViewHolderTiny extends RecyclerView.ViewHolder {
        ImageView ivItem;
        ImageView ivTitleIcon1;
        ImageView ivTitleIcon2;
        //标题
        TextView tvItemTitle;
        //时间
        TextView tvItemContent1;
        //地点
        TextView tvItemContent2;

        ViewHolderTiny(View itemView) {
            super(itemView);
            tvItemTitle = itemView.findViewById(R.id.grid_item_tv_title);
            tvItemContent1 = itemView.findViewById(R.id.grid_item_tv_content1);
            tvItemContent2 = itemView.findViewById(R.id.grid_item_tv_content2);
            ivItem = itemView.findViewById(R.id.grid_item_iv);
            ivTitleIcon1 = itemView.findViewById(R.id.iv_title_icon1);
            ivTitleIcon2 = itemView.findViewById(R.id.iv_title_icon2);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolderTiny holder, final int position) {
        final GetLibraryResponse.BodyBean.DataBean appOnecodeVenueServiceItem = date.data.get(position);
        // An empty title or site is set to an empty string rather than skipped, so a recycled row
        // never keeps another entry's text.
        if (TextUtils.isEmpty(appOnecodeVenueServiceItem.title)) {
            holder.tvItemTitle.setText("");
        } else {
            holder.tvItemTitle.setText(appOnecodeVenueServiceItem.title);
        }
        ImageUtil.loadImage(holder.ivItem, appOnecodeVenueServiceItem.play_bill_pic);
        // Start and end are joined by a hyphen, for example 09:00 and 17:00 give 09:00-17:00.
        holder.tvItemContent1.setText(appOnecodeVenueServiceItem.act_start_time + "-" + appOnecodeVenueServiceItem.act_end_time);
        if (TextUtils.isEmpty(appOnecodeVenueServiceItem.action_site)){
            holder.tvItemContent2.setText("");
        }else {
            holder.tvItemContent2.setText(appOnecodeVenueServiceItem.action_site);
        }

        holder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {

                // A new LinkConfig is filled with only the disable flag, URL type and URL of the
                // entry's link settings, and it serves the branch below when the source name or
                // type is missing. The entry's linkConfig is read before that check, so it must be
                // non-null for any tap.
                LinkConfig linkConfig = new LinkConfig();
                linkConfig.appDisable = appOnecodeVenueServiceItem.linkConfig.appDisable;
                linkConfig.appUrlType = appOnecodeVenueServiceItem.linkConfig.appUrlType;
                linkConfig.appUrl = appOnecodeVenueServiceItem.linkConfig.appUrl;

                if (!TextUtils.isEmpty(appOnecodeVenueServiceItem.$sourceType)
                        && !TextUtils.isEmpty(appOnecodeVenueServiceItem.$sourceName)) {
                    FloorClickUtil.Click(appOnecodeVenueServiceItem.$sourceName, appOnecodeVenueServiceItem.$sourceType, null);
                } else {
                    FloorClickUtil.Click(linkConfig);
                }
            }
        });
    }

    @Override
    public ViewHolderTiny onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_venueservice_fragment, parent, false);
        return new ViewHolderTiny(itemView);
    }


}
