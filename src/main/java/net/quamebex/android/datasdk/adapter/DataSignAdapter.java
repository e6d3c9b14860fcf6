/*
 * Backs a signature picker shown inside a dialog. Row 0 is a fixed add tile, and each later row
 * shows a saved signature image loaded from the file path in the list, so adapter positions are
 * list indexes plus one. Tapping the add tile closes the dialog and starts DataUserSignActivity
 * for a result on the host activity. Tapping a signature makes it the only selected one, and the
 * delete icon reports the list index to the listener set through setOnDeleteClickListener.
 */
package net.quamebex.android.datasdk.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.util.List;

import net.quamebex.android.datasdk.R;
import net.quamebex.android.datasdk.activity.DataUserSignActivity;
import net.quamebex.android.datasdk.bean.DataSign;
import net.quamebex.android.datasdk.myinterface.OnItemClickListener;

public class DataSignAdapter extends RecyclerView.Adapter<DataSignAdapter.DataSignViewHolder> {

    private Activity activity;

    private Dialog dialog;

    private LayoutInflater inflater;

    /**
     * Held by reference, so the selection flags set here change the caller's objects, and a
     * deletion made by the caller shows only after a notify call.
     */
    private List<DataSign> list;

    private OnItemClickListener listener;

    public DataSignAdapter(Activity context, Dialog dialog, List<DataSign> list) {
        this.activity = context;
        this.dialog = dialog;
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // One extra row is counted for the add tile, so the tile still shows when the list is
        // empty.
        return list.size() + 1;
    }

    public void setOnDeleteClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull DataSignViewHolder holder, final int position) {
        //第一个固定是添加签名
        if (position == 0) {
            // Visibility, background and click listener are set in every branch because holders
            // are reused across the add tile and the signature rows.
            holder.ivDelete.setVisibility(View.GONE);
            holder.ivAdd.setImageResource(R.mipmap.data_icon_empty);
            holder.llItem.setBackgroundResource(R.mipmap.data_bg_black_add);
            holder.llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    Intent intent = new Intent(activity, DataUserSignActivity.class);
                    // The request code is 1; the host activity's onActivityResult receives
                    // whatever the sign screen returns.
                    activity.startActivityForResult(intent, 1);
                }
            });
            holder.tvMsg.setText("添加签名");
        } else {
            // The first saved signature, at position 1, never shows a delete icon.
            if (position == 1) {
                holder.ivDelete.setVisibility(View.GONE);
            } else {
                holder.ivDelete.setVisibility(View.VISIBLE);
                holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            // Converts the position back to a list index, so position 3 reports
                            // index 2; the value is fixed when the row is bound.
                            listener.onItemClick(position - 1, view);
                        }
                    }
                });
            }
            final DataSign sign = list.get(position - 1);
            // Glide's disk cache is skipped, so a file rewritten at the same path is read again
            // rather than served from that cache.
            Glide.with(activity).load(new File(sign.getSignPath()))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(holder.ivAdd);
            if (sign.isSelect()) {
                holder.llItem.setBackgroundResource(R.drawable.data_bg_blue_circle_5dp_stroke);
            } else {
                holder.llItem.setBackgroundResource(R.drawable.data_bg_transparent_circle_5dp_stroke);
            }
            holder.llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clears every flag and then sets this one, so at most one signature is
                    // selected; it then redraws all rows to move the blue border.
                    for (DataSign sign : list) {
                        sign.setSelect(false);
                    }
                    sign.setSelect(true);
                    notifyDataSetChanged();
                }
            });
            holder.tvMsg.setText(sign.getSignMsg());
        }
    }

    @NonNull
    @Override
    public DataSignAdapter.DataSignViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.data_layout_sign_item, parent,false);
        return new DataSignViewHolder(v);
    }

    class DataSignViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivAdd;

        private FrameLayout llItem;

        private ImageView ivDelete;

        private TextView tvMsg;

        private DataSignViewHolder(@NonNull View itemView) {
            super(itemView);
            llItem = itemView.findViewById(R.id.ll_item);
            ivAdd = itemView.findViewById(R.id.iv_add);
            ivDelete = itemView.findViewById(R.id.iv_delete);
            tvMsg = itemView.findViewById(R.id.tv_msg);
        }
    }
}
