/*
 * Draws a one-row, two-tab switch bar whose selection is held in curPos (1 selects the right tab,
 * anything else the left). setCurPos stores the value and triggers a rebind. The rebind recolours
 * both titles, shows the underline of the selected side, and hides the right half unless
 * isShowRight is set. Titles are applied once, when a holder is built. A tap first calls onLeft or
 * onRight on the listener and then selects that side itself.
 */
package com.eldero.hnzwfw.android.activity.launcher.business.adapter;

import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.eldero.hnzwfw.android.activity.launcher.R;

/**
 * 左右切换栏
 */
public class ChangeBarAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    // 0选中左侧，1选中右侧，单选操作
    private int curPos = 0;

    // 是否显示右侧
    private boolean isShowRight = false;
    // 右侧标题
    private String rightTitle;
    // 左侧标题
    private String leftTitle;
    private OnItemClickListener onItemClickListener;
    private LayoutHelper layoutHelper;

    /**
     * The titles and the right-side visibility are fixed here, and no setter changes them later.
     */
    public ChangeBarAdapter(LayoutHelper layoutHelper, String leftTitle, String rightTitle, boolean isShowRight) {
        this.layoutHelper = layoutHelper;
        this.leftTitle = leftTitle;
        this.rightTitle = rightTitle;
        this.isShowRight = isShowRight;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Values other than 0 and 1 are accepted; selectPos treats them as left, so 2 shows the left
     * tab selected.
     */
    public void setCurPos(int curPos) {
        this.curPos = curPos;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.changebar_item, parent, false);
        return new BarItemTitle(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BarItemTitle) holder).setData(curPos);
        BarItemTitle barholder = (BarItemTitle) holder;
        // Visibility is reapplied on every bind, so a reused holder matches isShowRight.
        if (isShowRight) {
            barholder.cl_right.setVisibility(View.VISIBLE);
        } else {
            barholder.cl_right.setVisibility(View.GONE);
        }

        barholder.cl_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 回调
                onItemClickListener.onLeft();
                // 切换操作：左边
                setCurPos(0);

            }
        });

        barholder.cl_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 回调
                onItemClickListener.onRight();
                // The callback runs before the selection changes. Tapping the already selected
                // side still rebinds, with no visible change.
                setCurPos(1);

            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return 2;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    class BarItemTitle extends RecyclerView.ViewHolder {
        View root;
        ConstraintLayout cl_left;
        ConstraintLayout cl_right;
        TextView tv_left;
        TextView tv_right;
        View view_left;
        View view_right;

        /**
         * Only case 1 selects the right tab; the default branch covers 0 and every other value.
         */
        private void selectPos(int curPos) {
            switch (curPos) {
                case 1:// 点击了右侧第二项
                    tv_right.setTextColor(ContextCompat.getColor(root.getContext(), R.color.app_theme_color));
                    tv_left.setTextColor(ContextCompat.getColor(root.getContext(), R.color.color_3));
                    view_left.setVisibility(View.GONE);
                    view_right.setVisibility(View.VISIBLE);
                    break;
                default:
                    tv_left.setTextColor(ContextCompat.getColor(root.getContext(), R.color.app_theme_color));
                    tv_right.setTextColor(ContextCompat.getColor(root.getContext(), R.color.color_3));
                    view_right.setVisibility(View.GONE);
                    view_left.setVisibility(View.VISIBLE);
                    break;
            }
        }

        public BarItemTitle(View itemView) {
            super(itemView);
            root = itemView;
            tv_left = itemView.findViewById(R.id.tv_left);
            tv_right = itemView.findViewById(R.id.tv_right);
            cl_left = itemView.findViewById(R.id.cl_left);
            cl_right = itemView.findViewById(R.id.cl_right);
            view_left = itemView.findViewById(R.id.view_left);
            view_right = itemView.findViewById(R.id.view_right);
            // Set at construction rather than on bind, since the titles never change for this
            // adapter.
            tv_left.setText(leftTitle);
            tv_right.setText(rightTitle);
        }

        public void setData(int curPos) {
            selectPos(curPos);
        }

    }

    /**
     * Each method is called before the bar updates its own selection.
     */
    public interface OnItemClickListener {
        void onLeft();

        void onRight();
    }
}
