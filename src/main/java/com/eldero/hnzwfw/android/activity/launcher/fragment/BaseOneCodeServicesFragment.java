/*
 * Loads a server-configured component page by its page code and shows it in two RecyclerViews,
 * with padding and background taken from the page config. init reads the page code from the
 * arguments and calls getPageData, which asks WaterComponentController for the page and passes the
 * returned content string to setFloor. setFloor parses that string into a PageBean, splits its
 * components through ComponentFilter into main, top and bottom lists, and builds the adapters.
 * EventBus events arriving through handleEvent and the @Subscribe methods reload the page with
 * forceUpdate true, scroll it to the top, or copy its title and code into static BaseConfig fields
 * for analytics.
 */
package com.eldero.hnzwfw.android.activity.launcher.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.galteno.baselib.busevent.Event;
import com.galteno.baselib.busevent.EventBusUtil;
import com.galteno.baselib.utils.ImageUtil;
import com.galteno.baselib.widget.adapter.QUIRecyclerAdapter;
import com.galteno.waterbearlib.floor.base.fragment.BaseWaterComponentFragment;
import com.galteno.waterbearlib.floor.model.BaseComponentBean;
import com.galteno.waterbearlib.floor.model.PageBean;
import com.galteno.waterbearlib.floor.parser.ComponentDataParse;
import com.galteno.waterbearlib.floor.utils.ColorUtil;
import com.galteno.waterbearlib.floor.utils.FloorScreenUtil;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.FloorInfoResponse;
import com.eldero.hnzwfw.android.activity.floor.config.ComponentFilter;
import com.eldero.hnzwfw.android.activity.floor.controller.OneCodeComponentController;
import com.eldero.hnzwfw.android.activity.floor.controller.WaterComponentController;
import com.eldero.hnzwfw.android.activity.launcher.constant.BaseConfig;
import com.eldero.hnzwfw.android.activity.launcher.util.FragmentUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseOneCodeServicesFragment extends BaseWaterComponentFragment {

    /**
     * Argument key under which the caller passes the page code that init reads.
     */
    public static final String WATERBEAR_PAGECODE = "waterbearpagecode";
    /**
     * Starts empty and is filled from the response body on each load; onSetUMInfo falls back to
     * FragmentUtil's name while it is still empty.
     */
    private String mPageTitle = "";
    private String mPageCode;
    private PageBean mPageBean;
    /**
     * Component lists filled by the ComponentFilter callback in setFloor: main content, top
     * content, and a bottom list that is only iterated.
     */
    private List<BaseComponentBean> mContent;
    private List<BaseComponentBean> mTopContent;
    private List<BaseComponentBean> mBottomContent;
    private static final String TAG = "BaseOneCodeServicesFragment";
    private RecyclerView rvContent;
    private RecyclerView rvTopContent;
    private QUIRecyclerAdapter rvAdapterContent;
    private QUIRecyclerAdapter rvAdapterTopContent;
    private ImageView pageBg;
    private ImageView pageBgOut;
    private RelativeLayout rlPage;
    private NestedScrollView scroller;
    /**
     * Does nothing when mPageCode is null or empty, so a fragment created without a page-code
     * argument never loads. Every caller shown here passes forceUpdate true.
     */
    private void getPageData(final boolean forceUpdate) {
        String pageCode = mPageCode;
        if (TextUtils.isEmpty(pageCode)) {
            return;
        }
        // On failure the callback is empty, so the floors from the previous successful load stay
        // on screen.
        WaterComponentController.get(this).loadPageData(mActivity, pageCode, forceUpdate, new WaterComponentController.CallBack() {
            @Override
            public void loadDataSucceed(FloorInfoResponse response) {
                if (forceUpdate) {
                    // A forced reload also triggers a health QR code request through
                    // OneCodeComponentController; non-forced loads skip it.
                    new OneCodeComponentController(BaseOneCodeServicesFragment.this).getHealthQrCode(mActivity, false, null);
                }
                // The title is taken from the body before isSuccess is checked, so it is updated
                // even when the floors are not rebuilt.
                mPageTitle = response.body.getTitle();
                if (response.isSuccess()) {
                    setFloor(response.body.getContent());
                }
            }

            @Override
            public void loadDataFailed(Exception e) {
            }
        });
    }

    /**
     * Runs the steps in a fixed order: parse, filter, build adapters, attach, then apply the page
     * config. Each step reads fields written by the step before it, so the filter step depends on
     * the parse callback having set mPageBean, and the adapters depend on the filter callback
     * having set mContent and mTopContent.
     */
    private void setFloor(String content) {
        // 1.解析页面数据
        ComponentDataParse.getInstance().parse(content, "", new ComponentDataParse.CallBackPageBean() {
            @Override
            public void onResult(PageBean pageBean) {
                mPageBean = pageBean;
            }
        });

        // 2.处理数据，传入页面数据的组件列表进行过滤
        ComponentFilter.getInstance().filter(mPageBean.components, false, new ComponentFilter.CallBack() {
            @Override
            public void onResult(List<BaseComponentBean> mContent1, List<BaseComponentBean> mTopContent1, List<BaseComponentBean> mBottomContent1) {
                mContent = mContent1;
                mTopContent = mTopContent1;
                mBottomContent = mBottomContent1;

            }
        });

        // 3.获取RecyclerAdapter
        rvAdapterContent = ComponentFilter.getInstance().getContentRecyclerAdapter(getContext(), mContent, rvContent, null);
        // The top adapter takes an extra argument of 0 that the main content adapter does not.
        rvAdapterTopContent = ComponentFilter.getInstance().getTopContentRecyclerAdapter(getContext(), mTopContent, rvTopContent, null, 0);

        // 4.放置Adapter到RecyclerView
        rvContent.setAdapter(rvAdapterContent);
        rvTopContent.setAdapter(rvAdapterTopContent);

        // 5.RecyclerView设置留白
        if (mPageBean.pageConfig != null) {
            // Each padding value in the page config is converted with FloorScreenUtil.spx2Lpx
            // before it is applied, so the config stores padding in the page's own units, not in
            // device pixels.
            rvContent.setPadding(FloorScreenUtil.spx2Lpx(mActivity, mPageBean.pageConfig.paddingLeft), FloorScreenUtil.spx2Lpx(mActivity, mPageBean.pageConfig.paddingTop), FloorScreenUtil.spx2Lpx(mActivity, mPageBean.pageConfig.paddingRight), FloorScreenUtil.spx2Lpx(mActivity, mPageBean.pageConfig.paddingBottom));

            // A background image is used only with attachment "scroll" or "fixed". "scroll" draws
            // it into pageBg and "fixed" into pageBgOut; any other or missing attachment leaves
            // both image views unchanged.
            if (!TextUtils.isEmpty(mPageBean.pageConfig.backgroundImage) && (mPageBean.pageConfig.backgroundAttachment != null && mPageBean.pageConfig.backgroundAttachment.equals("scroll"))) {
                ViewGroup.LayoutParams layoutParams = pageBg.getLayoutParams();
                // The image view height is replaced only when backgroundHeight is positive; zero
                // or negative keeps the layout's own height.
                if (mPageBean.pageConfig.backgroundHeight > 0) {
                    layoutParams.height = FloorScreenUtil.spx2Lpx(mActivity, mPageBean.pageConfig.backgroundHeight);
                    pageBg.setLayoutParams(layoutParams);
                }
                ImageUtil.loadImage(pageBg, mPageBean.pageConfig.backgroundImage);
            } else if (!TextUtils.isEmpty(mPageBean.pageConfig.backgroundImage) && (mPageBean.pageConfig.backgroundAttachment != null && mPageBean.pageConfig.backgroundAttachment.equals("fixed"))) {
                ViewGroup.LayoutParams layoutParams = pageBgOut.getLayoutParams();
                if (mPageBean.pageConfig.backgroundHeight > 0) {
                    layoutParams.height = FloorScreenUtil.spx2Lpx(mActivity, mPageBean.pageConfig.backgroundHeight);
                    pageBgOut.setLayoutParams(layoutParams);
                }
                ImageUtil.loadImage(pageBgOut, mPageBean.pageConfig.backgroundImage);
            }
            // Applied whenever pageConfig exists, falling back to white ("#ffffff") when
            // backgroundColor cannot be parsed or is absent.
            rlPage.setBackgroundColor(ColorUtil.parseColor(mPageBean.pageConfig.backgroundColor, "#ffffff"));
        }
        // Walks the bottom components comparing each code with "news"; the comparison result is
        // not stored.
        if (mBottomContent != null && mBottomContent.size() > 0) {
            for (BaseComponentBean mCom : mBottomContent) {
                mCom.code.equals("news");
            }
        }
    }



    @Override
    protected void handleEvent(Event event) {
        super.handleEvent(event);
        // Each of these four event codes forces a full reload of the page; any other code only
        // reaches the superclass handler.
        if (event.getCode() == 1537) {
            getPageData(true);
        }
        if (event.getCode() == 792) {
            getPageData(true);
        }
        if (event.getCode() == 789) {
            getPageData(true);
        }
        if (event.getCode() == 1027) {
            getPageData(true);
        }

    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_onecode_jingqu_layout;
    }


    @Override
    protected boolean isNeedEventBus() {
        return true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }


    @Override
    protected void init(Bundle bundle) {
        pageBg = (ImageView) view.findViewById(R.id.page_bg);
        rlPage = (RelativeLayout) view.findViewById(R.id.rl_page);
        pageBgOut = (ImageView) view.findViewById(R.id.page_bg_out);
        rvContent = (RecyclerView) view.findViewById(R.id.rv_content);
        scroller = (NestedScrollView) view.findViewById(R.id.scroller);
        rvTopContent = (RecyclerView) view.findViewById(R.id.rv_top_content);
        mPageCode = "";
        // Throws if the fragment was created without arguments; a missing key yields "", which
        // makes getPageData return early.
        mPageCode = getArguments().getString(WATERBEAR_PAGECODE, "");
        getPageData(true);

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReFresh(Event event) {
        if (event != null && event.getCode() == 774) {
            getPageData(true);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReFreshHealth(Event event) {
        // Reloads only the fragment whose page code equals this fixed health-code page code; other
        // instances ignore event 775.
        if (event != null && event.getCode() == 775&&mPageCode.equals("一码通-健康码")) {
            getPageData(true);
        }
    }

    /**
     * 收到刷新码的事件且页面编码一致时重新加载页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reFreshQrCode(Event event) {
        // The event data must be a String page code, and only the fragment whose mPageCode matches
        // it reloads.
        if (event != null && event.getCode() == 514 && event.getData() != null) {
            String pageCode = (String) event.getData();
            if (!TextUtils.isEmpty(pageCode) && pageCode.equals(mPageCode)) {
                getPageData(true);
            }
        }
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoveToTop(Event event) {
        // Scrolls to the top and then posts event 773. The post happens only when the scroller has
        // been bound in init.
        if (event != null && event.getCode() == 791) {
            if (null != scroller) {

                scroller.fullScroll(NestedScrollView.FOCUS_UP); //滚动到顶部

                EventBusUtil.post(Event.create(773));
            }
        }
    }

    /**
     * 设置埋点id和name
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetUMInfo(Event event) {
        // Only position 2 is handled. Each value prefers the live title or code and otherwise
        // falls back to FragmentUtil's value for that position; for example, an empty mPageTitle
        // stores FragmentUtil.getFragmentName(2). The results go into static BaseConfig fields
        // shared app-wide.
        if (event != null && event.getCode() == 1284) {
            int postion = (int) event.getData();//fragment的位置
            switch (postion) {
                case 2:
                    //保存当前的title和code，方便埋点
                    if (!TextUtils.isEmpty(mPageTitle)) {
                        BaseConfig.UM_PAGETITLE = mPageTitle;
                    } else {
                        BaseConfig.UM_PAGETITLE = FragmentUtil.getFragmentName(postion);
                    }
                    if (!TextUtils.isEmpty(mPageCode)) {
                        BaseConfig.UM_PAGECODE = mPageCode;
                    } else {
                        BaseConfig.UM_PAGECODE = FragmentUtil.getFragmentPageCode(postion);
                    }

                    break;
                default:
                    break;
            }

        }
    }


}
