/*
 * Lists search results in a plain RecyclerView with paging. The Refrsh setters replace the chosen
 * list and the More setters append a page to it. The type string fixed at construction picks
 * information items or light apps. Each row shows an icon and title and, on tap, opens the article
 * screen or the app web view.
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

import com.eldero.android.complat.utils.DoubleClickUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.component.ListIntentMethod;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.component.lightapp.AppWebviewActivity;
import com.eldero.android.product.component.lightapp.LightAppBean;

import java.util.ArrayList;
import java.util.List;

public class SeachMoreInfoAdapter extends RecyclerView.Adapter {


  private List<InfoBean> infoList = new ArrayList<>();
  private List<LightAppBean> appBeans = new ArrayList<>();
  private Activity activity;
  /**
   * Tested with endsWith("INFO"): a match uses infoList and anything else uses appBeans, in both
   * getItemCount and onBindViewHolder.
   */
  private String type;
  public static String INFO = "INFO";
  public static String APP = "APP";

  public SeachMoreInfoAdapter(Activity activity,String type) {
    this.activity = activity;
    this.type = type;
  }

  public void setInfoListRefrsh(List<InfoBean> infoList) {
    // The passed list becomes the backing list, so the More setters later append into that same
    // list object.
    this.infoList = infoList;
    notifyDataSetChanged();
  }

  public void setAppBeansRefrsh(List<LightAppBean> appBeans) {
    this.appBeans = appBeans;
    notifyDataSetChanged();
  }

  public void setInfoListMore(List<InfoBean> infoList) {
    // Appends after the current items; for example, 20 shown plus a page of 10 gives 30. The whole
    // list is redrawn, not just the new range.
    this.infoList.addAll(infoList);
    notifyDataSetChanged();
  }

  public void setAppBeansMore(List<LightAppBean> appBeans) {
    this.appBeans.addAll(appBeans);
    notifyDataSetChanged();
  }

  @Override
  @NonNull
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_search, parent, false);
    // All rows share one layout and holder, whatever the viewType.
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
        // A tap that DoubleClickUtils reports as a double click is ignored.
        if (DoubleClickUtils.isDoubleClick()) { return; }
        ListIntentMethod.intentActivity(activity,infoBean,"");
      });
    }

    public void setAppData(LightAppBean appBean){
      item_image.setImageDrawable(activity.getResources().getDrawable(R.drawable.ig_search_applist));
      titleTv.setText(appBean.getAppname());
      rl_item.setOnClickListener(v -> {
        if (DoubleClickUtils.isDoubleClick()) { return; }
        // Hands the URL, app id and app name to the web view, with empty strings in the other
        // slots.
        AppWebviewActivity.intentActivity(activity,appBean.getUrl(),appBean.getAppname(),"",
            "",
            appBean.getAppid(),
            appBean.getAppname(), "");
      });
    }
  }
}
