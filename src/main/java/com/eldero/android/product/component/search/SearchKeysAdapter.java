/*
 * Shows a list of search keys as a section inside a DelegateAdapter, laid out by the helper given
 * to the constructor. Each row is inflated from one layout and shows the bean's keyword. Tapping a
 * row hands that keyword to the listener registered with setOnItemClickListener. SearchActivity
 * uses one instance for history keys and one for hot keys.
 */
package com.eldero.android.product.component.search;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.eldero.android.product.R;

import java.util.List;

/**
 * 历史记录和热门关键字的adapter
 */
public class SearchKeysAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    protected LayoutHelper mLayoutHelper;
    private List<SearchHistoryBean> mInfos;

    public SearchKeysAdapter(LayoutHelper layoutHelper, List<SearchHistoryBean> infos){
        mLayoutHelper = layoutHelper;
        mInfos = infos;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // The DelegateAdapter asks for this helper to place the section's rows; SearchActivity
        // passes a three-column grid.
        return mLayoutHelper;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_search_key, parent, false);
        return new KeyHolder(view);
    }

    @Override
    public int getItemCount() {
        // The list must not be null; SearchActivity only builds this adapter from non-empty lists.
        return mInfos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only KeyHolder rows are bound, and they are the only holders this adapter creates.
        if(holder instanceof KeyHolder){
            KeyHolder keyHolder = (KeyHolder)holder;
            keyHolder.setData(mInfos.get(position));
        }
    }

    /**
     * Read when a row is tapped rather than when it is bound, so a listener set after binding
     * still works; taps do nothing while it is null.
     */
    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    // 条目点击回调
    public interface OnItemClickListener{
        void keyWord(String keyWord);
    }

    /**
     * 子view自定义viewHolder
     * adapter的itemView;
     */
    public class KeyHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_key)
        TextView titleTv;

        public KeyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setData(SearchHistoryBean bean) {
            titleTv.setText(bean.getKeyword());

            //子控件点击事件
            titleTv.setOnClickListener(v -> {
                if(SearchKeysAdapter.this.mListener != null){
                    SearchKeysAdapter.this.mListener.keyWord(bean.getKeyword());
                }
            });
        }

    }

}
