/*
 * Renders a calendar floor: a title, two controls that open the resident calendar page, a fixed
 * non-scrolling bar of dates, and the activity list for the chosen date. On bind it posts a
 * request for four days of activities, then filters the returned day entries, builds the date bar
 * and shows the first day's activities. Tapping a date rebuilds the bar with that index selected
 * and shows that day's activities. Both steps share one day array, so bar positions must stay
 * aligned with array indexes. A failed request or an empty result hides both lists and shows the
 * no-calendar text.
 */
package com.eldero.hnzwfw.android.activity.floor.custom.viewbinder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.galteno.baselib.utils.ScreenUtil;
import com.galteno.baselib.utils.TimeUtils;
import com.galteno.baselib.widget.adapter.QUIAdapterBinder;
import com.galteno.baselib.widget.adapter.QUIAdapterHolder;
import com.galteno.baselib.widget.adapter.QUIRecyclerAdapter;
import com.galteno.baselib.widget.adapter.itemevent.ItemEvent;
import com.galteno.common.waterbearModule.server.response.LinkConfig;
import com.galteno.hyb.waterbearservice.servicemanager.serviceManager;
import com.galteno.waterbearlib.floor.utils.FloorListUtils;
import com.galteno.waterbearlib.floor.utils.FloorScreenUtil;
import com.galteno.waterbearlib.servicemanager.serviceHost;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppHybUniversalCalendarBean;
import com.eldero.hnzwfw.android.activity.floor.utils.FloorClickUtil;
import com.eldero.hnzwfw.android.activity.launcher.constant.BaseConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示日历以及日历相关活动的绑定器。
 */
public class AppHybUniversalCalendarBinder implements QUIAdapterBinder {
  @Override
  public boolean accept(int position, Object data) {
    // Matches the exact bean class only, so a subclass instance is not accepted by this binder.
    return data.getClass() == AppHybUniversalCalendarBean.class;
  }

  @Override
  public int getBinderContentView() {
    return R.layout.floor_custom_hyb_universal_calendar;
  }

  @Override
  public void bindDataToView(
      Context context, QUIAdapterHolder holder, int position, Object data, ItemEvent event) {
    AppHybUniversalCalendarBean bean = (AppHybUniversalCalendarBean) data;
    TextView tvCalendar = (TextView) holder.findView(R.id.tv_calendar_title);
    tvCalendar.setText(bean.config.calendarName);
    // The icon and the text next to it open the same "juminrili" page, passing the page code as
    // "code".
    holder
        .findView(R.id.iv_check_calendar)
        .setOnClickListener(
            new NoDoubleClickListener() {
              @Override
              public void onNoDoubleClick(View view) {
                List<FloorClickUtil.UrlParam> urlParams = new ArrayList<>();
                urlParams.add(new FloorClickUtil.UrlParam("code", BaseConfig.PAGECODE));
                FloorClickUtil.Click("juminrili", urlParams);
              }
            });
    holder
        .findView(R.id.tv_check_calendar)
        .setOnClickListener(
            new NoDoubleClickListener() {
              @Override
              public void onNoDoubleClick(View view) {
                List<FloorClickUtil.UrlParam> urlParams = new ArrayList<>();
                urlParams.add(new FloorClickUtil.UrlParam("code", BaseConfig.PAGECODE));
                FloorClickUtil.Click("juminrili", urlParams);
              }
            });
    // Asks for four days; the spacing in the time binder assumes four items of 80dp each.
    getData(holder, bean, 4);
  }

  private void getData(final QUIAdapterHolder holder, AppHybUniversalCalendarBean calendar, int days)
      {
    // The request carries the day count, the page code and, as "n", the configured maximum from
    // the bean.
    JSONObject request = new JSONObject();
    request.put("days", days);
    request.put("code", BaseConfig.PAGECODE);
    request.put("n", calendar.config.max);

    serviceManager.postWithUrl(
        serviceHost.serviceBuildUrl("rt/app/manage/calendar/activity/range/top"),
        request,
        getClass(),
        new serviceManager.callback() {
          @Override
          public void onSuccess(Object result) {
            JSONArray jsonArray = ((JSONArray) result);
            // Both lists are made visible again because an earlier failed bind may have hidden
            // them on this recycled holder.
            holder.findView(R.id.rv_time).setVisibility(View.VISIBLE);
            holder.findView(R.id.rv_activity).setVisibility(View.VISIBLE);
            initView(holder, jsonArray, calendar);
          }

          @Override
          public void onFailed(String code, String msg) {
            // Any failure code leads to the same empty state.
            notShow(holder);
          }
        });
  }

  /**
   * Hides the date bar and the activity list and shows the no-calendar text in their place.
   */
  void notShow(QUIAdapterHolder holder) {
    holder.findView(R.id.rv_time).setVisibility(View.GONE);
    holder.findView(R.id.rv_activity).setVisibility(View.GONE);
    holder.findView(R.id.tv_no_calendar).setVisibility(View.VISIBLE);
  }

  // 初始化页面控件
  private void initView(
      final QUIAdapterHolder holder,
      final JSONArray bizData,
      final AppHybUniversalCalendarBean config) {
    // The click handler calls initViewInner again and passes itself as the event, so every rebuilt
    // adapter keeps the same handler and later taps still work.
    initViewInner(
        holder,
        bizData,
        0,
        new ItemEvent() {
          @Override
          public void onItemClick(int type, int position, Object data) {
            initViewInner(holder, bizData, position, this, config);
            // Position indexes bizData directly. This holds because initViewInner removes the day
            // entries it skips.
            initActivity(holder, bizData.getJSONObject(position));
          }
        },
        config);
    // Checked only after initViewInner, because its filtering can empty the array; for example,
    // three entries that all have empty dates leave a size of 0.
    if (bizData.isEmpty()) {
      notShow(holder);
      return;
    }
    initActivity(holder, bizData.getJSONObject(0));
  }

  // 初始化时间条部分
  private void initViewInner(
      QUIAdapterHolder holder,
      JSONArray calendar,
      int selected,
      ItemEvent event,
      AppHybUniversalCalendarBean config) {
    // A new adapter is built on every call, so the selected index given to the time binder's
    // constructor is applied on each selection.
    QUIRecyclerAdapter adapter = new QUIRecyclerAdapter(holder.getItemView().getContext(), event);
    RecyclerView rv = (RecyclerView) holder.findView(R.id.rv_time);
    rv.setLayoutManager(
        new LinearLayoutManager(holder.getItemView().getContext(), LinearLayoutManager.HORIZONTAL, false) {
              @Override
              public boolean canScrollHorizontally() {
                //禁止横向滚动。
                return false;
              }
            });
    rv.setAdapter(adapter);
    rv.setNestedScrollingEnabled(false);
    // Labels are added in the same order as the surviving entries, so label i always belongs to
    // calendar entry i.
    List dates = new ArrayList();
    for (int i = 0; i < calendar.size(); i++) {
      // Entries that are null, lack a date, have an empty date, or fail to parse as yyyy-MM-dd are
      // removed from the array and left out of the bar.
      if (calendar.getJSONObject(i) == null
          || calendar.getJSONObject(i).getString("date") == null
          || "".equals(calendar.getJSONObject(i).getString("date"))) {
        // Stepping i back makes the element that shifted into slot i get checked next; removing
        // index 1 from [a, b, c] moves c to index 1, which is read on the next pass.
        calendar.remove(i--);
        continue;
      }
      long date = 0;
      try {
        date =
            TimeUtils.stringToLong(
                calendar.getJSONObject(i).getString("date"), "yyyy-MM-dd");
      } catch (Exception e) {
        // An entry whose date fails to parse is dropped the same way, keeping indexes aligned.
        calendar.remove(i--);
        continue;
      }
      // Each bar label shows only the month and day.
      dates.add(TimeUtils.formatDate(holder.getItemView().getContext(), date, "MM月dd日"));
    }
    adapter
        .getAdapterAttacher()
        .addBinder(new AppHybUniversalCalendarTimeBinder(calendar.size(), selected, config.width));
    List timeList = FloorListUtils.convert2ObjectList(dates);
    adapter.getAdapterDatas().setDatas(timeList);
  }

  // 初始化活动列表部分
  private void initActivity(QUIAdapterHolder holder, JSONObject day) {
    // No item event is passed, so activity rows report no clicks back to this binder; each row
    // handles its own link.
    QUIRecyclerAdapter adapter = new QUIRecyclerAdapter(holder.getItemView().getContext(), null);
    RecyclerView rv = (RecyclerView) holder.findView(R.id.rv_activity);
    rv.setLayoutManager(
        new LinearLayoutManager(holder.getItemView().getContext(), RecyclerView.VERTICAL, false));
    rv.setAdapter(adapter);
    JSONArray activities = day.getJSONArray("activities");
    // With no activities the empty adapter stays in place and only the no-calendar text is shown.
    if (activities.size() == 0) {
      holder.findView(R.id.tv_no_calendar).setVisibility(View.VISIBLE);
    } else {
      adapter
          .getAdapterAttacher()
          .addBinder(new AppHybUniversalCalendarActivityBinder(activities.size()));
      List activityList = FloorListUtils.convert2ObjectList(activities);
      adapter.getAdapterDatas().setDatas(activityList);
      holder.findView(R.id.tv_no_calendar).setVisibility(View.GONE);
    }
  }

  /**
   * 日历时间条绑定器。
   */
  public class AppHybUniversalCalendarTimeBinder implements QUIAdapterBinder {
    /**
     * Number of date items, used to detect the last position.
     */
    private int size = 0;
    /**
     * Position drawn as selected.
     */
    private int lastSelect = 0;
    /**
     * Total width from the bean config, converted to pixels when margins are computed.
     */
    private float space;

    public AppHybUniversalCalendarTimeBinder(int size, int selected, float width) {
      this.size = size;
      this.lastSelect = selected;
      this.space = width;
    }

    @Override
    public boolean accept(int position, Object data) {
      return data.getClass() == String.class;
    }

    @Override
    public int getBinderContentView() {
      return R.layout.floor_custom_hyb_universal_calendar_time_item;
    }

    @Override
    public void bindDataToView(
        final Context context,
        QUIAdapterHolder holder,
        final int position,
        final Object data,
        final ItemEvent itemEvent) {
      String timeString = (String) data;
      LinearLayout ll = (LinearLayout) holder.findView(R.id.ll_time);
      ll.setOnClickListener(
          new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
              if (itemEvent != null) {
                // Sends type 1 with the position; the handler in initView uses only the position.
                itemEvent.onItemClick(1, position, data);
              }
            }
          });

      RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) ll.getLayoutParams();
      // Space left after four 80dp items is split into three gaps, and each item takes half a gap
      // on each inner side. If the converted width is 1200 px and 320dp is 960 px, 240 / 3 = 80,
      // so inner margins are 40 px.
      int spaceCount = FloorScreenUtil.spx2Lpx(context, space) - ScreenUtil.dip2px(context, 80 * 4);
      spaceCount = spaceCount / 3;
      if (position == 0) {
        layoutParams.setMargins(0, 0, spaceCount / 2, 0);
      } else if (position == size - 1) {
        layoutParams.setMargins(spaceCount / 2, 0, 0, 0);
      } else {
        layoutParams.setMargins(spaceCount / 2, 0, spaceCount / 2, 0);
      }

      TextView tvTab = (TextView) holder.findView(R.id.tv_tab_time);
      tvTab.setText(timeString);
      // The selected date gets the highlighted background and blue text; all others get the plain
      // background and dark text.
      if (position == lastSelect) {
        ll.setBackgroundResource(R.drawable.hyb_universal_calendar_time_select);
        tvTab.setTextColor(Color.parseColor("#2270FF"));
      } else {
        ll.setBackgroundResource(R.drawable.hyb_universal_calendar_time);
        tvTab.setTextColor(Color.parseColor("#2A2F38"));
      }
    }
  }

  /**
   * 日历活动列表绑定器。
   */
  public class AppHybUniversalCalendarActivityBinder implements QUIAdapterBinder {
    /**
     * Row count, used to hide the divider on the last row.
     */
    int size = 0;

    public AppHybUniversalCalendarActivityBinder(int size) {
      this.size = size;
    }

    @Override
    public boolean accept(int position, Object data) {
      return data.getClass() == JSONObject.class;
    }

    @Override
    public int getBinderContentView() {
      return R.layout.floor_custom_hyb_universal_calendar_activity_item;
    }

    @Override
    public void bindDataToView(
        Context context, QUIAdapterHolder holder, final int position, Object data, ItemEvent event) {
      final JSONObject item = (JSONObject) data;
      RelativeLayout rootLayout = (RelativeLayout) holder.findView(R.id.rl_root);
      rootLayout.setOnClickListener(
          new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
              // Rows with a null or empty link do nothing when tapped.
              String link = item.getString("link");
              if (link == null || "".equals(link)) {
                return;
              }
              // The link is opened as an online service that needs neither login nor face check.
              LinkConfig config = new LinkConfig();
              config.url = link;
              config.disable = 0;
              config.urlType = "online";
              config.urlName = "缺省服务";
              config.requireLogin = false;
              config.requireFace = false;
              FloorClickUtil.Click(config);
            }
          });
      TextView tvTitle = (TextView) holder.findView(R.id.tv_item_title);
      // The last row hides its divider line; all other rows show it again, since recycled rows may
      // have had it hidden.
      if (position == size - 1) {
        holder.findView(R.id.line).setVisibility(View.GONE);
      } else {
        holder.findView(R.id.line).setVisibility(View.VISIBLE);
      }
      tvTitle.setText(item.getString("activityTitle"));
    }
  }
}
