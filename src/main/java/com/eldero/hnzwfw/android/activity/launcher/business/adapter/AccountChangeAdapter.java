/*
 * Shows a single row with the current identity name and a button to switch between personal and
 * legal-person identity. When the row's view is created, it reads the personal name and the list
 * of enterprise names from two shared-preference stores. onBindViewHolder then picks the shown
 * name and the button's label, colour, icon and direction from isLegalInfo, which the host sets
 * through notifyChange. Taps go back through OnItemClickListener: the button sends the target
 * mode. Tapping the name in legal mode opens a popup of enterprise names, and the chosen name is
 * shown.
 */
package com.eldero.hnzwfw.android.activity.launcher.business.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.PopupWindowCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.mobilesdk.storage.sp.APSharedPreferences;
import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.eldero.hnzwfw.android.activity.launcher.R;
import com.eldero.hnzwfw.android.activity.launcher.business.utils.view.MyPopWindow;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.IdentityResponse;
import com.eldero.hnzwfw.android.activity.launcher.rpc.response.UserInfoResponse;

import java.util.ArrayList;
import java.util.List;

public class AccountChangeAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    /**
     * Name shown after the "当前:" prefix; every bind overwrites it with personname or legalName, so
     * a popup choice lasts only until the next rebind.
     */
    private String name = "";
    private String personname;
    private String legalName;
    private boolean isLegalInfo = false;
    /**
     * Direction passed to onPersonChange: true while showing the personal identity (switch to
     * legal), false while showing the legal one.
     */
    private Boolean toChangeLegal = true;
    // 个人信息保存地
    private APSharedPreferences userInfoSharePreference;
    // 法人信息保存地
    private APSharedPreferences personinfo;
    /**
     * Enterprise names in stored order; the popup lists exactly these.
     */
    private List<String> infos;
    /**
     * Gates both the name popup and the switch button.
     */
    private boolean hasLegalInfo;
    private OnItemClickListener onItemClickListener;

    public AccountChangeAdapter(String name, boolean hasLegalInfo) {
        this.name = name;
        this.hasLegalInfo =hasLegalInfo;
    }

    /**
     * Fills personname from "userInfo" in "userInfoSave", and infos plus legalName from "identity"
     * in "personinfo". infos is rebuilt on every call, so entries are not duplicated. With an
     * empty enterprise list, infos stays empty and legalName keeps its previous value (null at
     * first).
     */
    private void getUserInfo(Context context) {
        // 个人信息保存地
        userInfoSharePreference = SharedPreferencesManager.getInstance(context,
                "userInfoSave");
        // 法人信息保存地
        personinfo = SharedPreferencesManager
                .getInstance(context, "personinfo");
        String info = userInfoSharePreference.getString("userInfo", "");
        UserInfoResponse userInfoResponse = JSONObject.parseObject(info,
                UserInfoResponse.class);
        personname = userInfoResponse.getBody().name;
        infos = new ArrayList<>();
        if (personinfo != null) {
            String identityinfo = personinfo.getString("identity", "");
            IdentityResponse identityResponse = JSONObject.parseObject(identityinfo,
                    IdentityResponse.class);
            if (identityResponse.getBody().enterpriseLegalPersons.size() > 0) {
                for (int i = 0; i < identityResponse.getBody().enterpriseLegalPersons.size(); i++) {
                    // Only the first enterprise becomes the default legal name; for names [A, B,
                    // C], legalName is A and infos is [A, B, C].
                    if (i == 0) {
                        legalName = identityResponse.getBody().enterpriseLegalPersons.get(0).corpNm;
                    }
                    infos.add(identityResponse.getBody().enterpriseLegalPersons.get(i).corpNm);
                }
            }

        }
    }

    // 刷新
    public void notifyChange(boolean isLegalInfo) {
        // Stored before notifyDataSetChanged so the rebind reads the new mode.
        this.isLegalInfo = isLegalInfo;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.business_main_account_change, null, false);
        // Stored data is read here, once per created holder, not on each bind, so later changes to
        // the stores are not picked up by an existing row.
        getUserInfo(view.getContext());
        return new AccountChangeBar(view);
    }

    private void showPopWindow(TextView dataInput, Context context) {//popupWindow类似dialog
        final MyPopWindow myPopupWindow = new MyPopWindow(context, infos);
        myPopupWindow.setOnItemClickListener(new MyPopWindow.onItemClickListener() {
            @Override
            public void onItemClick(String item) {
                // Updates both the field and the TextView directly, without a rebind.
                name = item;
                dataInput.setText(item);
                myPopupWindow.dismiss();
            }
        });
        //设置弹窗位置：显示在文本下方并水平居中
        myPopupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // The offset is half the difference between the text width and the measured popup width.
        // For example, a 300 px wide popup under 200 px wide text gives xoff -50, and the popup is
        // shifted 50 px left.
        int xoff = myPopupWindow.getContentView().getMeasuredWidth();
        xoff = (dataInput.getWidth() - xoff) / 2;
        PopupWindowCompat.showAsDropDown(myPopupWindow, dataInput, xoff, 0, Gravity.START);

    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int postion) {
        // In legal mode the button offers a switch back to personal; otherwise it offers a switch
        // to legal.
        if (isLegalInfo) {// 法人切换个人
            ((AccountChangeBar) holder).tv_change_identity.setText("切换个人");
            ((AccountChangeBar) holder).tv_change_identity.setTextColor(Color.parseColor("#A6A9B2"));
            ((AccountChangeBar) holder).iv_change_identity.setImageResource(R.mipmap.icon_change_identity_disable);
            name = legalName;
            toChangeLegal = false;
        } else {// 个人切换法人
            ((AccountChangeBar) holder).tv_change_identity.setText("切换法人");
            ((AccountChangeBar) holder).tv_change_identity.setTextColor(Color.parseColor("#2270FF"));
            ((AccountChangeBar) holder).iv_change_identity.setImageResource(R.mipmap.icon_change_identity);
            name = personname;
            toChangeLegal = true;
        }
        ((AccountChangeBar) holder).tv_person_name.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The popup opens only when legal info exists and legal mode is active; the host
                // is told after the popup is shown.
                if(hasLegalInfo && isLegalInfo){
                    showPopWindow(((AccountChangeBar) holder).tv_person_name, holder.itemView.getContext());
                    onItemClickListener.onPersonPullDown();
                }

            }
        });


        ((AccountChangeBar) holder).ll_change_identity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without legal info only a toast appears. Otherwise the adapter does not flip
                // isLegalInfo itself; the host must call notifyChange to change what is shown.
                if(!hasLegalInfo){
                    Toast.makeText(holder.itemView.getContext(),"暂无法人信息",Toast.LENGTH_SHORT).show();
                }else {
                    onItemClickListener.onPersonChange(toChangeLegal);
                }

            }
        });


        ((AccountChangeBar) holder).tv_person_name.setText("当前:" + name);
    }

    @Override
    public int getItemCount() {
        // Always exactly one row.
        return 1;
    }

    class AccountChangeBar extends RecyclerView.ViewHolder {
        View rootView;
        LinearLayout ll_change_identity;
        TextView tv_change_identity;
        ImageView iv_change_identity;
        TextView tv_person_name;

        public AccountChangeBar(View itemView) {
            super(itemView);
            rootView = itemView;
            ll_change_identity = itemView.findViewById(R.id.ll_change_identity);
            tv_change_identity = itemView.findViewById(R.id.tv_change_identity);
            iv_change_identity = itemView.findViewById(R.id.iv_change_identity);
            tv_person_name = itemView.findViewById(R.id.tv_person_name);

        }

    }

    /**
     * onPersonChange receives the value of toChangeLegal, so true asks for the legal identity.
     */
    public interface OnItemClickListener {
        void onPersonChange(boolean isLegalInfo);

        void onPersonPullDown();
    }
}
