/*
 * Renders the home calendar floor: a "check calendar" link, a row of up to four date tabs, and a
 * list of the activities for the selected tab. bindDataToView wires the link click, then calls
 * getCalendarData, which builds a CalendarDataReq from the floor config and today's date and sends
 * it through Floor.getCalendarTop. The response comes back through the private CallBack. There,
 * non-empty days become tabs, and createView installs a CalendarDataAdapter for the first tab and
 * again for each tab the user taps. Any failure, null body or empty result hides both the tabs and
 * the list.
 */
package com.eldero.hnzwfw.android.activity.floor.custom.viewbinder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.galteno.baselib.widget.adapter.QUIAdapterHolder;
import com.galteno.baselib.widget.adapter.itemevent.ItemEvent;
import com.galteno.common.waterbearModule.server.response.LinkConfig;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.appserver.client.Floor;
import com.eldero.hnzwfw.android.activity.appserver.client.GetAppServerByStringData;
import com.eldero.hnzwfw.android.activity.appserver.request.CalendarDataReq;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.CalendarDataResponse;
import com.galteno.baselib.base.controller.IBaseModel;
import com.galteno.baselib.base.controller.LifeCycleQUIRecyclerViewIBinder;
import com.eldero.hnzwfw.android.activity.floor.custom.analytics.AnalyticsRecord;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppHomeNewCalendarBean;
import com.eldero.hnzwfw.android.activity.floor.utils.FloorClickUtil;
import com.eldero.hnzwfw.android.activity.launcher.widget.CalendarBottomTabLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Floor binder selected by the recycler adapter through accept; the views it works on come from
 * the layout given by getBinderContentView.
 */
public class AppHomeNewCalendarBarBinder extends LifeCycleQUIRecyclerViewIBinder {

    private IBaseModel model;
    private Context mContext;


    @Override
    public boolean accept(int i, Object o) {
        // Matches on the exact runtime class, so a subclass of AppHomeNewCalendarBean is not
        // accepted by this binder.
        return o.getClass() == AppHomeNewCalendarBean.class;
    }

    @Override
    public void bindDataToView(Context context, QUIAdapterHolder quiAdapterHolder, int i, Object o, ItemEvent itemEvent) {
        // The context is stored on every bind, so it always belongs to the latest bind.
        this.mContext = context;
        model = new IBaseModel(this);
        AppHomeNewCalendarBean appHomeNewCalendarBean = (AppHomeNewCalendarBean) o;
        TextView check_calendar = (TextView) quiAdapterHolder.findView(R.id.tv_check_calendar);
        // NoDoubleClickListener filters rapid repeated taps before onNoDoubleClick runs.
        check_calendar.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // linkConfig must be present even when the source name/type route below is taken;
                // otherwise the tap does nothing and no analytics click is recorded.
                if (appHomeNewCalendarBean.config == null || appHomeNewCalendarBean.config.linkConfig == null) {
                    return;
                }
                AnalyticsRecord record = new AnalyticsRecord();
                record.onClick();
                // Source name and type win only when both are non-empty. If either is blank,
                // navigation falls back to linkConfig.
                if (!TextUtils.isEmpty(appHomeNewCalendarBean.config.$sourceType)
                        && !TextUtils.isEmpty(appHomeNewCalendarBean.config.$sourceName)) {
                    FloorClickUtil.Click(appHomeNewCalendarBean.config.$sourceName, appHomeNewCalendarBean.config.$sourceType, null);
                } else {
                    FloorClickUtil.Click(appHomeNewCalendarBean.config.linkConfig);
                }

            }
        });
        CalendarBottomTabLayout tabs = (CalendarBottomTabLayout) quiAdapterHolder.findView(R.id.Calendar_indicator);
        RecyclerView rv = (RecyclerView) quiAdapterHolder.findView(R.id.rv);
        // Created per bind so it can capture this holder's tabs and rv; the request callback then
        // updates exactly these views.
        CallBack callBack = new CallBack() {
            @Override
            public void getWeatherSucceed(CalendarDataResponse response) {
                // A missing response or body counts the same as a failure and collapses both views
                // with GONE.
                if (response == null || response.body == null) {
                    tabs.setVisibility(View.GONE);
                    rv.setVisibility(View.GONE);
                    return;
                }
                List<CalendarDataResponse.Body> tabList = new ArrayList<>();
                int count = 0;
                // Walks days in response order and keeps only non-null days that have at least one
                // activity. For example, with bodies [A(2 items), B(0), C(1)], tabList becomes [A,
                // C] and count is 2.
                for (int i = 0; i < response.body.size(); i++) {
                    if (response.body.get(i) != null && response.body.get(i).activities.size() != 0) {
                        count++;
                        tabList.add(response.body.get(i));
                        // Stops after the fourth kept day, so at most four tabs appear. Only in
                        // that full case is the tab strip stretched to the parent's width. A
                        // response that yields fewer tabs keeps the layout's own width.
                        if (count == 4) {
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabs.getLayoutParams();
                            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            tabs.setLayoutParams(params);
                            break;
                        }
                    }
                }
                // Every day was null or empty, so there is nothing to show.
                if (count == 0) {
                    tabs.setVisibility(View.GONE);
                    rv.setVisibility(View.GONE);
                    return;
                }
                tabs.setVisibility(View.VISIBLE);
                rv.setVisibility(View.VISIBLE);
                tabs.setData(tabList);
                // Each tap rebuilds the list from the tapped day's activities; position and
                // previous position are not used.
                tabs.setTabClick(new CalendarBottomTabLayout.OnTabClick() {
                    @Override
                    public void onClick(int position, int lastClickTabPosition, CalendarDataResponse.Body mBody) {
                        createView(context, rv, mBody.activities);
                    }
                });
                // The first kept day is shown before any tap, and tabList is non-empty here
                // because count is at least 1.
                createView(context, rv, tabList.get(0).activities);
            }

            @Override
            public void getWeatherFailed() {
                tabs.setVisibility(View.GONE);
                rv.setVisibility(View.GONE);
            }
        };
        getCalendarData(appHomeNewCalendarBean.config.types, appHomeNewCalendarBean.config.maxLength, callBack);
    }

    /**
     * Called once per bind and again on every tab tap. Each call installs a fresh
     * LinearLayoutManager and adapter, replacing the previous list rather than updating it.
     */
    private void createView(Context context, final RecyclerView rv, List<CalendarDataResponse.Body.ActivitiesBean> bean) {
        // 不滑动
        rv.setNestedScrollingEnabled(false);
        // 创建默认的线性LayoutManager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        rv.setLayoutManager(mLayoutManager);
        rv.setAdapter(new CalendarDataAdapter(bean));
    }

    private interface CallBack {
        void getWeatherSucceed(CalendarDataResponse response);

        void getWeatherFailed();
    }

    /**
     * Builds the request and forwards the raw reply to callBack. success parses the JSON into
     * CalendarDataResponse before handing it on, and error maps to getWeatherFailed.
     */
    private void getCalendarData(String types, int maxLength, CallBack callBack) {
        CalendarDataReq calendarDataReq = new CalendarDataReq();
        calendarDataReq.n = maxLength;
        String[] typeStr = null;
        // With no types configured, the method returns before any request, and neither callback
        // method runs. The tabs and list keep whatever visibility they already had.
        if (TextUtils.isEmpty(types)) {
            return;
        }
        // Splits on commas. String.split drops trailing empty pieces, so "a,b," gives [a, b], and
        // "," gives an empty array, which leaves classifies unset.
        typeStr = types.split(",");
        if (typeStr.length != 0) {
            calendarDataReq.classifies = new ArrayList<>();
            for (String classify : typeStr) {
                calendarDataReq.classifies.add(classify);
            }
        }
        Calendar calendar = Calendar.getInstance();
        calendarDataReq.day = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, so January (0) is sent as 1.
        calendarDataReq.month = calendar.get(Calendar.MONTH) + 1;
        calendarDataReq.year = calendar.get(Calendar.YEAR);

        Floor floor = new Floor();
        floor.getCalendarTop(calendarDataReq, new GetAppServerByStringData() {
            @Override
            public void success(String message) {
                CalendarDataResponse response = JSON.parseObject(message, CalendarDataResponse.class);
                callBack.getWeatherSucceed(response);
            }

            @Override
            public void error(String message) {
                callBack.getWeatherFailed();
            }
        });
    }

    /**
     * Shows one row per activity, with a title, a time range, and a divider.
     */
    public class CalendarDataAdapter extends RecyclerView.Adapter<CalendarDataAdapter.CalendarDataViewHolder> {
        /**
         * Holds the list passed from createView, which is the selected day's activities.
         */
        private List<CalendarDataResponse.Body.ActivitiesBean> mActivities;

        public CalendarDataAdapter(List<CalendarDataResponse.Body.ActivitiesBean> activities) {
            mActivities = activities;
        }

        public class CalendarDataViewHolder extends RecyclerView.ViewHolder {
            public TextView tv_title;
            public TextView tv_time;
            public View v_divider;

            public CalendarDataViewHolder(View itemView) {
                super(itemView);
                tv_title = itemView.findViewById(R.id.tv_title);
                tv_time = itemView.findViewById(R.id.tv_time);
                v_divider = itemView.findViewById(R.id.divider);
            }
        }


        @Override
        public int getItemCount() {
            return mActivities.size();
        }

        @Override
        public void onBindViewHolder(CalendarDataViewHolder holder, final int position) {

            holder.tv_title.setText(mActivities.get(position).activityTitle);
            // Joins start and end with a hyphen, for example "09:00" and "10:00" become
            // "09:00-10:00".
            holder.tv_time.setText(mActivities.get(position).activityStart + "-" + mActivities.get(position).activityEnd);
            // The last row hides its divider with INVISIBLE, which keeps the row height the same
            // as the others.
            if (position == mActivities.size() - 1) {
                holder.v_divider.setVisibility(View.INVISIBLE);
            } else {
                holder.v_divider.setVisibility(View.VISIBLE);
            }
            // Tapping the title opens the activity's link as an online LinkConfig with login and
            // face checks turned off. Rows whose link is null ignore the tap and record no
            // analytics.
            holder.tv_title.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    if (mActivities.get(position).link != null) {
                        AnalyticsRecord record = new AnalyticsRecord();
                        record.onClick();
                        LinkConfig linkConfig = new LinkConfig();
                        linkConfig.url = mActivities.get(position).link;
                        linkConfig.disable = 0;
                        linkConfig.urlType = "online";
                        linkConfig.urlName = "缺省服务";
                        linkConfig.requireLogin = false;
                        linkConfig.requireFace = false;
                        FloorClickUtil.Click(linkConfig);
                    }
                }
            });
            // The time text gets the same link handling as the title, so either part of the row
            // opens the activity.
            holder.tv_time.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    if (mActivities.get(position).link != null) {
                        AnalyticsRecord record = new AnalyticsRecord();
                        record.onClick();
                        LinkConfig linkConfig = new LinkConfig();
                        linkConfig.url = mActivities.get(position).link;
                        linkConfig.disable = 0;
                        linkConfig.urlType = "online";
                        linkConfig.urlName = "缺省服务";
                        linkConfig.requireLogin = false;
                        linkConfig.requireFace = false;
                        FloorClickUtil.Click(linkConfig);
                    }
                }
            });
        }

        @Override
        public CalendarDataViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // create a new view
            RelativeLayout ll = (RelativeLayout) LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.floor_custom_apphomenewcalendarbaritem, viewGroup, false);
            return new CalendarDataViewHolder(ll);
        }

    }


    @Override
    public int getBinderContentView() {
        return R.layout.floor_custom_apphomenewcalendarbar;
    }


}
