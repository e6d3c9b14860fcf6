/*
 * Lists the enterprises passed in the "enterpriseList" extra and either logs the user into the
 * chosen one or opens registration for it. init parses the extra, initView wires the back and
 * submit buttons, and setEnterprisesData builds the list. A row tap stores selectPosition, sets
 * isSelect, and rebuilds both the list and the button. On submit, the chosen entry's "register"
 * flag picks the path: registered entries post their id and the top-level sessionId through
 * submitRequestWithParam, which closes the screen once the request ends, while unregistered ones
 * open the "legalRegist" page with their unregisteredId and certificateSno and leave this screen
 * open.
 */
package com.galteno.hyb.app.login;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.dialog.ComfirmDialog;
import com.galteno.baselib.utils.ColorUtil;
import com.galteno.baselib.utils.GSONUtil;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.galteno.baselib.widget.adapter.QUIAdapterBinder;
import com.galteno.baselib.widget.adapter.QUIAdapterHolder;
import com.galteno.baselib.widget.adapter.QUIRecyclerAdapter;
import com.galteno.baselib.widget.adapter.itemevent.ItemEvent;
import com.galteno.common.ServiceFactory;
import com.galteno.hyb.userLogin.module.loginManager;
import com.galteno.hyb.waterbearservice.servicemanager.serviceManager;
import com.galteno.waterbearlib.floor.utils.FloorListUtils;
import com.galteno.waterbearlib.servicemanager.serviceHost;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.floor.utils.FloorClickUtil;
import com.eldero.hnzwfw.android.activity.launcher.activity.BaseActivity;
import com.eldero.hnzwfw.android.activity.launcher.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 法人多企业选择页
 */
public class HybEnterpriseSelectActivity extends BaseActivity {

    /**
     * Becomes true on the first row tap and is never reset; until then the submit button does
     * nothing, even if a row is shown highlighted because of its "current" flag.
     */
    private boolean isSelect = false;
    /**
     * Parsed payload: a "list" array of enterprise entries plus a top-level "sessionId"; it is
     * non-null after init, or the screen has already closed.
     */
    private JSONObject enterpriseList = null;
    /**
     * Index into "list" of the last tapped row; it is only read after isSelect turns true, so its
     * initial 0 is never used.
     */
    private int selectPosition = 0;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_hyb_agent_select;
    }

    private void initErrorView(String msg) {
        findViewById(R.id.scroll_layout).setVisibility(View.GONE);
        findViewById(R.id.line_bottom).setVisibility(View.GONE);
        findViewById(R.id.ll_bottom).setVisibility(View.GONE);
        findViewById(R.id.rl_common_error).setVisibility(View.VISIBLE);
        TextView textView = findViewById(R.id.tv_error);
        textView.setText(msg);

        findViewById(R.id.tv_refresh).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                findViewById(R.id.rl_common_error).setVisibility(View.GONE);
            }
        });
    }

    /**
     * Runs in init and again after each row tap, replacing the listeners and restyling the submit
     * button from the current isSelect.
     */
    private void initView() {
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });

        TextView textView = findViewById(R.id.tv_select);
        RelativeLayout rlSelect = findViewById(R.id.select);

        rlSelect.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Past this check a row has been tapped, so selectPosition indexes a real entry.
                if (!isSelect) return;
                JSONArray list = enterpriseList.getJSONArray("list");
                JSONObject object = (JSONObject) list.get(selectPosition);
                // getBooleanValue reads a missing "register" key as false, so such entries also
                // take the registration path. Example: an entry with register false and an
                // unregisteredId opens the registration page with that id and its certificateSno.
                if (!object.getBooleanValue("register")) {
                    // 未注册
                    //跳转注册页
                    List<FloorClickUtil.UrlParam> params = new ArrayList<>();
                    params.add(new FloorClickUtil.UrlParam("unregisteredId", object.getString("unregisteredId")));
                    params.add(new FloorClickUtil.UrlParam("certificateSno", object.getString("certificateSno")));
                    // Only the registration page opens here; this screen stays open and no login
                    // request is sent.
                    FloorClickUtil.Click("legalRegist", params);
                } else {
                    //已注册
                    JSONObject params = new JSONObject();
                    // Registered entries send just their id and the payload's session id to the
                    // legal login endpoint.
                    params.put("id", object.getString("id"));
                    params.put("sessionId", enterpriseList.getString("sessionId"));
                    submitRequestWithParam(params);
                }
            }
        });

        // Unselected style versus selected style; the first row tap flips isSelect, so the next
        // initView call takes the second branch.
        if (!isSelect) {
            rlSelect.setBackgroundResource(R.drawable.hyb_un_select_shape);
            textView.setTextColor(ColorUtil.parseColor("#FFBBBBBB", "#FFBBBBBB"));
        } else {
            rlSelect.setBackgroundResource(R.drawable.radius4_ff0067ff_shape);
            textView.setTextColor(ColorUtil.parseColor("#FFFFFF", "#FFFFFF"));
        }
    }

    /**
     * Rebuilds the whole adapter on each call; -1 lets rows follow their "current" flag, and any
     * other value highlights only that index. Example: tapping the second row calls this with 1,
     * so only row 1 is painted selected.
     */
    private void setEnterprisesData(JSONArray accounts, int position) {
        final RecyclerView agentView = findViewById(R.id.rv_agents);
        QUIRecyclerAdapter agentAdapter = new QUIRecyclerAdapter(getBaseContext(), new ItemEvent() {
            @Override
            public void onItemClick(int viewType, int position, Object data) {
                isSelect = true;
                selectPosition = position;
                // Reusing the same accounts array keeps row positions matching selectPosition,
                // which the submit button uses to index "list".
                setEnterprisesData(accounts, position);
                // Restyles the submit button now that a row is chosen.
                initView();
            }
        });
        if (position == -1) {
            agentAdapter.getAdapterAttacher().addBinder(new AppHybEnterpriseBinder());
        } else {
            agentAdapter.getAdapterAttacher().addBinder(new AppHybEnterpriseBinder(position));
        }
        List<Object> agentList = FloorListUtils.convert2ObjectList(accounts);
        agentView.setAdapter(agentAdapter);
        agentView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        agentAdapter.getAdapterDatas().setDatas(agentList);
    }

    @Override
    protected void init() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Parsed with GSONUtil into a fastjson JSONObject; when no bundle was passed the field
            // stays null.
            enterpriseList = GSONUtil.json2Object(bundle.getString("enterpriseList"), JSONObject.class);
        }

        // Leaves at once without a payload, so every later method can rely on enterpriseList being
        // set.
        if (null == enterpriseList) {
            this.finish();
            return;
        }

        initView();
        // Starts at -1 so the first highlight comes from each entry's "current" flag.
        setEnterprisesData(enterpriseList.getJSONArray("list"), -1);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the page-view record opened in onResume, keeping begin and end calls paired.
        ServiceFactory.getInstance().getCountlyService().endLogPageView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatusBarUtil.setStatusBarTransparent(this);
        StatusBarUtil.setStatusBarTextColor(this, StatusBarUtil.STATUS_BAR_TEXT_COLOR.BLACK_TEXT);
        // Opens a page-view record under this page's title on every return to the foreground.
        ServiceFactory.getInstance().getCountlyService().beginLogPageView("法人登录企业列表选择页", "");
    }

    /**
     * Row binder for the enterprise list; lastPosition is the chosen index, or -1 before any
     * choice.
     */
    private class AppHybEnterpriseBinder implements QUIAdapterBinder {
        private int lastPosition = -1;

        public AppHybEnterpriseBinder() {

        }

        public AppHybEnterpriseBinder(int position) {
            this.lastPosition = position;
        }

        @Override
        public int getBinderContentView() {
            return R.layout.activity_hyb_agent_item;
        }

        @Override
        public boolean accept(int viewType, Object item) {
            // Accepts every item, so one binder renders all rows.
            return true;
        }

        @Override
        public void bindDataToView(Context context, final QUIAdapterHolder holder, final int position, final Object data, final ItemEvent itemEvent) {
            // A null entry leaves its row unbound.
            if (data == null) return;

            final RelativeLayout rlRoot = holder.findView(com.belnenix.lib.R.id.rl_root);
            final RelativeLayout rlSelect = holder.findView(R.id.rl_select);
            final TextView tvCorpName = holder.findView(R.id.tv_agent_name);
            final TextView tvCorpNameNormal = holder.findView(R.id.tv_agent_name_normal);

            final JSONObject enterpriseItem = (JSONObject) data;
            tvCorpName.setText(enterpriseItem.getString("corpName"));
            tvCorpNameNormal.setText(enterpriseItem.getString("corpName"));

            // With no choice yet, the row follows its "current" flag (a missing flag counts as
            // false); once a row is chosen, only that position is painted selected and every other
            // row gets the normal look.
            if (lastPosition == -1) {
                if (enterpriseItem.getBooleanValue("current")) {
                    rlSelect.setVisibility(View.VISIBLE);
                    tvCorpNameNormal.setVisibility(View.GONE);
                    tvCorpName.setTextColor(ColorUtil.parseColor("#FFFFFFFF", "#FFFFFFFF"));
                    rlRoot.setBackgroundResource(R.drawable.hyb_agent_select_bg_select);
                } else {
                    rlSelect.setVisibility(View.GONE);
                    tvCorpNameNormal.setVisibility(View.VISIBLE);
                    tvCorpName.setTextColor(ColorUtil.parseColor("#FF333333", "#FF333333"));
                    rlRoot.setBackgroundResource(R.drawable.hyb_agent_select_bg_normal);
                }
            } else if (position == lastPosition) {
                rlSelect.setVisibility(View.VISIBLE);
                tvCorpNameNormal.setVisibility(View.GONE);
                tvCorpName.setTextColor(ColorUtil.parseColor("#FFFFFFFF", "#FFFFFFFF"));
                rlRoot.setBackgroundResource(R.drawable.hyb_agent_select_bg_select);
            } else {
                rlSelect.setVisibility(View.GONE);
                tvCorpNameNormal.setVisibility(View.VISIBLE);
                tvCorpName.setTextColor(ColorUtil.parseColor("#FF333333", "#FF333333"));
                rlRoot.setBackgroundResource(R.drawable.hyb_agent_select_bg_normal);
            }

            rlRoot.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // Highlights the tapped row immediately; the callback then rebuilds the whole
                    // list with this position as lastPosition.
                    rlSelect.setVisibility(View.VISIBLE);
                    tvCorpNameNormal.setVisibility(View.GONE);
                    tvCorpName.setTextColor(ColorUtil.parseColor("#FFFFFFFF", "#FFFFFFFF"));
                    rlRoot.setBackgroundResource(R.drawable.hyb_agent_select_bg_select);

                    if (itemEvent != null) {
                        // Passes view type 1 along, but the activity's callback only reads the
                        // position.
                        itemEvent.onItemClick(1, position, data);
                    }
                }
            });
        }
    }

    /**
     * Posts to the legal login endpoint and keeps the loading dialog up until either callback
     * runs.
     */
    void submitRequestWithParam(JSONObject params) {
        showLoadingDialog();

        serviceManager.postWithUrl(serviceHost.serviceBuildUrl("enterprise/legal/login"), params, this.getClass(), new serviceManager.callback() {
            @Override
            public void onSuccess(Object result) {
                hideLoadingDialog();
                // Hands the response to loginManager before closing; the cast relies on the
                // success result being a JSONObject.
                loginManager.legalLoginSuccessWithResult((JSONObject)result);
                finish();
            }

            @Override
            public void onFailed(String code, String errorMsg) {
                hideLoadingDialog();
                // An expired session shows a confirm dialog whose button closes the screen; any
                // other failure closes it immediately with no message.
                if("ERR_SESSION_EXPIRED".equals(code)){
                    ComfirmDialog.Builder builder = new ComfirmDialog.Builder(HybEnterpriseSelectActivity.this);
                    builder.setTitle("温馨提示");
                    builder.setContent(errorMsg);

                    builder.setPositiveOnclickListener("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    });

                    // Skips the dialog when the activity is already finishing, so none is attached
                    // to a closing window.
                    if(!isFinishing()){
                        ComfirmDialog dialog = builder.build();
                        dialog.show();
                    }
                }else{
                    finish();
                }
            }
        });
    }
}
