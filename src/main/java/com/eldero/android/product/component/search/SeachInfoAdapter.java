/*
 * Shows search results as one vlayout section of a RecyclerView, either information items or light
 * apps, as chosen by the type string fixed at construction. Both kinds use the same row layout and
 * holder. The holder sets an icon and title and makes the row open the article screen or the app
 * web view. Each setter replaces its list wholesale and redraws the whole section.
 */
package com.eldero.android.product.component.search;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.eldero.android.complat.utils.DoubleClickUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.component.ListIntentMethod;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.component.lightapp.AppWebviewActivity;
import com.eldero.android.product.component.lightapp.LightAppBean;

import java.util.ArrayList;
import java.util.List;

public class SeachInfoAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

  /**
   * Returned unchanged by onCreateLayoutHelper, so the outer DelegateAdapter lays out this section
   * with it.
   */
  protected LayoutHelper mLayoutHelper;
  private List<InfoBean> infoList = new ArrayList<>();
  private List<LightAppBean> appBeans = new ArrayList<>();
  private Activity activity;
  /**
   * A type ending in "INFO" selects infoList; anything else, including "APP", selects appBeans.
   * getItemCount and onBindViewHolder use the same test, so positions stay within the chosen list.
   */
  private String type;
  public static String INFO = "INFO";
  public static String APP = "APP";

  public SeachInfoAdapter(LayoutHelper layoutHelper,Activity activity,String type) {
    mLayoutHelper = layoutHelper;
    this.activity = activity;
    this.type = type;
  }

  public void setInfoList(List<InfoBean> infoList) {
    // The list is kept by reference, so later changes by the caller show only after a new notify.
    this.infoList = infoList;
    notifyDataSetChanged();
  }

  public void setAppBeans(List<LightAppBean> appBeans) {
    this.appBeans = appBeans;
    notifyDataSetChanged();
  }

  @Override
  @NonNull
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_search, parent, false);
    // viewType is ignored, so every row is the same TitleHolder.
    return new TitleHolder(itemView);
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    if (type.endsWith(INFO)){
      ((TitleHolder)holder).setInfoData(infoList.get(position));
    }else {
      ((TitleHolder)holder).setAppData(appBeans.get(position));
    }
  }

  @Override
  public LayoutHelper onCreateLayoutHelper() {
    return mLayoutHelper;
  }

  @Override
  public int getItemCount() {
    if (type.endsWith(INFO)){
      return infoList.size();
    }else {
      return appBeans.size();
    }
  }

  public class TitleHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.rl_item) RelativeLayout rl_item;
    @BindView(R.id.item_image) ImageView item_image;
    @BindView(R.id.item_title) TextView titleTv;

    public TitleHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }

    public void setInfoData(InfoBean infoBean){
      item_image.setImageDrawable(activity.getResources().getDrawable(R.drawable.ig_search_infolist));
      titleTv.setText(infoBean.getInfotitle());
      rl_item.setOnClickListener(v -> {
        // When DoubleClickUtils reports a double click, the tap is dropped, so a quick second tap
        // does not open the screen again.
        if (DoubleClickUtils.isDoubleClick()) { return; }
        ListIntentMethod.intentActivity(activity,infoBean,"");
      });
    }

    public void setAppData(LightAppBean appBean){
      item_image.setImageDrawable(activity.getResources().getDrawable(R.drawable.ig_search_applist));
      titleTv.setText(appBean.getAppname());
      rl_item.setOnClickListener(v -> {
        if (DoubleClickUtils.isDoubleClick()) { return; }
        // Hands the app's URL, app id and app name to the web view, with empty strings in the
        // other slots.
        AppWebviewActivity.intentActivity(activity,appBean.getUrl(),appBean.getAppname(),"",
            "",
            appBean.getAppid(),
            appBean.getAppname(), "");
      });
    }
  }
}
