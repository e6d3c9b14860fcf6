/*
 * Shows the agent or enterprise accounts passed in the "agentAccounts" extra as a tappable list
 * and logs into the one the user picks. init parses the extra, initView wires the back and submit
 * buttons, and setAgentData builds the list. A row tap records selectPosition and sets isSelect,
 * then rebuilds both the list and the button so the choice is highlighted and the button becomes
 * active. The submit button reads the chosen entry from the same "list" array the rows were built
 * from and posts its id with the top-level sessionId through submitRequestWithParam, which closes
 * the screen once the request ends.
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.dialog.ComfirmDialog;
import com.galteno.baselib.utils.ColorUtil;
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
import com.eldero.hnzwfw.android.activity.launcher.activity.BaseActivity;
import com.eldero.hnzwfw.android.activity.launcher.util.StatusBarUtil;

import java.util.List;

/**
 * 多代理人或多企业选择页
 */
public class HybAgentSelectActivity extends BaseActivity {

    /**
     * Becomes true on the first row tap and is never reset; until then the submit button ignores
     * clicks, even when a row is shown highlighted because of its "current" flag.
     */
    private boolean isSelect = false;
    /**
     * Parsed intent payload: a "list" array of entries carrying "id", "corpName" and "current",
     * plus a top-level "sessionId"; it is non-null after init, or the screen has already closed.
     */
    private JSONObject agentAccounts = null;
    /**
     * Index into the "list" array of the last tapped row; it is only read once isSelect is true,
     * so its initial 0 never reaches a request.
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
     * Sets the listeners and the submit button style from isSelect; it runs once in init and again
     * after every row tap, and each run replaces the earlier listeners with equivalent ones.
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
                // Past this check a row has been tapped, so selectPosition points at a real entry
                // of the "list" array.
                if (!isSelect) return;
                JSONArray agents = agentAccounts.getJSONArray("list");
                JSONObject object = (JSONObject) agents.get(selectPosition);
                JSONObject params = new JSONObject();
                // Only the entry id and the payload's session id are sent; corpName and the other
                // display fields stay on the device.
                params.put("id", object.getString("id"));
                params.put("sessionId", agentAccounts.getString("sessionId"));
                submitRequestWithParam(params);
            }
        });

        // Unselected style versus selected style; because this method runs again after each row
        // tap, the first tap moves the button from the first branch to the second.
        if (!isSelect) {
            rlSelect.setBackgroundResource(R.drawable.hyb_un_select_shape);
            textView.setTextColor(ColorUtil.parseColor("#FFBBBBBB", "#FFBBBBBB"));
        } else {
            rlSelect.setBackgroundResource(R.drawable.radius4_ff0067ff_shape);
            textView.setTextColor(ColorUtil.parseColor("#FFFFFF", "#FFFFFF"));
        }
    }

    /**
     * Builds a fresh adapter for the whole list on each call; position -1 means no user choice
     * yet, so rows fall back to their own "current" flag, while any other value highlights only
     * that row. Example: tapping the third row calls this again with 2, and the rebind paints row
     * 2 selected and every other row normal.
     */
    private void setAgentData(JSONArray accounts, int position) {
        final RecyclerView agentView = findViewById(R.id.rv_agents);
        QUIRecyclerAdapter agentAdapter = new QUIRecyclerAdapter(getBaseContext(), new ItemEvent() {
            @Override
            public void onItemClick(int viewType, int position, Object data) {
                isSelect = true;
                selectPosition = position;
                // Rebuilding from the same accounts array keeps row positions aligned with
                // selectPosition, which the submit button uses to index "list".
                setAgentData(accounts, position);
                // Restyles the submit button now that isSelect is true.
                initView();
            }
        });
        if (position == -1) {
            agentAdapter.getAdapterAttacher().addBinder(new AppHybAgentBinder());
        } else {
            agentAdapter.getAdapterAttacher().addBinder(new AppHybAgentBinder(position));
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
            agentAccounts = JSON.parseObject(bundle.getString("agentAccounts"));
        }

        // Closes at once when no bundle was passed or the payload parsed to null, so the other
        // methods can rely on agentAccounts being set.
        if (null == agentAccounts) {
            this.finish();
            return;
        }

        initView();
        // Starts at -1 so the first highlight comes from each entry's "current" flag rather than
        // from a user choice.
        setAgentData(agentAccounts.getJSONArray("list"), -1);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the page-view record begun in onResume, so each visible period is logged as one
        // begin/end pair.
        ServiceFactory.getInstance().getCountlyService().endLogPageView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatusBarUtil.setStatusBarTransparent(this);
        StatusBarUtil.setStatusBarTextColor(this, StatusBarUtil.STATUS_BAR_TEXT_COLOR.BLACK_TEXT);
        // Starts a page-view record under this page's title each time the screen comes back to the
        // foreground.
        ServiceFactory.getInstance().getCountlyService().beginLogPageView("登录企业列表选择页", "");
    }

    /**
     * Row binder for the list; lastPosition holds the user-chosen index, or -1 before any choice.
     */
    private class AppHybAgentBinder implements QUIAdapterBinder {
        private int lastPosition = -1;

        public AppHybAgentBinder() {

        }

        public AppHybAgentBinder(int position) {
            this.lastPosition = position;
        }

        @Override
        public int getBinderContentView() {
            return R.layout.activity_hyb_agent_item;
        }

        @Override
        public boolean accept(int viewType, Object item) {
            // Accepts every item, so this single binder renders all rows.
            return true;
        }

        @Override
        public void bindDataToView(Context context, final QUIAdapterHolder holder, final int position, final Object data, final ItemEvent itemEvent) {
            // A null entry leaves its row unbound.
            if (data == null) return;

            final RelativeLayout rlRoot = holder.findView(com.belnenix.lib.R.id.rl_root);
            final RelativeLayout rlSelect = holder.findView(R.id.rl_select);
            final TextView tvAgentName = holder.findView(R.id.tv_agent_name);
            final TextView tvAgentNameNormal = holder.findView(R.id.tv_agent_name_normal);

            final JSONObject agentItem = (JSONObject) data;
            tvAgentName.setText(agentItem.getString("corpName"));
            tvAgentNameNormal.setText(agentItem.getString("corpName"));

            // Three cases: with no choice yet the row follows its "current" flag (getBooleanValue
            // reads a missing flag as false), a chosen index highlights only its own row, and
            // every other row gets the normal look.
            if (lastPosition == -1) {
                if (agentItem.getBooleanValue("current")) {
                    rlSelect.setVisibility(View.VISIBLE);
                    tvAgentNameNormal.setVisibility(View.GONE);
                    tvAgentName.setTextColor(ColorUtil.parseColor("#FFFFFFFF", "#FFFFFFFF"));
                    rlRoot.setBackgroundResource(R.drawable.hyb_agent_select_bg_select);
                } else {
                    rlSelect.setVisibility(View.GONE);
                    tvAgentNameNormal.setVisibility(View.VISIBLE);
                    tvAgentName.setTextColor(ColorUtil.parseColor("#FF333333", "#FF333333"));
                    rlRoot.setBackgroundResource(R.drawable.hyb_agent_select_bg_normal);
                }
            } else if (position == lastPosition) {
                rlSelect.setVisibility(View.VISIBLE);
                tvAgentNameNormal.setVisibility(View.GONE);
                tvAgentName.setTextColor(ColorUtil.parseColor("#FFFFFFFF", "#FFFFFFFF"));
                rlRoot.setBackgroundResource(R.drawable.hyb_agent_select_bg_select);
            } else {
                rlSelect.setVisibility(View.GONE);
                tvAgentNameNormal.setVisibility(View.VISIBLE);
                tvAgentName.setTextColor(ColorUtil.parseColor("#FF333333", "#FF333333"));
                rlRoot.setBackgroundResource(R.drawable.hyb_agent_select_bg_normal);
            }

            rlRoot.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // Highlights the tapped row at once, before the callback rebuilds the list
                    // with this position as lastPosition.
                    rlSelect.setVisibility(View.VISIBLE);
                    tvAgentNameNormal.setVisibility(View.GONE);
                    tvAgentName.setTextColor(ColorUtil.parseColor("#FFFFFFFF", "#FFFFFFFF"));
                    rlRoot.setBackgroundResource(R.drawable.hyb_agent_select_bg_select);

                    if (itemEvent != null) {
                        // The view type 1 is passed along, but the activity's callback uses only
                        // the position.
                        itemEvent.onItemClick(1, position, data);
                    }
                }
            });
        }
    }

    /**
     * Posts the chosen id and session to the account login endpoint, with the loading dialog shown
     * until either callback runs.
     */
    void submitRequestWithParam(JSONObject params) {
        showLoadingDialog();

        serviceManager.postWithUrl(serviceHost.serviceBuildUrl("enterprise/account/login"), params, this.getClass(), new serviceManager.callback() {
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
                // An expired session gets a confirm dialog whose only button closes the screen;
                // any other error closes the screen at once with no message.
                if("ERR_SESSION_EXPIRED".equals(code)){
                    ComfirmDialog.Builder builder = new ComfirmDialog.Builder(HybAgentSelectActivity.this);
                    builder.setTitle("温馨提示");
                    builder.setContent(errorMsg);

                    builder.setPositiveOnclickListener("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    });

                    // Skips the dialog when the activity is already finishing, so no dialog is
                    // attached to a closing window.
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
