/*
 * Shows each string of dataList as one row of text inflated from update_content_item_layout. The
 * list is kept by reference, so its current size is the row count.
 */
package com.eldero.hnzwfw.android.activity.launcher.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldero.hnzwfw.android.activity.launcher.R;

import java.util.List;

public class UpdateContentAdapter extends RecyclerView.Adapter<UpdateContentAdapter.UpdateContentVH> {
    private Context context;
    private List<String> dataList;

    public UpdateContentAdapter(Context context, List<String> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public UpdateContentVH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating against viewGroup with attachToRoot false gives the row layout params from the
        // parent while leaving the attaching to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.update_content_item_layout, viewGroup, false);
        return new UpdateContentVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UpdateContentVH updateContentVH, int i) {
        // A null or empty entry clears the text, so a recycled row does not keep whatever text it
        // showed before.
        if (!TextUtils.isEmpty(dataList.get(i))) {
            updateContentVH.tvContent.setText(dataList.get(i));
        } else {
            updateContentVH.tvContent.setText("");
        }

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Caches the tv_update_content TextView so that binding does not look it up again.
     */
    public static class UpdateContentVH extends RecyclerView.ViewHolder {
        private TextView tvContent;

        public UpdateContentVH(@NonNull View itemView) {
            super(itemView);
            tvContent = itemView.findViewById(R.id.tv_update_content);
        }
    }
}
