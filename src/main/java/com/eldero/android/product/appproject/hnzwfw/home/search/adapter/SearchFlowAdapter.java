/*
 * Feeds a list of KeyWordsBean keywords to a FlowAdapter, building one text view per keyword whose
 * tap passes the bean and its position to the listener. The same list is handed to the superclass
 * and kept here for counting and lookup.
 */
package com.eldero.android.product.appproject.hnzwfw.home.search.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.library.FlowAdapter;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.hnzwfw.home.search.bean.KeyWordsBean;
import com.eldero.android.product.component.zhh.MyView;

import java.util.List;

public class SearchFlowAdapter extends FlowAdapter {
    private Activity activity;
    private List<KeyWordsBean> wordList;
    private MyView.OnItemClickListener onItemClickListener;
    public SearchFlowAdapter(Activity activity, List<KeyWordsBean> wordList) {
        super(wordList);
        this.activity = activity;
        this.wordList = wordList;
    }
    public void setOnItemClickListener(MyView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;

    }

    @Override
    public int getCount() {
        // A null list counts as zero keywords; otherwise the count is the list size.
        if(wordList != null && wordList.size()>=0){
            return wordList.size();
        }else{
            return 0;
        }
    }

    @Override
    public View getView(int position) {
        // A new view is inflated on every call with no parent, so nothing is reused between calls.
        View view = LayoutInflater.from(activity).inflate(R.layout.hlj_shouye_citychange_item, null);
        TextView textView = view.findViewById(R.id.tv_item);
        KeyWordsBean keyWordsBean = wordList.get(position);
        if (textView != null && wordList != null && wordList.size()>0) {
            textView.setText(keyWordsBean.getKeyword());
            textView.setOnClickListener((View v) -> {
                onItemClickListener.onItemClick(keyWordsBean, position);
            });
        }
        return view;
    }
}
