/*
 * Renders a floor card showing the signed-in user's latest appointment. bindDataToView first draws
 * whatever appointment JSON is cached in ApSharePreferenceManager. Once it can find an accId for
 * the current login, it posts a one-record page request to appointment/mine/appointments and
 * redraws from the reply. setAppointmentInfo does all drawing: a null appointment or null model
 * collapses the item to zero size, and otherwise it fills the text views and wires the more
 * button. The preference entry carries the last fetched appointment from one bind to the next.
 */
package com.eldero.hnzwfw.android.activity.floor.custom.viewbinder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.module.kit.ObjectionModule;
import com.galteno.baselib.service.UserLogInService;
import com.galteno.baselib.utils.JSONUtil;
import com.galteno.baselib.utils.sm2.SM2SecurityUtils;
import com.galteno.baselib.widget.adapter.QUIAdapterBinder;
import com.galteno.baselib.widget.adapter.QUIAdapterHolder;
import com.galteno.baselib.widget.adapter.itemevent.ItemEvent;
import com.galteno.hyb.common.moduleimp.service.servicesHost;
import com.galteno.hyb.userLogin.User;
import com.galteno.hyb.userLogin.module.loginManager;
import com.galteno.hyb.waterbearservice.service.AuthCodeService;
import com.galteno.hyb.waterbearservice.servicemanager.serviceManager;
import com.galteno.waterbearlib.floor.utils.FloorScreenUtil;
import com.galteno.waterbearlib.servicemanager.serviceHost;
import com.eldero.hnzwfw.android.activity.R;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppHybLatestAppointment;
import com.eldero.hnzwfw.android.activity.floor.utils.FloorClickUtil;
import com.eldero.hnzwfw.android.activity.launcher.util.ApSharePreferenceManager;

public class AppHybLatestAppointmentBinder implements QUIAdapterBinder {
    private void getAppointmentsArgs(getArgs callback) {
        UserLogInService userLogInService = ObjectionModule.getInstance(UserLogInService.class);
        if (userLogInService == null || !userLogInService.isLogin()) {
            callback.onSuccess("","");
            return;
        }
        String spAccId = User.getInstance().accId();
        if (!spAccId.equals("")){
            if (userLogInService.isLegalLogin()){
                String cachedLegalId = User.getInstance().LegalId();
                if (!cachedLegalId.equals("")){
                    callback.onSuccess(spAccId,cachedLegalId);
                    return;
                }
                getLegalId(new getArg() {
                    @Override
                    public void onSuccess(String legalId) {
                        callback.onSuccess(spAccId,legalId);
                    }
                });
                return;
            }
            callback.onSuccess(spAccId,"");
            return;
        }
        serviceManager.postWithUrl(servicesHost.pubBuildUrl("appointment/accid/convert"), null, getClass(), new serviceManager.callback() {
            @Override
            public void onFailed(String errorCode, String errorMsg) {
                callback.onSuccess("","");
            }

            @Override
            public void onSuccess(Object response) {
                final String accIdF = (String)response;
                if (accIdF == null){
                    callback.onSuccess("","");
                    return;
                }
                if (userLogInService.isLegalLogin()){
                    getLegalId(new getArg() {
                        @Override
                        public void onSuccess(String legalId) {
                            callback.onSuccess(accIdF,legalId);
                        }
                    });
                    return;
                }
                callback.onSuccess(accIdF,"");
            }
        });
    }

    private void getLegalId(final getArg argCallback){
        AuthCodeService instance = ObjectionModule.getInstance(AuthCodeService.class);
        if (instance == null){
            argCallback.onSuccess("");
            return;
        }
        instance.requestAuthCodeWithOssType("legal", new AuthCodeService.requestAuthCode() {
            @Override
            public void callBack(JSONObject response, String error) {
                if (error != null) {
                    argCallback.onSuccess("");
                } else {
                    serviceManager.postWithUrl(serviceHost.serviceBuildUrl("legal/person/enterprise/byAuthCode/v2"), response, getClass(), new serviceManager.callback() {
                        @Override
                        public void onFailed(String errorCode, String errorMsg) {
                            argCallback.onSuccess("");
                        }

                        @Override
                        public void onSuccess(Object response) {
                            JSONObject object = (JSONObject) response;
                            String zhmc = object.getString("frzjmc");
                            argCallback.onSuccess(zhmc == null ? "":zhmc);
                        }
                    });
                }
            }
        });
    }

    /**
     * Layout inflated for items this binder handles; setAppointmentInfo looks up ll_root and the
     * tv_ views inside it.
     */
    @Override
    public int getBinderContentView() {
        return R.layout.floor_custom_hyblatestappointment;
    }

    /**
     * Compares the exact runtime class, so only AppHybLatestAppointment instances are routed here
     * and subclasses are not; a null item would throw.
     */
    @Override
    public boolean accept(int viewType, Object item) {
        return item.getClass() == AppHybLatestAppointment.class;
    }

    @Override
    public void bindDataToView(Context context, QUIAdapterHolder viewHolder, int page, Object item, ItemEvent event) {
        AppHybLatestAppointment appHybLatestAppointment = (AppHybLatestAppointment)item;

        //获取本地缓存
        String cachedAppointment = ApSharePreferenceManager.getAppointmentInfo();
        // Draws the cached appointment at once, so the card has content before any reply arrives;
        // an empty cache string is treated as no appointment and collapses the card. The cache
        // holds the JSON text of the first record from the last successful non-empty reply.
        setAppointmentInfo(cachedAppointment.equals("") ? null : JSONUtil.json2Object(cachedAppointment,JSONObject.class),viewHolder,appHybLatestAppointment);
        UserLogInService instance = ObjectionModule.getInstance(UserLogInService.class);
        // With neither a personal nor a legal login there is no account to query, so only the
        // cached view remains.
        if (!instance.isLogin() && !instance.isLegalLogin()){
            return;
        }
        String accid = "";
        // For a personal login the accId comes from the stored user info and stays empty if that
        // info is null.
        if (instance.isLogin()) {
            JSONObject userInfo = loginManager.getUserInfo();
            if (userInfo != null) {
                accid = userInfo.getString("accId");
            }
        }
        String cerNo = "";
        // Under a legal login both roles take accId from user info, overwriting any value set
        // above. Only the legal-person role also supplies certNo, which passes through
        // SM2SecurityUtils.resetResponse and becomes empty when missing. The agent role leaves
        // cerNo empty.
        if (instance.isLegalLogin()){
            if (instance.loginRole() == UserLogInService.loginRole.loginRoleLegal) {
                JSONObject userInfo = loginManager.getUserInfo();
                if (userInfo != null){
                    accid = userInfo.getString("accId");
                }
                JSONObject secInfo = loginManager.getUserSecInfo();
                if (secInfo != null) {
                    cerNo = secInfo.getString("certNo");
                    if (cerNo != null) {
                        cerNo = SM2SecurityUtils.resetResponse(cerNo);
                    } else {
                        cerNo = "";
                    }
                }
            }
            if (instance.loginRole() == UserLogInService.loginRole.loginRoleAgent) {
                JSONObject userInfo = loginManager.getUserInfo();
                if (userInfo != null){
                    accid = userInfo.getString("accId");
                }
            }
        }
        // Without an accId no request is sent, and the card keeps whatever the cache drew.
        if(accid ==null || "".equals(accid)) {
            return;
        }
        // pageNumber 1 with pageSize 1 asks for just the first record, which the card shows as the
        // latest appointment. yyQrzt, yyZjhm and isDayDiff are passed to the service as-is; yyZjhm
        // is the certificate number and is non-empty only for the legal-person role.
        JSONObject params = new JSONObject();
        params.put("accId",accid);
        params.put("pageNumber", 1);
        params.put("pageSize", 1);
        params.put("yyQrzt","1");
        params.put("yyZjhm",cerNo);
        params.put("isDayDiff",true);
        serviceManager.postWithUrl(servicesHost.pubBuildUrl("appointment/mine/appointments"), params, getClass(), new serviceManager.callback() {
            @Override
            public void onFailed(String errorCode, String errorMsg) {
                // A failed request clears the cache and collapses the card, so the next bind also
                // starts from a hidden card.
                ApSharePreferenceManager.setAppointmentInfo("");
                setAppointmentInfo(null,viewHolder,null);
            }

            @Override
            public void onSuccess(Object response) {
                JSONObject jsonObject = (JSONObject) response;
                JSONArray datas = jsonObject.getJSONArray("datas");
                // Only the first element is used: it replaces the cache and is drawn with the
                // original model. An empty or missing datas list collapses the card but leaves the
                // cache as it was, so the next bind shows that cached appointment until its own
                // reply arrives.
                if (datas != null && !datas.isEmpty()) {
                    JSONObject appointmentJson = datas.getJSONObject(0);
                    ApSharePreferenceManager.setAppointmentInfo(appointmentJson.toJSONString());
                    setAppointmentInfo(appointmentJson,viewHolder,appHybLatestAppointment);
                } else {
                    setAppointmentInfo(null,viewHolder,null);
                }
            }
        });
    }

    /**
     * Either collapses the item or shows it filled from appointmentJson. The model supplies the
     * padding and the link config, so both arguments must be non-null for the card to show. Both
     * branches change the item view's layout params and write them back with setLayoutParams so
     * the new size takes effect.
     */
    private void setAppointmentInfo(JSONObject appointmentJson,QUIAdapterHolder viewHolder,final AppHybLatestAppointment appHybLatestAppointment){
        LinearLayout llRoot = (LinearLayout) viewHolder.findView(R.id.ll_root);
        ViewGroup.LayoutParams layoutParams = viewHolder.getItemView().getLayoutParams();
        if (appointmentJson == null || appHybLatestAppointment == null){
            llRoot.setVisibility(View.GONE);
            // GONE plus zero width and height keep the hidden card from taking space in the floor
            // list.
            layoutParams.height = 0;
            layoutParams.width = 0;
            viewHolder.getItemView().setLayoutParams(layoutParams);
            return;
        }
        llRoot.setVisibility(View.VISIBLE);
        // Top padding is config.paddingTop converted for the current screen through
        // FloorScreenUtil.spx2Lpx.
        llRoot.setPadding(0, FloorScreenUtil.spx2Lpx(llRoot.getContext(),appHybLatestAppointment.config.paddingTop),0,0);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        ((TextView)viewHolder.findView(R.id.tv_appointment_title)).setText(appointmentJson.getString("yySxmc"));
        ((TextView)viewHolder.findView(R.id.tv_appointment_no)).setText("预约编号："+appointmentJson.getString("yyYybh"));
        // The time text is yyRq plus a slot label. yySjdCn is used when present; otherwise yySjd 1
        // adds " 上午", 2 adds " 下午", and any other value leaves the date alone. For example, with
        // yySjdCn absent and yySjd 2, the text is the date followed by " 下午".
        String appointmentTime = appointmentJson.getString("yyRq");
        if (appointmentJson.getString("yySjdCn") == null) {
            switch (appointmentJson.getIntValue("yySjd")){
                case 1:{
                    appointmentTime += " 上午";
                    break;
                }
                case 2:{
                    appointmentTime += " 下午";
                    break;
                }
            }
        } else {
            appointmentTime += " " + appointmentJson.getString("yySjdCn");
        }
        ((TextView)viewHolder.findView(R.id.tv_appointment_time)).setText("预约时间："+appointmentTime);
        ((TextView)viewHolder.findView(R.id.tv_appointment_location)).setText("办理地址："+appointmentJson.getString("yyBldd"));
        // NoDoubleClickListener filters repeated taps. The target is chosen from the login state
        // at click time, not at bind time.
        viewHolder.findView(R.id.tv_more).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                UserLogInService instance = ObjectionModule.getInstance(UserLogInService.class);
                String sourceName;
                String sourceType;
                // A legal login uses config.legal and any other state uses config.person. In
                // either case, a sourceName and sourceType that are both non-null open by name; if
                // either is null, the link's linkConfig is used instead.
                if (instance != null && instance.isLegalLogin()){
                    // 法人
                    AppHybLatestAppointment.Link legal = appHybLatestAppointment.config.legal;
                    sourceName = legal.$sourceName;
                    sourceType = legal.$sourceType;
                    if (sourceName != null & sourceType != null){
                        FloorClickUtil.Click(sourceName,sourceType,null);
                    }else {
                        FloorClickUtil.Click(legal.linkConfig);
                    }
                }
                else {
                    AppHybLatestAppointment.Link person = appHybLatestAppointment.config.person;
                    sourceName = person.$sourceName;
                    sourceType = person.$sourceType;
                    if (sourceName != null & sourceType != null){
                        FloorClickUtil.Click(sourceName,sourceType,null);
                    }else {
                        FloorClickUtil.Click(person.linkConfig);
                    }
                }
            }
        });
        // Applies the WRAP_CONTENT sizes set above; this matters when an earlier collapse left the
        // item at zero size.
        viewHolder.getItemView().setLayoutParams(layoutParams);
    }

    private interface getArg {
        void onSuccess(String zhmc);
    }

    private interface getArgs {
        void onSuccess(String accid, String lxzjhm);
    }
}
