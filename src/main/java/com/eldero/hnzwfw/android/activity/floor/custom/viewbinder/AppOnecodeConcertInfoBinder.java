/*
 * Binds a ticket card that shows either the user's bound ticket details or a prompt to bind one.
 * Each bind stores the bean and its views in fields and requests the card ticket with type
 * "newYearGig". The success callback reads those fields when it arrives, so it fills whichever row
 * was bound last. A response body with a non-empty name selects the details layout and anything
 * else selects the prompt layout. Both layouts send their button through FloorClickUtil using the
 * bean's config.
 */
package com.eldero.hnzwfw.android.activity.floor.custom.viewbinder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.galteno.baselib.widget.adapter.QUIAdapterHolder;
import com.galteno.baselib.widget.adapter.itemevent.ItemEvent;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.appserver.client.GetAppServerByStringData;
import com.eldero.hnzwfw.android.activity.appserver.client.User;
import com.eldero.hnzwfw.android.activity.appserver.request.GetConCentInfoReq;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.GetConCertInfoResponse;
import com.galteno.baselib.base.controller.IBaseModel;
import com.galteno.baselib.base.controller.LifeCycleQUIRecyclerViewIBinder;
import com.eldero.hnzwfw.android.activity.common.api.utils.Utils;
import com.eldero.hnzwfw.android.activity.floor.custom.analytics.AnalyticsRecord;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppOneCodeConcertInfoBean;
import com.eldero.hnzwfw.android.activity.floor.utils.FloorClickUtil;
import com.eldero.hnzwfw.android.activity.launcher.adapter.OneCodeVenueServiceAdapter;

public class AppOnecodeConcertInfoBinder extends LifeCycleQUIRecyclerViewIBinder {

    /**
     * Holds the bean from the latest bind; the click handlers read its config at click time, not
     * when the handler was attached.
     */
    private AppOneCodeConcertInfoBean mOneCodeConcertInfoBean;
    private Context mContext;
    private IBaseModel model;

    private RelativeLayout mrlBg;
    private LinearLayout mllSucess;
    private LinearLayout mllFaile;
    private TextView mTvUnbind;
    private TextView mTvName;
    private TextView mKanTai;
    private TextView mKanTaiDes;
    private TextView mId;
    private TextView mZuoWeiHao;
    private TextView mTicket;
    private TextView mTvGotoBind;


    private RecyclerView rvTravel2;
    private OneCodeVenueServiceAdapter mVenueServiceAdapter;
    private TextView mTvContent;

    @Override
    public boolean accept(int itemType, Object item) {
        return item.getClass() == AppOneCodeConcertInfoBean.class;
    }

    @Override
    public int getBinderContentView() {
        return R.layout.floor_custom_concertinfo_items;
    }

    @Override
    public void bindDataToView(Context context, QUIAdapterHolder viewHolder, int position, Object item, ItemEvent itemEvent) {
        this.mContext = context;
        model = new IBaseModel(this);
        // The fields are reassigned on every bind, which replaces the views that a pending
        // callback will fill.
        mOneCodeConcertInfoBean = (AppOneCodeConcertInfoBean) item;
        mrlBg = viewHolder.findView(R.id.rl_bg);
        mllSucess = viewHolder.findView(R.id.ll_sucess);
        mllFaile = viewHolder.findView(R.id.ll_faile);
        mTvUnbind = viewHolder.findView(R.id.tv_unbind);
        mTvName = viewHolder.findView(R.id.tv_name);
        mKanTai = viewHolder.findView(R.id.tv_kantai);
        mKanTaiDes = viewHolder.findView(R.id.tv_kantai_word);
        mId = viewHolder.findView(R.id.tv_id);
        mZuoWeiHao = viewHolder.findView(R.id.tv_zuoweihao);
        mTicket = viewHolder.findView(R.id.tv_tickt);
        mTvGotoBind = viewHolder.findView(R.id.tv_goto_bind);

        getConcertInfo();
    }

    private void getConcertInfo() {
        GetConCentInfoReq req = new GetConCentInfoReq();
        // This ticket type is sent to getCardTicket, and the response decides between the details
        // layout and the prompt layout.
        req.ticketType = "newYearGig";
        User user = new User();
        user.getCardTicket(req, new GetAppServerByStringData() {
            @Override
            public void success(String body) {
                GetConCertInfoResponse getconcertinforesponse = JSON.parseObject(body, GetConCertInfoResponse.class);
                // The shape drawable is set first on every success, and the no-ticket branch below
                // then replaces it with a solid colour.
                mrlBg.setBackground(Utils.getApplication().getDrawable(R.drawable.radius10_solid_f2f5f7_shape));
                // A body with a null or empty name counts as no ticket; for example, a body that
                // is present with name "" still shows the prompt.
                if (getconcertinforesponse.body != null && !TextUtils.isEmpty(getconcertinforesponse.body.name)) {
                    mllSucess.setVisibility(View.VISIBLE);
                    mllFaile.setVisibility(View.GONE);
                    // The remaining fields are set as received, and a null value shows as empty
                    // text.
                    mTvName.setText(getconcertinforesponse.body.name);
                    mKanTai.setText(getconcertinforesponse.body.standWord);
                    mKanTaiDes.setText(getconcertinforesponse.body.standDesc);
                    mId.setText(getconcertinforesponse.body.certNo);
                    mZuoWeiHao.setText(getconcertinforesponse.body.seat);
                    mTicket.setText(getconcertinforesponse.body.ticketNo);
                    mTvUnbind.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            // Assumes config is non-null at click time. Without a linkConfig the
                            // tap does nothing, and a non-empty $sourceType plus $sourceName is
                            // preferred over linkConfig.
                            if (mOneCodeConcertInfoBean.config.linkConfig != null) {
                                new AnalyticsRecord().onClick();
                                if (!TextUtils.isEmpty(mOneCodeConcertInfoBean.config.$sourceType)
                                        && !TextUtils.isEmpty(mOneCodeConcertInfoBean.config.$sourceName)) {
                                    FloorClickUtil.Click(mOneCodeConcertInfoBean.config.$sourceName, mOneCodeConcertInfoBean.config.$sourceType, null);
                                } else {
                                    FloorClickUtil.Click(mOneCodeConcertInfoBean.config.linkConfig);
                                }
                            }
                        }
                    });
                } else {
                    // 0xFFFFFFFF is opaque white in ARGB, and setBackgroundColor replaces the
                    // shape drawable set above.
                    mrlBg.setBackgroundColor(0xFFFFFFFF);
                    mllSucess.setVisibility(View.GONE);
                    mllFaile.setVisibility(View.VISIBLE);
                    mTvGotoBind.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            // Uses the same routing as the unbind button, so the bind prompt and
                            // the unbind action lead to the same configured destination.
                            if (mOneCodeConcertInfoBean.config.linkConfig != null) {
                                new AnalyticsRecord().onClick();
                                if (!TextUtils.isEmpty(mOneCodeConcertInfoBean.config.$sourceType)
                                        && !TextUtils.isEmpty(mOneCodeConcertInfoBean.config.$sourceName)) {
                                    FloorClickUtil.Click(mOneCodeConcertInfoBean.config.$sourceName, mOneCodeConcertInfoBean.config.$sourceType, null);
                                } else {
                                    FloorClickUtil.Click(mOneCodeConcertInfoBean.config.linkConfig);
                                }
                            }
                        }
                    });
                }
            }

            // Errors are ignored, so the row keeps its previous layout visibility, background and
            // listeners.
            @Override
            public void error(String body) {
            }
        });
    }

}
