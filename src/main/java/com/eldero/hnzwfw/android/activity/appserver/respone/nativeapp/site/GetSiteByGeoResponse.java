/*
 * Response whose body carries three Sites entries, level1 to level3, each a Sites object that may
 * hold its own nested children.
 */
package com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.site;

import com.eldero.hnzwfw.android.activity.appserver.params.httpRes.MsbsBaseResponse;

public class GetSiteByGeoResponse extends MsbsBaseResponse<GetSiteByGeoResponse.BodyBean> {


    public static class BodyBean  {


        public Sites level1;
        public Sites level2;
        public Sites level3;
    }
}
