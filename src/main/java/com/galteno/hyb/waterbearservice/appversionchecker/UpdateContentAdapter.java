/*
 * RecyclerView adapter that shows each string of an update-notes list as one row, inflating
 * update_content_item_layout per row and binding the text at that position. The list is stored as
 * passed in, so later changes to it appear only after the adapter is notified.
 */
package com.galteno.hyb.waterbearservice.appversionchecker;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldero.hnzwfw.android.activity.R;

import java.util.List;

public class UpdateContentAdapter extends RecyclerView.Adapter<UpdateContentAdapter.UpdateContentVH> {
    private Context context;
    private List<String> dataList;

    public UpdateContentAdapter(Context context, List<String> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull UpdateContentAdapter.UpdateContentVH holder, int position) {
        // A null or empty entry clears the text, so a recycled row does not keep its old text.
        if (!TextUtils.isEmpty(dataList.get(position))) {
            holder.tvContent.setText(dataList.get(position));
        } else {
            holder.tvContent.setText("");
        }
    }

    @NonNull
    @Override
    public UpdateContentAdapter.UpdateContentVH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false lets the row use the parent's layout params,
        // while RecyclerView attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.update_content_item_layout, viewGroup, false);
        return new UpdateContentAdapter.UpdateContentVH(view);
    }

    public static class UpdateContentVH extends RecyclerView.ViewHolder {
        private TextView tvContent;

        public UpdateContentVH(@NonNull View itemView) {
            super(itemView);
            // The text view is looked up once per inflated row and reused on every rebind of that
            // holder.
            tvContent = itemView.findViewById(R.id.tv_update_content);
        }
    }


}
