/*
 * Shows a list of FolderEntity rows in a RecyclerView, each with an icon, a name and a tick that
 * is visible only when the entry is checked. When a listener is set, a click clears every entry's
 * flag, checks the clicked one, redraws all rows and then passes the position and entry to the
 * listener. The list is kept by reference, so getFolderData returns the same objects whose flags
 * the clicks change.
 */
package com.galteno.baselib.fileselect.filepicker.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galteno.baselib.R;
import com.galteno.baselib.fileselect.filepicker.contract.OnFolderClickListener;
import com.galteno.baselib.utils.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

public class FoldersAdapter extends RecyclerView.Adapter<FoldersAdapter.ViewHolder> {
    /**
     * Starts empty so the item count is zero before any data is bound.
     */
    private List<FolderEntity> folders = new ArrayList<>();
    private OnFolderClickListener onFolderClickListener;

    /**
     * Keeps the caller's list as given and redraws every row; passing null makes getItemCount
     * throw.
     */
    public void bindFolderData(List<FolderEntity> folders) {
        this.folders = folders;
        notifyDataSetChanged();
    }

    public List<FolderEntity> getFolderData() {
        return folders;
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    public void setOnFolderClickListener(OnFolderClickListener onFolderClickListener) {
        this.onFolderClickListener = onFolderClickListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final FolderEntity folder = folders.get(position);
        if (folder.isChecked()) {
            holder.ivFolderSelect.setVisibility(View.VISIBLE);
        } else {
            holder.ivFolderSelect.setVisibility(View.GONE);
        }
        holder.ivFolderIcon.setImageDrawable(folder.getIcon());
        holder.tvFolderName.setText(folder.getName());
        holder.rlRoot.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // With no listener set, a click changes nothing, not even the tick.
                if (onFolderClickListener != null) {
                    // Clearing every flag before setting the clicked one leaves exactly one entry
                    // checked; for example, with row 0 checked, a click on row 2 leaves only row 2
                    // checked.
                    int size = folders.size();
                    for (int i = 0; i < size; i++) {
                        folders.get(i).setChecked(false);
                    }
                    folder.setChecked(true);
                    // A full refresh is needed because the row that was checked before must also
                    // hide its tick.
                    notifyDataSetChanged();
                    onFolderClickListener.onItemClick(position, folder);
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate
                (R.layout.baselib_folder_item, parent, false);
        return new ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlRoot;
        ImageView ivFolderIcon;
        ImageView ivFolderSelect;
        TextView tvFolderName;

        public ViewHolder(View view) {
            super(view);
            rlRoot = view.findViewById(R.id.rl_folder_item);
            ivFolderIcon = view.findViewById(R.id.iv_folder_icon);
            tvFolderName = view.findViewById(R.id.tv_folder_name);
            ivFolderSelect = view.findViewById(R.id.iv_folder_selected);
        }
    }
}
