/*
 * Binds the personal-info header of the mine page: role name, role number, a switch-role control
 * and either an avatar link or a change-number link. The role area is shown only when a user
 * service exists and reports a login or a legal login. When the bean has a config, a "legalPerson"
 * type shows the enterprise name and uscc from the user service, and any other type fetches name
 * and phone asynchronously and offers a change-number link. Views and the bean are stored in
 * fields on each bind, so clicks and callbacks use the latest bind's values.
 */
package com.eldero.hnzwfw.android.activity.floor.custom.viewbinder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galteno.baselib.module.kit.ObjectionModule;
import com.galteno.baselib.service.UserLogInService;
import com.galteno.baselib.sp.APSharedPreferences;
import com.galteno.baselib.sp.SharedPreferencesManager;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.galteno.baselib.widget.adapter.QUIAdapterHolder;
import com.galteno.baselib.widget.adapter.itemevent.ItemEvent;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.UserInfo;
import com.galteno.baselib.base.controller.IBaseModel;
import com.galteno.baselib.base.controller.LifeCycleQUIRecyclerViewIBinder;
import com.eldero.hnzwfw.android.activity.floor.custom.analytics.AnalyticsRecord;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppHzyMineInfoBean;
import com.eldero.hnzwfw.android.activity.floor.utils.FloorClickUtil;

/**
 * 个人信息绑定器。
 */
public class AppHzyMineInfoBinder extends LifeCycleQUIRecyclerViewIBinder {

  /**
   * Views are stored in fields on each bind; the asynchronous callback reads these fields when it
   * runs, so it writes into the views of the most recent bind.
   */
  private TextView tvRoleName;
  private TextView tvRoleNumber;
  private TextView tvSwitch;
  private RelativeLayout rlSwitch;
  private IBaseModel model;
  private Context mContext;
  private LinearLayout llRoleName;
  private ImageView ivAvator;
  private UserInfo userInfo;
  private TextView tvExchange;
  private AppHzyMineInfoBean parentBean;
  APSharedPreferences userInfoSharedPreference;

  /**
   * Judges whether this binder can accept and handle the data.
   *
   * @param position the position of data in the data list.
   * @param data the target data that will be adapted.
   */
  @Override
  public boolean accept(int position, Object data) {
    // Exact class match only.
    return data.getClass() == AppHzyMineInfoBean.class;
  }

  /**
   * Binds the data to the item view.
   *
   * @param context the context of the view to be bound.
   * @param holder the view holderView.
   * @param position the position of this item.
   * @param data the data to bind.
   * @param event the optional item event hoster.
   */
  @Override
  public void bindDataToView(
      Context context, QUIAdapterHolder holder, int position, Object data, ItemEvent event) {

    // A new model tied to this binder is created on every bind.
    model = new IBaseModel(this);

    mContext = context;
    parentBean = ((AppHzyMineInfoBean) data);
    tvRoleName = (TextView) holder.findView(R.id.tv_role_name);
    tvRoleNumber = (TextView) holder.findView(R.id.tv_role_number);
    tvSwitch = (TextView) holder.findView(R.id.tv_switch);
    rlSwitch = (RelativeLayout) holder.findView(R.id.rl_switch);
    llRoleName = (LinearLayout) holder.findView(R.id.ll_role_name);
    ivAvator = (ImageView) holder.findView(R.id.iv_avator);
    tvExchange = (TextView) holder.findView(R.id.tv_exchange);

    // Opens the "userInfoSave" preferences store.
    userInfoSharedPreference = SharedPreferencesManager.getInstance(mContext, "userInfoSave");
    final UserLogInService userService = ObjectionModule.getInstance(UserLogInService.class);

    // Either kind of login shows the switch control, role name and role number; with no user
    // service or no login they are hidden.
    if (userService != null && (userService.isLogin() || userService.isLegalLogin())) {
      rlSwitch.setVisibility(View.VISIBLE);
      llRoleName.setVisibility(View.VISIBLE);
      tvRoleNumber.setVisibility(View.VISIBLE);
    } else {
      rlSwitch.setVisibility(View.GONE);
      llRoleName.setVisibility(View.GONE);
      tvRoleNumber.setVisibility(View.GONE);
    }
    // Without a config no click listeners are set and the role texts are left unchanged.
    if (((AppHzyMineInfoBean) data).config != null) {
      rlSwitch.setOnClickListener(
          new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
              // Each tap is recorded before the role switch is requested.
              new AnalyticsRecord().onClick();
              UserLogInService userService = ObjectionModule.getInstance(UserLogInService.class);
              if (null != userService) {
                // Looks the service up again at tap time and passes null to switchRole.
                userService.switchRole(null);
              }
            }
          });
      if (userService != null && (userService.isLogin() || userService.isLegalLogin())) {
        // A "legalPerson" type shows enterprise details; any other type shows the person's name
        // and phone.
        if (parentBean.config.type.equals("legalPerson")) {
          // Both values fall back to "--" when empty.
          String enterpriseName = userService.enterpriseName();
          String uscc = userService.uscc();
          // 设置角色名字
          if (!TextUtils.isEmpty(enterpriseName)) {
            tvRoleName.setText(enterpriseName);
          } else {
            tvRoleName.setText("--");
          }
          // 设置角色编号
          if (!TextUtils.isEmpty(uscc)) {
            tvRoleNumber.setText(uscc);
          } else {
            tvRoleNumber.setText("--");
          }
          // The change-number link is hidden for a legal person.
          tvExchange.setVisibility(View.GONE);
          ivAvator.setOnClickListener(
              new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                  // Reads the bean stored in the field at tap time, and does nothing unless it has
                  // a link config.
                  if (parentBean.config != null && parentBean.config.linkConfig != null) {
                    new AnalyticsRecord().onClick();
                    // The source name and type route is used only when both are non-empty;
                    // otherwise the link config is opened.
                    if (!TextUtils.isEmpty(parentBean.config.$sourceType)
                        && !TextUtils.isEmpty(parentBean.config.$sourceName)) {
                      FloorClickUtil.Click(
                          parentBean.config.$sourceName, parentBean.config.$sourceType, null);
                    } else {
                      FloorClickUtil.Click(parentBean.config.linkConfig);
                    }
                  }
                }
              });
        } else {
          com.eldero.hnzwfw.android.activity.appserver.userCase.UserInfo.getUserMasterPhone(
              true,
              new com.eldero.hnzwfw.android.activity.appserver.userCase.UserInfo.getUserInfo() {
                @Override
                public void success(
                    com.eldero.hnzwfw.android.activity.appserver.userCase.UserInfo.UserInfoInner
                        userInfoInner) {
                  // A null result leaves the name and number texts as they were.
                  if (userInfoInner == null){
                    return;
                  }
                  tvRoleNumber.setText(userInfoInner.phone);
                  tvRoleName.setText(userInfoInner.name);
                }
              });
          // Non-empty text is shown in brackets, so "X" becomes "[X]"; with empty text the link's
          // visibility is not changed here.
          if(!TextUtils.isEmpty(parentBean.config.text)){
            tvExchange.setText("["+parentBean.config.text+"]");
            tvExchange.setVisibility(View.VISIBLE);
          }
          tvExchange.setOnClickListener(
              new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                  new AnalyticsRecord().onClick();
                  // Opens the change-number page with no parameters.
                  FloorClickUtil.Click("changePhoneNumber", null);
                }
              });
        }
      }
    }
  }

  @Override
  public void destroy() {
    super.destroy();
  }

  /**
   * Get Original UI View of Content Layout.
   *
   * @return original ui view layout id, the view will be used to bind the data.
   */
  @Override
  public int getBinderContentView() {
    return R.layout.floor_index_mine_info;
  }
}
