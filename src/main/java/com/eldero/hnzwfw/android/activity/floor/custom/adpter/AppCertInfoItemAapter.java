/*
 * Turns each certificate record into a tappable card and gates the card's detail view behind face
 * verification. On bind it loads the card's background and logo images and sets the issuer, type
 * name and number. It tints those three texts only when the record's type is "sff" and a font
 * color is given. A tap first records an analytics click. Then, for a record with status "0" and a
 * non-empty detail page URL, it runs face verification through a module looked up at tap time. On
 * success the returned certifyId is handed to the floor click handler under the "appUserCertinfo"
 * key; on failure the verifier's message is shown as a toast.
 */
package com.eldero.hnzwfw.android.activity.floor.custom.adpter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galteno.baselib.module.kit.ObjectionModule;
import com.galteno.baselib.utils.ImageUtil;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.galteno.hyb.waterbearservice.service.face.FaceCompletion;
import com.galteno.hyb.waterbearservice.service.face.FaceParameters;
import com.galteno.hyb.waterbearservice.service.face.FaceVerify;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.GetGroupCertResponse;
import com.eldero.hnzwfw.android.activity.common.api.base.adapter.CommonViewHolder;
import com.eldero.hnzwfw.android.activity.common.api.base.adapter.MultipleRecyclerViewAdapter;
import com.galteno.baselib.utils.ResourceUtil;
import com.eldero.hnzwfw.android.activity.common.api.utils.Utils;
import com.eldero.hnzwfw.android.activity.floor.custom.analytics.AnalyticsRecord;
import com.eldero.hnzwfw.android.activity.floor.utils.FloorClickUtil;

import java.util.ArrayList;
import java.util.List;

public class AppCertInfoItemAapter extends MultipleRecyclerViewAdapter<GetGroupCertResponse.BodyBean.UserCertsBean> {

    /**
     * Used only for the failure toast; the success toast uses the app-wide context from Utils
     * instead.
     */
    private final Context mContext;

    /**
     * These view fields are overwritten on every bind, so they always hold the views of the most
     * recently bound row; the click handler does not read them.
     */
    private RelativeLayout root;

    private ImageView ivBg;
    private ImageView ivIcon;
    private TextView tvTitle;
    private TextView tvMsg;
    private TextView tvNumber;

    /**
     * The list goes into the base class's mList, which onBindViewHolderEvent indexes directly by
     * adapter position.
     */
    public AppCertInfoItemAapter(Context context, List<GetGroupCertResponse.BodyBean.UserCertsBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public void onBindViewHolderEvent(CommonViewHolder holder, int position) {


        GetGroupCertResponse.BodyBean.UserCertsBean userCertsBean = mList.get(position);

        root = holder.getView(R.id.rl_template_grid_item_02_2_parent);

        ivBg = holder.getView(R.id.iv_bg);
        ivIcon = holder.getView(R.id.iv_icon);

        tvTitle = holder.getView(R.id.tv_title);
        tvMsg = holder.getView(R.id.tv_msg);
        tvNumber = holder.getView(R.id.tv_number);


        ImageUtil.loadImage(ivBg, userCertsBean.backIconUrl);
        ImageUtil.loadImage(ivIcon, userCertsBean.logoIconUrl);

        //证件类型为sff时根据接口返回的字体颜色进行设置
        String fontColor = userCertsBean.fontColor;
        // Color.parseColor is called once per view on the same string, and throws
        // IllegalArgumentException if the string is not a color format it accepts.
        if(!TextUtils.isEmpty(fontColor) && userCertsBean.certType.equals("sff")){
            tvTitle.setTextColor(Color.parseColor(fontColor));
            tvMsg.setTextColor(Color.parseColor(fontColor));
            tvNumber.setTextColor(Color.parseColor(fontColor));
        }

        // Each text is set only when its value is non-empty; otherwise the view is left with
        // whatever text it already had.
        if (!TextUtils.isEmpty(userCertsBean.issuingUnit))
            tvTitle.setText(userCertsBean.issuingUnit);


        if (!TextUtils.isEmpty(userCertsBean.certTypeName))
            tvMsg.setText(userCertsBean.certTypeName);

        if (!TextUtils.isEmpty(userCertsBean.certNo))
            tvNumber.setText(userCertsBean.certNo);





        // A fresh listener is attached on every bind and replaces the previous one on this item
        // view; it captures this row's userCertsBean.
        holder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {

                // Analytics runs before the status check, so every tap is recorded, including taps
                // that go no further.
                new AnalyticsRecord().onClick();

                // Entries supplied by AppGroupCertsAapter already have status "0", so on that path
                // this check always passes.
                if (!userCertsBean.status.equals("0"))
                    return;

                // The URL is only tested for non-empty here and is not passed on; the destination
                // is chosen by the "appUserCertinfo" click key below.
                if (!TextUtils.isEmpty(userCertsBean.detailPageUrl)) {


                    // If the lookup yields null, the tap ends silently after analytics.
                    FaceVerify faceVerify = ObjectionModule.getInstance(FaceVerify.class);

                    if (faceVerify == null) {
                        return;
                    }
                    FaceParameters parameters = new FaceParameters();
                    parameters.channel = "hnymt";
                    parameters.scene = "myCertification";
                    parameters.isRegister = false;

                    faceVerify.verifyFace(parameters, new FaceCompletion() {
                        @Override
                        public void onSuccess(String certifyId, boolean detailsRequired) {
                            // When detailsRequired is true no toast is shown here, but the
                            // navigation below still runs in both cases.
                            if (!detailsRequired) {
                                //不需要错误界面，直接toast
                                Toast.makeText(Utils.getContext(),
                                        ResourceUtil.getString(R.string.face_recognition_succeed), Toast.LENGTH_SHORT).show();
                            }

                            // Builds a one-entry parameter list carrying certifyId, e.g. certifyId
                            // "abc" becomes the single UrlParam ("certifyId", "abc").
                            List<FloorClickUtil.UrlParam> list = new ArrayList<>();
                            list.add(0, new FloorClickUtil.UrlParam("certifyId",certifyId));
                            FloorClickUtil.Click("appUserCertinfo", list);




                        }

                        @Override
                        public void onFailed(String certifyId, String errorMessage) {
                            // The verifier's errorMessage is shown as is; the card stays on
                            // screen.
                            Toast.makeText(mContext,errorMessage,Toast.LENGTH_SHORT).show();
                        }

                        // Cancelling or denying authorization leaves the card unchanged with no
                        // message.
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onDenyAuth() {

                        }
                    });
                }
            }
        });
    }

    @Override
    public CommonViewHolder onCreateViewHolderEvent(ViewGroup parent, int viewType) {
        return CommonViewHolder.createViewHolder(parent.getContext(), parent, R.layout.floor_certinfo_item);
    }

    /**
     * Returns the position as the type; onCreateViewHolderEvent ignores the type and always
     * inflates the same layout.
     */
    @Override
    public int getMultipleView(int position) {
        return position;
    }
}
