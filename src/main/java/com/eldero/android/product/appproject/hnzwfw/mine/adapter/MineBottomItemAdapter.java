/*
 * Supplies a single fixed row for a vlayout DelegateAdapter. onCreateViewHolder inflates the
 * bottom-matters layout into a TitleHolder, which binds its seven text entries and wires each one
 * to the shared item click listener. The isShow flag is adapter-wide state: hide() and show() flip
 * it and force a rebind, and onBindViewHolder passes it to the holder, which collapses or reveals
 * the row's root layout. The row count stays 1 while hidden, so only the content disappears, not
 * the position.
 */
package com.eldero.android.product.appproject.hnzwfw.mine.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.eldero.android.product.R;
import com.eldero.android.product.component.zhh.MyView;

/**
 * 简述:我的mine--底部一栏
 */
public class MineBottomItemAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    /**
     * Layout helper given by the caller and returned unchanged from onCreateLayoutHelper(), so the
     * caller decides how this row is laid out.
     */
    protected LayoutHelper mLayoutHelper;
    /**
     * Read at click time, not when holders are built, so it can be set after the row already
     * exists.
     */
    private MyView.OnMineItemClickListener onMineItemClickListener;
    private boolean isShow = true;

    public MineBottomItemAdapter(LayoutHelper layoutHelper) {
        mLayoutHelper = layoutHelper;
    }

    public void setOnMineItemClickListener(MyView.OnMineItemClickListener onMineItemClickListener) {
        this.onMineItemClickListener = onMineItemClickListener;
    }

    /**
     * notifyDataSetChanged() makes the RecyclerView rebind the row, and that rebind is how the new
     * flag reaches setData().
     */
    public void hide() {
        isShow = false;
        notifyDataSetChanged();
    }

    public void show() {
        isShow = true;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hn_mine_bottom_matters, parent, false);
        return new TitleHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Guards the cast; every holder this adapter creates is a TitleHolder.
        if (holder instanceof TitleHolder) {
            ((TitleHolder) holder).setData(isShow);
        }
    }

    class TitleHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.mine_banjian_tv)
        TextView mine_banjian_tv;
        @BindView(R.id.mine_yuyue_tv)
        TextView mine_yuyue_tv;
        @BindView(R.id.mine_zixun_tv)
        TextView mine_zixun_tv;
        @BindView(R.id.mine_tousu_tv)
        TextView mine_tousu_tv;
        @BindView(R.id.mine_pingjia_tv)
        TextView mine_pingjia_tv;
        @BindView(R.id.mine_myfavor_tv)
        TextView mine_myfavor_tv;
        @BindView(R.id.mine_zuji_tv)
        TextView mine_zuji_tv;
        @BindView(R.id.ll_root)
        LinearLayout ll_root;

        public TitleHolder(View itemView) {
            super(itemView);
            // Fields are null until bind() fills them, so binding has to come before setOnclick()
            // attaches listeners.
            ButterKnife.bind(this, itemView);
            setOnclick();
        }

        private void setOnclick() {
            // All seven entries report the clicked view and true, so the listener can only tell
            // them apart through the view passed in.
            mine_banjian_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onMineItemClickListener.onItemClick(view, true);
                }
            });
            mine_yuyue_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onMineItemClickListener.onItemClick(view, true);
                }
            });
            mine_zixun_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onMineItemClickListener.onItemClick(view, true);
                }
            });
            mine_tousu_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onMineItemClickListener.onItemClick(view, true);
                }
            });
            mine_pingjia_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onMineItemClickListener.onItemClick(view, true);
                }
            });
            mine_myfavor_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onMineItemClickListener.onItemClick(view, true);
                }
            });
            mine_zuji_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onMineItemClickListener.onItemClick(view, true);
                }
            });
        }

        public void setData(boolean isShow) {
            // GONE rather than INVISIBLE, so the hidden row takes up no space.
            if (isShow) {
                ll_root.setVisibility(View.VISIBLE);
            } else {
                ll_root.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public int getItemCount() {
        // Exactly one row, whether shown or hidden.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Same fixed view type for every position.
        return 5;
    }
}
