/*
 * Lists Site entries as text rows in a RecyclerView and colors each row as disabled, selected or
 * plain. The selected position comes from SelectedNavItem, which is static state held outside this
 * adapter. After that selection changes, the caller has to notify the adapter before the colors
 * update.
 */
package com.eldero.hnzwfw.android.activity.launcher.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.CityListResponse;

import java.util.ArrayList;

public class CityItemAdapter extends RecyclerView.Adapter<CityItemAdapter.ViewHolderTiny> {
    private Context context;
    private ArrayList<CityListResponse.Sites> category;

    public CityItemAdapter(Context context, ArrayList<CityListResponse.Sites> category) {
        this.context = context;
        this.category = category;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is ever bound from it.
        return category == null ? 0 : category.size();
    }

    @Override
    public void onBindViewHolder(ViewHolderTiny holder, int position) {
        // The disabled color wins over selection, so a disabled site at the selected position
        // still looks disabled. Otherwise only the row whose position equals SelectedNavItem's
        // value gets the highlight color; with value 2, only the third row is highlighted.
        if (category.get(position).disable) {
            holder.tinyCategoryTitle.setTextColor(Color.parseColor("#949499"));
        } else if (position != SelectedNavItem.getSelectedNavItem()) {
            holder.tinyCategoryTitle.setTextColor(Color.parseColor("#1A1A1A"));
        } else if (position == SelectedNavItem.getSelectedNavItem()) {
            holder.tinyCategoryTitle.setTextColor(Color.parseColor("#155CFE"));
        }
        // The name is trimmed of leading and trailing spaces and must not be null.
        holder.tinyCategoryTitle.setText(category.get(position).name.trim());
    }

    @Override
    public ViewHolderTiny onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_category_item, parent, false);

        return new ViewHolderTiny(view);
    }

    class ViewHolderTiny extends RecyclerView.ViewHolder {
        TextView tinyCategoryTitle;

        ViewHolderTiny(View view) {
            super(view);

            tinyCategoryTitle = (TextView) view.findViewById(R.id.tiny_category_title);
        }
    }
}
