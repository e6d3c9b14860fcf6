/*
 * Renders one card with three tappable sections in a vlayout list, and shows three count strings
 * only while the user is logged in. Callers push state through the two refreshCount overloads. One
 * stores the login flag and the other stores the three counts, and both call notifyDataSetChanged
 * so that onBindViewHolder re-runs MyHolder.setDate. setDate then applies visibility and text from
 * the adapter's fields. Taps on each section go to the listener given to setOnItemClickListener,
 * which is read at tap time, so it can be set after holders exist.
 */
package com.eldero.android.product.component.mine.adapter;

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
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.eldero.android.product.R;

public class MineProvidentAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    /**
     * The three counts start null and are shown exactly as given, but only while isLogin is true.
     * They stay null until the three-argument refreshCount runs.
     */
    private String gjjCount;
    private String sbCount;
    private String nsCount;
    private boolean isLogin;
    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Only the login flag changes here and the stored counts are kept, so logging in displays
     * whatever counts were last passed in.
     */
    public void refreshCount(boolean isLogin) {
        this.isLogin = isLogin;
        notifyDataSetChanged();
    }
    public void refreshCount(String gjjCount, String sbCount,String nsCount) {
        this.gjjCount = gjjCount;
        this.sbCount = sbCount;
        this.nsCount = nsCount;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_provident_item, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((MyHolder) holder).setDate();
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public int getItemCount() {
        // Exactly one row, so position is always 0 and the SingleLayoutHelper lays out that single
        // item.
        return 1;
    }

    class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.itme_provident_ll)
        LinearLayout providentLl;
        @BindView(R.id.item_provident_money_tv)
        TextView providentMoneyTv;
        @BindView(R.id.itme_social_security_ll)
        LinearLayout socialSecurityLl;
        @BindView(R.id.item_social_security_mouth_tv)
        TextView socialSecurityMouthTv;
        @BindView(R.id.itme_tax_ll)
        LinearLayout taxLl;
        @BindView(R.id.item_tax_mouth_tv)
        TextView taxMouthTv;

        public MyHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Each lambda reads mListener when the tap happens. With no listener set, the tap does
            // nothing instead of failing.
            providentLl.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onProvident();
                }
            });

            socialSecurityLl.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onSocialSecurity();
                }
            });

            taxLl.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onTax();
                }
            });
        }

        public void setDate() {
            // When logged out, the three count views become GONE and their text is left as it was.
            // When logged in, visibility is restored before the text is set, so a count that is
            // still null shows as empty text.
            if (!isLogin) {
                providentMoneyTv.setVisibility(View.GONE);
                socialSecurityMouthTv.setVisibility(View.GONE);
                taxMouthTv.setVisibility(View.GONE);
            } else {
                providentMoneyTv.setVisibility(View.VISIBLE);
                socialSecurityMouthTv.setVisibility(View.VISIBLE);
                taxMouthTv.setVisibility(View.VISIBLE);

                providentMoneyTv.setText(gjjCount);
                socialSecurityMouthTv.setText(sbCount);
                taxMouthTv.setText(nsCount);
            }

        }


    }

    public interface OnItemClickListener {
        void onProvident(); //公积金

        void onSocialSecurity(); //社保

        void onTax();  //个税
    }
}
