/*
 * Fills the "mine" basic-info card: the user's name, phone number, real-name status, an optional
 * exchange-phone link and an avatar. bindDataToView caches the model and looks up every view into
 * fields, then updateUi fills them. Name and phone arrive later through a user-info callback,
 * while the real-name state is read at once from loginManager to pick which of two labels to show.
 * Each click first records an analytics event and then routes through FloorClickUtil. updateUi
 * needs the view fields and the model assigned first, because both it and the listeners it
 * installs read them.
 */
package com.eldero.hnzwfw.android.activity.floor.custom.viewbinder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galteno.baselib.utils.NoDoubleClickListener;
import com.galteno.baselib.widget.adapter.QUIAdapterHolder;
import com.galteno.baselib.widget.adapter.itemevent.ItemEvent;
import com.galteno.hyb.userLogin.module.loginManager;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.UserInfo;
import com.galteno.baselib.base.controller.IBaseModel;
import com.galteno.baselib.base.controller.LifeCycleQUIRecyclerViewIBinder;
import com.eldero.hnzwfw.android.activity.floor.custom.analytics.AnalyticsRecord;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppMineInfoComponentBean;
import com.eldero.hnzwfw.android.activity.floor.utils.FloorClickUtil;

/**
 * 我的-基础信息
 *
 */
public class AppMineInfoBinder extends LifeCycleQUIRecyclerViewIBinder
{

	private AppMineInfoComponentBean appMineInfoComponentBean;
	private IBaseModel model;
	private TextView tvName;
	private TextView tvPhone;
	private ImageView ivHead;
	private TextView tvRealName;
	private TextView tvUnRealName;
	private TextView tvExchange;
	private UserInfo userInfo;
	private AppMineInfoComponentBean parentBean;

	@Override
	public boolean accept(int viewType, Object model)
	{
		// Compares exact classes, so a subclass of the bean is not accepted by this binder.
		return model.getClass() == AppMineInfoComponentBean.class;
	}

	@Override
	public void bindDataToView(final Context context, final QUIAdapterHolder holder, int position, Object model, final ItemEvent itemEvent)
	{

		// A fresh IBaseModel tied to this binder is created on every bind.
		this.model = new IBaseModel(this);
		appMineInfoComponentBean = (AppMineInfoComponentBean) model;

		tvName = holder.findView(R.id.tv_name);
		tvPhone = holder.findView(R.id.tv_mobileNo);
		tvRealName = holder.findView(R.id.tv_realname);
		tvUnRealName = holder.findView(R.id.tv_unrealname);
		tvExchange = holder.findView(R.id.tv_exchange);
		ivHead = holder.findView(R.id.iv_head);
		// Has to run after all the findView calls above, since it writes to and attaches listeners
		// on those fields.
		updateUi();
	}

	private void updateUi()
	{
		// The callback reads tvPhone and tvName when it fires rather than when it is created, so
		// if another bind has reassigned them in the meantime, the reply goes into the newer
		// views.
		com.eldero.hnzwfw.android.activity.appserver.userCase.UserInfo.getUserMasterPhone(true, new com.eldero.hnzwfw.android.activity.appserver.userCase.UserInfo.getUserInfo()
		{
			@Override
			public void success(com.eldero.hnzwfw.android.activity.appserver.userCase.UserInfo.UserInfoInner response)
			{

				// A null reply leaves whatever name and phone text the views already show.
				if(response ==null)
				{
					return;
				}
				tvPhone.setText(response.phone);
				tvName.setText(response.name);
			}
		});

		// Exactly one of the two labels ends up visible. Only the "not verified" label gets a tap
		// listener, which sends the user to the "updatePersonalCert" action.
		if (loginManager.isRealName())
		{
			tvRealName.setVisibility(View.VISIBLE);
			tvUnRealName.setVisibility(View.GONE);
		}
		else
		{
			tvRealName.setVisibility(View.GONE);
			tvUnRealName.setVisibility(View.VISIBLE);


			tvUnRealName.setOnClickListener(new NoDoubleClickListener()
			{
				@Override
				public void onNoDoubleClick(View v)
				{
					//添加埋点
					AnalyticsRecord analyticsRecord=new AnalyticsRecord();
					analyticsRecord.onClick();
					FloorClickUtil.Click("updatePersonalCert",null);
				}
			});
		}

		// config may be null here. With no config or empty text, tvExchange keeps its layout visibility,
		// but it still gets the click listener below.
		if (appMineInfoComponentBean.config != null && !TextUtils.isEmpty(appMineInfoComponentBean.config.text))
		{
			// The configured text is wrapped in square brackets, so "Change" is shown as
			// "[Change]".
			tvExchange.setText("[" + appMineInfoComponentBean.config.text + "]");
			tvExchange.setVisibility(View.VISIBLE);
		}
		tvExchange.setOnClickListener(new NoDoubleClickListener()
		{
			@Override
			public void onNoDoubleClick(View v)
			{
				//添加埋点
				AnalyticsRecord analyticsRecord=new AnalyticsRecord();
				analyticsRecord.onClick();
				FloorClickUtil.Click("changePhoneNumber",null);
			}
		});
		ivHead.setOnClickListener(new NoDoubleClickListener()
		{
			@Override
			public void onNoDoubleClick(View v)
			{
				// Without a config or a linkConfig, tapping the avatar does nothing, and no
				// analytics event is recorded either.
				if (appMineInfoComponentBean.config != null && appMineInfoComponentBean.config.linkConfig != null)
				{
					//添加埋点
					AnalyticsRecord analyticsRecord=new AnalyticsRecord();
					analyticsRecord.onClick();
					// The source name and type are used only when both are non-empty; if either is
					// empty, the tap falls back to the linkConfig.
					if(TextUtils.isEmpty(appMineInfoComponentBean.config.$sourceType) || TextUtils.isEmpty(appMineInfoComponentBean.config.$sourceName))
					{
						FloorClickUtil.Click(appMineInfoComponentBean.config.linkConfig);
					}else
					{
						FloorClickUtil.Click(appMineInfoComponentBean.config.$sourceName, appMineInfoComponentBean.config.$sourceType,null);
					}
				}
			}
		});
	}

	@Override
	public void destroy()
	{
		// Adds nothing to the base class teardown.
		super.destroy();
	}

	@Override
	public int getBinderContentView()
	{
		return R.layout.layout_my_info;
	}
}
