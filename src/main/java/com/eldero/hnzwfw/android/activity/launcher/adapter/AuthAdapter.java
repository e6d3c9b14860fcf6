/*
 * Shows a list of QueryInfoResource entries as rows in a RecyclerView, and each row shows only the
 * entry's name. The adapter keeps a reference to the caller's list and inflates
 * dialog_bottom_layout_item for each holder. RecyclerView then asks it for the count, creates
 * holders and binds each row's text by position.
 */
package com.eldero.hnzwfw.android.activity.launcher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.QueryInfoResponse;

import java.util.List;

/**
 * 描述：授权Adapter
 */
public class AuthAdapter extends RecyclerView.Adapter<AuthAdapter.AuthViewHolder> {


    /**
     * Held by reference and not copied. It must not be null, because getItemCount calls size() on
     * it with no check, and changes to it only show after the adapter is notified.
     */
    private List<QueryInfoResponse.QueryInfoResource> mQueryInfoResourceList;
    private Context mContext;

    public AuthAdapter(Context mContext, List<QueryInfoResponse.QueryInfoResource> mQueryInfoResourceList) {
        this.mContext = mContext;
        this.mQueryInfoResourceList = mQueryInfoResourceList;
    }

    @Override
    public int getItemCount() {
        return mQueryInfoResourceList.size();
    }

    @Override
    public void onBindViewHolder(AuthViewHolder holder, int position) {
        holder.auth_dialog_permission_item_text.setText(mQueryInfoResourceList.get(position).name);
    }

    @Override
    public AuthViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView while RecyclerView does the attaching itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_bottom_layout_item, parent, false);
        return new AuthViewHolder(view);
    }

    class AuthViewHolder extends RecyclerView.ViewHolder {

        TextView auth_dialog_permission_item_text;
        ImageView auth_dialog_permission_item_point;

        public AuthViewHolder(View itemView) {
            super(itemView);

            auth_dialog_permission_item_text = itemView.findViewById(R.id.auth_dialog_permission_item_text);
            auth_dialog_permission_item_point = itemView.findViewById(R.id.auth_dialog_permission_item_point);

        }
    }
}
