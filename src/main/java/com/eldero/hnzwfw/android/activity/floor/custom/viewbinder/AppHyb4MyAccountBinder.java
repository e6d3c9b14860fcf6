/*
 * Binds the account floor of the "my" page, choosing one of three headers (person, legal entity or
 * agent) from the login service's state. A bind first asks the login service to fetch user info,
 * and updateUi runs only from that fetch's success callback. Every later view change happens
 * inside callbacks that capture the holder, so each reply writes to the holder's views whenever it
 * arrives. For a personal login, updateUi starts three requests side by side: the score query
 * through updateJyf, the personal profile, and the ability labels, which fill a nested list bound
 * by the inner label binder. Legal and agent headers are filled directly from the login service
 * and a stored login dictionary. Every header view shares one click rule driven by the bean's
 * config.
 */
package com.eldero.hnzwfw.android.activity.floor.custom.viewbinder;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.application.TopActivityManager;
import com.galteno.baselib.busevent.Event;
import com.galteno.baselib.busevent.EventBusUtil;
import com.galteno.baselib.dialog.Confirm;
import com.galteno.baselib.module.kit.ObjectionModule;
import com.galteno.baselib.service.UserLogInService;
import com.galteno.baselib.utils.ColorUtil;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.galteno.baselib.widget.adapter.QUIAdapterBinder;
import com.galteno.baselib.widget.adapter.QUIAdapterHolder;
import com.galteno.baselib.widget.adapter.QUIRecyclerAdapter;
import com.galteno.baselib.widget.adapter.itemevent.ItemEvent;
import com.galteno.hyb.common.moduleimp.service.servicesHost;
import com.galteno.hyb.userLogin.module.loginManager;
import com.galteno.hyb.waterbearservice.servicemanager.serviceManager;
import com.galteno.waterbearlib.floor.utils.FloorListUtils;
import com.galteno.waterbearlib.floor.utils.FloorScreenUtil;
import com.galteno.waterbearlib.servicemanager.serviceHost;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.appserver.userCase.UserInfo;
import com.galteno.baselib.base.controller.LifeCycleQUIRecyclerViewIBinder;
import com.eldero.hnzwfw.android.activity.floor.custom.analytics.AnalyticsRecord;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppHyb4MyAccountBean;
import com.eldero.hnzwfw.android.activity.floor.utils.FloorClickUtil;
import com.luck.picture.lib.tools.ValueOf;

import java.util.List;

/**
 * @classDisc: （客户-海易办个人版-我的页面楼层）
 */

public class AppHyb4MyAccountBinder extends LifeCycleQUIRecyclerViewIBinder{

    /**
     * Claims an item only when its runtime class is exactly AppHyb4MyAccountBean, so subclasses
     * are not matched. The item must be non-null, since getClass() on null throws.
     */
    @Override
    public boolean accept(int position, Object data) {
        return data.getClass() == AppHyb4MyAccountBean.class;
    }

    /**
     * One layout holds every view id looked up below for all three header variants. Each variant
     * hides the other two instead of inflating its own layout.
     */
    @Override
    public int getBinderContentView() {
        return R.layout.floor_custom_hyb_4_my_account;
    }

    /**
     * Does no view work itself. It only starts the user info fetch, and all view updates come
     * later from updateUi on that fetch's success callback.
     */
    @Override
    public void bindDataToView(Context context, QUIAdapterHolder holder, int position, Object data, ItemEvent event) {
        // The cast relies on accept having matched the bean class exactly.
        AppHyb4MyAccountBean bean = (AppHyb4MyAccountBean) data;
        // With no login service registered, the bind returns at once, and the floor keeps whatever
        // the layout or an earlier bind left in it.
        UserLogInService userLogInService = ObjectionModule.getInstance(UserLogInService.class);
        if (userLogInService == null) {
            return;
        }

        // 请求用户信息
        userLogInService.fetchUserInfoSuccess(new UserLogInService.fetchUserInfoSuccess() {
            @Override
            public void success(JSONObject data) {
                // The fetched JSON is not read here. updateUi reads its state from the login
                // service, so the fetch only decides when updateUi runs.
                updateUi(userLogInService,bean,holder);
            }

            // A failed fetch leaves every view untouched, and nothing retries it.
            @Override
            public void failed() {

            }
        });
    }

    // 更新UI
    private void updateUi(UserLogInService userLogInService, AppHyb4MyAccountBean bean, QUIAdapterHolder holder){
        // Cases are checked in order: personal login first, then legal login split by role. When
        // neither login holds, or a legal login has neither role, no view is changed.
        if(userLogInService.isLogin()){
            // 金椰分
             updateJyf("",new getDate(){

                @Override
                public void result(JSONObject data) {

                    // An empty reply object hides the whole score block and returns before any
                    // other score view is touched. For example, {} has size 0.
                    if(data.size() == 0){
                        holder.findView(R.id.fl_jyf).setVisibility(View.GONE);
                        return;
                    }
                    // Visibility is set back explicitly because an earlier reply on the same
                    // holder may have hidden the block.
                    holder.findView(R.id.fl_jyf).setVisibility(View.VISIBLE);
                    ColorArcProgressBar bar = holder.findView(R.id.bar);
                    // scorePercent arrives as a string and is converted to a double, then passed
                    // alongside the fixed 240. A reply carrying "0.5" gives the bar 0.5.
                    bar.setPercent(240,ValueOf.toDouble(data.getString("scorePercent")));
                    FrameLayout jyf_bar = holder.findView(R.id.fl_jyf);
                    TextView score = holder.findView(R.id.tv_jyf_score);
                    TextView des = holder.findView(R.id.tv_jyf_des);
                    // 授权情况
                    if(data.getBooleanValue("alreadyAuth")){
                        score.setText(data.getString("score"));
                        des.setText(data.getString("scopeDesc"));
                        // Once authorised, a tap only opens the score target. The listener is
                        // replaced on every reply, so the branch taken last decides what a tap
                        // does.
                        jyf_bar.setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View view) {
                                FloorClickUtil.Click("jyf",null);
                            }
                        });
                    }else{
                        // Placeholder texts for a user who has not yet agreed; the score and
                        // description from the reply are not shown.
                        score.setText("未领取");
                        des.setText("点击领取");
                        // In this state a tap opens a consent dialog instead of the score target.
                        jyf_bar.setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View view) {

                                // The dialog needs a live activity, so with none on top the tap is
                                // ignored.
                                Activity activity = TopActivityManager.getTopActivity();
                                if (activity == null) {
                                    return;
                                }

                                Confirm.Builder builder = new Confirm.Builder(TopActivityManager.getTopActivity());
                                builder.setResourceLayout(R.layout.dialog_userinfo_tips_layout);
                                builder.setPositiveColor(Color.parseColor("#0075FF"));
                                builder.setTitle("海南金椰分");
                                builder.setContent("您是否同意授权采集、计算和应用金椰分，并在海易办【我的】页面显示金椰分分数。");
                                // Declining only closes the dialog. No request is sent, and the
                                // block keeps its not-claimed texts.
                                builder.setNegativeOnclickListener("不同意", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                builder.setNegativeColor(Color.parseColor("#333333"));
                                builder.setPositiveOnclickListener("同意", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // Consent posts to the same endpoint with the authId from
                                        // the status reply, which this closure captures. The inner
                                        // data parameter shadows that reply and is not read.
                                        updateJyf(data.getString("authId"),new getDate(){

                                            @Override
                                            public void result(JSONObject data) {
                                                // These steps run only after the consent request
                                                // succeeds: open the score target, then post event
                                                // 515 on the bus. This callback does not change the
                                                // score texts shown here.
                                                FloorClickUtil.Click("jyf",null);
                                                EventBusUtil.post(Event.create(515));
                                            }
                                        });
                                    }
                                });

                                if(!activity.isFinishing()){
                                    builder.build().show();
                                }
                            }
                        });
                    }
                }
            });

            // 个人版
            holder.findView(R.id.rl_person).setVisibility(View.VISIBLE);
            // Avatar, name, phone and level icon all get the same handler. It records an analytics
            // click, then routes by source name and type when both are non-empty, and through
            // linkConfig otherwise. For example, a $sourceName of "a" with an empty $sourceType
            // falls back to linkConfig.
            holder.findView(R.id.iv_person_avator).setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    new AnalyticsRecord().onClick();
                    if(!TextUtils.isEmpty(bean.config.$sourceType)&&!TextUtils.isEmpty(bean.config.$sourceName)){
                        FloorClickUtil.Click(bean.config.$sourceName, bean.config.$sourceType, null);
                    }else{
                        FloorClickUtil.Click(bean.config.linkConfig);
                    }
                }
            });
            holder.findView(R.id.tv_person_name).setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    new AnalyticsRecord().onClick();
                    if(!TextUtils.isEmpty(bean.config.$sourceType)&&!TextUtils.isEmpty(bean.config.$sourceName)){
                        FloorClickUtil.Click(bean.config.$sourceName, bean.config.$sourceType, null);
                    }else{
                        FloorClickUtil.Click(bean.config.linkConfig);
                    }
                }
            });
            holder.findView(R.id.tv_person_phone).setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    new AnalyticsRecord().onClick();
                    if(!TextUtils.isEmpty(bean.config.$sourceType)&&!TextUtils.isEmpty(bean.config.$sourceName)){
                        FloorClickUtil.Click(bean.config.$sourceName, bean.config.$sourceType, null);
                    }else{
                        FloorClickUtil.Click(bean.config.linkConfig);
                    }
                }
            });
            holder.findView(R.id.iv_person_level).setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    new AnalyticsRecord().onClick();
                    if(!TextUtils.isEmpty(bean.config.$sourceType)&&!TextUtils.isEmpty(bean.config.$sourceName)){
                        FloorClickUtil.Click(bean.config.$sourceName, bean.config.$sourceType, null);
                    }else{
                        FloorClickUtil.Click(bean.config.linkConfig);
                    }
                }
            });
            // The legal and agent headers are hidden so that only the personal header shows within
            // the shared layout.
            holder.findView(R.id.rl_legal).setVisibility(View.GONE);
            holder.findView(R.id.rl_agent).setVisibility(View.GONE);

            // 请求个人用户信息
            UserInfo.getUserMasterPhone(false, new UserInfo.getUserInfo() {
                @Override
                public void success(UserInfo.UserInfoInner data) {

                    // A null profile leaves the avatar, name, phone and level icon as they were.
                    if (data == null) {
                        return;
                    }

                    // 头像和性别
                    String gender = data.gender;
                    ImageView avator = holder.findView(R.id.iv_person_avator);
                    // Only the exact value "M" selects the male avatar. Null, empty or any other
                    // gender falls back to the female avatar.
                    if (gender != null && gender.equals("M")) {
                        avator.setImageResource(R.mipmap.hyb_4_my_account_male);
                    }else{
                        avator.setImageResource(R.mipmap.hyb_4_my_account_female);
                    }

                    // Name and phone are shown exactly as delivered; setText with null leaves the
                    // TextView empty.
                    TextView name = holder.findView(R.id.tv_person_name);
                    name.setText(data.name);

                    TextView phone = holder.findView(R.id.tv_person_phone);
                    phone.setText(data.phone);

                    // 实名认证等级
                    ImageView real_name = holder.findView(R.id.iv_person_level);
                    // Levels 1 and 2 also swap the person header background. Level 0 sets only the
                    // low icon and keeps the current background, and any other level changes
                    // nothing here.
                    if (data.realnameLevel == 1) {
                        real_name.setImageResource(R.mipmap.hyb_4_my_account_level_medium);
                        RelativeLayout rl = holder.findView(R.id.rl_person);
                        rl.setBackgroundResource(R.drawable.hyb_4_person_account_bg);
                    }
                    if (data.realnameLevel == 2) {
                        real_name.setImageResource(R.mipmap.hyb_4_my_account_level_high);
                        RelativeLayout rl = holder.findView(R.id.rl_person);
                        rl.setBackgroundResource(R.drawable.hyb_4_person_account_bg);

                    }
                    if (data.realnameLevel == 0) {
                        real_name.setImageResource(R.mipmap.hyb_4_my_account_level_low);
                    }
                }
            });

            // 请求能力标签
            serviceManager.getWithUrl(serviceHost.serviceBuildUrl("ability-api/person/label"),null, getClass(), new serviceManager.callback() {
                @Override
                public void onSuccess(Object data) {
                    // The reply is cast straight to a JSONArray. A null or empty array hides the
                    // label list.
                    JSONArray label = (JSONArray)data;
                    if(label == null || label.size() == 0){
                        holder.findView(R.id.rv).setVisibility(View.GONE);
                        return;
                    }
                    RecyclerView rv = holder.findView(R.id.rv);
                    rv.setVisibility(View.VISIBLE);

                    // A new flexbox manager and adapter are built on every successful reply, so an
                    // earlier bind's labels are replaced, not appended to.
                    FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(holder.getItemView().getContext());
                    flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
                    // Label taps are handled inside the label binder, so the adapter's item event
                    // does nothing.
                    QUIRecyclerAdapter quiRecyclerAdapter = new QUIRecyclerAdapter(holder.getItemView().getContext(), new ItemEvent() {
                        @Override
                        public void onItemClick(int position, int type, Object object) {

                        }
                    });
                    // This binder is the only one registered. Each converted label must therefore
                    // be a JSONObject for it to be accepted.
                    quiRecyclerAdapter.getAdapterAttacher().addBinder(new AppHyb4MyAccountLabelItemBinder());
                    List<Object> list = FloorListUtils.convert2ObjectList(label);
                    rv.setLayoutManager(flexboxLayoutManager);
                    rv.setAdapter(quiRecyclerAdapter);
                    // Data is set last, after the layout manager and adapter are attached.
                    quiRecyclerAdapter.getAdapterDatas().setDatas(list);
                }

                @Override
                public void onFailed(String code, String message) {
                    // A failed request hides the label list instead of leaving earlier labels
                    // visible.
                    holder.findView(R.id.rv).setVisibility(View.GONE);
                }
            });

            // 法人登录
        }else if(userLogInService.isLegalLogin()){
            //判断登录角色（法人，代理人）
            if(userLogInService.loginRole() == UserLogInService.loginRole.loginRoleLegal){
                // 法人
                holder.findView(R.id.rl_person).setVisibility(View.GONE);
                // The legal header is filled directly from the login service; this branch makes no
                // request.
                holder.findView(R.id.rl_legal).setVisibility(View.VISIBLE);

                // Avatar, name and code views use the same routing as the personal header: an
                // analytics click, then source name and type, or linkConfig.
                holder.findView(R.id.iv_legal_avator).setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        new AnalyticsRecord().onClick();
                        if(!TextUtils.isEmpty(bean.config.$sourceType)&&!TextUtils.isEmpty(bean.config.$sourceName)){
                            FloorClickUtil.Click(bean.config.$sourceName, bean.config.$sourceType, null);
                        }else{
                            FloorClickUtil.Click(bean.config.linkConfig);
                        }
                    }
                });
                holder.findView(R.id.tv_legal_name).setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        new AnalyticsRecord().onClick();
                        if(!TextUtils.isEmpty(bean.config.$sourceType)&&!TextUtils.isEmpty(bean.config.$sourceName)){
                            FloorClickUtil.Click(bean.config.$sourceName, bean.config.$sourceType, null);
                        }else{
                            FloorClickUtil.Click(bean.config.linkConfig);
                        }
                    }
                });
                holder.findView(R.id.tv_legal_uscc).setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        new AnalyticsRecord().onClick();
                        if(!TextUtils.isEmpty(bean.config.$sourceType)&&!TextUtils.isEmpty(bean.config.$sourceName)){
                            FloorClickUtil.Click(bean.config.$sourceName, bean.config.$sourceType, null);
                        }else{
                            FloorClickUtil.Click(bean.config.linkConfig);
                        }
                    }
                });
                // The agent header is hidden. The name and code texts come straight from
                // enterpriseName() and uscc().
                holder.findView(R.id.rl_agent).setVisibility(View.GONE);
                ((TextView)holder.findView(R.id.tv_legal_name)).setText(userLogInService.enterpriseName());
                ((TextView)holder.findView(R.id.tv_legal_uscc)).setText(userLogInService.uscc());
            }else if(userLogInService.loginRole() == UserLogInService.loginRole.loginRoleAgent){
                // 代理人
                holder.findView(R.id.rl_person).setVisibility(View.GONE);
                // For the agent role, both the personal and legal headers are hidden before the
                // agent header is shown.
                holder.findView(R.id.rl_legal).setVisibility(View.GONE);
                holder.findView(R.id.rl_agent).setVisibility(View.VISIBLE);
                // All six agent views share the same analytics-then-route click handler as the
                // other headers.
                holder.findView(R.id.iv_agent_avator).setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        new AnalyticsRecord().onClick();
                        if(!TextUtils.isEmpty(bean.config.$sourceType)&&!TextUtils.isEmpty(bean.config.$sourceName)){
                            FloorClickUtil.Click(bean.config.$sourceName, bean.config.$sourceType, null);
                        }else{
                            FloorClickUtil.Click(bean.config.linkConfig);
                        }
                    }
                });
                holder.findView(R.id.tv_agent_person_name).setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        new AnalyticsRecord().onClick();
                        if(!TextUtils.isEmpty(bean.config.$sourceType)&&!TextUtils.isEmpty(bean.config.$sourceName)){
                            FloorClickUtil.Click(bean.config.$sourceName, bean.config.$sourceType, null);
                        }else{
                            FloorClickUtil.Click(bean.config.linkConfig);
                        }
                    }
                });
                holder.findView(R.id.tv_agent_person_tag).setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        new AnalyticsRecord().onClick();
                        if(!TextUtils.isEmpty(bean.config.$sourceType)&&!TextUtils.isEmpty(bean.config.$sourceName)){
                            FloorClickUtil.Click(bean.config.$sourceName, bean.config.$sourceType, null);
                        }else{
                            FloorClickUtil.Click(bean.config.linkConfig);
                        }
                    }
                });
                holder.findView(R.id.iv_agent_person_level).setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        new AnalyticsRecord().onClick();
                        if(!TextUtils.isEmpty(bean.config.$sourceType)&&!TextUtils.isEmpty(bean.config.$sourceName)){
                            FloorClickUtil.Click(bean.config.$sourceName, bean.config.$sourceType, null);
                        }else{
                            FloorClickUtil.Click(bean.config.linkConfig);
                        }
                    }
                });
                holder.findView(R.id.tv_ent_name).setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        new AnalyticsRecord().onClick();
                        if(!TextUtils.isEmpty(bean.config.$sourceType)&&!TextUtils.isEmpty(bean.config.$sourceName)){
                            FloorClickUtil.Click(bean.config.$sourceName, bean.config.$sourceType, null);
                        }else{
                            FloorClickUtil.Click(bean.config.linkConfig);
                        }
                    }
                });
                holder.findView(R.id.tv_ent_uscc).setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        new AnalyticsRecord().onClick();
                        if(!TextUtils.isEmpty(bean.config.$sourceType)&&!TextUtils.isEmpty(bean.config.$sourceName)){
                            FloorClickUtil.Click(bean.config.$sourceName, bean.config.$sourceType, null);
                        }else{
                            FloorClickUtil.Click(bean.config.linkConfig);
                        }
                    }
                });
                // Agent details come from the stored legal login dictionary. When it is null, the
                // agent views keep their earlier text and icon, and the enterprise name and code
                // are not set either.
                JSONObject data = loginManager.legalLoginDic();
                if(data != null){
                    ((TextView)holder.findView(R.id.tv_agent_person_name)).setText(data.getString("agentName"));
                    String realnameLevel = data.getString("realnameLevel");
                    ImageView iv_real_name = holder.findView(R.id.iv_agent_person_level);
                    // realnameLevel is compared as a string here, unlike the integer in the
                    // personal profile. "1" selects the medium icon, while null or any value
                    // outside "0" to "2" leaves the icon unchanged.
                    if("0".equals(realnameLevel))
                        iv_real_name.setImageResource(R.mipmap.hyb_4_my_account_level_low);
                    if ("1".equals(realnameLevel))
                        iv_real_name.setImageResource(R.mipmap.hyb_4_my_account_level_medium);
                    if("2".equals(realnameLevel))
                        iv_real_name.setImageResource(R.mipmap.hyb_4_my_account_level_high);
                    ((TextView)holder.findView(R.id.tv_ent_name)).setText(userLogInService.enterpriseName());
                    ((TextView)holder.findView(R.id.tv_ent_uscc)).setText(userLogInService.uscc());
                }
            }

        }
    }

    /**
     * Posts the given authId to the score endpoint. An empty authId only queries the current score
     * state, while the authId taken from an earlier reply records the user's consent. The callback
     * runs only on success; on a failed request neither caller's result handler ever runs and the
     * views keep their previous state. A failed consent request shows the server message.
     */
    void updateJyf(String authId, getDate getDate){
        // authId is always put, even when empty, so the status query and the consent request
        // differ only in this value.
        JSONObject param = new JSONObject();
        param.put("authId",authId);
        // The score URL comes from servicesHost.pubBuildUrl, a different builder from the
        // serviceHost.serviceBuildUrl used for the label request.
        serviceManager.postWithUrl(servicesHost.pubBuildUrl("jinYeScore/queryAuthJinYeScore"), param, getClass(), new serviceManager.callback() {
            @Override
            public void onSuccess(Object data) {
                // The reply is cast to JSONObject and handed to the caller's handler unchanged.
                getDate.result((JSONObject) data);
            }
            @Override
            public void onFailed(String code, String message) {
                Activity activity = TopActivityManager.getTopActivity();
                // An empty authId marks the status query, so its failures stay silent. A toast
                // also needs a live, non-finishing top activity.
                if (!TextUtils.isEmpty(authId) && activity != null && !activity.isFinishing()) {
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Single-method callback through which updateJyf hands back the score reply. Both of its
     * callers implement it inline.
     */
    private interface getDate{
        void result(JSONObject data);
    }


    /**
     * Binds one ability label in the nested list. As an inner class, it is created from within the
     * outer binder's label callback.
     */
    public  class AppHyb4MyAccountLabelItemBinder implements QUIAdapterBinder{

        @Override
        public boolean accept(int position, Object data) {
            // Accepts any item whose class is exactly JSONObject.
            return data.getClass() == JSONObject.class;
        }
        @Override
        public int getBinderContentView() {
            return R.layout.floor_custom_hyb_4_my_account_label_item;
        }

        @Override
        public void bindDataToView(Context context, QUIAdapterHolder holder, int position, Object data, ItemEvent event) {
            JSONObject label = (JSONObject) data;
            RelativeLayout rl_root = holder.findView(R.id.rl_root);
            // Margins are set on both paths because item views are reused. The first label gets no
            // left margin, and each later label gets 8 converted by spx2Lpx. Three labels
            // therefore get 0, 8 and 8.
            if(position != 0){
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) rl_root.getLayoutParams();
                layoutParams.setMargins(FloorScreenUtil.spx2Lpx(context,8),0,0,0);
            }else{
                ((RecyclerView.LayoutParams) rl_root.getLayoutParams()).setMargins(0,0,0,0);
            }
            String code = label.getString("code");

            // Any code other than scarceTalent gets the plain style: icon hidden, the item
            // background, a fixed text color, and 8-unit side margins around the name.
            // scarceTalent keeps the layout's own icon and styling.
            if(!code.equals("scarceTalent")) {
                holder.findView(R.id.iv_label_icon).setVisibility(View.GONE);
                ((RelativeLayout)holder.findView(R.id.rl_root)).setBackgroundResource(R.drawable.hyb_4_my_account_item_bg);
                TextView labelName = holder.findView(R.id.label_name);
                labelName.setTextColor(ColorUtil.parseColor("#ff0067FF", "#ff0067FF"));
                RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) labelName.getLayoutParams();
                layoutParam.setMargins(FloorScreenUtil.spx2Lpx(context,8),0,FloorScreenUtil.spx2Lpx(context,8),0);
            }

            // A tap routes by the sourceName and sourceType of the label's link object. Labels
            // without a link ignore taps.
            rl_root.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    if(label.getJSONObject("link") != null){
                        FloorClickUtil.Click(label.getJSONObject("link").getString("sourceName"),  label.getJSONObject("link").getString("sourceType"), null);
                    }
                }
            });
            // The label text is set for every code, after the style branch.
            TextView labelName = holder.findView(R.id.label_name);
            labelName.setText(label.getString("label"));
        }
    }

    /**
     * Only delegates to the base class's teardown.
     */
    @Override
    public void destroy() {
        super.destroy();
    }
}
