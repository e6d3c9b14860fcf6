/*
 * Response whose whole body is a single String, with no structured fields.
 */
package com.eldero.hnzwfw.android.activity.appserver.respone.oneCodeRespone;

import com.eldero.hnzwfw.android.activity.appserver.params.httpRes.OneCodeBaseResponse;

public class FamilyRelationResponse extends OneCodeBaseResponse<String> {

}
