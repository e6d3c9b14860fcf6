/*
 * Response type whose body is a single Sites tree, carried through MsbsBaseResponse.
 */
package com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.site;

import com.eldero.hnzwfw.android.activity.appserver.params.httpRes.MsbsBaseResponse;

public class CitySiteResponse extends MsbsBaseResponse<Sites> {

}
