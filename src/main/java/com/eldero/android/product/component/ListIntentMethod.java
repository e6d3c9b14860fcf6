/*
 * Opens the screen for one list item by switching on its info type. Type 4 opens a gallery, 5 and
 * 6 open two different article screens, 7 opens a street view or a map, 8 and 9 open
 * WrapFragmentActivity, and any other type opens the default article screen. The from string is
 * forwarded to every target except the type "5" article screen.
 */
package com.eldero.android.product.component;

import android.content.Context;

import com.eldero.android.product.component.article.ArticleActivity;
import com.eldero.android.product.component.article.ArticleWebviewActivity;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.component.photobrowse.PhotoBrowseActivity;
import com.eldero.android.product.component.traffic.lbsMap.LBSMapActivity;
import com.eldero.android.product.component.traffic.lbsStreet.LBSStreetActivity;

public class ListIntentMethod {

    public static void intentActivity(Context context, InfoBean infoBean,String from){
        // A null info type makes the switch throw NullPointerException.
        switch (infoBean.getInfoType()){
            case "4"://图集
                PhotoBrowseActivity.intent(context,infoBean,from);
                break ;
            case "5":
                ArticleWebviewActivity.intentArticle(context,infoBean);
                break ;
            case "6":
                ArticleActivity.intentArticle(context,infoBean,infoBean.getInfoType(),infoBean.getUrl(),infoBean.getImageurl(),from);
                break ;
            case "7"://LBS
                String maptype = infoBean.getPoitype() ;
                String poiLocation = infoBean.getPoiLocation() ;
                if ("3".equals(maptype)){//街景
                    // The location must be "a,b" text, and without a comma nothing opens.
                    // "30.5,114.3" passes 30.5 and 114.3; a non-numeric part makes parseDouble
                    // throw NumberFormatException.
                    if (poiLocation != null && !"".equals(poiLocation) && poiLocation.contains(",")) {
                        String[] latLng = poiLocation.split(",");
                        LBSStreetActivity.intent(context,Double.parseDouble(latLng[0]), Double.parseDouble(latLng[1]),from);
                    }
                } else {//地图
                    if (poiLocation != null && !"".equals(poiLocation) && poiLocation.contains(",")) {
                        // The map screen takes the two parts as unparsed strings, plus the item's
                        // address.
                        LBSMapActivity.intent(context,poiLocation.split(",")[0], poiLocation.split(",")[1], infoBean.getAddress(),from);
                    }
                }
                break ;
            case "8":
                // Type 8 asks the wrapper for type 2, a list fragment, and type 9 asks for type 1,
                // a scrolling column fragment, matching the cases in addZtFragment.
                WrapFragmentActivity.intent(context,infoBean.getZtid(),infoBean.getZname(),2,from);
                break ;
            case "9":
                WrapFragmentActivity.intent(context,infoBean.getZtid(),infoBean.getZname(),1,from);
                break ;
            default:
                ArticleActivity.intentArticle(context,infoBean,from);
                break ;

        }

    }
}
