/*
 * Response whose result body carries three string fields, macPersonContent, selectedContent and
 * createTime, with the time also kept as raw text.
 */
package com.eldero.hnzwfw.android.activity.appserver.respone.oneCodeRespone;

import com.eldero.hnzwfw.android.activity.appserver.params.httpRes.OneCodeBaseResponse;

public class CloseContactInfoResponse extends OneCodeBaseResponse<CloseContactInfoResponse.result> {
    public static class result{

        public String macPersonContent;
        public String selectedContent;
        public String createTime ;
    }
}
