/*
 * Binds a list item that shows three amounts, masked as "*****" by default, with an eye icon that
 * reveals or hides them. Tapping a tile opens its configured link, while tapping the eye first
 * checks with the server whether the user has authorized the section named in fetchPersonData. If
 * not, it opens an authorization page and sets a stored flag. The next bind sees that flag and
 * loads the amounts through fetchData. The fields isSee, isAuth and myAssetData belong to the
 * binder, not the item, so they carry over every rebind and every callback, and seeStatus draws
 * the view from them.
 */
package com.eldero.hnzwfw.android.activity.floor.custom.viewbinder;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.application.TopActivityManager;
import com.galteno.baselib.service.CompletionWithOne;
import com.galteno.baselib.utils.ColorUtil;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.galteno.baselib.widget.adapter.QUIAdapterBinder;
import com.galteno.baselib.widget.adapter.QUIAdapterHolder;
import com.galteno.baselib.widget.adapter.itemevent.ItemEvent;
import com.galteno.common.waterbearModule.server.response.LinkConfig;
import com.galteno.hyb.common.moduleimp.service.servicesHost;
import com.galteno.hyb.waterbearservice.servicemanager.serviceManager;
import com.eldero.hnzwfw.android.activity.R;
import com.galteno.baselib.utils.ResourceUtil;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppHyb4MyAssetBean;
import com.eldero.hnzwfw.android.activity.floor.utils.FloorClickUtil;
import com.eldero.hnzwfw.android.activity.launcher.util.ApSharePreferenceManager;
import com.galteno.baselib.utils.DialogUitl;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class AppHyb4MyAssetBinder implements QUIAdapterBinder {

    /**
     * The user's current wish to see the amounts. It flips on each eye tap and is set back to
     * false when a request fails, so it matches what seeStatus last drew.
     */
    boolean isSee = false;
    //数据
    JSONObject myAssetData = null;
    //是否授权
    boolean isAuth = false;

    @Override
    public boolean accept(int type, Object model) {
        // Matches by exact runtime class, so a subclass of the bean is not accepted. The model
        // must not be null.
        return model.getClass() == AppHyb4MyAssetBean.class;
    }

    @Override
    public int getBinderContentView() {
        return R.layout.floor_custom_hyb_4_my_asset;
    }

    @Override
    public void bindDataToView(Context context, final QUIAdapterHolder holder, int pos, Object model, ItemEvent itemEvent) {
        final AppHyb4MyAssetBean bean = (AppHyb4MyAssetBean) model;
        holder.findView(R.id.rl_zfgjj).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // A link entry opens by $sourceName and $sourceType only when both are set, and
                // otherwise falls back to linkConfig. A missing config, entry or linkConfig makes
                // the tap do nothing.
                if (bean.config != null && bean.config.providentFund != null) {
                    AppHyb4MyAssetBean.linkBean linkBean = bean.config.providentFund;
                    if (linkBean.$sourceName != null && linkBean.$sourceType != null) {
                        FloorClickUtil.Click(linkBean.$sourceName, linkBean.$sourceType, null);
                    } else {
                        LinkConfig linkConfig = linkBean.linkConfig;
                        if (linkConfig != null) {
                            FloorClickUtil.Click(linkConfig);
                        }
                    }
                }

            }
        });
        holder.findView(R.id.rl_ylbx).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Same rule as the first tile, applied to the medicalInsurance entry.
                if (bean.config != null && bean.config.medicalInsurance != null) {
                    AppHyb4MyAssetBean.linkBean linkBean = bean.config.medicalInsurance;
                    if (linkBean.$sourceName != null && linkBean.$sourceType != null) {
                        FloorClickUtil.Click(linkBean.$sourceName, linkBean.$sourceType, null);
                    } else {
                        LinkConfig linkConfig = linkBean.linkConfig;
                        if (linkConfig != null) {
                            FloorClickUtil.Click(linkConfig);
                        }
                    }
                }

            }
        });
        holder.findView(R.id.rl_ylbxx).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Same rule again, applied to the pensionInsurance entry.
                if (bean.config != null && bean.config.pensionInsurance != null) {
                    AppHyb4MyAssetBean.linkBean linkBean = bean.config.pensionInsurance;
                    if (linkBean.$sourceName != null && linkBean.$sourceType != null) {
                        FloorClickUtil.Click(linkBean.$sourceName, linkBean.$sourceType, null);
                    } else {
                        LinkConfig linkConfig = linkBean.linkConfig;
                        if (linkConfig != null) {
                            FloorClickUtil.Click(linkConfig);
                        }
                    }
                }
            }
        });
        //隐私保护点击事件
        ImageView ivSee = (ImageView) holder.findView(R.id.iv_see);
        ivSee.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The flag is flipped before the checks, so every branch below reads the new
                // value.
                isSee = !isSee;
                //先判断是否授权
                if (isSee & isAuth && myAssetData != null) {
                    seeStatus(holder, true, myAssetData);
                } else if (myAssetData != null && isAuth) {
                    seeStatus(holder, isSee, myAssetData);
                } else {
                    //        开启加载框
                    showLoadingDialog();
                    //获取用户授权状态
                    fetchPersonData(new CompletionWithOne() {
                        @Override
                        public void completion(Object result) {
                            //隐藏加载框
                            hideLoadingDialog();
                            // fetchPersonData completes with a boolean, or with null when the request fails.
                            if (result == null) {
                                // After a failed query the state resets to masked, so the next tap
                                // flips isSee to true and queries again.
                                isSee = false;
                                seeStatus(holder, false, null);
                                return;
                            }
                            Boolean isOpen = (Boolean) result;
                            if (isOpen) {
                                isAuth = true;
                                //获取data
                                if (isSee) {
                                    if (myAssetData == null) {
                                        // The amounts are fetched only once. Later reveals reuse
                                        // myAssetData until the binder is replaced.
                                        fetchData(new CompletionWithOne() {
                                            @Override
                                            public void completion(Object result) {
                                                myAssetData = (JSONObject) result;
                                                // A failed amount request rolls isSee back, so the
                                                // icon and the flag both say masked.
                                                if (myAssetData == null) {
                                                    isSee = false;
                                                }
                                                seeStatus(holder, myAssetData != null ? true : false, myAssetData);
                                            }
                                        });
                                    } else {
                                        //数据不为空
                                        seeStatus(holder, true, myAssetData);
                                    }
                                } else {
                                    seeStatus(holder, false, null);
                                }
                            } else {
                                //授权跳转
                                ApSharePreferenceManager.setMyAssentIntent(true);
                                List<FloorClickUtil.UrlParam> plist = new ArrayList<>();
                                try {
                                    String theName = "五险一金";//授权名称
                                    // The section name is URL-encoded as UTF-8 and passed as the
                                    // "data" parameter. If encoding throws, only the stack trace
                                    // is printed and no page opens.
                                    String employeeName = URLEncoder.encode(new String(theName.getBytes(), "UTF-8"), "UTF-8");
                                    plist.add(new FloorClickUtil.UrlParam("isNewWindow", "1"));
                                    plist.add(new FloorClickUtil.UrlParam("isFromClient", "1"));
                                    plist.add(new FloorClickUtil.UrlParam("data", employeeName));
                                    FloorClickUtil.Click("digital_space_auth", plist);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }
            }

        });
        //进入首页默认获取授权状态
        fetchPersonData(new CompletionWithOne() {
            @Override
            public void completion(Object result) {
                // Any loading dialog still open from an eye tap is closed here. A failed query
                // returns early and leaves the view as it was.
                hideLoadingDialog();
                if (result == null) {
                    return;
                }
                Boolean isOpen = (Boolean) result;
                if (isOpen) {
                    isAuth = true;
                    //授权跳转返回后刷新数据 获取data
                    if (ApSharePreferenceManager.getMyAssentIntent()) {
                        ApSharePreferenceManager.setMyAssentIntent(false);
                        fetchData(new CompletionWithOne() {
                            @Override
                            public void completion(Object result) {
                                JSONObject data = (JSONObject) result;
                                // A failed fetch here changes nothing, and the view keeps its
                                // masked look.
                                if (data != null) {
                                    myAssetData = data;
                                    seeStatus(holder, true, myAssetData);
                                }
                            }
                        });
                    } else {
                        // On a rebind, such as a recycled view, the remembered state is drawn
                        // again. Amounts show only if isSee is true and data was already cached.
                        seeStatus(holder, isSee, myAssetData);
                    }
                } else {
                    // If authorization is revoked, isAuth is cleared so the next eye tap queries
                    // the server again.
                    isAuth = false;
                    //未授权
                    seeStatus(holder, false, null);
                }
            }
        });
    }


    /**
     * The parameters shadow the fields of the same names, and drawing uses only the arguments.
     * Amounts appear only when isSee is true and data is not null. Any other pair, such as (true,
     * null), gives the masked look.
     */
    final void seeStatus(QUIAdapterHolder holder, boolean isSee, JSONObject myAssetData) {
        final ImageView ivSee = (ImageView) holder.findView(R.id.iv_see);
        final TextView tvZfgjjNum = (TextView) holder.findView(R.id.tv_zfgjj_num);
        final TextView tvYlbxNum = (TextView) holder.findView(R.id.tv_ylbx_num);
        final TextView tvYlbxNums = (TextView) holder.findView(R.id.tv_ylbxx_num);
        //        关闭加载框
        hideLoadingDialog();
        // It also closes the loading dialog, so every path that draws the view ends any loading
        // shown.
        if (isSee && myAssetData != null) {
            //显示金额
            tvZfgjjNum.setText("+" + myAssetData.getString("accumulationFundAmount"));
            // Shown amounts get a "+" prefix, dark color and bold type. The masked branch uses
            // grey, normal type and the closed-eye icon.
            tvZfgjjNum.setTextColor(ColorUtil.parseColor("#FF333333", "#FF333333"));
            tvZfgjjNum.setTypeface(null, Typeface.BOLD);
            tvYlbxNum.setText("+" + myAssetData.getString("insuranceAmount"));
            tvYlbxNum.setTextColor(ColorUtil.parseColor("#FF333333", "#FF333333"));
            tvYlbxNum.setTypeface(null, Typeface.BOLD);
            tvYlbxNums.setText("+" + myAssetData.getString("endowmentInsuranceAmount"));
            tvYlbxNums.setTextColor(ColorUtil.parseColor("#FF333333", "#FF333333"));
            tvYlbxNums.setTypeface(null, Typeface.BOLD);
            ivSee.setImageResource(R.mipmap.hyb_4_see);
        } else {
            //显示***
            //默认显示***
            tvZfgjjNum.setText("*****");
            tvZfgjjNum.setTextColor(ColorUtil.parseColor("#FF999999", "#FF999999"));
            tvZfgjjNum.setTypeface(null, Typeface.NORMAL);
            tvYlbxNum.setText("*****");
            tvYlbxNum.setTextColor(ColorUtil.parseColor("#FF999999", "#FF999999"));
            tvYlbxNum.setTypeface(null, Typeface.NORMAL);
            tvYlbxNums.setText("*****");
            tvYlbxNums.setTextColor(ColorUtil.parseColor("#FF999999", "#FF999999"));
            tvYlbxNums.setTypeface(null, Typeface.NORMAL);
            ivSee.setImageResource(R.mipmap.hyb_4_un_see);
        }

    }

    /**
     * loading dialog
     */
    Dialog loadingAlertDialog;

    /**
     * Does nothing when no dialog was created or it is not showing. Any exception from dismiss is
     * swallowed.
     */
    public void hideLoadingDialog() {
        if (loadingAlertDialog != null && loadingAlertDialog.isShowing()) {
            try {
                loadingAlertDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    public void showLoadingDialog() {
        // Each call builds a new dialog on the top activity and replaces the stored reference.
        // Hiding therefore affects only the most recent one.
        loadingAlertDialog = DialogUitl.loadingDialog(TopActivityManager.getTopActivity(), ResourceUtil.getString(R.string.loading_text));
        // Exceptions from show are ignored, so loading may simply not appear.
        try {
            loadingAlertDialog.show();
        } catch (Exception e) {
        }
    }

    //获取数据
    final void fetchData(final CompletionWithOne completionWithOne) {
        // The request is posted with no body. The result is passed on as a JSONObject.
        String url = servicesHost.pubBuildUrl("person/digit/space/query/insurance");
        serviceManager.postWithUrl(url, null, this.getClass(), new serviceManager.callback() {
            @Override
            public void onSuccess(Object result) {
                completionWithOne.completion((JSONObject) result);
            }

            // On failure the completion is called with null.
            @Override
            public void onFailed(String failedReason, String errorCode) {
                // A failure reaches the caller as a null result, the same as an empty response.
                completionWithOne.completion(null);
            }
        });
    }

    final void fetchPersonData(final CompletionWithOne completionWithOne) {
        // The request body is {"sections": [name]}, asking about the one section that the response
        // loop below looks for.
        JSONObject jsonObject = new JSONObject();
        JSONArray array = new JSONArray();
        array.add("五险一金");
        jsonObject.put("sections", array);
        String url = servicesHost.pubBuildUrl("enterprise/empower/plate/list");
        serviceManager.postWithUrl(url, jsonObject, this.getClass(), new serviceManager.callback() {
            @Override
            public void onSuccess(Object result) {
                // There are three outcomes: true or false from the matching section, false when
                // the response is null, has no sections or has no match, and null on a request
                // failure. Example: {"sections":[{"name":<that name>,"value":true}]} gives true.
                JSONObject object = (JSONObject) result;
                if (object == null) {
                    completionWithOne.completion(false);
                    return;
                }
                JSONArray array = object.getJSONArray("sections");
                if (array.size() == 0) {
                    completionWithOne.completion(false);
                    return;
                }
                boolean isShow = false;
                // The loop stops at the first section whose name matches. getBooleanValue gives
                // false when "value" is absent.
                for (int i = 0; i < array.size(); i++) {
                    JSONObject section = array.getJSONObject(i);
                    String name = section.getString("name");
                    if (name.equals("五险一金")) {
                        isShow = section.getBooleanValue("value");
                        break;
                    }
                }
                completionWithOne.completion(isShow);
            }

            @Override
            public void onFailed(String failedReason, String errorCode) {
                // A null result tells callers the request failed, as opposed to the user not being
                // authorized. The eye tap then resets to masked, and the initial query keeps the
                // view unchanged.
                completionWithOne.completion(null);
            }
        });
    }
}
