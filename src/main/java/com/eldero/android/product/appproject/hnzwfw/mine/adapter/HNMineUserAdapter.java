/*
 * Supplies a one-row section for a vlayout DelegateAdapter. The row shows the signed-in user's
 * name and avatar, or a login prompt when HNUserModel returns no user info. notifyChange caches
 * the user bean and the avatar address, then asks the RecyclerView to rebind. Until notifyChange
 * runs, the bean is null and the row shows the logged-out state. Each bind sends taps on the row,
 * the avatar and the settings icon to the registered OnClickListener.
 */
package com.eldero.android.product.appproject.hnzwfw.mine.adapter;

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
import com.eldero.android.product.appproject.hnzwfw.mine.login.mvp.HNUserInfoBean;
import com.eldero.android.product.appproject.hnzwfw.mine.login.mvp.HNUserModel;

public class HNMineUserAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    private String userName = "";
    private String headUrl = "";
    private HNUserInfoBean hnUserInfoBean = null;
    private OnClickListener mListener;

    /**
     * The cached bean and headUrl change only here, so the row shows new user data only after this
     * runs.
     */
    public void notifyChange() {
        hnUserInfoBean = new HNUserModel().getUserInfo();
        // 头像地址存于用户的 address（MinePresenter 上传头像后写入）
        headUrl = hnUserInfoBean == null ? "" : hnUserInfoBean.getAddress();
        this.notifyDataSetChanged();
    }

    /**
     * The listener is read when a tap happens, not at bind time, so a listener registered after
     * binding still takes effect. With no listener set, taps do nothing.
     */
    public void setOnClickListener(OnClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hn_mine_user_item, parent, false);
        return new UserHolder(view);
    }

    /**
     * There is only one view type, so the cast always holds. The position is ignored because the
     * single row always shows the cached bean.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((UserHolder) holder).setData(hnUserInfoBean);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Together with getItemCount returning 1, this lays the section out as a single item.
        return new SingleLayoutHelper();
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    class UserHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_user_rl)
        RelativeLayout userRl;
        @BindView(R.id.item_avatar_iv)
        ImageView avatarIv;
        @BindView(R.id.item_login_tv)
        JmRoundTextView loginTv;
        @BindView(R.id.item_name_tv)
        TextView nameTv;
        @BindView(R.id.item_setting_iv)
        ImageView settingIv;
        @BindView(R.id.rl_right_info)
        RelativeLayout rl_right_info;
        @BindView(R.id.iv_authlevel)
        ImageView iv_authlevel;
        @BindView(R.id.tv_authlevel)
        TextView tv_authlevel;

        public UserHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * A null bean shows the login prompt and hides the name. Otherwise the name is the
         * username, with the login name used when the username is blank. For example, username "
         * " and login name "abc" shows "abc". The right-hand info block is hidden in both cases.
         */
        public void setData(HNUserInfoBean bean) {
            if (bean == null) {
                loginTv.setVisibility(View.VISIBLE);
                nameTv.setVisibility(View.GONE);
                rl_right_info.setVisibility(View.GONE);
            } else {
                String username = bean.getUsername();
                String name = StringUtils.isTrimEmpty(username) ? bean.getLoginname() : username;
                loginTv.setVisibility(View.GONE);
                nameTv.setVisibility(View.VISIBLE);
                nameTv.setText(name);
                rl_right_info.setVisibility(View.GONE);
            }

            // The avatar is loaded from headUrl even when there is no user, in which case headUrl
            // is empty. The no-login drawable serves as both the placeholder and the error image.
            LoaderUtils.Builder builder = new LoaderUtils.Builder();
            builder.into(avatarIv)
                    .load(headUrl)
                    .isCircle(true)
                    .placeholder(R.drawable.icon_no_login)
                    .error(R.drawable.icon_no_login)
                    .show();
            // Each bind replaces these click listeners, and each one checks mListener at the
            // moment of the click.
            userRl.setOnClickListener(view -> {
                if (mListener != null) {
                    mListener.onLogin();
                }
            });

            avatarIv.setOnClickListener(view -> {
                if (mListener != null) {
                    mListener.onModifyAvatar();
                }
            });

            settingIv.setOnClickListener(view -> {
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
