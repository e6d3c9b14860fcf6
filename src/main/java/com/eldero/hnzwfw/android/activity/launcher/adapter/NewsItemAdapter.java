/*
 * Shows a list of articles where the first row is a banner and every later row is a menu entry
 * with image, title and source plus publish date. getItemViewType, onCreateViewHolder and
 * onBindViewHolder must agree on this split: position 0 maps to BANNER, and bind casts the holder
 * by the same position test. Every click target builds a LinkConfig from the article's URL and
 * hands it to FloorClickUtil.Click.
 */
package com.eldero.hnzwfw.android.activity.launcher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galteno.common.waterbearModule.server.response.LinkConfig;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.ArticleListResponse;
import com.galteno.baselib.utils.ImageUtil;
import com.eldero.hnzwfw.android.activity.floor.utils.FloorClickUtil;

import java.util.ArrayList;

public class NewsItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder; any value
     * other than BANNER creates a menu holder.
     */
    public static final int BANNER = 0;
    public static final int MENU = 1;

    private ArrayList<ArticleListResponse.BodyBean> bodyBean;
    private Context context;

    /**
     * The list is kept as given; null yields zero rows.
     */
    public NewsItemAdapter(Context context, ArrayList<ArticleListResponse.BodyBean> body) {
        this.context = context;
        bodyBean = body;
    }

    @Override
    public int getItemCount() {
        return bodyBean == null ? 0 : bodyBean.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ArticleListResponse.BodyBean bean = bodyBean.get(position);
        // The cast below relies on getItemViewType returning BANNER only for position 0; if the
        // two tests diverged, binding would throw a ClassCastException.
        if (position == 0) {
            BannerViewHolder bannerholder = (BannerViewHolder) holder;
            ImageUtil.loadImage(bannerholder.itemIv, bean.getImg(), R.color.bg_color_F5F7FA);
            bannerholder.titile.setText(bean.getTitle());
            bannerholder.itemIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The link is opened online with disable set to 0 and no login or face check
                    // required; urlName is a fixed label, not taken from the article.
                    LinkConfig linkConfig = new LinkConfig();
                    linkConfig.url = bean.getUrl();
                    linkConfig.disable = 0;
                    linkConfig.urlType = "online";
                    linkConfig.urlName = "缺省服务";
                    linkConfig.requireLogin = false;
                    linkConfig.requireFace = false;
                    FloorClickUtil.Click(linkConfig);

                }
            });
            // The ivMengban view gets the same handler as the image, so a tap on either opens the
            // article.
            bannerholder.ivMengban.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LinkConfig linkConfig = new LinkConfig();
                    linkConfig.url = bean.getUrl();
                    linkConfig.disable = 0;
                    linkConfig.urlType = "online";
                    linkConfig.urlName = "缺省服务";
                    linkConfig.requireLogin = false;
                    linkConfig.requireFace = false;
                    FloorClickUtil.Click(linkConfig);

                }
            });
        } else {
            ViewHolderMenu menuholder = (ViewHolderMenu) holder;
            ImageUtil.loadImage(menuholder.itemIv, bean.getImg(), R.color.bg_color_F5F7FA);
            menuholder.titile.setText(bean.getTitle());
            // The description joins source and publish date with two spaces, so source "A" and
            // date "B" give "A  B".
            menuholder.desc.setText(bean.getSource() + "  " + bean.getDate_publish());
            menuholder.itemIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LinkConfig linkConfig = new LinkConfig();
                    linkConfig.url = bean.getUrl();
                    linkConfig.disable = 0;
                    linkConfig.urlType = "online";
                    linkConfig.urlName = "缺省服务";
                    linkConfig.requireLogin = false;
                    linkConfig.requireFace = false;
                    FloorClickUtil.Click(linkConfig);
                }
            });
        }
        // The whole row also opens the article, covering taps outside the views that have their
        // own listeners; every handler builds a fresh LinkConfig per click.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinkConfig linkConfig = new LinkConfig();
                linkConfig.url = bean.getUrl();
                linkConfig.disable = 0;
                linkConfig.urlType = "online";
                linkConfig.urlName = "缺省服务";
                linkConfig.requireLogin = false;
                linkConfig.requireFace = false;
                FloorClickUtil.Click(linkConfig);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == BANNER) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            // Inflating with a null root means the layout_ attributes on the layout's root are not
            // applied; RecyclerView supplies default layout params when the view is attached.
            final View view = layoutInflater.inflate(R.layout.item_news_banner, null);
            holder = new BannerViewHolder(view);
        } else {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            final View view = layoutInflater.inflate(R.layout.item_news_menu, null);
            holder = new ViewHolderMenu(view);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return BANNER;
        } else {
            return MENU;
        }
    }

    /**
     * Banner holder with the article image, its title and a second image view, ivMengban, that
     * opens the same link.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView itemIv;
        TextView titile;
        ImageView ivMengban;

        BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            ivMengban = itemView.findViewById(R.id.iv_mengban);
            itemIv = itemView.findViewById(R.id.grid_item_iv);
            titile = itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Menu holder for positions after 0, binding image, title and the combined source and date
     * text.
     */
    class ViewHolderMenu extends RecyclerView.ViewHolder {
        TextView titile;
        ImageView itemIv;
        TextView desc;

        ViewHolderMenu(@NonNull View itemView) {
            super(itemView);
            itemIv = itemView.findViewById(R.id.img);
            titile = itemView.findViewById(R.id.title_tv);
            desc = itemView.findViewById(R.id.desc_tv);
        }
    }
}
