/*
 * Shows a notice floor: an icon and a ViewFlipper that cycles through news records from one
 * column. Each bind fetches page 1 of the configured column with the configured maximum as page
 * size, and tags the item view with a new token so that only the latest request's reply can change
 * a recycled view. A reply with records fills the flipper and restores the item's size. A failure
 * or an empty record list collapses the item to zero size after saving its original size in a weak
 * map keyed by item view.
 */
package com.eldero.hnzwfw.android.activity.floor.custom.viewbinder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.utils.ImageUtil;
import com.galteno.baselib.utils.NoDoubleClickListener;
import com.galteno.baselib.widget.adapter.QUIAdapterBinder;
import com.galteno.baselib.widget.adapter.QUIAdapterHolder;
import com.galteno.baselib.widget.adapter.itemevent.ItemEvent;
import com.galteno.hyb.waterbearservice.servicemanager.serviceManager;
import com.galteno.waterbearlib.servicemanager.serviceHost;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.floor.customize.model.AppHybUniversalNoticeBean;
import com.eldero.hnzwfw.android.activity.floor.utils.FloorClickUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/** 支持显示通知的绑定器。 */
public class AppHybUniversalNoticeBinder implements QUIAdapterBinder {
  /** Width and height of item views before they were collapsed, so they can be restored. */
  private final Map<View, int[]> hiddenSizes = new WeakHashMap<>();

  @Override
  public boolean accept(int position, Object object) {
    // Exact class match; subclasses of the bean are not accepted.
    return object.getClass() == AppHybUniversalNoticeBean.class;
  }

  @Override
  public int getBinderContentView() {
    return R.layout.floor_custom_hyb_universal_notice;
  }

  @Override
  public void bindDataToView(Context context, QUIAdapterHolder holder, int position, Object object, ItemEvent event) {
    final AppHybUniversalNoticeBean config = (AppHybUniversalNoticeBean) object;
    getData(holder, config);
  }

  private void getData(final QUIAdapterHolder holder, final AppHybUniversalNoticeBean config) {

    JSONObject request = new JSONObject();
    request.put("columnCode", config.config.columnCode);
    request.put("pageNum", 1);
    request.put("pageSize", config.config.max);

    // A new token on each bind; the tag under the rl_root key always holds the newest one for this
    // item view.
    final Object requestToken = new Object();
    holder.getItemView().setTag(R.id.rl_root, requestToken);
    serviceManager.getWithUrl(
        serviceHost.waterBearBuildUrl("waterbear/news/list/by/columnCode"),
        request,
        getClass(),
        new serviceManager.callback() {
          @Override
          public void onSuccess(Object result) {
            // A reply for an older bind of this recycled view is dropped so it cannot overwrite
            // newer content.
            if (holder.getItemView().getTag(R.id.rl_root) != requestToken) {
              return;
            }

            JSONObject jsonObject = ((JSONObject) result);

            // A null reply or missing newsInfoList returns without changing the view, unlike an
            // empty record list, which collapses it.
            if (jsonObject == null) {
              return;
            }
            JSONObject newsInfoList = jsonObject.getJSONObject("newsInfoList");
            if (newsInfoList == null) {
              return;
            }

            JSONArray records = newsInfoList.getJSONArray("records");
            if (records == null || records.size() == 0) {
              notShow(holder);
              return;
            }
            initView(holder, config, records);
          }

          @Override
          public void onFailed(String code, String msg) {
            if (holder.getItemView().getTag(R.id.rl_root) != requestToken) {
              return;
            }
            notShow(holder);
          }
        });
  }

  void notShow(QUIAdapterHolder holder) {
    RelativeLayout layout = (RelativeLayout) holder.findView(R.id.rl_root);
    layout.setVisibility(View.GONE);
    ViewGroup.LayoutParams viewGroupParams = holder.getItemView().getLayoutParams();
    // The size is saved only on the first collapse, so a second collapse cannot overwrite the real
    // size with 0 x 0.
    if (!hiddenSizes.containsKey(holder.getItemView())) {
      hiddenSizes.put(holder.getItemView(), new int[] {viewGroupParams.width, viewGroupParams.height});
    }
    viewGroupParams.height = 0;
    viewGroupParams.width = 0;
    layout.setLayoutParams(viewGroupParams);
  }

  private void initView(QUIAdapterHolder holder, AppHybUniversalNoticeBean config, JSONArray records) {
    RelativeLayout rootLayout = (RelativeLayout) holder.findView(R.id.rl_root);
    // Removing the entry gives null when the view was never collapsed, and then no size is
    // restored.
    int[] size = hiddenSizes.remove(holder.getItemView());
    if (size != null) {
      ViewGroup.LayoutParams restoredParams = holder.getItemView().getLayoutParams();
      restoredParams.width = size[0];
      restoredParams.height = size[1];
      rootLayout.setLayoutParams(restoredParams);
    }
    rootLayout.setVisibility(View.VISIBLE);
    ImageView imageView = (ImageView) holder.findView(R.id.iv_left_icon);
    ImageUtil.loadImage(imageView, config.config.icon);
    // Tapping the icon opens the article list for this column.
    imageView.setOnClickListener(
        new NoDoubleClickListener() {
          @Override
          public void onNoDoubleClick(View view) {
            List<FloorClickUtil.UrlParam> urlParams = new ArrayList<>();
            urlParams.add(new FloorClickUtil.UrlParam("columnCode", config.config.columnCode));
            FloorClickUtil.Click("articleList", urlParams);
          }
        });
    ViewFlipper viewFlipper = (ViewFlipper) holder.findView(R.id.vf_item);
    // 设置滚动的时间间隔
    viewFlipper.setFlipInterval(2500);
    // 进入和退出效果
    Animation rInAnim = AnimationUtils.loadAnimation(viewFlipper.getContext(), R.anim.anim_marquee_in);
    Animation rOutAnim = AnimationUtils.loadAnimation(viewFlipper.getContext(), R.anim.anim_marquee_out);
    viewFlipper.setInAnimation(rInAnim);
    viewFlipper.setOutAnimation(rOutAnim);
    // Old pages are cleared first so that rebinding does not append duplicate records.
    viewFlipper.removeAllViews();
    for (int i = 0; i < records.size(); i++) {
      final JSONObject item = records.getJSONObject(i);
      View view =
          LayoutInflater.from(viewFlipper.getContext()).inflate(R.layout.floor_custom_hyb_universal_notice_item, null);
      RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.rl_root);
      final TextView tvLine1 = (TextView) view.findViewById(R.id.tv_line1);
      final TextView tvLine2 = (TextView) view.findViewById(R.id.tv_line2);
      final TextView tvLine3 = (TextView) view.findViewById(R.id.tv_line3);
      // A null record is skipped after its view is inflated, so no page is added for it.
      if (item == null) {
        continue;
      }
      String title = item.getString("title");
      if (title != null) {
        tvLine1.setText(title);
      }
      String source = item.getString("source");
      if (source != null) {
        tvLine2.setText(source);
      }
      String date = item.getString("date");
      if (date != null) {
        // Shows the first 16 characters of the date after two leading spaces.
        tvLine3.setText("  " + date.substring(0, 16));
      }
      rl.setOnClickListener(
          new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
              List<FloorClickUtil.UrlParam> urlParams = new ArrayList<>();
              // Each page opens the article detail page with the record's newsId as "id".
              urlParams.add(new FloorClickUtil.UrlParam("id", item.getString("newsId")));
              FloorClickUtil.Click("articleDetail", urlParams);
            }
          });
      viewFlipper.addView(view);
    }
  }
}
