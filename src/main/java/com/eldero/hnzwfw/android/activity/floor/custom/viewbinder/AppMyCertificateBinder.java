/*
 * Shows the user's grouped certificates, or an empty-state panel when there is nothing to list. On
 * bind it caches the context and model, finds the list and the ll_no_infos panel, and sends a
 * group-certificates request through getHnCard. The list is shown only when at least one group
 * holds a certificate with status "0". Otherwise, including when the request fails, the panel is
 * shown and the list hidden, so after the callback exactly one of the two is visible. The callback
 * reads the rv, noInfos and mContext fields when it runs, so it updates the holder that was bound
 * most recently.
 */
package com.eldero.hnzwfw.android.activity.floor.custom.viewbinder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.galteno.baselib.widget.adapter.QUIAdapterHolder;
import com.galteno.baselib.widget.adapter.itemevent.ItemEvent;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.appserver.client.GetAppServerByStringData;
import com.eldero.hnzwfw.android.activity.appserver.client.User;
import com.eldero.hnzwfw.android.activity.appserver.request.GetGroupCertsReq;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.GetGroupCertResponse;
import com.galteno.baselib.base.controller.IBaseModel;
import com.galteno.baselib.base.controller.LifeCycleQUIRecyclerViewIBinder;
import com.eldero.hnzwfw.android.activity.floor.custom.adpter.AppGroupCertsAapter;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppOnecodeMyCertificateBean;

import java.util.List;

public class AppMyCertificateBinder extends LifeCycleQUIRecyclerViewIBinder {

    private AppOnecodeMyCertificateBean mApponecodeMyCertificateBean;
    private Context mContext;
    private IBaseModel model;
    private RecyclerView rv;
    private LinearLayout noInfos;

    @Override
    public boolean accept(int viewType, Object model) {
        // Compares exact classes, so a subclass of the bean is not accepted by this binder.
        return model.getClass() == AppOnecodeMyCertificateBean.class;
    }

    @Override
    public void bindDataToView(Context context, QUIAdapterHolder holder, int position, Object model, ItemEvent itemEvent) {

        this.mContext = context;
        this.mApponecodeMyCertificateBean = (AppOnecodeMyCertificateBean) model;
        this.model = new IBaseModel(this);

        rv = holder.findView(R.id.rv);
        noInfos = holder.findView(R.id.ll_no_infos);

        // A new request is sent every time this card is bound.
        getHnCard();


    }

    private void getHnCard() {
        GetGroupCertsReq getGroupCertsReq = new GetGroupCertsReq();
        // The request always uses user type "1" and an empty app platform.
        getGroupCertsReq.userType = "1";
        getGroupCertsReq.appPlatform = "";
        User user = new User();
        user.getUserCertsGroup(getGroupCertsReq, new GetAppServerByStringData() {
            @Override
            public void success(String responseData) {
                GetGroupCertResponse certResponse=JSON.parseObject(responseData, GetGroupCertResponse.class);
                // A one-column grid is installed before the body is inspected, so it is set even
                // when the empty panel ends up shown.
                rv.setLayoutManager(new GridLayoutManager(mContext,1));
                List<GetGroupCertResponse.BodyBean> body = certResponse.body;
                // A null or empty body goes straight to the empty panel.
                if (body != null && body.size() != 0) {
                    // true once any group holds a certificate with status "0"
                    boolean hasValidCert=false;
                    // The break below leaves only the inner loop, so the outer loop still visits
                    // the remaining groups. For example, with groups [["1"], ["0", "1"]], the
                    // first group finds no match and the second sets the flag at its first
                    // certificate.
                    for (int i = 0; i < certResponse.body.size();i++){
                        if (certResponse.body.get(i).userCerts.size()>0){
                            for (int j = 0; j < certResponse.body.get(i).userCerts.size(); j++) {
                                if (certResponse.body.get(i).userCerts.get(j).status.equals("0")){
                                    hasValidCert=true;
                                    break;
                                }
                            }

                        }
                    }
                    if (hasValidCert){
                        noInfos.setVisibility(View.GONE);
                        rv.setVisibility(View.VISIBLE);
                        // The adapter receives every group in the body, including groups that have
                        // no status "0" certificate.
                        AppGroupCertsAapter appGroupCertsAapter = new AppGroupCertsAapter(mContext, certResponse.body);
                        rv.setAdapter(appGroupCertsAapter);
                    }else{
                        noInfos.setVisibility(View.VISIBLE);
                        rv.setVisibility(View.GONE);
                    }
                } else {
                    noInfos.setVisibility(View.VISIBLE);
                    rv.setVisibility(View.GONE);
                }
            }

            @Override
            public void error(String ex) {
                // A failed request looks the same to the user as having no certificates.
                noInfos.setVisibility(View.VISIBLE);
                rv.setVisibility(View.GONE);
            }
        });
    }
    @Override
    public int getBinderContentView() {
        return R.layout.floor_custom_mycertificate;
    }
}
