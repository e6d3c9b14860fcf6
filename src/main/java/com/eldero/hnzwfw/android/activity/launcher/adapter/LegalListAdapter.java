/*
 * Lists enterpriseLegalPersons entries from an IdentityResponse, one row per entry showing its
 * corpNm. A caller sets an OnLegalItemClickListener, and each row tap passes the tapped entry and
 * its index to it; with no listener set, taps do nothing.
 */
package com.eldero.hnzwfw.android.activity.launcher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.IdentityResponse;
import com.eldero.hnzwfw.android.activity.launcher.adapter.interfaces.OnLegalItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class LegalListAdapter extends RecyclerView.Adapter<LegalListAdapter.ViewHolderTiny> {
    private List<IdentityResponse.enterpriseLegalPersons> dates = new ArrayList<>();
    private Context context;

    public LegalListAdapter(Context context, List<IdentityResponse.enterpriseLegalPersons> dates) {
        this.context = context;
        // The given list replaces the empty ArrayList set at the field, so passing null leaves the
        // adapter with null and getItemCount reports zero rows.
        this.dates = dates;
    }

    @Override
    public int getItemCount() {
        return dates == null ? 0 : dates.size();
    }

    protected OnLegalItemClickListener<IdentityResponse.enterpriseLegalPersons> mOnItemClickListener;

    public void setOnItemClickListener(OnLegalItemClickListener<IdentityResponse.enterpriseLegalPersons> onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderTiny holder, final int position) {
        holder.tvItemName.setText(dates.get(position).corpNm);
        // A new listener is attached on every bind because holders are recycled across positions;
        // the captured position decides which element is looked up at tap time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at tap time, so a listener set after binding still
                // receives taps.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(dates.get(position), position);
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolderTiny onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        final View view = layoutInflater.inflate(R.layout.item_legal_list, parent, false);
        return new ViewHolderTiny(view);
    }

    class ViewHolderTiny extends RecyclerView.ViewHolder {
        TextView tvItemName;

        ViewHolderTiny(@NonNull View itemView) {
            super(itemView);
            tvItemName = itemView.findViewById(R.id.tv_name);
        }
    }
}
