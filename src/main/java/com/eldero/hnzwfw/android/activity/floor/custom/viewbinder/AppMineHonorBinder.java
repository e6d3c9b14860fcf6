/*
 * Shows the "my honors" card by fetching the user's honors from the server on every bind and
 * filling a four-column grid once the reply arrives. The reply is parsed with fastjson. The grid
 * gets a layout manager and adapter only when the reply reports success and carries at least one
 * honor; an error or an empty reply leaves the list as it was. The `body` field is shared across
 * binds and replaced by each successful reply. Tapping the "see more" text records an analytics
 * click and dispatches the "myHonor" action through FloorClickUtil.
 */
package com.eldero.hnzwfw.android.activity.floor.custom.viewbinder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.galteno.baselib.widget.adapter.QUIAdapterHolder;
import com.galteno.baselib.widget.adapter.itemevent.ItemEvent;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.appserver.client.GetAppServerByStringData;
import com.eldero.hnzwfw.android.activity.appserver.client.User;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.AppMineHonorResponse;
import com.galteno.baselib.base.controller.LifeCycleQUIRecyclerViewIBinder;
import com.eldero.hnzwfw.android.activity.floor.custom.adpter.AppMineHonorDataAdapter;
import com.eldero.hnzwfw.android.activity.floor.custom.analytics.AnalyticsRecord;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppMineHonorComponentBean;
import com.eldero.hnzwfw.android.activity.floor.utils.FloorClickUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的-我的荣誉
 *
 */
public class AppMineHonorBinder extends LifeCycleQUIRecyclerViewIBinder
{
	private AppMineHonorComponentBean parentBean;
	/**
	 * Starts as an empty list, but a successful reply without a body sets it to null, which the
	 * check below tolerates.
	 */
	private List<AppMineHonorResponse.HonorBody> body = new ArrayList<>();

	@Override
	public boolean accept(int viewType, Object model)
	{
		// Compares exact classes, so a subclass of the bean is not accepted by this binder.
		return model.getClass() == AppMineHonorComponentBean.class;
	}

	@Override
	public void bindDataToView(final Context context, final QUIAdapterHolder holder, int position, Object model, final ItemEvent itemEvent)
	{
		parentBean = (AppMineHonorComponentBean) model;

		User user = new User();
		// A new request is sent each time the holder is bound, and the callback fills the views
		// later, after this method has returned.
		user.getMyHonor(new GetAppServerByStringData()
		{
			@Override
			public void error(String ex)
			{
			}

			@Override
			public void success(String responseData)
			{
				AppMineHonorResponse getMyHonorResponse = JSON.parseObject(responseData, AppMineHonorResponse.class);
				if (getMyHonorResponse.success)
				{
					body = getMyHonorResponse.body;
					// A null or empty list leaves rv_honor with whatever layout manager and
					// adapter it already had.
					if(body != null && body.size() > 0)
					{
						RecyclerView rvHonor = holder.findView(R.id.rv_honor);
						// Goes through the overridable layoutManager hook, so a subclass can
						// change the grid without touching this callback.
						LinearLayoutManager layoutManager = layoutManager(rvHonor.getContext());
						rvHonor.setLayoutManager(layoutManager);
						AppMineHonorDataAdapter appMineHonorDataAdapter = new AppMineHonorDataAdapter(body);
						rvHonor.setAdapter(appMineHonorDataAdapter);
					}
				}
			}
		});


		TextView mSeeMoreTv = holder.findView(R.id.tv_honor);
		mSeeMoreTv.setOnClickListener(new NoDoubleClickListener()
		{
			@Override
			public void onNoDoubleClick(View v)
			{
				//添加埋点
				AnalyticsRecord analyticsRecord=new AnalyticsRecord();
				analyticsRecord.onClick();
				// No extra parameters are passed with the "myHonor" action.
				FloorClickUtil.Click("myHonor",null);



			}
		});
	}

	/**
	 * 获取荣誉列表的布局管理器（四列网格）
	 *
	 * @param context 位置上下文
	 * @return LinearLayoutManager
	 */
	protected LinearLayoutManager layoutManager(Context context)
	{
		// GridLayoutManager extends LinearLayoutManager, which lets the declared return type hold
		// a grid; with four columns, six honors lay out as a row of four and a row of two.
		return new GridLayoutManager(context, 4);
	}

	@Override
	public int getBinderContentView()
	{
		return R.layout.layout_my_honor;
	}
}
