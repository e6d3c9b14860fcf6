/*
 * Chooses the fragment for a navigation channel or a classification resource. getFromIndexFrame
 * first matches three channel names, then switches on the channel type; list channels are passed
 * on to getByResourceType. getfromClassify sends a ResourceBean through the same getByResourceType
 * with isFromIndex false. Unmatched codes produce a plain empty Fragment, except for unknown
 * channel types, which get HNMineNewFragment.
 */
package com.eldero.android.product.component;

import android.support.v4.app.Fragment;

import com.eldero.android.jssdklib.intent.WebviewFragment;
import com.eldero.android.product.appproject.hnzwfw.business.BusinessMainFragment;
import com.eldero.android.product.appproject.hnzwfw.home.HomePageFragment;
import com.eldero.android.product.appproject.hnzwfw.mine.HNMineNewFragment;
import com.eldero.android.product.appproject.hnzwfw.news.NewsMainFragment;
import com.eldero.android.product.component.channel.ChannelBean;
import com.eldero.android.product.component.column.ResourceBean;
import com.eldero.android.product.component.column.fragment.ColumnLevelFragment;
import com.eldero.android.product.component.column.fragment.ColumnMultiFragment;
import com.eldero.android.product.component.column.fragment.ColumnScrollFragment;
import com.eldero.android.product.component.columnwithinfo.CardInfoListFragment;
import com.eldero.android.product.component.columnwithinfo.ColumnInfoListFragment;
import com.eldero.android.product.component.home.HomeFragment;
import com.eldero.android.product.component.infolist.fragment.InfoListBannerNewFragment;
import com.eldero.android.product.component.infolist.fragment.InfoListNewFragment;
import com.eldero.android.product.component.infolist.fragment.InfoListStaggeredFragment;
import com.eldero.android.product.component.singleinfo.SingleInfoFragment;

public class FragmentFactory {
    /**
     * 从首页导航进入
     */
    public static Fragment getFromIndexFrame(ChannelBean channelBean) {
        // Stays the result only for type "0" with a channel type other than "1" or "2".
        Fragment fragment = new Fragment();
        String resourceType = channelBean.getType();
        // The name checks run before the type switch, so these three names win whatever type the
        // channel has.
        if (channelBean.getName() != null && "首页".equals(channelBean.getName())) {
            return HomePageFragment.newInstance(channelBean.getId());
        }
        if (channelBean.getName() != null && "办事".equals(channelBean.getName())) {
            return new BusinessMainFragment();
        }
        if (channelBean.getName() != null && "云小蜜".equals(channelBean.getName())) {
            // CloudWebviewFragment（Cordova 嵌在 support Fragment 中）无法用现有的 Cordova 14（需 androidx 的宿主 Activity）构建，改用 WebviewFragment
            return WebviewFragment.newInstance(channelBean.getRemark(),channelBean.getName(),"","1");
        }

        // A null or empty issearch counts as 0, and "1" gives 1. Any other non-numeric text makes
        // parseInt throw NumberFormatException.
        int isSearch = channelBean.getIssearch() == null || "".equals(channelBean.getIssearch()) ? 0 : Integer.parseInt(channelBean.getIssearch());
        // Switching on a null String throws NullPointerException, so a channel that reaches this
        // point needs a type.
        switch (resourceType) {
            case "0":
                String colType = channelBean.getChanneltype();
                if ("1".equals(colType)) {
                    fragment = ColumnScrollFragment.newInstance(channelBean.getId(), true);
                } else if ("2".equals(colType)) {
                    fragment = ColumnLevelFragment.newInstance(channelBean.getId());
                }
                break;
            case "1"://列表页面
                // The channel's coltype is passed in the resourceType position, so coltype chooses
                // the branch inside getByResourceType, and isFromIndex is true.
                fragment = getByResourceType(channelBean.getId(), channelBean.getName(), channelBean.getColtype()
                        , channelBean.getCommontype(), isSearch, channelBean.getBannerid(), channelBean.getInventtype(), channelBean.getLightappurl(), true);
                break;
            case "2":
                fragment = new HNMineNewFragment();
                break;
            case "3"://首页
                fragment = HomeFragment.newInstance(channelBean.getId());
                break;
            default:
                fragment = new HNMineNewFragment();
        }

        return fragment;

    }

    /**
     * 通用类型页
     */
    public static Fragment getByResourceType(String columnId, String columnName, String resourceType, String commonType, int isSearch
            , String bannerId, String inventType, String lightApppUrl,boolean isFromIndex) {
        // Returned unchanged when no branch matches, which includes an unknown invent type under
        // type "1".
        Fragment fragment = new Fragment();
        // This name check comes before any code is read, so it overrides all three type values.
        if ("资讯".equals(columnName)) {
            return new NewsMainFragment();
        }
        // Each string is switched on only where its branch is reached: resourceType always,
        // inventType under "1", and commonType under "2". Any of them that is null there throws
        // NullPointerException.
        switch (resourceType) {
            case "1"://栏目资源
                switch (inventType) {
                    case "1":
                        fragment = ColumnMultiFragment.newInstance(columnId);
                        break;
                    case "2":
                        fragment = ColumnInfoListFragment.newInstance(columnId,isFromIndex);
                        break;
                    case "3"://卡片
                        fragment = CardInfoListFragment.newInstance(columnId);
                        break;
                    default:
                }
                break;
            case "2":
                switch (commonType) {
                    case "2"://列表资源 banner
                        fragment = InfoListBannerNewFragment.newInstance(columnId, bannerId, isSearch,isFromIndex);
                        break;
                    case "3"://单篇资源
                        fragment = SingleInfoFragment.newInstance(columnId);
                        break;
                    case "4"://图文资源
                        fragment = InfoListStaggeredFragment.newInstance(columnId, isSearch);
                        break;
                    default://默认列表资源
                        // Any common type other than "2", "3" or "4", including "1", ends up here
                        // and is passed through to the list fragment.
                        fragment = InfoListNewFragment.newInstance(columnId, commonType, isSearch,isFromIndex);
                        break;
                }
                break;
            case "3"://轻应用
                // The light app URL opens in a WebviewFragment with an empty title. isSearch and
                // isFromIndex are not used on this branch.
                fragment = WebviewFragment.newInstance(lightApppUrl, "", "", "1");
                break;
            default:
        }
        return fragment;
    }


    public static Fragment getfromClassify(ResourceBean resourceBean) {
        // Classification entries always pass isFromIndex false. getIssearch goes straight into the
        // int search-flag parameter, unlike the string parsing done for channels.
        return getByResourceType(resourceBean.getResourceId(), resourceBean.getResourceName(), resourceBean.getResourceType(), resourceBean.getCommonType()
                , resourceBean.getIssearch(), resourceBean.getBannerid(), resourceBean.getInventtype(), resourceBean.getLightappurl(),false);
    }


}
