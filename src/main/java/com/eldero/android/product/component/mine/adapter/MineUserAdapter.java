/*
 * Draws the single user-header row. It shows either a login prompt or the user name, loads the
 * avatar as a circle, and routes taps on the header, avatar and settings icon to an
 * OnClickListener. refresh stores the name and avatar URL and calls notifyDataSetChanged.
 * onBindViewHolder then passes those fields to UserHolder.setData, which does all the view work.
 */
package com.eldero.android.product.component.mine.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.eldero.android.complat.loader.LoaderUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.widget.roundwidget.JmRoundTextView;
import com.eldero.android.product.R;

public class MineUserAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    /**
     * Both fields default to empty strings, so before refresh runs the row shows the login prompt
     * and the avatar loader gets an empty URL.
     */
    private String userName = "";
    private String headUrl = "";
    private OnClickListener mListener;

    public void refresh(String userName, String headUrl) {
        this.userName = userName;
        this.headUrl = headUrl;
        notifyDataSetChanged();
    }

    public void setOnClickListener(OnClickListener listener) {
        this.mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_user_item, parent, false);
        return new UserHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((UserHolder) holder).setData(userName,headUrl);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    class UserHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_avatar_iv)
        ImageView avatarIv;
        @BindView(R.id.item_name_tv)
        TextView nameTv;
        @BindView(R.id.item_login_tv)
        JmRoundTextView loginTv;
        @BindView(R.id.item_setting_iv)
        ImageView settingIv;

        @BindView(R.id.item_user_rl)
        RelativeLayout userRl;

        public UserHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void setData(String userName,String headUrl) {
            // Login state is decided from the name alone. An empty name shows loginTv and hides
            // nameTv; a non-empty name does the reverse and sets the text.
            if(StringUtils.isEmpty(userName)){
                loginTv.setVisibility(View.VISIBLE);
                nameTv.setVisibility(View.GONE);
            }else {
                loginTv.setVisibility(View.GONE);
                nameTv.setVisibility(View.VISIBLE);
                nameTv.setText(userName);
            }

            // The same drawable serves as placeholder and error image, so an empty or failing URL
            // still shows the default avatar, clipped to a circle.
            new LoaderUtils.Builder().into(avatarIv)
                    .load(headUrl)
                    .isCircle(true)
                    .placeholder(R.drawable.mine_user_avatar)
                    .error(R.drawable.mine_user_avatar)
                    .show();
            // Click handlers are reassigned on every bind and replace the earlier ones. Each reads
            // mListener at tap time and does nothing if it is null. A tap on the header calls
            // onLogin whether or not a name is shown.
            userRl.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onLogin();
                }
            });

            avatarIv.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onModifyAvatar();
                }
            });

            settingIv.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onSetting();
                }
            });
        }
    }

    public interface OnClickListener {
        void onLogin();

        void onModifyAvatar();

        void onSetting();
    }
}
