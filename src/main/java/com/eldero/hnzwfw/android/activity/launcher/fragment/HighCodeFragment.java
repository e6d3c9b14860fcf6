/*
 * Shows the user's certificate grids in two modes, personal and legal-person, and switches between
 * them. init wires both grids and their click handlers, then starts the code request, loads
 * personal certificates through getMyCardsData and calls checkIdentity. When checkIdentity finds
 * enterprises, it shows the switch controls and loads legal certificates for the first enterprise.
 * Clicks on the switch, the enterprise popup and the back-to-personal control change view
 * visibility, post events on EventBus and set isLegal. A "refresh" string event resets both lists
 * and the views, then repeats the loading sequence from init.
 */
package com.eldero.hnzwfw.android.activity.launcher.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.mobilesdk.storage.sp.APSharedPreferences;
import com.alipay.android.phone.mobilesdk.storage.sp.SharedPreferencesManager;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.eldero.hnzwfw.android.activity.common.api.rpc.RpcCallback;
import com.eldero.hnzwfw.android.activity.common.api.rpc.RpcError;
import com.eldero.hnzwfw.android.activity.common.api.rpc.RpcTool;
import com.eldero.hnzwfw.android.activity.launcher.R;
import com.eldero.hnzwfw.android.activity.launcher.adapter.HightCodeItemAdapter;
import com.eldero.hnzwfw.android.activity.launcher.adapter.HightCodeLegalItemAdapter;
import com.eldero.hnzwfw.android.activity.launcher.adapter.LegalListAdapter;
import com.eldero.hnzwfw.android.activity.launcher.adapter.interfaces.OnHightCodeItemClickListener;
import com.eldero.hnzwfw.android.activity.launcher.adapter.interfaces.OnHightCodeLegalItemClickListener;
import com.eldero.hnzwfw.android.activity.launcher.adapter.interfaces.OnLegalItemClickListener;
import com.eldero.hnzwfw.android.activity.launcher.bean.event.ChangeButtonVisbilityEventBean;
import com.eldero.hnzwfw.android.activity.launcher.bean.event.ChangeLegalEventBean;
import com.eldero.hnzwfw.android.activity.launcher.bean.event.SelectedLegalEventBean;
import com.eldero.hnzwfw.android.activity.launcher.rpc.request.HightCodeReq;
import com.eldero.hnzwfw.android.activity.launcher.rpc.request.IdentityReq;
import com.eldero.hnzwfw.android.activity.launcher.rpc.response.HightCodeResponse;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.IdentityResponse;
import com.eldero.hnzwfw.android.activity.launcher.rpc.rpcclient.RpcClientFloor;
import com.eldero.hnzwfw.android.activity.launcher.rpc.rpcclient.RpcClientIdentity;
import com.eldero.hnzwfw.android.activity.launcher.util.ClickUtil;
import com.eldero.hnzwfw.android.activity.launcher.util.H5Util;
import com.zyyoona7.popup.EasyPopup;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HighCodeFragment extends BaseCodeFragment implements View.OnClickListener {

    private RecyclerView rvHightCode;
    private RecyclerView rvLegalHightCode;

    private TextView tvChangeType;
    private ImageView ivChange;
    private View line;
    private TextView tv3;
    private LinearLayout llChangePerson;
    private LinearLayout llQukuailian;
    /**
     * Preferences file "certsInfo". Both grid click listeners write detailPageUrl, certTypeName
     * and btype here and commit before sending the "toFaceIdentification" broadcast, so the values
     * are already stored when the broadcast goes out. Both grids write the same keys, so the last
     * tapped certificate wins.
     */
    private APSharedPreferences certTypeNameSP;
    //个人证照
    ArrayList<HightCodeResponse.BodyBean.UserCertsBean> mHightCodeBeans = new ArrayList<>();
    /**
     * Personal certificate list behind the three-column grid. getMyCardsData fills it from the
     * cache or from the server, capped at 9 entries, and onRefresh clears it.
     */
    private HightCodeItemAdapter hightCodeItemAdapter;

    //法人证照
    private HightCodeLegalItemAdapter hightCodeLegalItemAdapter;
    /**
     * Legal-person certificate list behind the two-column grid. It is capped at 8 entries and
     * emptied whenever the cache belongs to a different uscc.
     */
    ArrayList<HightCodeResponse.BodyBean.UserCertsBean> mHightCodeBeans2 = new ArrayList<>();


    //法人列表
    private EasyPopup easyPopup;
    /**
     * Replaced as a whole by each successful checkIdentity reply. Entry 0 is the default
     * enterprise, used when first switching to legal mode. The same list feeds the popup in
     * showLegal.
     */
    public List<IdentityResponse.enterpriseLegalPersons> enterpriseLegalPersons = new ArrayList<>();
    private RelativeLayout rlShowlegal;

    /**
     * True after switching to legal mode, and false after switching back or after a refresh. It
     * chooses the "2" or "1" argument for the tv_more page.
     */
    private boolean isLegal = false;
    private TextView tvMore;

    /**
     * getMyCardsData also compares userType against the literals "1" and "2", so these constants
     * must keep those exact values.
     */
    private static String PERSON_TYPE = "1"; // 个人,不传uscc
    private static String LEGAL_TYPE = "2"; // 法人 法人需要 uscc


    @Override
    protected int getContentLayout() {

        return R.layout.fragment_highcode;
    }


    @Override
    protected void init(Bundle savedInstanceState) {


        rvLegalHightCode = view.findViewById(R.id.rv_legal_hight_code);
        llQukuailian = view.findViewById(R.id.ll_qukuailian);
        llQukuailian.setOnClickListener(this);
        rvHightCode = view.findViewById(R.id.rv_hight_code);
        line = view.findViewById(R.id.line);
        tv3 = view.findViewById(R.id.tv_3);
        ivChange = view.findViewById(R.id.iv_change);
        ivChange.setOnClickListener(this);
        tvChangeType = view.findViewById(R.id.tv_change_type);
        tvChangeType.setOnClickListener(this);
        rlShowlegal = view.findViewById(R.id.rl_showlegal);
        rlShowlegal.setOnClickListener(this);

        llChangePerson = view.findViewById(R.id.ll_change_person);
        llChangePerson.setOnClickListener(this);

        tvMore = view.findViewById(R.id.tv_more);
        tvMore.setOnClickListener(this);
        //适配个人证照
        rvHightCode.setLayoutManager(new GridLayoutManager(getActivity(),3));
        // Three columns with at most 9 items gives the personal grid up to three full rows.
        rvHightCode.addItemDecoration(getItemDecoration(0,0,15.5f,0));
        hightCodeItemAdapter = new HightCodeItemAdapter(getActivity(),mHightCodeBeans);
        rvHightCode.setAdapter(hightCodeItemAdapter);
        // Only the click listeners below use this, so it only has to be assigned before the first
        // tap.
        certTypeNameSP = SharedPreferencesManager.getInstance(getActivity(),"certsInfo");

        hightCodeItemAdapter.setOnItemClickListener(new OnHightCodeItemClickListener<HightCodeResponse.BodyBean.UserCertsBean>() {
            @Override
            public void onItemClick(HightCodeResponse.BodyBean.UserCertsBean bean, int position) {
                // Only items with status "0" and a non-empty detail page URL react. Because
                // canClick is evaluated first, a throttled tap checks nothing else.
                if(ClickUtil.canClick() && bean.getStatus().equals("0") && !TextUtils.isEmpty(bean.getDetailPageUrl())){
                    certTypeNameSP.putString("detailPageUrl",bean.getDetailPageUrl());
                    certTypeNameSP.putString("certTypeName",bean.getCertTypeName());
                    certTypeNameSP.putString("btype",bean.getCertType());
                    certTypeNameSP.commit();
                    Intent intentFace = new Intent("toFaceIdentification");
                    getActivity().sendBroadcast(intentFace);
                }

            }
        });
        //适配法人证照
        rvLegalHightCode.setLayoutManager(new GridLayoutManager(getActivity(),2));
        // Two columns with at most 8 items gives the legal grid up to four rows.
        rvLegalHightCode.addItemDecoration(getItemDecoration(0,0,9,0));
        hightCodeLegalItemAdapter = new HightCodeLegalItemAdapter(getActivity(),mHightCodeBeans2);
        rvLegalHightCode.setAdapter(hightCodeLegalItemAdapter);
        // Same rule as the personal grid: status "0" and a non-empty URL are required, and the
        // same three preference keys are written.
        hightCodeLegalItemAdapter.setOnItemClickListener(new OnHightCodeLegalItemClickListener<HightCodeResponse.BodyBean.UserCertsBean>() {
            @Override
            public void onItemClick(HightCodeResponse.BodyBean.UserCertsBean bean, int position) {
                if(ClickUtil.canClick() && bean.getStatus().equals("0") && !TextUtils.isEmpty(bean.getDetailPageUrl())){
                    certTypeNameSP.putString("detailPageUrl",bean.getDetailPageUrl());
                    certTypeNameSP.putString("certTypeName",bean.getCertTypeName());
                    certTypeNameSP.putString("btype",bean.getCertType());
                    certTypeNameSP.commit();
                    Intent intentFace = new Intent("toFaceIdentification");
                    getActivity().sendBroadcast(intentFace);
                }
            }
        });
        // Order of loading: the code request, then personal certificates, then the identity check.
        // The identity check may later start a legal certificate load from its own callback.
        getCodeReq("","HightCode");
        getMyCardsData(PERSON_TYPE,"");
        checkIdentity();


    }

    APSharedPreferences myCardsDataSp;
    /**
     * Shows the cached response for this user type at once, then asks the server. A successful
     * reply replaces both the cache and the list. userType "1" reads the "person" cache and "2"
     * reads "legal". The legal cache holds whichever enterprise was fetched last and is shown only
     * when its stored uscc matches the requested one; otherwise the legal list is emptied.
     */
    private void getMyCardsData(String userType, String uscc) {
        // Reassigned on every call. The RPC callback reads this field when it stores the reply.
        myCardsDataSp = SharedPreferencesManager.getInstance(getActivity(),"myCardsData");
        if (userType.equals("1")) {
            // If the "person" cache is empty, mHightCodeBeans is not cleared, so the grid keeps
            // its current items until the server replies.
            String personBeans = myCardsDataSp.getString("person","");
            HightCodeResponse hightCodeResponse = JSONObject.parseObject(personBeans, HightCodeResponse.class);
            if(!TextUtils.isEmpty(personBeans)){
                mHightCodeBeans.clear();
                // Personal certificates: with more than 9, only the first 9 are shown (12
                // certificates show 9), and with 9 or fewer all are shown. onSuccess below repeats
                // this rule, so both places must change together.
                if (hightCodeResponse.getBody().getUserCerts().size() > 9) {
                    for (int i = 0 ;i< 9;i++) {
                        mHightCodeBeans.add(hightCodeResponse.getBody().getUserCerts().get(i));
                    }
                }else{
                    mHightCodeBeans.addAll(hightCodeResponse.getBody().getUserCerts());
                }
                hightCodeItemAdapter.notifyDataSetChanged();
            }

        } else if (userType.equals("2")) {
            String legalBeans = myCardsDataSp.getString("legal","");
            mHightCodeBeans2.clear();
            // Example: the cache was saved for enterprise A, and the user now asks for B. The uscc
            // values differ, so the list stays empty until B's reply arrives.
            if(!TextUtils.isEmpty(legalBeans) && TextUtils.equals(uscc, myCardsDataSp.getString("legalUscc",""))){
                HightCodeResponse hightCodeResponse = JSONObject.parseObject(legalBeans, HightCodeResponse.class);
                // Cap of 8 for legal certificates: 10 cached certificates show the first 8.
                if (hightCodeResponse.getBody().getUserCerts().size() > 8) {
                    for (int i = 0 ;i< 8;i++) {
                        mHightCodeBeans2.add(hightCodeResponse.getBody().getUserCerts().get(i));
                    }
                }else{
                    mHightCodeBeans2.addAll(hightCodeResponse.getBody().getUserCerts());
                }
            }
            // Notified even when nothing was added, so that the previous enterprise's items
            // disappear from the grid.
            hightCodeLegalItemAdapter.notifyDataSetChanged();


        }

        RpcTool rpcTool = RpcTool.getInstance();
        rpcTool.addRpcClient(RpcClientFloor.class);
        final HightCodeReq req = new HightCodeReq();
        // Token comes from the "tokenSave" preferences and is "" when no token is stored.
        req.token = SharedPreferencesManager.getInstance(getActivity(), "tokenSave")
                .getString("token", "");
        req.userType = userType;
        req.appPlatform = "ANDROID";
        // uscc is set only for legal requests. Personal requests leave the field at its default.
        if(userType.equals(LEGAL_TYPE)){
            req.uscc = uscc;
        }
        rpcTool.rpc("yss.user.certsInfo", req, new RpcCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                HightCodeResponse hightCodeResponse = JSONObject.parseObject(response.toJSONString(), HightCodeResponse.class);
                String errorCode = hightCodeResponse.getHeader().getErrorCode();
                boolean success = hightCodeResponse.isSuccess();
                // The reply must have header errorCode "0" and the success flag set. Otherwise
                // neither the cache nor the list changes.
                if (errorCode.equals("0") && success){

                    // Any userType other than "1" takes the legal branch. It stores the reply
                    // together with the uscc captured from this call.
                    if (userType.equals("1")){
                        myCardsDataSp.putString("person",response.toJSONString());
                        myCardsDataSp.commit();
                        mHightCodeBeans.clear();
                        if (hightCodeResponse.getBody().getUserCerts().size() > 9) {
                            for (int i = 0 ;i< 9;i++) {
                                mHightCodeBeans.add(hightCodeResponse.getBody().getUserCerts().get(i));
                            }
                        }else{
                            mHightCodeBeans.addAll(hightCodeResponse.getBody().getUserCerts());
                        }
                        hightCodeItemAdapter.notifyDataSetChanged();
                    }else {
                        myCardsDataSp.putString("legal",response.toJSONString());
                        // Stored next to the legal reply, so that the cache branch above can tell
                        // which enterprise the cached data belongs to.
                        myCardsDataSp.putString("legalUscc",uscc);
                        myCardsDataSp.commit();
                        mHightCodeBeans2.clear();
                        if (hightCodeResponse.getBody().getUserCerts().size() > 8) {
                            for (int i = 0 ;i< 8;i++) {
                                mHightCodeBeans2.add(hightCodeResponse.getBody().getUserCerts().get(i));
                            }
                        }else{
                            mHightCodeBeans2.addAll(hightCodeResponse.getBody().getUserCerts());
                        }
                        hightCodeLegalItemAdapter.notifyDataSetChanged();
                    }


                }
            }

            @Override
            public void onFailure(RpcError error) {
                super.onFailure(error);
                // A failure is only logged, so any items already shown from the cache stay on
                // screen.
                LoggerFactory.getTraceLogger().debug("refreshDigitalCode", error.getMessage());
            }
        });
    }

    private void checkIdentity() {

        // Sent with no fields set on the request.
        IdentityReq req = new IdentityReq();

        RpcTool rpcTool = RpcTool.getInstance();
        rpcTool.addRpcClient(RpcClientIdentity.class);
        rpcTool.rpc("yss.legal.personinfo", req, new RpcCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                LoggerFactory.getTraceLogger().debug("yss.legal.personinfo", response.toJSONString());

                IdentityResponse identityResponse = JSONObject.parseObject(response.toJSONString(), IdentityResponse.class);
                String errorCode = identityResponse.getHeader().errorCode;
                boolean success = identityResponse.success;
                if (errorCode.equals("0") && success) {
                    if (enterpriseLegalPersons != null) {
                        enterpriseLegalPersons.clear();
                    }
                    // The reply's list replaces the field, so the popup and onClick see the new
                    // enterprises. The list may be null if the body has none.
                    enterpriseLegalPersons = identityResponse.getBody().enterpriseLegalPersons;
                    ChangeButtonVisbilityEventBean changeButtonVisbilityEventBean = new ChangeButtonVisbilityEventBean();
                    // With at least one enterprise, the switch controls are shown and the first
                    // enterprise's legal certificates are loaded right away.
                    if (enterpriseLegalPersons != null && enterpriseLegalPersons.size() != 0) {
                        changeButtonVisbilityEventBean.isVisable = true;
                        ivChange.setVisibility(View.VISIBLE);
                        tvChangeType.setVisibility(View.VISIBLE);
                        getMyCardsData(LEGAL_TYPE,enterpriseLegalPersons.get(0).uscc);
                    } else {
                        changeButtonVisbilityEventBean.isVisable = false;
                        ivChange.setVisibility(View.GONE);
                        tvChangeType.setVisibility(View.GONE);
                    }
                } else {
                    ivChange.setVisibility(View.GONE);
                    tvChangeType.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(RpcError error) {
                super.onFailure(error);
                // A failure is only logged. The switch controls keep whatever visibility they had.
                LoggerFactory.getTraceLogger().debug("yss.legal.personinfo", error.getMessage());
            }
        });
    }


    //切换法人,个人
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            //切换角色
            case R.id.iv_change:
            case R.id.tv_change_type:
                // Does nothing when there are no enterprises. Otherwise it posts
                // ChangeLegalEventBean with true and swaps the personal views for the legal grid
                // and selector, titled with enterprise 0.
                if (enterpriseLegalPersons.size() != 0) {

                    isLegal = true;
                    ChangeLegalEventBean changelegaleventbean = new ChangeLegalEventBean();
                    changelegaleventbean.isLega = isLegal;
                    EventBus.getDefault().post(changelegaleventbean);
                    // No new load starts here. The legal grid shows whatever checkIdentity or the
                    // last popup selection loaded.
                    llQukuailian.setVisibility(View.GONE);
                    rvHightCode.setVisibility(View.GONE);
                    rvLegalHightCode.setVisibility(View.VISIBLE);
                    rlShowlegal.setVisibility(View.VISIBLE);
                    llChangePerson.setVisibility(View.VISIBLE);
                    ivChange.setVisibility(View.GONE);
                    tvChangeType.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                    tv3.setVisibility(View.GONE);
                    tvName.setText(enterpriseLegalPersons.get(0).corpNm);
                }
                break;
            case R.id.tv_more:
                // Passes "2" in legal mode and "1" in personal mode, matching LEGAL_TYPE and
                // PERSON_TYPE.
                if (isLegal){//法人
                    H5Util.getH5UrlInfo(getActivity(), "appCetificationMore","2");
                }else{//个人
                    H5Util.getH5UrlInfo(getActivity(), "appCetificationMore","1");
                }
                break;
                case R.id.rl_showlegal:
                showLegal();
                break;
            // Reverses the legal-mode switch. It posts ChangeLegalEventBean with false and
            // restores the personal views and switch controls, but keeps the lists as they are.
            case R.id.ll_change_person://切换个人
                isLegal = false;
                ChangeLegalEventBean changelegaleventbean2 = new ChangeLegalEventBean();
                changelegaleventbean2.isLega = isLegal;
                EventBus.getDefault().post(changelegaleventbean2);
                getInfo();
                llQukuailian.setVisibility(View.VISIBLE);
                rvHightCode.setVisibility(View.VISIBLE);
                rvLegalHightCode.setVisibility(View.GONE);
                rlShowlegal.setVisibility(View.GONE);
                llChangePerson.setVisibility(View.GONE);
                ivChange.setVisibility(View.VISIBLE);
                tvChangeType.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
                tv3.setVisibility(View.VISIBLE);
                break;
            // Opens the "appMineBlockChain" H5 page through H5Util.
            case R.id.ll_qukuailian://区块链
                H5Util.getH5UrlInfo(getActivity(),"appMineBlockChain");
                break;
            default:
                break;
        }
    }

    /**
     * Builds a new popup on every call. It lists enterprises in a vertical list, and a tap
     * dismisses the popup and posts SelectedLegalEventBean with the bean and its position. The tap
     * also sets the name and loads that enterprise's legal certificates, showing cached data first
     * only when its uscc matches.
     */
    private void showLegal() {
        easyPopup = EasyPopup.create(getActivity())
                .setContentView(R.layout.dialog_legal_list_layout)
                .setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                //设置动画
                .setAnimationStyle(R.style.guess_screen_anim)
                .setFocusAndOutsideEnable(true) //PopupWindow是否获得焦点
                .setBackgroundDimEnable(true)//背景阴影
                //变暗的透明度(0-1)，0为完全透明
                .setDimValue(0.4f)
                //变暗的背景颜色
                .setDimColor(Color.BLACK)//背景色
                .apply();
        RecyclerView rv = easyPopup.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        LegalListAdapter legalListAdapter = new LegalListAdapter(getActivity(), enterpriseLegalPersons);
        rv.setAdapter(legalListAdapter);
        legalListAdapter.setOnItemClickListener(new OnLegalItemClickListener<IdentityResponse.enterpriseLegalPersons>() {
            @Override
            public void onItemClick(IdentityResponse.enterpriseLegalPersons bean, int position) {
                easyPopup.dismiss();
                SelectedLegalEventBean selectedLegalEventBean = new SelectedLegalEventBean();
                selectedLegalEventBean.bean = bean;
                selectedLegalEventBean.position = position;
                EventBus.getDefault().post(selectedLegalEventBean);
                tvName.setText(bean.corpNm);
                getMyCardsData(LEGAL_TYPE,bean.uscc);
            }
        });
        easyPopup.showAtAnchorView(rlShowlegal,2, 4, 0, 15);
    }


    /**
     * Receives String events on the main thread. Only "refresh" does anything, and null or empty
     * strings are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(String str){
        if (!TextUtils.isEmpty(str)){
            if(str.equals("refresh")){
                // Both lists are emptied before reloading. The switch controls stay hidden until
                // checkIdentity finds enterprises again.
                mHightCodeBeans.clear();
                mHightCodeBeans2.clear();
                hightCodeItemAdapter.notifyDataSetChanged();
                hightCodeLegalItemAdapter.notifyDataSetChanged();
                isLegal = false;
                llQukuailian.setVisibility(View.VISIBLE);
                rvHightCode.setVisibility(View.VISIBLE);
                rvLegalHightCode.setVisibility(View.GONE);
                rlShowlegal.setVisibility(View.GONE);
                llChangePerson.setVisibility(View.GONE);
                ivChange.setVisibility(View.GONE);
                tvChangeType.setVisibility(View.GONE);
                line.setVisibility(View.VISIBLE);
                tv3.setVisibility(View.VISIBLE);
                // Runs the same loading order as init, after the views are reset to personal mode.
                getInfo();
                getCodeReq("","HightCode");
                getMyCardsData(PERSON_TYPE, "");

                checkIdentity();
            }
        }
    }

    /**
     * No threadMode is given, so EventBus's default delivers this on the posting thread. Posters
     * must be on the main thread because this method changes view visibility.
     */
    @Subscribe
    public void onButtonVisblityEventBean(ChangeButtonVisbilityEventBean changeButtonVisbilityEventBean) {
        if (changeButtonVisbilityEventBean != null) {
            // True shows both switch controls, and false hides both. A null event is ignored.
            if (changeButtonVisbilityEventBean.isVisable) {
                ivChange.setVisibility(View.VISIBLE);
                tvChangeType.setVisibility(View.VISIBLE);
            } else {
                ivChange.setVisibility(View.GONE);
                tvChangeType.setVisibility(View.GONE);
            }

        }
    }
}
