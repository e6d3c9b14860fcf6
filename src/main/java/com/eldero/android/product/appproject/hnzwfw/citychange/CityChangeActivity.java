/*
 * Lets the user pick a city from a two-level list and saves the choice. initData reads the saved
 * parent id, takes the city list from CityModel's cache or requests it, and then showCity fills
 * the left list with top-level cities and the right list with children of the current one. Tapping
 * a left item swaps the right list; tapping a right item saves the site name, parent id and
 * possibly the city code, posts a "changecity" event on RxBus and closes the screen.
 */
package com.eldero.android.product.appproject.hnzwfw.citychange;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.eldero.android.complat.base.BaseActivity;
import com.eldero.android.complat.utils.BarUtils;
import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.hnzwfw.citychange.adapters.LocationAdapter;
import com.eldero.android.product.appproject.hnzwfw.citychange.entity.CityBean;
import com.eldero.android.product.appproject.hnzwfw.citychange.mvp.CityModel;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.utils.RxBus;

import java.util.ArrayList;
import java.util.List;

public class CityChangeActivity extends BaseActivity {

    @BindView(R.id.top_back_rl)
    RelativeLayout top_back_rl;

    @BindView(R.id.city_change_list1)
    ListView city_change_list1;
    @BindView(R.id.city_change_list2)
    ListView city_change_list2;
    private CityModel cityModel;
    /**
     * Flat list of all cities; parCityList keeps its top-level entries and childList the children
     * shown on the right, replaced on each left tap.
     */
    private List<CityBean> allCityList = new ArrayList<>();
    private List<CityBean> parCityList = new ArrayList<>();
    private List<CityBean> childList = new ArrayList<>();
    private LocationAdapter adapter1, adapter2;
    /**
     * Parent id read from preferences; showCity uses it to pick the city marked current.
     */
    private String nowCityCode = "";
    private CityBean nowCityBean;

    public static void intentActivity(Context mContext) {
        Intent intent = new Intent(mContext, CityChangeActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_city_change;
    }

    @Override
    public void setPresenter() {

    }

    @Override
    protected void initView() {
        BarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), true);
        top_back_rl.setOnClickListener(view -> finish());
    }

    @Override
    protected void initData() {
        // With no saved pid this falls back to BaseConfig.CATE_ID_SITECHANGE, which makes showCity
        // pick the first city of the list on a match.
        nowCityCode = SPUtils.init().getString("pid", BaseConfig.CATE_ID_SITECHANGE);
        cityModel = new CityModel();
        allCityList = cityModel.getAllCity();
        if (allCityList != null && allCityList.size() > 0) {
            showCity();
        } else {
            // The lambda parameter shadows the field, hence the this. prefix when the fetched list
            // replaces it.
            cityModel.requestCity(allCityList -> {
                this.allCityList.clear();
                this.allCityList = allCityList;
                showCity();
            });
        }
    }

    /**
     * 展示城市列表
     */
    private void showCity() {
        // One pass collects top-level cities (pid equal to CATE_ID_SITECHANGE) and picks the
        // current city: a bean whose iid contains nowCityCode, or the first city overall when
        // nowCityCode contains the site-change id. Later matches overwrite earlier ones.
        for (int i = 0; allCityList != null && i < allCityList.size(); i++) {
            CityBean bean = allCityList.get(i);
            if (BaseConfig.CATE_ID_SITECHANGE.equals(bean.getPid())) {
                parCityList.add(bean);
            }
            if (bean.getIid().contains(nowCityCode)) {
                if (nowCityCode.contains(BaseConfig.CATE_ID_SITECHANGE)) {
                    nowCityBean = allCityList.get(0);
                } else {
                    nowCityBean = bean;
                }

            }
        }
        // The initial right-hand list comes from the current city chosen by the loop above.
        childList = cityModel.getCitysByIid(nowCityBean.getIid());
        adapter1 = new LocationAdapter(parCityList, true, this);
        adapter1.setChildrenList(false);
        adapter2 = new LocationAdapter(childList, false, this, "#F5F5F5");
        adapter2.setChildrenList(true);
        city_change_list1.setAdapter(adapter1);
        city_change_list2.setAdapter(adapter2);
        city_change_list1.setDividerHeight(0);
        city_change_list2.setDividerHeight(0);
        adapter1.setCityBean(nowCityBean);

        // A left tap rebuilds childList from the tapped parent and refreshes both adapters so the
        // highlighted parent and the right list agree.
        city_change_list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CityChangeActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        childList.clear();
                        CityBean bean = parCityList.get(position);
                        childList = cityModel.getCitysByIid(bean.getIid());
                        adapter1.setCityBean(bean);
                        adapter2.update(childList);
                    }
                });
            }
        });

        // spec holds "code,flag". A flag of "0" shows a not-yet-open toast and saves nothing;
        // otherwise the code becomes the global and saved city code, so "100,1" sets it to 100. A
        // spec with no comma leaves the city code as it was.
        city_change_list2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CityBean bean = childList.get(position);
                if (!StringUtils.isTrimEmpty(bean.getSpec())) {
                    if (bean.getSpec().contains(",")) {
                        String cityCode = bean.getSpec().split(",")[0];
                        if ("0".equals(bean.getSpec().split(",")[1])) {
                            ToastUtils.showShort("该站点暂未开放，敬请期待！");
                            return;
                        }
                        BaseConfig.CITY_CODE = cityCode;
                        SPUtils.init().putString("citycode", cityCode);
                    }
                }
                // The pid saved here is what initData reads on the next visit.
                SPUtils.init().putString("sitename", bean.getCityName());
                SPUtils.init().putString("pid", bean.getPid());
                RxBus.getInstace().post("changecity", bean.getCityName());
                finish();
            }
        });
    }


    @Override
    public void showEmptyView() {

    }

    @Override
    public void toastMessage(String msg) {

    }
}
