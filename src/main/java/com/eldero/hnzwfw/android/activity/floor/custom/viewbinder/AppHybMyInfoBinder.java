/*
 * Binds a personal-centre card to a recycler-list item, and chooses what to show from the bean's
 * config.type. The three cases are "individual", "legalPerson" and "agent". The login service and
 * loginManager supply who is logged in and under which role. The individual case fills name, phone
 * and avatar through an asynchronous user-info callback. When the user qualifies, updateJyf also
 * fetches a score panel from a remote endpoint, and a consent dialog can re-query it. The
 * tv_auth_level view stores its original layout text in a tag, so each bind restores that text
 * before appending a level suffix.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.application.TopActivityManager;
import com.galteno.baselib.busevent.Event;
import com.galteno.baselib.busevent.EventBusUtil;
import com.galteno.baselib.dialog.Confirm;
import com.galteno.baselib.module.kit.ObjectionModule;
import com.galteno.baselib.service.UserLogInService;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.galteno.baselib.utils.ScreenUtil;
import com.galteno.baselib.widget.adapter.QUIAdapterHolder;
import com.galteno.baselib.widget.adapter.itemevent.ItemEvent;
import com.galteno.hyb.common.moduleimp.service.servicesHost;
import com.galteno.hyb.userLogin.module.loginManager;
import com.galteno.hyb.waterbearservice.servicemanager.serviceManager;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.appserver.userCase.UserInfo;
import com.galteno.baselib.base.controller.LifeCycleQUIRecyclerViewIBinder;
import com.eldero.hnzwfw.android.activity.floor.custom.analytics.AnalyticsRecord;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppHybMyInfoBean;
import com.eldero.hnzwfw.android.activity.floor.utils.FloorClickUtil;
import com.luck.picture.lib.tools.ValueOf;

/**
 * Holders are recycled across binds, so the branches set the visibility of shared sections such as
 * fl_jyf, ll_person_info and ll_switch explicitly instead of relying on layout defaults.
 */
public class AppHybMyInfoBinder extends LifeCycleQUIRecyclerViewIBinder {
    @Override
    public boolean accept(int position, Object content) {
        // Compares exact classes, so a subclass of AppHybMyInfoBean is not accepted; content must
        // be non-null or getClass throws.
        return content.getClass() == AppHybMyInfoBean.class;
    }

    @Override
    public void bindDataToView(final Context context, final QUIAdapterHolder holder, int position, Object content, ItemEvent eventCallback) {
        // The cast relies on accept having matched this content to this binder.
        final AppHybMyInfoBean appHybMyInfoBean = (AppHybMyInfoBean) content;
        final ImageView ivAvator = holder.findView(R.id.iv_avator);
        // The avatar click acts only when the service exists and isLogin or isLegalLogin is true,
        // and the bean carries a config with a linkConfig; otherwise the tap does nothing.
        ivAvator.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                final UserLogInService userLogInService = ObjectionModule.getInstance(UserLogInService.class);
                if (userLogInService != null && (userLogInService.isLogin() || userLogInService.isLegalLogin())) {
                    if (appHybMyInfoBean.config!=null && appHybMyInfoBean.config.linkConfig!=null) {
                        new AnalyticsRecord().onClick();
                        // If either source field is empty, the linkConfig route is used. For
                        // example, $sourceType "a" with $sourceName "" takes the first call, and
                        // only both non-empty take the named route.
                        if (TextUtils.isEmpty(appHybMyInfoBean.config.$sourceType) || TextUtils.isEmpty(appHybMyInfoBean.config.$sourceName)) {
                            FloorClickUtil.Click(appHybMyInfoBean.config.linkConfig);
                        }else {
                            FloorClickUtil.Click(appHybMyInfoBean.config.$sourceName,appHybMyInfoBean.config.$sourceType,null);
                        }
                    }
                }
            }
        });
        ((LinearLayout)holder.findView(R.id.ll_switch_person)).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The analytics click is recorded before the service lookup, so it is counted even
                // when no service is available to switch roles.
                new AnalyticsRecord().onClick();
                UserLogInService userLogInService =
                        ObjectionModule.getInstance(UserLogInService.class);
                if (userLogInService != null) {
                    userLogInService.switchRole(null);
                }
            }
        });
        // Fetched once per bind for choosing what to show; the click listeners look the service up
        // again at click time instead of using this reference.
        UserLogInService userLogInService = ObjectionModule.getInstance(UserLogInService.class);
        // A type matching none of the three strings falls through every branch and leaves the
        // recycled views as the previous bind set them.
        if (appHybMyInfoBean.config.type.equals("individual")){
            // Logged-out individuals get no changes from this branch, so views keep their previous
            // state.
            if (userLogInService.isLogin()) {
                // 1 获取经营分的权限
                if(loginManager.isIdentityCardUser(loginManager.getUserInfo())){
                    // Only identity-card users trigger the score query; the initial query sends an
                    // empty authId and the response decides the panel's content.
                    updateJyf("",new getDate() {
                        @Override
                        public void result(JSONObject json) {
                            // An empty response object hides the score frame and returns before
                            // the progress bar or texts are touched.
                            if (json.size() == 0) {
                                holder.findView(R.id.fl_jyf).setVisibility(View.GONE);
                                return;
                            }
                            // The frame is made visible again here because a previous bind of the
                            // same holder may have hidden it; scorePercent arrives as a string and
                            // is converted to a double for the arc.
                            holder.findView(R.id.fl_jyf).setVisibility(View.VISIBLE);
                            ((ColorArcProgressBar)holder.findView(R.id.bar))
                                    .setPercent(240,ValueOf.toDouble(json.getString("scorePercent")));
                            final FrameLayout layout = holder.findView(R.id.fl_jyf);
                            TextView jyf_score = holder.findView(R.id.tv_jyf_score);
                            TextView jyf_des = holder.findView(R.id.tv_jyf_des);
                            // alreadyAuth selects between two states. When true, the frame shows
                            // the score and scope description and opens the "jyf" target. When
                            // false, it shows placeholder text and asks for consent first.
                            if (json.getBooleanValue("alreadyAuth")){
                                jyf_score.setText(json.getString("score"));
                                jyf_des.setText(json.getString("scopeDesc"));
                                layout.setOnClickListener(new NoDoubleClickListener() {
                                    @Override
                                    public void onNoDoubleClick(View v) {
                                        FloorClickUtil.Click("jyf",null);
                                    }
                                });
                            }else{
                                jyf_score.setText("未领取");
                                jyf_des.setText("点击领取");
                                layout.setOnClickListener(new NoDoubleClickListener() {
                                    @Override
                                    public void onNoDoubleClick(View v) {
                                        // The dialog is built on the current top activity rather
                                        // than the binder's context, and nothing happens when no
                                        // activity is on top.
                                        Activity activity =
                                                TopActivityManager.getTopActivity();
                                        if (activity == null) {
                                            return;
                                        }
                                        Confirm.Builder builder = new Confirm.Builder(TopActivityManager.getTopActivity());
                                        builder.setResourceLayout(R.layout.dialog_userinfo_tips_layout);
                                        builder.setPositiveColor(Color.parseColor("#0075FF"));
                                        builder.setTitle("海南金椰分");
                                        builder.setContent("您是否同意授权采集、计算和应用金椰分，并在海易办【我的】页面显示金椰分分数。");
                                        // Declining only closes the dialog; no request is sent and
                                        // the panel keeps its placeholder text.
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
                                                // Agreeing re-queries with the authId taken from the
                                                // first response. When that returns, the "jyf"
                                                // target opens and event 515 is posted on the bus.
                                                // The inner callback ignores its own json argument.
                                                updateJyf(json.getString("authId"),new getDate() {
                                                    @Override
                                                    public void result(JSONObject json) {
                                                        FloorClickUtil.Click("jyf",null);
                                                        EventBusUtil.post(Event.create(515));
                                                    }
                                                });

                                            }
                                        });
                                        // Skips showing the dialog when the activity is finishing,
                                        // so no window is attached to an activity that is going
                                        // away.
                                        if (!activity.isFinishing()){
                                            builder.build().show();
                                        }
                                    }
                                });
                            }
                        }
                    });
                }else{
                    holder.findView(R.id.fl_jyf).setVisibility(View.GONE);
                }
                // These visibility changes run at once, while the name, phone and level below
                // arrive later through the callback.
                holder.findView(R.id.ll_person_info).setVisibility(View.VISIBLE);
                holder.findView(R.id.ll_person_info_company).setVisibility(View.GONE);
                holder.findView(R.id.ll_switch).setVisibility(View.GONE);
                // Results arrive asynchronously, so by the time success runs the holder may
                // already be showing other content; the callback writes into whatever views the
                // holder has then.
                UserInfo.getUserMasterPhone(false, new UserInfo.getUserInfo() {
                        @Override
                        public void success(UserInfo.UserInfoInner userInfo) {
                            // A null result leaves name, phone, avatar and auth level as the
                            // layout or previous bind left them.
                            if (userInfo == null ){ return; }
                            TextView phoneTV = holder.findView(R.id.tv_role_number);
                            phoneTV.setText(userInfo.phone);
                            TextView nameTV = holder.findView(R.id.tv_role_name);
                            nameTV.setText(userInfo.name);
                            FrameLayout go_real_name = holder.findView(R.id.fl_go_real_name);
                            LinearLayout ll_auth_level = holder.findView(R.id.ll_auth_level);
                            // Only the exact value "M" selects the male avatar; null or any other
                            // value selects the female one.
                            if (userInfo.gender!=null && userInfo.gender.equals("M")){
                                ivAvator.setImageResource(R.mipmap.hybmyinfomale);
                            } else {
                                ivAvator.setImageResource(R.mipmap.hybmyinfofemale);
                            }
                            TextView realnameLevel = holder.findView(R.id.tv_auth_level);
                            // On the first bind the view's original text is cached in a tag keyed
                            // by its own id. Later binds restore that text before appending, so
                            // base text B becomes "B 中" each time instead of "B 中 中".
                            if (realnameLevel.getTag(R.id.tv_auth_level) == null) {
                                realnameLevel.setTag(R.id.tv_auth_level, realnameLevel.getText().toString());
                            }
                            realnameLevel.setText((String) realnameLevel.getTag(R.id.tv_auth_level));
                            // Reset to hidden on every callback; only level 0 shows it again.
                            go_real_name.setVisibility(View.GONE);
                            ll_auth_level.setVisibility(View.VISIBLE);
                            // Levels 1 and 2 also zero the auth-level row's margins. A level
                            // outside 0 to 2 gets no suffix and keeps the link hidden.
                            if (userInfo.realnameLevel == 1) {
                                // append adds to the base text restored above rather than
                                // replacing it.
                                realnameLevel.append(" 中");
                                ((LinearLayout.LayoutParams)ll_auth_level.getLayoutParams()).setMargins(0,0,0,0);

                            }
                            if (userInfo.realnameLevel == 2) {
                                realnameLevel.append(" 高");
                                ((LinearLayout.LayoutParams)ll_auth_level.getLayoutParams()).setMargins(0,0,0,0);

                            }
                            // Level 0 gets the low suffix plus a visible link that records
                            // analytics and opens the personal certification target.
                            if (userInfo.realnameLevel == 0) {
                                realnameLevel.append(" 低");
                                go_real_name.setVisibility(View.VISIBLE);
                                go_real_name.setOnClickListener(new NoDoubleClickListener() {
                                    @Override
                                    public void onNoDoubleClick(View v) {
                                        new AnalyticsRecord().onClick();
                                        FloorClickUtil.Click("updatePersonalCert",null);
                                    }
                                });
                            }
                        }
                    });
            }
        }else if (appHybMyInfoBean.config.type.equals("legalPerson")) {
            // The legal-person layout hides the score and personal rows, shows the company row and
            // the switch button, and hides the certification link until the level is known.
            holder.findView(R.id.fl_jyf).setVisibility(View.GONE);
            holder.findView(R.id.ll_person_info).setVisibility(View.GONE);
            holder.findView(R.id.ll_person_info_company).setVisibility(View.VISIBLE);
            holder.findView(R.id.fl_go_real_name).setVisibility(View.GONE);
            final LinearLayout ll_switch =  holder.findView(R.id.ll_switch);

            // Gives the switch row a top margin of 9 dp converted to pixels for the device
            // density; the other margins are zero.
            RelativeLayout.LayoutParams switchParams = (RelativeLayout.LayoutParams)ll_switch.getLayoutParams();
            switchParams.setMargins(0,
                    ScreenUtil.dip2px(context, 9), 0,0);
            // Reassigning the params makes the view apply the changed margin on its next layout
            // pass.
            ll_switch.setLayoutParams(switchParams);

            ll_switch.setVisibility(View.VISIBLE);
            // Same view as ll_switch above; tapping it records analytics and asks the service to
            // switch role.
            holder.findView(R.id.ll_switch).setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    new AnalyticsRecord().onClick();
                    UserLogInService userLogInService =
                            ObjectionModule.getInstance(UserLogInService.class);
                    if (userLogInService != null) {
                        userLogInService.switchRole(null);
                    }
                }
            });
            // Name and level are filled only for a legal login whose current role is the legal
            // role; otherwise the switch row is shown but the name and level rows keep their
            // previous contents.
            if (userLogInService.isLegalLogin() && userLogInService.loginRole() == UserLogInService.loginRole.loginRoleLegal) {
                JSONObject legal = loginManager.legalLoginDic();
                // A null login dictionary returns from the whole bind, so none of the fields below
                // are updated.
                if (legal == null) {
                    return;
                }
                TextView tv_name = holder.findView(R.id.tv_name);
                tv_name.setText(legal.getString("legalName"));
                TextView tv_role = holder.findView(R.id.tv_role);
                tv_role.setText("（法定代表人）");

                LinearLayout ll_auth_level = holder.findView(R.id.ll_auth_level);
                ivAvator.setImageResource(R.mipmap.hybmyinfomale);
                // On this path the level is a string code, unlike the integer level on the
                // individual path.
                String realnameLevel = legal.getString("realnameLevel");
                TextView tv_auth_level = holder.findView(R.id.tv_auth_level);
                // Same tag caching as the individual path: the original text is restored before a
                // suffix is appended, so rebinding does not stack suffixes.
                if (tv_auth_level.getTag(R.id.tv_auth_level) == null) {
                    tv_auth_level.setTag(R.id.tv_auth_level, tv_auth_level.getText().toString());
                }
                tv_auth_level.setText((String) tv_auth_level.getTag(R.id.tv_auth_level));
                ll_auth_level.setVisibility(View.VISIBLE);
                FrameLayout go_real_name = holder.findView(R.id.fl_go_real_name);
                go_real_name.setVisibility(View.GONE);

                // The codes map as follows: RC03 gives the middle suffix, RC04 or RC05 give the
                // high suffix, and RC01 or RC02 give the low suffix and show the legal
                // certification link. Any other code or null gets no suffix.
                if ("RC03".equals(realnameLevel) ){
                    tv_auth_level.append(" 中");
                    ((LinearLayout.LayoutParams)ll_auth_level.getLayoutParams()).setMargins(0,0,0,0);
                }
                if ("RC04".equals(realnameLevel) || "RC05".equals(realnameLevel) ){
                    tv_auth_level.append(" 高");
                    ((LinearLayout.LayoutParams)ll_auth_level.getLayoutParams()).setMargins(0,0,0,0);
                }
                if ("RC02".equals(realnameLevel) || "RC01".equals(realnameLevel)){
                    tv_auth_level.append(" 低");
                    go_real_name.setVisibility(View.VISIBLE);
                    go_real_name.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            new AnalyticsRecord().onClick();
                            FloorClickUtil.Click("updateLegalCert",null);
                        }
                    });
                }
            }
        } else if (appHybMyInfoBean.config.type.equals("agent")) {
            // The agent layout mirrors the legal one, but it does not hide the certification link
            // until the role check below passes and that path runs.
            holder.findView(R.id.fl_jyf).setVisibility(View.GONE);
            holder.findView(R.id.ll_person_info).setVisibility(View.GONE);
            holder.findView(R.id.ll_person_info_company).setVisibility(View.VISIBLE);
            // The switch row gets the same 9 dp top margin and role-switch click handling as the
            // legal-person branch.
            final LinearLayout ll_switch = holder.findView(R.id.ll_switch);
            RelativeLayout.LayoutParams switchParams = (RelativeLayout.LayoutParams) ll_switch.getLayoutParams();
            switchParams.setMargins(0,
                    ScreenUtil.dip2px(context, 9), 0,0);
            ll_switch.setLayoutParams(switchParams);
            ll_switch.setVisibility(View.VISIBLE);
            ll_switch.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    new AnalyticsRecord().onClick();
                    UserLogInService userLogInService =
                            ObjectionModule.getInstance(UserLogInService.class);
                    if (userLogInService != null) {
                        userLogInService.switchRole(null);
                    }
                }
            });
            // Requires a legal login whose role is the agent role; it reads the same login
            // dictionary but takes the name from agentName.
            if (userLogInService.isLegalLogin() && userLogInService.loginRole() == UserLogInService.loginRole.loginRoleAgent) {
                JSONObject legal = loginManager.legalLoginDic();
                if (legal == null) {
                    return;
                }
                TextView tv_name = holder.findView(R.id.tv_name);
                tv_name.setText(legal.getString("agentName"));
                TextView tv_role = holder.findView(R.id.tv_role);
                tv_role.setText("（经办人）");
                LinearLayout ll_auth_level = holder.findView(R.id.ll_auth_level);
                FrameLayout go_real_name = holder.findView(R.id.fl_go_real_name);
                ivAvator.setImageResource(R.mipmap.hybmyinfomale);
                // The agent level is a string compared against "0", "1" and "2"; any other value
                // leaves the restored base text without a suffix.
                String realnameLevel = legal.getString("realnameLevel");
                TextView tv_auth_level = holder.findView(R.id.tv_auth_level);
                if (tv_auth_level.getTag(R.id.tv_auth_level) == null) {
                    tv_auth_level.setTag(R.id.tv_auth_level, tv_auth_level.getText().toString());
                }
                tv_auth_level.setText((String) tv_auth_level.getTag(R.id.tv_auth_level));
                // On this path the certification link stays hidden and the row's margins are
                // zeroed whatever the level is.
                go_real_name.setVisibility(View.GONE);
                ((LinearLayout.LayoutParams)ll_auth_level.getLayoutParams()).setMargins(0,0,0,0);
                ll_auth_level.setVisibility(View.VISIBLE);

                //经办人的实名等级为 0/1/2，对应低/中/高
                if ("0".equals(realnameLevel) ){
                    tv_auth_level.append(" 低");
                }if ("1".equals(realnameLevel) ){
                    tv_auth_level.append(" 中");
                }if ("2".equals(realnameLevel) ){
                    tv_auth_level.append(" 高");
                }
            }
        }

    }


    /**
     * Callback used by updateJyf to hand the response body to the caller as a JSONObject.
     */
    private interface getDate{
        void result( JSONObject json);
    }
    /**
     * Posts authId to the score endpoint and calls back with the response data. The caller passes
     * an empty string for the first query and the server-supplied authId after consent.
     */
    void updateJyf(String authId,final getDate callback){
        JSONObject param = new JSONObject();
        param.put("authId",authId);
        // The full URL is built from the relative path by servicesHost.pubBuildUrl, and the
        // request runs asynchronously, so bindDataToView returns before any result.
        serviceManager.postWithUrl( servicesHost.pubBuildUrl("jinYeScore/queryAuthJinYeScore"),param ,this.getClass(), new serviceManager.callback(){
            @Override
            public void onSuccess(Object data) {
                // Assumes the response data is a JSONObject; any other type fails the cast and no
                // callback runs.
                callback.result((JSONObject) data);

            }
            // Failures are silently dropped and the callback is never invoked, so the score frame
            // keeps whatever visibility it had from the previous bind.
            @Override
            public void onFailed(String errorCode, String errorMsg) {
            }
        });

    }

    /**
     * The layout must contain every view id looked up in bindDataToView, since each lookup result
     * is used without a null check.
     */
    @Override
    public int getBinderContentView() {
        return R.layout.floor_custom_hybmyinfo;
    }

    /**
     * Adds no cleanup of its own and only delegates to the superclass.
     */
    @Override
    public void destroy() {
        super.destroy();
    }
}
