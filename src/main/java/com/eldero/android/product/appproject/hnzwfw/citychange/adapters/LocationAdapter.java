/*
 * Backs a list of CityBean rows, deciding for each row whether it is highlighted and what label
 * and colours it shows. getView applies its checks in a fixed priority. A bean set through
 * setCityBean wins first. Otherwise, when isLocal is true, the row is compared with the "citycode"
 * and "pareacode" preferences. A non-empty override colour then repaints the row, and the label
 * depends on whether children mode is on. Each setter calls notifyDataSetChanged, so a change
 * shows on the next redraw. showNewCityGroupList separately fills showCityGroupList with shortened
 * district names.
 */
package com.eldero.android.product.appproject.hnzwfw.citychange.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.hnzwfw.citychange.entity.CityBean;
import com.eldero.android.product.config.BaseConfig;

import java.util.ArrayList;
import java.util.List;

public class LocationAdapter extends BaseAdapter {

    /**
     * Backing list that getCount, getItem and every row bind read; update replaces the reference
     * itself, so later edits the caller makes to that list appear on the next redraw.
     */
    private List<CityBean> cityGroupList = new ArrayList<>();

    /**
     * Collects the renamed entries built by showNewCityGroupList; getView never reads it.
     */
    private List<CityBean> showCityGroupList = new ArrayList<>();

    private Context mContext;
    /**
     * Read once from the "citycode" preference when the adapter is constructed, defaulting to
     * BaseConfig.SITE_ID_PROVINCE, so a later change to that preference needs a new adapter.
     */
    private String chooseCitycode;
    /**
     * True switches getView to children mode, which shows plain names greyed by an availability
     * flag; false shows top-level names with the province-level rename.
     */
    private boolean isChildrenList = false;
    /**
     * Consulted only when cityBean is null; true turns on highlighting by stored codes, false
     * draws every row unhighlighted.
     */
    private Boolean isLocal;
    /**
     * When non-null it overrides the stored codes: a row is highlighted if this bean's spec
     * contains the row's spec as a substring.
     */
    private CityBean cityBean;
    /**
     * Optional colour string for Color.parseColor; when non-empty it repaints every row and shows
     * the forward icon.
     */
    private String color;

    /**
     * Redraws all rows so the new highlight is applied.
     */
    public void setCityBean(CityBean cityBean) {
        this.cityBean = cityBean;
        notifyDataSetChanged();
    }

    /**
     * Same as the four-argument constructor, minus the override colour, so rows keep the highlight
     * colours.
     */
    public LocationAdapter(List<CityBean> data, Boolean isLocal, Context context) {
        this.cityGroupList = data;
        mContext = context;
        this.isLocal = isLocal;
        chooseCitycode = SPUtils.init().getString("citycode", BaseConfig.SITE_ID_PROVINCE);
    }

    public LocationAdapter(List<CityBean> data, Boolean isLocal, Context context, String color) {
        this.cityGroupList = data;
        mContext = context;
        this.isLocal = isLocal;
        chooseCitycode = SPUtils.init().getString("citycode", BaseConfig.SITE_ID_PROVINCE);
        this.color = color;
    }

    /**
     * Swaps in a new list and redraws; the selection fields are left as they are.
     */
    public void update(List<CityBean> data) {
        cityGroupList = data;
        notifyDataSetChanged();
    }

    /**
     * Redraws, since children mode changes both the label text and the text colour of every row.
     */
    public void setChildrenList(boolean childrenList) {
        isChildrenList = childrenList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cityGroupList.size();
    }

    @Override
    public Object getItem(int index_) {
        return cityGroupList.get(index_);
    }

    @Override
    public long getItemId(int index_) {
        return index_;
    }

    @Override
    public View getView(final int index_, View view, ViewGroup parent) {
        final ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.location_item, null);

            holder.tv_location = view.findViewById(R.id.tv_location);
            holder.rl_bg = view.findViewById(R.id.rl_bg);
            holder.forword_icon = view.findViewById(R.id.forword_icon);

            // Keeping the holder in the tag lets recycled views skip findViewById on later binds.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }


        if (cityBean != null) {
            // Substring test: with a selected spec "460100,1", a row whose spec is "460100" is
            // highlighted.
            if (cityBean.getSpec().contains(cityGroupList.get(index_).getSpec())) {
                holder.rl_bg.setBackgroundResource(R.drawable.circlecorner_appline_select);
                holder.tv_location.setTextColor(mContext.getResources().getColor(R.color.app_theme_color));
            } else {
                holder.rl_bg.setBackgroundColor(Color.parseColor("#FFFFFF"));
                holder.tv_location.setTextColor(Color.parseColor("#333333"));
            }
        } else {
            if (isLocal) {
                // The exact stored city code gives the primary highlight.
                if (chooseCitycode.equals(cityGroupList.get(index_).getSpec())) {
                    holder.rl_bg.setBackgroundResource(R.drawable.circlecorner_appline_select);
                    holder.tv_location.setTextColor(mContext.getResources().getColor(R.color.app_theme_color));
                } else {
                    // Fallback highlight: a row whose non-empty spec equals the "pareacode"
                    // preference is also highlighted. That preference is re-read on every bind
                    // with the same province default. The emptiness check keeps a blank spec from
                    // matching.
                    if (!StringUtils.isEmpty(cityGroupList.get(index_).getSpec()) &&
                            SPUtils.init().getString("pareacode", BaseConfig.SITE_ID_PROVINCE).equals(cityGroupList.get(index_).getSpec())) {
                        holder.rl_bg.setBackgroundResource(R.drawable.circlecorner_appline_select);
                        holder.tv_location.setTextColor(mContext.getResources().getColor(R.color.app_theme_color));
                    } else {
                        holder.rl_bg.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        holder.tv_location.setTextColor(Color.parseColor("#333333"));
                    }
                }
            } else {
                holder.rl_bg.setBackgroundColor(Color.parseColor("#FFFFFF"));
                holder.tv_location.setTextColor(Color.parseColor("#333333"));
            }
        }

        // Runs after the highlight logic, so a set colour overrides the background and text colour
        // that logic chose for every row.
        if (color != null && !color.isEmpty()) {
            holder.rl_bg.setBackgroundColor(Color.parseColor(color));
            holder.tv_location.setTextColor(Color.parseColor("#666666"));
            holder.forword_icon.setVisibility(View.VISIBLE);
        }
        if (!isChildrenList) {
            // Top-level mode shows any name containing 省本级 as 海南省 and every other name unchanged.
            if (cityGroupList.get(index_).getCityName().contains("省本级")) {
                holder.tv_location.setText("海南省");
            } else {
                holder.tv_location.setText(cityGroupList.get(index_).getCityName());
            }
        } else {
            // A spec in the form "code,flag" greys the text to #BBBBBB when the flag is "0" and
            // sets #666666 otherwise. For example, "460100,0" is greyed. Specs without a comma
            // keep the colours set earlier.
            if (!StringUtils.isTrimEmpty(cityGroupList.get(index_).getSpec()) && cityGroupList.get(index_).getSpec().contains(",")) {
                String spec = cityGroupList.get(index_).getSpec().split(",")[1];
                if ("0".equals(spec)) {
                    holder.tv_location.setTextColor(Color.parseColor("#BBBBBB"));
                } else {
                    holder.tv_location.setTextColor(Color.parseColor("#666666"));
                }
            }
            holder.tv_location.setText(cityGroupList.get(index_).getCityName());
        }

        return view;
    }


    /**
     * Caches the three child views of one row so repeated binds avoid lookups.
     */
    class ViewHolder {

        TextView tv_location;

        RelativeLayout rl_bg;

        ImageView forword_icon;
    }


    /**
     * Treats the first entry as the prefecture. If its name ends in 市 it becomes 市本级, and the text
     * before the first 市 is used as the prefix to cut. A later name containing 市 keeps only the
     * part after the first 市, so "A市B区" becomes "B区". A name without 市 that contains the first
     * name keeps the text after that prefix. The list is appended to without being cleared first.
     */
    private void showNewCityGroupList(ArrayList<CityBean> resultList) {
        String preCityName;
        String tacticCityName;
        if (resultList != null && resultList.size() > 0) {
            //第一条数据为地市的名字
            preCityName = resultList.get(0).getCityName();
            tacticCityName = preCityName;
            //地市与县的特殊处理
            for (int index_ = 0; index_ < resultList.size(); index_++) {
                // Adds the same object, not a copy, so the setCityName calls below also rename the
                // entries inside resultList.
                showCityGroupList.add(resultList.get(index_));

                if (index_ == 0) {
                    if (!TextUtils.isEmpty(preCityName) && preCityName.endsWith("市")) {
                        showCityGroupList.get(0).setCityName("市本级");
                        tacticCityName = preCityName.split("市")[0];
                    }
                } else {
                    if (resultList.get(index_).getCityName().contains("市")) {
                        showCityGroupList.get(index_).setCityName(resultList.get(index_).getCityName().split("市")[1]);
                    } else {
                        if (resultList.get(index_).getCityName().contains(preCityName)) {
                            showCityGroupList.get(index_).setCityName(resultList.get(index_).getCityName().split(tacticCityName)[1]);
                        }
                    }
                }
            }
        }
    }
}
