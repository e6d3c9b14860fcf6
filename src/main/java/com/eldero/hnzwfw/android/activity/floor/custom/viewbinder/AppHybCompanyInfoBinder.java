/*
 * Shows the logged-in enterprise's name and unified social credit code when a legal-person login
 * is active, and "--" in both fields otherwise. The login service is looked up on each bind, so
 * the text reflects the login state only at bind time and changes only when the row is bound
 * again. destroy adds nothing beyond the base lifecycle binder.
 */
package com.eldero.hnzwfw.android.activity.floor.custom.viewbinder;

import android.content.Context;
import android.widget.TextView;

import com.galteno.baselib.module.kit.ObjectionModule;
import com.galteno.baselib.service.UserLogInService;
import com.galteno.baselib.widget.adapter.QUIAdapterHolder;
import com.galteno.baselib.widget.adapter.itemevent.ItemEvent;
import com.eldero.hnzwfw.android.activity.R;
import com.galteno.baselib.base.controller.LifeCycleQUIRecyclerViewIBinder;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppHybCompanyInfoBean;

public class AppHybCompanyInfoBinder extends LifeCycleQUIRecyclerViewIBinder {

    @Override
    public boolean accept(int viewType, Object data) {
        return data.getClass() == AppHybCompanyInfoBean.class;
    }

    @Override
    public void bindDataToView(Context context, QUIAdapterHolder viewHolder, int position, Object data, ItemEvent itemEvent) {
        TextView tv_name = (TextView) viewHolder.findView(R.id.tv_name);
        TextView tv_uscc = (TextView) viewHolder.findView(R.id.tv_uscc);
        UserLogInService userLogInService = ObjectionModule.getInstance(UserLogInService.class);
        // When isLegalLogin is false, both fields get a placeholder so that a recycled row never
        // shows another account's data.
        if (userLogInService.isLegalLogin()) {
            tv_name.setText(userLogInService.enterpriseName());
            tv_uscc.setText(userLogInService.uscc());
        } else {
            tv_name.setText("--");
            tv_uscc.setText("--");
        }
    }

    @Override
    public int getBinderContentView() {
        return R.layout.floor_custom_hybcompanyinfo;
    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
