/*
 * Shows a list of honors from a MyHonorResponse, each row with an icon loaded by Glide from
 * iconUrl and the honorName text. Both fields are read fresh from the list on every bind, and
 * missing values clear the view instead of leaving it untouched.
 */
package com.eldero.hnzwfw.android.activity.launcher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.MyHonorResponse;

import java.util.List;

public class MyHonorAdapter extends RecyclerView.Adapter<MyHonorAdapter.MyHonorVH> {
    private List<MyHonorResponse.HonorBody> honorBodyList;
    private Context mContext;

    /**
     * The list is stored as given and must be non-null, because getItemCount calls size on it
     * directly.
     */
    public MyHonorAdapter(Context context, List<MyHonorResponse.HonorBody> honorBodyList) {
        this.mContext = context;
        this.honorBodyList = honorBodyList;
    }

    @Override
    public int getItemCount() {
        return honorBodyList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyHonorAdapter.MyHonorVH holder, final int position) {
        String iconUrl = honorBodyList.get(position).iconUrl;
        String honorName = honorBodyList.get(position).honorName;
        // The icon is only requested for a non-empty URL. Glide scopes the request to mContext.
        // With an empty URL the image view is cleared.
        if (iconUrl != null && !TextUtils.isEmpty(iconUrl)) {
            Glide.with(mContext)
                    .load(iconUrl)
                    .into(holder.ivItem);

        } else {
            // Clearing first cancels any Glide load still pending from an earlier bind of this
            // recycled holder, so an old icon cannot arrive after the image was emptied.
            Glide.with(mContext).clear(holder.ivItem);
            holder.ivItem.setImageDrawable(null);
        }
        // With an empty name the text view is cleared.
        if (honorName != null && !TextUtils.isEmpty(honorName)) {
            holder.tvName.setText(honorName);
        } else {
            holder.tvName.setText("");
        }
    }

    @NonNull
    @Override
    public MyHonorAdapter.MyHonorVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        final View view = layoutInflater.inflate(R.layout.item_my_honor_layout, parent, false);
        return new MyHonorVH(view);
    }

    /**
     * The holder is static and holds only view references; its private fields are still read
     * directly by the enclosing adapter.
     */
    public static class MyHonorVH extends RecyclerView.ViewHolder {
        private TextView tvName;
        private ImageView ivItem;

        public MyHonorVH(View view) {
            super(view);
            tvName = view.findViewById(R.id.tv_name);
            ivItem = view.findViewById(R.id.iv_item);

        }
    }
}
