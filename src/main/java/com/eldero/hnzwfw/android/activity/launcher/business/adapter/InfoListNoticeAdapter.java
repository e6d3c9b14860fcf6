/*
 * Renders one home-screen notice row for a vlayout DelegateAdapter, whose ViewFlipper cycles
 * through one text page per InfoBean. notifyChange replaces the bean list in titles and triggers a
 * rebind, and every bind rebuilds the flipper pages from the full list. The left image comes from
 * the URL given at construction or, when that is empty, from a bundled drawable. A tap on the
 * flipper reports the bean on the current page to the OnClickListener, while a tap on either image
 * reports a request for more.
 */
package com.eldero.hnzwfw.android.activity.launcher.business.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.Glide;
import com.eldero.hnzwfw.android.activity.launcher.R;
import com.eldero.hnzwfw.android.activity.launcher.business.model.InfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页通知公告信息模块适配器
 */
public class InfoListNoticeAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    /**
     * Supplied by the caller and handed back unchanged by onCreateLayoutHelper.
     */
    private LayoutHelper mLayoutHelper;
    private OnClickListener mListener;
    /**
     * Starts empty, so an adapter built without a list binds zero pages until notifyChange
     * supplies one.
     */
    private List<InfoBean> titles = new ArrayList<>();
    /**
     * Read only when a holder is created; a null or empty value selects the bundled left drawable
     * instead.
     */
    private String noticeImageUrl;

    public InfoListNoticeAdapter(LayoutHelper mLayoutHelper,String imageUrl) {
        this.mLayoutHelper = mLayoutHelper;
        noticeImageUrl=imageUrl;
    }

    public InfoListNoticeAdapter(LayoutHelper mLayoutHelper,String imageUrl, List<InfoBean> titles) {
        this.mLayoutHelper = mLayoutHelper;
        this.titles = titles;
        noticeImageUrl=imageUrl;
    }

    /**
     * Keeps the given list by reference and asks for a full rebind, which rebuilds every flipper
     * page. A null list makes the next bind leave the existing pages in place.
     */
    public void notifyChange(List<InfoBean> titles) {
        this.titles = titles;
        notifyDataSetChanged();
    }

    public void setOnClickListener(OnClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.infolist_item_notice, parent, false);
        return new NoticeHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NoticeHolder viewHolder = (NoticeHolder) holder;

        // The whole list goes to the single row; position is always 0 because getItemCount reports
        // one item.
        viewHolder.setData(titles, position);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public int getItemCount() {
        // One row regardless of list size; the list only decides how many pages the flipper holds.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 3;
    }


    class NoticeHolder extends RecyclerView.ViewHolder {
        View rootView;
        ViewFlipper vf;
        ImageView iv;
        ImageView iv_left;

        public NoticeHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            vf = itemView.findViewById(R.id.info_title_vf);
            iv = itemView.findViewById(R.id.item_arraw_iv);
            iv_left = itemView.findViewById(R.id.item_line_view);
            // The left image is chosen once, when the holder is built, and is not reloaded on
            // later binds.
            if (!TextUtils.isEmpty(noticeImageUrl)) {
                Glide.with(itemView.getContext()).load(noticeImageUrl).into(iv_left);
            } else {
                iv_left.setImageDrawable(itemView.getContext().getDrawable(R.drawable.business_notice_left));
            }
        }

        public void setData(List<InfoBean> list, final int pos) {
            if (list != null) {
                // Clearing first keeps pages from piling up when the same holder is rebound: a
                // second bind of a 3-item list still leaves 3 pages, not 6.
                vf.removeAllViews();
                for (InfoBean bean : list) {
                    View view = LayoutInflater.from(itemView.getContext()).inflate(R.layout.notice_viewflipper_item, vf, false);
                    TextView tv = view.findViewById(R.id.item_title_one_tv);
                    // Each page reads time, two spaces, then title; through string concatenation,
                    // a null field shows as the text null.
                    tv.setText(bean.getTime() + "  " + bean.getInfotitle());
                    vf.addView(view);
                }

                vf.startFlipping();
                vf.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The bean reported is the one on the page currently showing. An empty
                        // list reports nothing.
                        int index = vf.getDisplayedChild();
                        // Page i was built from list element i, so the displayed child index
                        // addresses the same list captured by this bind.
                        if (mListener != null && list != null && index >= 0 && index < list.size() && list.get(index) != null) {
                            mListener.onItemClick(index, list.get(index));
                        }
                    }
                });
                // The left image and the arrow image both lead to onMoreClick, and neither passes
                // an item.
                iv_left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onMoreClick();
                        }
                    }
                });
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onMoreClick();
                        }
                    }
                });
            }
        }
    }

    public interface OnClickListener {
        /**
         * pos is the flipper page index, which equals the bean's position in the bound list.
         */
        void onItemClick(int pos, InfoBean bean);

        void onMoreClick();
    }
}
