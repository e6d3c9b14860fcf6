/*
 * Lists CityListResponse.body entries by name in a RecyclerView. It marks the entry at the
 * position held by SelectedCityItem, which is static state kept outside this adapter. When that
 * selection changes, rows are only recolored after the adapter is notified.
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

public class CitySelectAdapter extends RecyclerView.Adapter<CitySelectAdapter.ViewHolder> {
    private Context context;
    private ArrayList<CityListResponse.body> categoryList;

    public CitySelectAdapter(Context context, ArrayList<CityListResponse.body> list) {
        this.context = context;
        this.categoryList = list;
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Read once per bind, so each row is compared with the selection that is current at the
        // moment it is bound.
        int selectedCityItem = SelectedCityItem.getSelectedCityItem();

        holder.categoryName.setText(categoryList.get(position).name);
        // Both colors share the same RGB part and differ only in the leading alpha byte, so
        // unselected names are drawn in a more transparent form of the selected color.
        if (position == selectedCityItem) {
            holder.categoryName.setTextColor(Color.parseColor("#FF1A1A1A"));
        } else {
            holder.categoryName.setTextColor(Color.parseColor("#991A1A1A"));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.main_category_item, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView categoryName;

        ViewHolder(View view) {
            super(view);

            categoryName = (TextView) view.findViewById(R.id.category_name);
        }
    }
}
