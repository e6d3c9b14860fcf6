/*
 * Lets the user switch the signed-in role between a natural person, an enterprise legal person and
 * an enterprise agent account, and applies the change only after face verification. requestData
 * fetches the role lists, and initView builds one RecyclerView for each group through
 * setPersonData, setLegalData and setAgentData, with AppHybRoleBinder rendering each row. Rows
 * that bind before any click record the server's current role in orgFirstIndex and orgSecondIndex.
 * Each click records lastFirstIndex and lastSecondIndex and rebuilds all three lists. The select
 * button compares those pairs, then runs verification and a force-toggle request, and on success
 * it finishes with RESULT_SWITCHED.
 */
package com.galteno.hyb.app.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.module.kit.ObjectionModule;
import com.galteno.baselib.service.UserLogInService;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.galteno.baselib.utils.ToastUtils;
import com.galteno.baselib.widget.adapter.QUIAdapterBinder;
import com.galteno.baselib.widget.adapter.QUIAdapterHolder;
import com.galteno.baselib.widget.adapter.QUIRecyclerAdapter;
import com.galteno.baselib.widget.adapter.itemevent.ItemEvent;
import com.galteno.common.ServiceFactory;
import com.galteno.hyb.userLogin.module.loginManager;
import com.galteno.hyb.userLogin.view.roleswitch.android.androidSwitchUi;
import com.galteno.hyb.waterbearservice.service.face.FaceCompletion;
import com.galteno.hyb.waterbearservice.service.face.FaceParameters;
import com.galteno.hyb.waterbearservice.service.face.FaceVerify;
import com.galteno.hyb.waterbearservice.servicemanager.serviceManager;
import com.galteno.waterbearlib.floor.utils.FloorListUtils;
import com.galteno.waterbearlib.servicemanager.serviceHost;
import com.eldero.hnzwfw.android.activity.R;
import com.galteno.baselib.utils.ResourceUtil;
import com.eldero.hnzwfw.android.activity.common.api.utils.Utils;
import com.eldero.hnzwfw.android.activity.floor.utils.FloorClickUtil;
import com.eldero.hnzwfw.android.activity.launcher.activity.BaseActivity;
import com.eldero.hnzwfw.android.activity.launcher.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Role groups are numbered 0 for the person, 1 for legal and 2 for agent throughout roleType, the
 * binder type and the first-index fields.
 */
public class HybRoleSwitchActivity extends BaseActivity {

    /**
     * Null when the server returned no name, which makes initView show the register entry;
     * otherwise it holds exactly one name.
     */
    private List<String> personNames;

    /**
     * The full legal-person list from the last fetch; the collapsed view shows a prefix of it, so
     * row positions also index this array.
     */
    private JSONArray enterprises;

    /**
     * The full agent-account list from the last fetch; onPushSubmitButton reads the selected
     * entry's id from it.
     */
    private JSONArray accounts;
    /**
     * requestData sets these to true when a list has more than three entries and never resets
     * them; the expand/collapse labels flip them.
     */
    private boolean isLegalCollapsed=false;
    private boolean isAgentCollapsed=false;
    /**
     * Selection per group, passed to the binders on a full re-render: -1 means nothing has been
     * clicked (use the server's current flag), -2 means another group was clicked (highlight
     * nothing), and 0 or more is the clicked row.
     */
    private int personIndex =-1;
    private int legalIndex =-1;
    private int agentIndex =-1;

    /**
     * Role that will be submitted; it is written both while default rows bind and when a row is
     * clicked.
     */
    private int roleType =-1;

//    (0: 个人 1: 法人 2: 代理)

    private int lastFirstIndex =-1;
    /**
     * Together with lastFirstIndex, the group and row of the user's last click; both stay -1 until
     * a row is tapped.
     */
    private int lastSecondIndex =-1;
    /**
     * Group and row of the role that was current when the lists first bound; the select button
     * uses them to detect "no change".
     */
    private int orgFirstIndex =-1;
    private int orgSecondIndex =-1;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_hyb_role_switch;
    }

    /**
     * Kept so onDestroy can unregister the same instance that init registered.
     */
    private LoginSuccess loginSuccess;

    @Override
    protected void init() {

        // Wires the back and select buttons before any data arrives; the lists are filled later by
        // the requestData callback.
        initView();

        requestData();
        IntentFilter filter = new IntentFilter();
        // Any login-success broadcast refetches the role lists while this page is alive.
        filter.addAction("com.galteno.hyb.app.loginsuccess");

        loginSuccess = new LoginSuccess();
        registerReceiver(loginSuccess, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in init.
        unregisterReceiver(loginSuccess);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the analytics page view opened in onResume.
        ServiceFactory.getInstance().getCountlyService().endLogPageView();
    }

    /**
     * Runs face verification and builds the switch request from roleType and the selected index;
     * it is reached only from the select button after a real change.
     */
    void onPushSubmitButton() {
        FaceVerify faceVerify = ObjectionModule.getInstance(FaceVerify.class);

        // Without a registered verifier the tap does nothing and the page stays open.
        if (faceVerify == null) {
            return;
        }

        FaceParameters faceParameters = new FaceParameters();
        // Verification for this switch is not a registration, and the channel and scene identify
        // the request to the verifier.
        faceParameters.isRegister = false;
        faceParameters.channel = "hnymt";
        faceParameters.scene = "app_role_switch";
        faceVerify.verifyFace(faceParameters, new FaceCompletion() {
            @Override
            public void onSuccess(String certifyId, boolean silent) {
                // A silent success skips the toast but still submits.
                if (!silent) {
                    Toast.makeText(Utils.getContext(), ResourceUtil.getString(R.string.face_recognition_succeed), Toast.LENGTH_SHORT).show();
                }

                com.alibaba.fastjson.JSONObject jp = new com.alibaba.fastjson.JSONObject();
                jp.put("certifyId", certifyId);

                // (0: 个人 1: 法人 2: 代理)
                if (roleType == 0){
                    jp.put("personRole","natural_person");
                }
                else if (roleType == 1){
                    jp.put("personRole","enterprise_legal");
                    // legalIndex is a row position, and it is valid against the full array because
                    // collapsed mode shows the first three entries; for example, tapping row 1
                    // reads enterprises[1] and sends its uscc.
                    com.alibaba.fastjson.JSONObject jsonObject = (com.alibaba.fastjson.JSONObject) enterprises.get(legalIndex);
                    if (jsonObject != null){
                        jp.put("uscc",jsonObject.getString("uscc"));
                    }
                }
                else if (roleType == 2){
                    jp.put("personRole","enterprise_account");
                    // The agent request carries the account's "id" as authId instead of a uscc.
                    com.alibaba.fastjson.JSONObject jsonObject = (com.alibaba.fastjson.JSONObject) accounts.get(agentIndex);
                    if (jsonObject != null){
                        jp.put("authId",jsonObject.getString("id"));
                    }
                }

                // roleType also chooses which login result submitRequestWithParam applies.
                submitRequestWithParam(jp, roleType);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                // A failure only shows the verifier's message; cancel and deny below do nothing,
                // so the user stays on the page.
                ToastUtils.show(Utils.getContext(), errorMessage, Toast.LENGTH_SHORT);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onDenyAuth() {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Applied on every resume so the transparent bar with black text is restored after other
        // screens.
        StatusBarUtil.setStatusBarTransparent(this);
        StatusBarUtil.setStatusBarTextColor(this, StatusBarUtil.STATUS_BAR_TEXT_COLOR.BLACK_TEXT);

        // Opens the page view that onPause ends.
        ServiceFactory.getInstance().getCountlyService().beginLogPageView("切换角色页","");

        // Refetches on each resume; re-rendering keeps any selection because the per-group indices
        // are no longer -1 once a row was clicked.
        requestData();
    }

    /**
     * Binds one row of any of the three groups; type picks the data shape and the
     * default-highlight rule, and it writes selection state back into the activity.
     */
    private class AppHybRoleBinder implements QUIAdapterBinder {
        private int type = 0;
        /**
         * -1 uses the default highlight; any other value highlights only that row, and -2 matches
         * no row, so the whole group shows unchecked.
         */
        private int lastPosition=-1;

        public AppHybRoleBinder(int type) {
            this.type = type;
        }

        public AppHybRoleBinder(int type,int lastPosition) {
            this.type = type;
            this.lastPosition=lastPosition;
        }

        @Override
        public boolean accept(int pos, Object data) {
            // The one binder handles every row of its list.
            return true;
        }

        @Override
        public int getBinderContentView() {
            return R.layout.activity_hyb_role_item;
        }

        @Override
        public void bindDataToView(Context context, final QUIAdapterHolder finder, final int position, final Object data, final ItemEvent itemEvent) {
            // A null item leaves the recycled row's views unchanged.
            if (data == null) {
                return;
            }

            RelativeLayout rl_root = (RelativeLayout) finder.findView(com.belnenix.lib.R.id.rl_root);
            final ImageView iv_select_role = (ImageView) finder.findView(R.id.iv_select_role);

            if (type == 0) {
                TextView tv_role_name = (TextView) finder.findView(R.id.tv_role_name);
                String name = (String) data;
                tv_role_name.setText(name);

                // Before any click, the person row is checked when the user is logged in as a
                // natural person.
                if (lastPosition==-1) {// 添加默认高亮
                    UserLogInService userLogInService = ObjectionModule.getInstance(UserLogInService.class);
                    if (userLogInService != null && userLogInService.isLogin()) {
                        // Binding records the original role here, so the select button can later
                        // tell whether the user picked something different.
                        roleType = 0;
                        orgFirstIndex =0;
                        orgSecondIndex =position;
                        iv_select_role.setVisibility(View.VISIBLE);
                    }
                    else   iv_select_role.setVisibility(View.GONE);
                }
                else { //如果点击过，就要保留点击过的状态
                    // With a single name the position is 0, so passing 0 checks the row and -2
                    // unchecks it.
                    if (position==lastPosition){
                        iv_select_role.setVisibility(View.VISIBLE);

                    }
                    else  iv_select_role.setVisibility(View.GONE);
                }
            }

            if (type == 1) {
                com.alibaba.fastjson.JSONObject jsonObject = (com.alibaba.fastjson.JSONObject) data;
                TextView tv_role_name = (TextView) finder.findView(R.id.tv_role_name);
                String name = jsonObject.getString("corpNm");
                tv_role_name.setText(name);

                if (lastPosition==-1) {// 添加默认高亮

                    // getBooleanValue gives false when "current" is missing, so such rows stay
                    // unchecked.
                    Boolean current = jsonObject.getBooleanValue("current");
                    if (current) {
                        roleType = 1;
                        orgFirstIndex =1;
                        orgSecondIndex =position;
                        iv_select_role.setVisibility(View.VISIBLE);
                    }
                    else   iv_select_role.setVisibility(View.GONE);
                }
                else { //如果点击过，就要保留点击过的状态
                    if (position==lastPosition){
                        iv_select_role.setVisibility(View.VISIBLE);
                    }
                    else  iv_select_role.setVisibility(View.GONE);
                }
            }

            if (type == 2) {
                com.alibaba.fastjson.JSONObject jsonObject = (com.alibaba.fastjson.JSONObject) data;
                TextView tv_role_name = (TextView) finder.findView(R.id.tv_role_name);
                String name = jsonObject.getString("corpName");
                tv_role_name.setText(name);
                if (lastPosition==-1) {// 添加默认高亮

                    // Same rule as the legal group: the entry flagged current on the server is the
                    // original role.
                    Boolean current = jsonObject.getBooleanValue("current");
                    if (current) {
                        roleType = 2;
                        orgFirstIndex = 2;
                        orgSecondIndex = position;
                        iv_select_role.setVisibility(View.VISIBLE);
                    }
                    else   iv_select_role.setVisibility(View.GONE);
                }
                else { //如果点击过，就要保留点击过的状态
                    if (position==lastPosition){
                        iv_select_role.setVisibility(View.VISIBLE);
                    }
                    else  iv_select_role.setVisibility(View.GONE);
                }

            }
            // NoDoubleClickListener filters rapid repeat taps, so one tap triggers one full
            // rebuild.
            rl_root.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // Shows the check at once; the rebuild that onItemClick triggers then renders
                    // the final state of all three lists.
                    iv_select_role.setVisibility(View.VISIBLE);

                    if (itemEvent != null) {
                        if (type == 0) {
                            // The person list has one row, so its index is always 0.
                            personIndex = 0;
                            // -2 clears the other groups on the next full re-render, for example
                            // after a collapse toggle or a refetch.
                            legalIndex = -2;
                            agentIndex = -2;
                            roleType = 0;
                        }
                        if (type == 1) {
                            personIndex = -2;
                            legalIndex = position;
                            agentIndex = -2;
                            roleType = 1;
                        }
                        if (type == 2) {
                            personIndex = -2;
                            legalIndex = -2;
                            agentIndex = position;
                            roleType = 2;
                        }

                        // The event id is not read by the handlers in this class; the position is
                        // what they use.
                        itemEvent.onItemClick(1, position, data);

                    }
                }
            });
        }
    }

    /**
     * Refetches the role lists when the login-success broadcast arrives.
     */
    class LoginSuccess extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            requestData();
        }
    }

    /**
     * Rebuilds the person list with a new adapter; lastPosition is passed to the binder, with -1
     * choosing the server-default highlight.
     */
    private void setPersonData(final List<String> personInfo, int lastPosition) {
        final RecyclerView rv_person = (RecyclerView) findViewById(R.id.rv_person);

        ItemEvent itemEvent = new ItemEvent() {
            @Override
            public void onItemClick(int eventId, int index, Object data) {
                // A click here marks group 0, so the select button compares (0, index) with the
                // original role.
                lastFirstIndex = 0;
                lastSecondIndex = index;

                // All three lists are rebuilt: this one with the clicked row and the others with
                // -2, so only one check stays visible across groups.
                setPersonData(personInfo, index);
                setLegalData(fixLegalData(), -2);
                setAgentData(fixAgentData(), -2);
            }
        };

        // A fresh adapter and binder are created on each call instead of updating the old one.
        final QUIRecyclerAdapter adapter = new QUIRecyclerAdapter(getBaseContext(), itemEvent);

        if (lastPosition==-1) {
            adapter.getAdapterAttacher().addBinder(new AppHybRoleBinder(0));
        }
        else {
            adapter.getAdapterAttacher().addBinder(new AppHybRoleBinder(0,lastPosition));
        }

        List list = FloorListUtils.convert2ObjectList(personInfo);

        rv_person.setAdapter(adapter);
        rv_person.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        adapter.getAdapterDatas().setDatas(list);
    }

    /**
     * Same rebuild pattern as setPersonData, for legal-person rows, which show "corpNm".
     */
    private void setLegalData(JSONArray enterprises,int lastPosition) {
        final RecyclerView rv_legal = (RecyclerView) findViewById(R.id.rv_legal);

        ItemEvent itemEvent = new ItemEvent() {
            @Override
            public void onItemClick(int eventId, int index, Object data) {
                lastFirstIndex = 1;
                lastSecondIndex = index;

                // The person list is reset from the field because the enterprise handler has no
                // person list of its own.
                setPersonData(personNames,-2);
                setLegalData(fixLegalData(), index);
                setAgentData(fixAgentData(), -2);
            }
        };

        final QUIRecyclerAdapter adapter = new QUIRecyclerAdapter(getBaseContext(), itemEvent);
        if (lastPosition==-1) {
            adapter.getAdapterAttacher().addBinder(new AppHybRoleBinder(1));
        }
        else {
            adapter.getAdapterAttacher().addBinder(new AppHybRoleBinder(1,lastPosition));
        }

        List list = FloorListUtils.convert2ObjectList(enterprises);

        rv_legal.setAdapter(adapter);
        rv_legal.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        adapter.getAdapterDatas().setDatas(list);
    }

    /**
     * Same rebuild pattern for agent rows, which show "corpName"; clicks mark group 2.
     */
    private void setAgentData(JSONArray accounts,int lastPosition) {
        final RecyclerView rv_agent = (RecyclerView) findViewById(R.id.rv_agent);

        ItemEvent itemEvent = new ItemEvent() {
            @Override
            public void onItemClick(int eventId, int index, Object data) {
                lastFirstIndex = 2;
                lastSecondIndex = index;

                setPersonData(personNames,-2);
                setLegalData(fixLegalData(), -2);
                setAgentData(fixAgentData(), index);
            }

        };

        final QUIRecyclerAdapter adapter = new QUIRecyclerAdapter(getBaseContext(), itemEvent);
        if (lastPosition==-1) {
            adapter.getAdapterAttacher().addBinder(new AppHybRoleBinder(2));
        }
        else {
            adapter.getAdapterAttacher().addBinder(new AppHybRoleBinder(2,lastPosition));
        }

        List list = FloorListUtils.convert2ObjectList(accounts);

        rv_agent.setAdapter(adapter);
        rv_agent.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        adapter.getAdapterDatas().setDatas(list);
    }

    /**
     * When isAgentCollapsed is true, this returns at most the first three accounts.
     * Otherwise it returns the full array, which may be null. For example, 5 accounts collapsed
     * gives accounts 0, 1 and 2.
     */
    private JSONArray fixAgentData(){

        if (!isAgentCollapsed){
            return accounts;
        }

        JSONArray array=new JSONArray();

        // A null accounts array ends the loop at once, so collapsed mode returns an empty array
        // instead of null.
        for(int m=0;accounts!=null&&m<accounts.size();m++){
            if (m<3){
                array.add(accounts.get(m));
            }
        }
        return array;
    }

    /**
     * Mirrors fixAgentData for enterprises: the full array (possibly null) when expanded, the
     * first three when collapsed.
     */
    private JSONArray fixLegalData(){
        if (!isLegalCollapsed){
            return enterprises;
        }

        JSONArray array=new JSONArray();

        for(int l=0;enterprises!=null&&l<enterprises.size();l++){
            if (l<3){
                array.add(enterprises.get(l));
            }
        }
        return array;
    }

    /**
     * Sets up the page's buttons; it does not depend on fetched data.
     */
    private void initView() {

        RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });

        RelativeLayout select = (RelativeLayout) findViewById(R.id.select);
        select.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {

                // Closes without verification when nothing was tapped or the tap equals the
                // original role; for example, original (1, 2) and last tap (1, 2) finish, while
                // (2, 0) goes to face verification.
                if ((lastFirstIndex==-1&&lastSecondIndex==-1)||(lastFirstIndex==orgFirstIndex&&lastSecondIndex==orgSecondIndex)){
                    finish();
                    return;
                }

                onPushSubmitButton();

            }
        });
    }

    /**
     * Replaces the content with the error panel and the server's message; retry refetches, and a
     * successful fetch makes initView hide the panel again.
     */
    private void initErrorView(String errorStr) {
        findViewById(R.id.scroll_layout).setVisibility(View.GONE);
        findViewById(R.id.line_bottom).setVisibility(View.GONE);
        findViewById(R.id.ll_bottom).setVisibility(View.GONE);

        findViewById(R.id.rl_common_error).setVisibility(View.VISIBLE);
        TextView tv_error = (TextView) findViewById(R.id.tv_error);
        tv_error.setText(errorStr);

        // 刷新按钮
        findViewById(R.id.tv_refresh).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Hidden before the request; if the request fails again, initErrorView shows the
                // panel once more.
                findViewById(R.id.rl_common_error).setVisibility(View.GONE);

                requestData();
            }
        });
    }

    /**
     * Fetches the role lists, stores them in the fields, updates the collapse flags and renders
     * through initView; a failure shows the error view.
     */
    void requestData() {
        String url = serviceHost.serviceBuildUrl("person/role/toggle/list");
        serviceManager.getWithUrl(url, null, getClass(), new serviceManager.callback() {
            @Override
            public void onSuccess(Object obj) {
                com.alibaba.fastjson.JSONObject jsonObject = (com.alibaba.fastjson.JSONObject) obj;

                String name = jsonObject.getString("name");
                // An empty or missing name leaves personNames null, and initView then shows the
                // register entry in place of the person list.
                List array = null;
                if (name!=null&&!name.equals("")){
                    array = new ArrayList();
                    array.add(name);
                }
                personNames = array;

                enterprises=jsonObject.getJSONArray("enterprises");
                // Lists of three or fewer never set the flag, so they show no expand/collapse
                // label.
                if (enterprises!=null&&enterprises.size()>3){
                    isLegalCollapsed = true;
                }

                accounts = jsonObject.getJSONArray("accounts");
                if (accounts!=null&&accounts.size()>3){
                    isAgentCollapsed = true;
                }

                // Passes the possibly trimmed arrays; the fields keep the full lists.
                initView(personNames, fixLegalData(), fixAgentData());
            }

            @Override
            public void onFailed(String error, String message) {
                initErrorView(message);
            }
        });
    }

    /**
     * Shows a loading dialog, posts the force-toggle request and, on success, applies the new
     * login and returns RESULT_SWITCHED; type selects which result field is read.
     */
    void submitRequestWithParam(com.alibaba.fastjson.JSONObject params, final int type) {
        showLoadingDialog();

        String url = serviceHost.serviceBuildUrl("person/role/toggle/force");
        serviceManager.postWithUrl(url, params, getClass(), new serviceManager.callback() {
            @Override
            public void onSuccess(Object obj) {
                hideLoadingDialog();
                com.alibaba.fastjson.JSONObject jsonObject = (com.alibaba.fastjson.JSONObject) obj;
                // Person results go through loginSuccessWithResult; both enterprise roles use
                // legalLoginSuccessWithResult with different response keys.
                if (type == 0) {
                    loginManager.loginSuccessWithResult(jsonObject.getJSONObject("naturalPerson"));
                }
                if (type == 1) {
                    loginManager.legalLoginSuccessWithResult(jsonObject.getJSONObject("enterpriseLegal"));
                }
                if (type == 2) {
                    loginManager.legalLoginSuccessWithResult(jsonObject.getJSONObject("enterpriseAccount"));
                }

                Intent intent = new Intent();
                // The caller receives isPushSwitch=true along with RESULT_SWITCHED.
                intent.putExtra("isPushSwitch",true);
                setResult(androidSwitchUi.RESULT_SWITCHED, intent);
                finish();
            }

            @Override
            public void onFailed(String error, String message) {
                // On failure the dialog closes and the message is shown. The page stays open with
                // the current selection.
                hideLoadingDialog();
                ToastUtils.show(Utils.getContext(), message, Toast.LENGTH_SHORT);
            }
        });
    }


    /**
     * Renders the three groups from the given (possibly collapsed) arrays; a null group shows its
     * register or apply entry instead.
     */
    private void initView(List<String> personNames, JSONArray enterprises, JSONArray accounts) {
        findViewById(R.id.rl_common_error).setVisibility(View.GONE);
        findViewById(R.id.scroll_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.line_bottom).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_bottom).setVisibility(View.VISIBLE);

        // The stored personIndex keeps the person highlight across re-renders: -1 first, then 0 or
        // -2 after a click.
        if (personNames != null) {
            setPersonData(personNames,personIndex);
            findViewById(R.id.rv_person).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_register_root).setVisibility(View.GONE);
        } else {
            findViewById(R.id.rv_person).setVisibility(View.GONE);
            findViewById(R.id.rl_register_root).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_register_root).setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    FloorClickUtil.Click("registerEntry", null);
                }
            });
        }

        if (enterprises != null) {
            // When collapsed, the passed array is already cut to three, so isLegalCollapsed is what
            // keeps the toggle visible. While it is set, the label offers to expand.
            if (enterprises.size() > 3||isLegalCollapsed) {
                TextView tv_legal_more = (TextView) findViewById(R.id.tv_legal_more);
                tv_legal_more.setVisibility(View.VISIBLE);

                if (isLegalCollapsed){
                    tv_legal_more.setText("展开");
                }
                else {
                    tv_legal_more.setText("收起");
                }

                tv_legal_more.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // The handler re-renders from the fields rather than the parameters, so it
                        // always uses the latest fetched data.
                        isLegalCollapsed=!isLegalCollapsed;
                        initView(HybRoleSwitchActivity.this.personNames, fixLegalData(), fixAgentData());
                    }
                });
            }

            // legalIndex restores the clicked row, or the default highlight while it is still -1.
            setLegalData(enterprises,legalIndex);
            findViewById(R.id.rv_legal).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_legal_register_root).setVisibility(View.GONE);
        } else {
            findViewById(R.id.rv_legal).setVisibility(View.GONE);
            // Without enterprises, the expand/collapse label is hidden as well as the list.
            findViewById(R.id.tv_legal_more).setVisibility(View.GONE);

            findViewById(R.id.rl_legal_register_root).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_legal_register_root).setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    FloorClickUtil.Click("legalRegist", null);
                }
            });
        }

        if (accounts != null) {
            // Same toggle rule as the legal group: more than three entries, or the collapsed flag
            // set, shows the label.
            if (accounts.size() > 3||isAgentCollapsed) {
                TextView tv_agent_more = (TextView) findViewById(R.id.tv_agent_more);
                tv_agent_more.setVisibility(View.VISIBLE);

                if (isAgentCollapsed){
                    tv_agent_more.setText("展开");
                }
                else {
                    tv_agent_more.setText("收起");
                }

                tv_agent_more.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {

                        isAgentCollapsed=!isAgentCollapsed;

                        initView(HybRoleSwitchActivity.this.personNames, fixLegalData(), fixAgentData());
                    }
                });
            }
            setAgentData(accounts,agentIndex);
            findViewById(R.id.rv_agent).setVisibility(View.VISIBLE);

            findViewById(R.id.rl_agent_register_root).setVisibility(View.GONE);

            // A natural-person login can apply for an agent enterprise; a legal login hides the
            // entry; with neither, the entry keeps its current visibility.
            UserLogInService service = ObjectionModule.getInstance(UserLogInService.class);
            if (service != null) {
                if (service.isLogin()) {
                    findViewById(R.id.rl_agent_apply).setVisibility(View.VISIBLE);
                    findViewById(R.id.rl_agent_apply).setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            FloorClickUtil.Click("applyForAgentEnterprise", null);
                        }
                    });
                } else if (service.isLegalLogin()) {
                    findViewById(R.id.rl_agent_apply).setVisibility(View.GONE);
                }
            }
        } else {
            findViewById(R.id.rv_agent).setVisibility(View.GONE);
            findViewById(R.id.tv_agent_more).setVisibility(View.GONE);

            findViewById(R.id.rl_agent_register_root).setVisibility(View.VISIBLE);

            // When there are no agent accounts, the prompt text and the apply icon depend on the
            // login type, and without a login service neither changes.
            UserLogInService service = ObjectionModule.getInstance(UserLogInService.class);
            if (service != null) {
                TextView tv_agent_register_root = (TextView) findViewById(R.id.tv_agent_register_root);

                if (service.isLogin()) {
                    tv_agent_register_root.setText("您还不是经办人用户");
                    findViewById(R.id.rl_agent_register_root).setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            FloorClickUtil.Click("applyForAgentEnterprise", null);
                        }
                    });
                    findViewById(R.id.tv_agent_apply).setVisibility(View.VISIBLE);
                    findViewById(R.id.iv_agent_apply).setVisibility(View.VISIBLE);

                } else if (service.isLegalLogin()) {
                    // A legal-person login sees a prompt to authorize with the legal account, and
                    // the apply icon is hidden.
                    tv_agent_register_root.setText("您还不是经办人用户，请使用法人账号进行授权");
                    findViewById(R.id.tv_agent_apply).setVisibility(View.GONE);
                    findViewById(R.id.iv_agent_apply).setVisibility(View.GONE);
                }
            }
            // The separate apply row is always hidden when there are no accounts; the register row
            // takes its place.
            findViewById(R.id.rl_agent_apply).setVisibility(View.GONE);

        }
    }
}
