/*
 * Binds insurance products to cards in a RecyclerView, one TemplateChildInfo per card.
 * onBindViewHolder fills company name, product name, coverage amount, age range and type label
 * from fieldset1 to fieldset5, and attaches a debounced click to each card that reports the bound
 * position to the optional OnItemClickListener. The list is kept by reference, so the item count
 * is always its current size.
 */
package com.eldero.hnzwfw.android.activity.template.api.insurance.adapter;

import android.content.Context;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galteno.baselib.utils.NoDoubleClickListener;
import com.eldero.hnzwfw.android.activity.template.api.R;
import com.eldero.hnzwfw.android.activity.template.api.common.api.model.TemplateChildInfo;

import java.util.List;

/**
 * 描述：保险Adapter
 *
 */
public class TemplateInsuranceBaseAdapter extends RecyclerView.Adapter<TemplateInsuranceBaseAdapter.ViewHolder> {

    private Context context;
    /**
     * Not null-checked: getItemCount and both bind paths call size() on it, so the constructor
     * must be given a non-null list.
     */
    private List<TemplateChildInfo> mDataList;
    /**
     * Null until setOnItemClickListener is called; clicks are ignored while it is null.
     */
    protected OnItemClickListener onItemClickListener;

    /**
     * Receives the adapter position of the clicked card.
     */
    public interface OnItemClickListener {
        void onClick(int position);
    }

    public TemplateInsuranceBaseAdapter(Context context, List<TemplateChildInfo> mDataList) {
        this.context = context;
        this.mDataList = mDataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_caifu_insurance, viewGroup, false);
        if (mDataList.size() > 1) {
        }
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        // With getItemCount returning size(), an empty list normally means no bind happens at all;
        // this return is an extra guard.
        if (mDataList.size() == 0)
            return;
        TemplateChildInfo bean = mDataList.get(i);
        if (null != bean) {
            //保额，值为1时按百分比显示
            if (TextUtils.isEmpty(bean.fieldset4) || !bean.fieldset4.equals("1")) {
                viewHolder.tv_insurance_price.setText(context.getString(R.string.insure_money, bean.fieldset4));
            } else {
                viewHolder.tv_insurance_price.setText(context.getString(R.string.insure_percent, bean.fieldset4));
            }
            //年龄对应投保范围
            if (!TextUtils.isEmpty(bean.fieldset5)) {
                // A value with a hyphen such as "18-60" uses the range template insurance_age; one
                // without, such as "18", uses insurance_age_more.
                if (bean.fieldset5.contains("-")) {
                    viewHolder.tv_insurance_age.setText(String.format(context.getString(R.string.insurance_age), bean.fieldset5));
                } else {
                    viewHolder.tv_insurance_age.setText(String.format(context.getString(R.string.insurance_age_more), bean.fieldset5));
                }
            } else {
                // Empty values clear the text so a recycled holder doesn't keep the previous
                // card's age; the title and company name below do the same.
                viewHolder.tv_insurance_age.setText("");
            }

            //保险名称
            if (!TextUtils.isEmpty(bean.fieldset2)) {
                viewHolder.tv_insurance_title.setText(bean.fieldset2);
            } else {
                viewHolder.tv_insurance_title.setText("");
            }
            //公司名称
            if (!TextUtils.isEmpty(bean.fieldset1)) {
                viewHolder.tv_insurance_compname.setText(bean.fieldset1);
            } else {
                viewHolder.tv_insurance_compname.setText("");
            }

            //保险类型
            if (!TextUtils.isEmpty(bean.fieldset3)) {
                // The raw code is shown first and then replaced when it matches a known code, so
                // an unmatched code such as "15" stays visible as-is. Codes "12" and "26" give the
                // same label, as do "14" and "27".
                viewHolder.tv_insurance_type.setText(mDataList.get(i).fieldset3);
                if (bean.fieldset3.equals("11")) {
                    viewHolder.tv_insurance_type.setText("人寿保险");
                } else if (bean.fieldset3.equals("12")) {
                    viewHolder.tv_insurance_type.setText("意外伤害险");
                } else if (bean.fieldset3.equals("13")) {
                    viewHolder.tv_insurance_type.setText("年全保险");
                } else if (bean.fieldset3.equals("14")) {
                    viewHolder.tv_insurance_type.setText("健康保险");
                } else if (bean.fieldset3.equals("21")) {
                    viewHolder.tv_insurance_type.setText("财产保险");
                } else if (bean.fieldset3.equals("22")) {
                    viewHolder.tv_insurance_type.setText("责任保险");
                } else if (bean.fieldset3.equals("23")) {
                    viewHolder.tv_insurance_type.setText("农业保险");
                } else if (bean.fieldset3.equals("24")) {
                    viewHolder.tv_insurance_type.setText("信用保险");
                } else if (bean.fieldset3.equals("25")) {
                    viewHolder.tv_insurance_type.setText("保证保险");
                } else if (bean.fieldset3.equals("26")) {
                    viewHolder.tv_insurance_type.setText("意外伤害险");
                } else if (bean.fieldset3.equals("27")) {
                    viewHolder.tv_insurance_type.setText("健康保险");
                } else if (bean.fieldset3.equals("28")) {
                    viewHolder.tv_insurance_type.setText("其他保险");
                }
            }
        }
        // Attached outside the null-bean check, so a card is clickable even for a null entry; it
        // reports the position i captured when this bind ran.
        viewHolder.cardView_insurance.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(i);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Can be called before or after binding, because each click reads the field at click time.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Looks up the card's six views once per holder so that each bind reuses them instead of
     * searching the view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_insurance_compname;
        private TextView tv_insurance_type;
        private TextView tv_insurance_title;
        private TextView tv_insurance_age;
        private TextView tv_insurance_price;
        private CardView cardView_insurance;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_insurance_compname = (TextView) itemView.findViewById(R.id.tv_insure_compname);
            tv_insurance_type = (TextView) itemView.findViewById(R.id.tv_insurance_type);
            tv_insurance_title = (TextView) itemView.findViewById(R.id.insurance_name);
            tv_insurance_age = (TextView) itemView.findViewById(R.id.tv_age);
            tv_insurance_price = (TextView) itemView.findViewById(R.id.tv_price);
            cardView_insurance = (CardView) itemView.findViewById(R.id.cardview_insurance);
        }
    }
}
