/*
 * Loads lists of service items, department and theme categories and information entries by posting
 * form data with OkHttp, then parses the JSON replies into entity lists. It also drives a
 * face-verification sequence over RPC and the WbCloudFaceVerifySdk. Each request method builds its
 * own client, enqueues the call and reports through RequestDataCallBack: true with parsed data, or
 * false with a message or a JSON status object. The face flow is a chain: requestTencentFaceVerify
 * fetches signed parameters, openCloudFaceService starts the SDK with them, and on a passed check
 * getTencentFacePassUid asks for the uid by order number. The three face methods share resultmap
 * and mjsonObject, so keys written by one step stay visible to later steps and to later calls on
 * the same instance.
 */
package com.eldero.hnzwfw.android.activity.launcher.business.model;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.alipay.android.phone.falcon.idcard.detector.util.StringUtil;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.eldero.hnzwfw.android.activity.common.api.rpc.RpcCallback;
import com.eldero.hnzwfw.android.activity.common.api.rpc.RpcError;
import com.eldero.hnzwfw.android.activity.common.api.rpc.RpcTool;
import com.eldero.hnzwfw.android.activity.launcher.business.baseconfig.BaseConfig;
import com.eldero.hnzwfw.android.activity.launcher.business.utils.RequestDataCallBack;
import com.eldero.hnzwfw.android.activity.launcher.rpc.request.OpenHuiyanFaceReq;
import com.eldero.hnzwfw.android.activity.launcher.rpc.request.OpenhuiyansdkReq;
import com.eldero.hnzwfw.android.activity.launcher.rpc.response.OpenHuiyanFaceResponse;
import com.eldero.hnzwfw.android.activity.launcher.rpc.response.OpenHuiyansdkResponse;
import com.eldero.hnzwfw.android.activity.launcher.rpc.rpcclient.RpcClientBs;
import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.listerners.WbCloudFaceVeirfyLoginListner;
import com.webank.facelight.listerners.WbCloudFaceVeirfyResultListener;
import com.webank.facelight.tools.WbCloudFaceVerifySdk;
import com.webank.facelight.ui.FaceVerifyStatus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Face-flow results collect in one map per instance, so face flows running at the same time on one
 * instance write into the same map.
 */
public class BusinessModel {
    /**
     * Keys of the status map handed back by the face methods; RESULT_STATUS carries either the
     * server's error code or one of the fixed codes "3000" and "4000", and MESSAGE carries a
     * readable reason.
     */
    public static final String RESULT_STATUS = "resultStatus";
    public static final String MESSAGE = "errormsg";
    /**
     * Never cleared, only overwritten key by key, so a key set by an earlier step or call, such as
     * "uid", stays until it is replaced or removed.
     */
    private Map<String, Object> resultmap = new HashMap<>();
    /**
     * Rebuilt from resultmap just before each face-flow callback and passed as that callback's
     * payload.
     */
    private JSONObject mjsonObject;
    /**
     * Only the face flow reads this; requestTencentFaceVerify hands it to openCloudFaceService, so
     * that path needs the Context constructor.
     */
    private Context context;

    /**
     * Leaves context null, which is enough for the HTTP list requests because they never use it.
     */
    public BusinessModel() {
    }

    public BusinessModel(Context context) {
        this.context = context;
    }

    /**
     * 请求部门分类
     */
    public void requestDeptSorts(final String type, final RequestDataCallBack callBack) {
        // A new OkHttpClient is built for every call; the call is asynchronous, so the method
        // returns before any data arrives.
        OkHttpClient mOkHttpClient = new OkHttpClient();
        // Both category endpoints send the same two fields; only the URL and the isTheme flag
        // given to the parser differ.
        RequestBody formBody = new FormBody.Builder().add("areaCode", BaseConfig.AREA_CODE).add("serverType", type).build();
        //创建一个Request
        final Request request = new Request.Builder()
                .url("http://app.service.example/site/sxNew/getDepts.do")
                .post(formBody)
                .build();
        // Each call is enqueued once and never cancelled here, so a late reply still reaches
        // callBack.
        Call call = mOkHttpClient.newCall(request);
        // OkHttp runs these callbacks on its own worker thread, so callBack must not touch views
        // directly.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure reports false with a fixed message string instead of a list.
                callBack.callBack(false, "数据获取失败！");
                Log.i("biz", "failed==" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read in full before parsing; an IOException here propagates out of
                // onResponse and does not reach onFailure.
                String result = response.body().string();
                try {
                    // parserDeptThemesSort catches JSON errors itself and returns null, so a
                    // malformed reply or an empty "data" array still arrives here and is reported
                    // as true with a null list.
                    List<DetpThemeEntity> mList = parserDeptThemesSort(result, type, false);
                    callBack.callBack(true, mList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 请求主题分类
     */
    public void requestThemeSorts(final String type, final RequestDataCallBack callBack) {
        // Mirrors requestDeptSorts against the theme endpoint; the only other difference is the
        // isTheme flag below.
        OkHttpClient mOkHttpClient = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder().add("areaCode", BaseConfig.AREA_CODE).add("serverType", type).build();
        //创建一个Request
        final Request request = new Request.Builder()
                .url("http://app.service.example/site/sxNew/getAllitem.do")
                .post(formBody)
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.callBack(false, "数据获取失败！");
                Log.i("biz", "failed==" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                try {
                    // true marks the entries as theme categories, while requestDeptSorts passes
                    // false to the same parser.
                    List<DetpThemeEntity> mList = parserDeptThemesSort(result, type, true);
                    callBack.callBack(true, mList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 请求主题列表数据统一
     */
    public void requestThemeList(final String type, final String topictype, final int page, final RequestDataCallBack callBack) {
        OkHttpClient mOkHttpClient = new OkHttpClient();
        // The page size is fixed at ten and both numbers are sent as text; page 3 sends pageNum
        // "3" and pageSize "10".
        RequestBody formBody = new FormBody.Builder().add("areaCode", BaseConfig.AREA_CODE).add("pageSize", 10 + "").add("serverType", type).add("topicType", topictype).add("pageNum", page + "").build();
        //创建一个Request
        final Request request = new Request.Builder()
                .url("http://app.service.example/site/sxNew/getSXByItem.do")
                .post(formBody)
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.callBack(false, "数据获取失败！");
                Log.i("biz", "failed==" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                try {
                    // parserBusiness returns null rather than an empty list when "data" is absent
                    // or empty, so an empty page arrives as true with null.
                    List<BusinessEntity> mList = parserBusiness(result);
                    callBack.callBack(true, mList);
                } catch (Exception e) {
                    // Only exceptions thrown outside parserBusiness end up here and report false;
                    // JSON syntax errors are already absorbed inside parserBusiness.
                    callBack.callBack(false, "数据获取失败");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 根据部门筛选事项，数据请求
     */
    public void requestDeptList(final String type, final String creditCode, final int page, final RequestDataCallBack callBack) {
        OkHttpClient mOkHttpClient = new OkHttpClient();
        // Uses the same paging as requestThemeList, but filters by the department's creditCode
        // instead of a topic type.
        RequestBody formBody = new FormBody.Builder().add("areaCode", BaseConfig.AREA_CODE).add("pageSize", 10 + "").add("creditCode", creditCode).add("serverType", type).add("pageNum", page + "").build();
        //创建一个Request
        final Request request = new Request.Builder()
                .url("http://app.service.example/site/sxNew/getSXByDept.do")
                .post(formBody)
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.callBack(false, "数据获取失败！");
                Log.i("biz", "failed==" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                try {
                    List<BusinessEntity> mList = parserBusiness(result);
                    callBack.callBack(true, mList);
                } catch (Exception e) {
                    callBack.callBack(false, "数据获取失败");
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * 数据请求
     *
     * @param resourceid 列表id
     */
    public void requestAreaList(final String resourceid, final RequestDataCallBack callBack) {
        OkHttpClient mOkHttpClient = new OkHttpClient();
        // siteid is always sent as "1"; only resourceid varies, and it is also stamped onto every
        // parsed InfoBean.
        RequestBody formBody = new FormBody.Builder().add("resourceid", resourceid).add("siteid", 1 + "").build();
        //创建一个Request
        final Request request = new Request.Builder()
                .url("http://app.service.example/jmportal/interfaces/infolist.do")
                .post(formBody)
                .build();
        final Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.callBack(false, "数据获取失败！");
                Log.i("biz", "failed==" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                try {
                    // The reply must be an object whose "resource" array holds at least one entry;
                    // the items sit in the first entry's "resourcetitle" array, and any later
                    // entries of "resource" are ignored.
                    JSONArray resourceArr = new org.json.JSONObject(result).optJSONArray("resource");
                    if (resourceArr != null && resourceArr.length() > 0) {
                        // If the first entry has no "resourcetitle" array this is null and the
                        // loop's length() call throws, which the catch below turns into a false
                        // callback.
                        JSONArray resourceTitleArr = resourceArr.getJSONObject(0).optJSONArray("resourcetitle");
                        List<InfoBean> infoBeen = new ArrayList<>();
                        for (int i = 0; i < resourceTitleArr.length(); i++) {
                            org.json.JSONObject itemObj = resourceTitleArr.getJSONObject(i);
                            // Each element must be an object; a non-object element makes
                            // getJSONObject throw, and the whole list is dropped in favour of the
                            // failure callback.
                            InfoBean infoBean = parserInfos(itemObj, resourceid);
                            infoBeen.add(infoBean);
                        }
                        callBack.callBack(true, infoBeen);
                    } else {
                        // A missing or empty "resource" array counts as failure, unlike the list
                        // parsers, which pass null with true.
                        callBack.callBack(false, "数据获取失败");
                    }
                } catch (Exception e) {
                    // Any exception, including a JSON syntax error, reports false with a fixed
                    // message.
                    callBack.callBack(false, "数据获取失败");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 解析事项
     */
    public List<BusinessEntity> parserBusiness(String result) {
        // Stays null unless "data" is a non-empty array, so callers must treat null as nothing to
        // show.
        List<BusinessEntity> mList = null;
        if (result != null) {
            try {
                org.json.JSONObject myJsonObj = new org.json.JSONObject(result);
                // optJSONArray yields null when "data" is missing or is not an array, and that
                // case falls through to return null.
                JSONArray dataArr = myJsonObj.optJSONArray("data");
                if (dataArr != null && dataArr.length() > 0) {
                    mList = new ArrayList<>();
                    for (int i = 0; i < dataArr.length(); i++) {
                        // optJSONObject yields null for non-object entries, which are skipped;
                        // data [{...}, 5, {...}] gives two entities.
                        org.json.JSONObject jsonObject = dataArr.optJSONObject(i);
                        if (jsonObject != null) {
                            //canHandle字段缺省或为"null"时按"0"处理
                            String canHandle = jsonObject.optString("canHandle", "0");
                            if (canHandle.equals("null") || canHandle == null) {
                                canHandle = "0";
                            }
                            BusinessEntity businessEntity = new BusinessEntity();
                            businessEntity.setId(jsonObject.optInt("id", 0));
                            businessEntity.setCreditCode(jsonObject.optString("creditCode", ""));
                            businessEntity.setOrgName(jsonObject.optString("orgName", ""));
                            businessEntity.setRowGuid(jsonObject.optString("rowGuid", ""));
                            businessEntity.setTaskName(jsonObject.optString("taskName", ""));
                            businessEntity.setServerType(jsonObject.optString("serverType", ""));
                            // canHandle is always a string here and is "0" when absent; the other
                            // text fields fall back to "" and id falls back to 0.
                            businessEntity.setCanHandle(canHandle);
                            mList.add(businessEntity);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Returns null for a null input, an unparsable reply or no data entries; otherwise the
        // list keeps the order of the "data" array.
        return mList;
    }

    /**
     * 解析部门主题列表
     */
    public List<DetpThemeEntity> parserDeptThemesSort(String result, String serverType, boolean isTheme) {
        // Follows the same null-or-list contract as parserBusiness.
        List<DetpThemeEntity> mList = null;
        if (result != null) {
            try {
                org.json.JSONObject myJsonObj = new org.json.JSONObject(result);
                JSONArray dataArr = myJsonObj.optJSONArray("data");
                if (dataArr != null && dataArr.length() > 0) {
                    mList = new ArrayList<>();
                    for (int i = 0; i < dataArr.length(); i++) {
                        org.json.JSONObject jsonObject = dataArr.optJSONObject(i);
                        if (jsonObject != null) {
                            DetpThemeEntity detpThemeEntity = new DetpThemeEntity();
                            // serverType and isTheme come from the caller, not from the reply, so
                            // every entry in one returned list carries the same pair of values.
                            detpThemeEntity.setType(serverType);
                            detpThemeEntity.setIsTheme(isTheme);
                            detpThemeEntity.setTopicName(jsonObject.optString("topicName", ""));
                            // The JSON key "topicType" feeds setToptype.
                            detpThemeEntity.setToptype(jsonObject.optString("topicType", ""));
                            detpThemeEntity.setOrgName(jsonObject.optString("orgName", ""));
                            detpThemeEntity.setOrgShortName(jsonObject.optString("orgShortName", ""));
                            detpThemeEntity.setCreditCode(jsonObject.optString("creditCode", ""));
                            mList.add(detpThemeEntity);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return mList;
    }

    /**
     * 解析资源数据对应的详细信息
     */
    private ResourceBean parserResource(org.json.JSONObject resoureObj, String channelid) {
        // Maps one resource object field by field, with channelid taken from the caller; text
        // fields default to "", orderid and issearch to 0, and iscomment to 1 when missing.
        ResourceBean resourceBean = new ResourceBean();
        resourceBean.setChannelid(channelid);
        resourceBean.setResourceId(resoureObj.optString("resourceid", ""));
        resourceBean.setParid(resoureObj.optString("parid", ""));
        resourceBean.setResourceName(resoureObj.optString("resourcename", ""));
        resourceBean.setInventtype(resoureObj.optString("inventtype", ""));
        resourceBean.setCommonType(resoureObj.optString("commontype", ""));
        resourceBean.setHudongType(resoureObj.optString("hudongtype", ""));
        resourceBean.setHudongUrl(resoureObj.optString("hudongurl", ""));
        resourceBean.setLightapptype(resoureObj.optString("lightapptype", ""));
        resourceBean.setLightappurl(resoureObj.optString("lightappurl", ""));
        resourceBean.setResourceType(resoureObj.optString("resourcetype", ""));
        resourceBean.setCateimgUrl(resoureObj.optString("cateimgurl", ""));
        resourceBean.setIslogin(resoureObj.optString("islogin", ""));
        resourceBean.setBannerid(resoureObj.optString("bannerid", ""));
        resourceBean.setOrderid(resoureObj.optInt("orderid", 0));
        resourceBean.setIscomment(resoureObj.optInt("iscomment", 1));
        resourceBean.setIssearch(resoureObj.optInt("issearch", 0));
        resourceBean.setTime(resoureObj.optString("time", ""));
        resourceBean.setApplayout(resoureObj.optString("applayout", ""));
        resourceBean.setSpec(resoureObj.optString("spec", ""));
        return resourceBean;
    }

    /**
     * 解析栏目对应的信息
     */
    private InfoBean parserInfos(org.json.JSONObject jsonObject, String resourceid) {
        // Every InfoBean built here is marked "c" and carries the requested resourceid rather than
        // any id from the item itself.
        InfoBean infoBean = new InfoBean();
        infoBean.setMark("c");
        infoBean.setResourceId(resourceid);
        infoBean.setInfoId(jsonObject.optString("titleid", ""));
        infoBean.setInfotitle(jsonObject.optString("titletext", ""));
        infoBean.setTitleSubtext(jsonObject.optString("titlesubtext", ""));
        infoBean.setTime(jsonObject.optString("time", ""));
        infoBean.setSource(jsonObject.optString("source", ""));
        infoBean.setOrderId(jsonObject.optInt("orderid", 0));
        String imageurl = jsonObject.optString("imageurl", "");
        // replaceAll treats "_source" as a regular expression, which matches only that literal
        // text; "pic_source.jpg" becomes "pic_middle.jpg", and every occurrence is replaced.
        imageurl = imageurl.replaceAll("_source", "_middle");
        infoBean.setImageurl(imageurl);
        infoBean.setUrl(jsonObject.optString("url", ""));
        infoBean.setTopId(jsonObject.optInt("topid", 0));
        infoBean.setPoiLocation(jsonObject.optString("poilocation", ""));
        infoBean.setPoitype(jsonObject.optString("poitype", ""));
        infoBean.setAddress(jsonObject.optString("address", ""));
        infoBean.setInfoType(jsonObject.optString("infotype", ""));
        infoBean.setListType(jsonObject.optString("listtype", ""));
        infoBean.setZtid(jsonObject.optString("ztid", ""));
        infoBean.setZname(jsonObject.optString("zname", ""));
        infoBean.setCommentcount(jsonObject.optInt("commentcount", 0));
        // As in parserResource, a missing iscomment defaults to 1 while commentcount defaults to
        // 0.
        infoBean.setIscomment(jsonObject.optInt("iscomment", 1));
        infoBean.setAudiotime(jsonObject.optString("audiotime", ""));
        infoBean.setAudiourl(jsonObject.optString("audiourl", ""));
        infoBean.setTagname(jsonObject.optString("tagname", ""));
        infoBean.setTagcolor(jsonObject.optString("tagcolor", ""));
        return infoBean;
    }

    /**
     * 解析应用
     */
    private LightAppBean parserApps(org.json.JSONObject jsonObject, String resource, String channelid) {
        // Marks the bean "c" like parserInfos; the four app fields use optString without a
        // fallback, so a missing key yields an empty string.
        LightAppBean lightAppBean = new LightAppBean();
        lightAppBean.setResourceid(resource);
        lightAppBean.setChannelid(channelid);
        lightAppBean.setMark("c");
        lightAppBean.setAppid(jsonObject.optString("uid"));
        lightAppBean.setAppname(jsonObject.optString("name"));
        lightAppBean.setUrl(jsonObject.optString("appIssueUrl"));
        lightAppBean.setIconpath(jsonObject.optString("iconUrl"));
        return lightAppBean;
    }

    /**
     * 获取腾讯单次认证流水号，开始认证
     */
    public void requestTencentFaceVerify(final String authCode, final RequestDataCallBack mCallbackContext) {
        // The RpcClientBs client class is registered on the shared RpcTool before each call.
        RpcTool rpcTool = RpcTool.getInstance();
        rpcTool.addRpcClient(RpcClientBs.class);
        OpenhuiyansdkReq openhuiyansdkReq = new OpenhuiyansdkReq();
        openhuiyansdkReq.authCode = authCode;
        // Every path through these overrides either makes exactly one mCallbackContext call or
        // hands off to openCloudFaceService, which reports later.
        rpcTool.rpc("pub.huiyan.sdk", openhuiyansdkReq, new RpcCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                // 响应中含签名和licence，不写入日志
                LoggerFactory.getTraceLogger().debug("OpenhuiyansdkResponse:", "received");
                // The fastjson reply is serialised and re-parsed into the typed response class to
                // reach its header and body.
                OpenHuiyansdkResponse openhuiyansdkRes = JSONObject.parseObject(response.toJSONString(), OpenHuiyansdkResponse.class);
                String message = openhuiyansdkRes.getHeader().getErrorCode();
                boolean isSuccess = openhuiyansdkRes.isSuccess();
                // Both the header error code "0" and the isSuccess flag are required; anything
                // else reports false with the header code as status.
                if (message.equals("0") && isSuccess) {
                    try {
                        String openApiFaceId = openhuiyansdkRes.getBody().getFace_id();
                        String openApiAgreementNo = openhuiyansdkRes.getBody().getAgreement_no();
                        String openApiAppId = openhuiyansdkRes.getBody().getOpen_api_app_id();
                        String openApiAppVersion = openhuiyansdkRes.getBody().getOpen_api_app_version();
                        String openApiNonce = openhuiyansdkRes.getBody().getOpen_api_nonce();
                        String openApiUserId = openhuiyansdkRes.getBody().getOpen_api_user_id();
                        String openApiSign = openhuiyansdkRes.getBody().getOpen_api_sign();
                        String keyLicence = openhuiyansdkRes.getBody().getKey_licence();
                        // livingType is fixed, so the switch always takes the action mode; the
                        // reflection and default branches run only if this value is changed.
                        String livingType = "WBFaceVerifyLivingType_Action";
                        switch (livingType) {
                            case "WBFaceVerifyLivingType_Action":
                                // Passes the field context, which is null if the instance was
                                // built with the no-argument constructor.
                                openCloudFaceService(context, FaceVerifyStatus.Mode.ACT, openApiAppId, openApiAgreementNo, openApiNonce, openApiSign, openApiFaceId, openApiAppVersion, openApiUserId, keyLicence, mCallbackContext);
                                break;
                            case "WBFaceVerifyLivingType_Light":
                                openCloudFaceService(context, FaceVerifyStatus.Mode.REFLECTION, openApiAppId, openApiAgreementNo, openApiNonce, openApiSign, openApiFaceId, openApiAppVersion, openApiUserId, keyLicence, mCallbackContext);
                                break;
                            default:
                                // Reports the fixed status "3000" with a liveness-type message.
                                resultmap.put(RESULT_STATUS, "3000");
                                resultmap.put(MESSAGE, "活体类型参数有误");
                                mjsonObject = new JSONObject(resultmap);
                                mCallbackContext.callBack(false, mjsonObject);
                                break;

                        }
                    } catch (Exception e) {
                        // An exception while reading the body or starting the SDK sends whatever
                        // resultmap already holds without setting new keys, so the payload can
                        // repeat values from an earlier call.
                        mjsonObject = new JSONObject(resultmap);
                        mCallbackContext.callBack(false, mjsonObject);
                        e.printStackTrace();
                    }

                } else {
                    // Here the status is the server's own error code, unlike the fixed codes used
                    // elsewhere.
                    resultmap.put(RESULT_STATUS, message);
                    resultmap.put(MESSAGE, "数据获取失败！");
                    mjsonObject = new JSONObject(resultmap);
                    mCallbackContext.callBack(false, mjsonObject);
                }
            }

            @Override
            public void onFailure(RpcError error) {
                super.onFailure(error);
                // A transport-level RPC failure reports status "3000" with a fixed message.
                resultmap.put(RESULT_STATUS, "3000");
                resultmap.put(MESSAGE, "数据获取失败！");
                mjsonObject = new JSONObject(resultmap);
                mCallbackContext.callBack(false, mjsonObject);
            }
        });
    }

    /**
     * 获取uid
     */
    public void getTencentFacePassUid(String orderNo, final String userId, final RequestDataCallBack mCallbackContext) {
        // Called after a passed face check, with the order number the SDK returned and the same
        // userId that was given to the SDK.
        RpcTool rpcTool = RpcTool.getInstance();
        rpcTool.addRpcClient(RpcClientBs.class);
        OpenHuiyanFaceReq openHuiyanFaceReq = new OpenHuiyanFaceReq();
        openHuiyanFaceReq.orderNo = orderNo;
        openHuiyanFaceReq.userId = userId;
        rpcTool.rpc("pub.huiyan.face", openHuiyanFaceReq, new RpcCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                // Unlike the signature request, this logs the whole reply text.
                LoggerFactory.getTraceLogger().debug("OpenhuiyanfaceResponse:", response.toJSONString());
                OpenHuiyanFaceResponse openhuiyanfaceRes = JSONObject.parseObject(response.toJSONString(), OpenHuiyanFaceResponse.class);
                String message = openhuiyanfaceRes.getHeader().getErrorCode();
                boolean isSuccess = openhuiyanfaceRes.isSuccess();
                // Uses the same double check as requestTencentFaceVerify; after that, both a body
                // and a non-empty uid are needed for success.
                if (message.equals("0") && isSuccess) {
                    if (openhuiyanfaceRes.getBody() != null) {
                        String uid = openhuiyanfaceRes.getBody().getUid();
                        // Success also uses status "3000", as every failure path in this method
                        // does, so callers tell the outcomes apart by the boolean and the uid key,
                        // not by the status.
                        if (!StringUtil.isNullorEmpty(uid)) {
                            resultmap.put(RESULT_STATUS, "3000");
                            resultmap.put(MESSAGE, "");
                            resultmap.put("uid", uid);
                            mjsonObject = new JSONObject(resultmap);
                            mCallbackContext.callBack(true, mjsonObject);
                        } else {
                            // Removing uid keeps a value from an earlier successful run out of
                            // this failure payload, since resultmap is reused.
                            resultmap.remove("uid");
                            resultmap.put(RESULT_STATUS, "3000");
                            // The server's header message is passed through when present;
                            // otherwise the message is empty.
                            if (!TextUtils.isEmpty(openhuiyanfaceRes.getHeader().getErrorMsg())) {
                                resultmap.put(MESSAGE, openhuiyanfaceRes.getHeader().getErrorMsg());
                            } else {
                                resultmap.put(MESSAGE, "");
                            }
                            mjsonObject = new JSONObject(resultmap);
                            mCallbackContext.callBack(false, mjsonObject);
                        }
                    } else {

                        // Covers a reply whose header signals success but which carries no body.
                        resultmap.put(RESULT_STATUS, "3000");
                        resultmap.put(MESSAGE, "数据获取失败！");
                        mjsonObject = new JSONObject(resultmap);
                        mCallbackContext.callBack(false, mjsonObject);
                    }

                } else {
                    // Covers a non-zero header code or a false isSuccess flag; the status is fixed
                    // at "3000" here rather than the server's code.
                    resultmap.put(RESULT_STATUS, "3000");
                    resultmap.put(MESSAGE, "数据获取失败！");
                    mjsonObject = new JSONObject(resultmap);
                    mCallbackContext.callBack(false, mjsonObject);
                }
            }

            @Override
            public void onFailure(RpcError error) {
                super.onFailure(error);
                resultmap.put(RESULT_STATUS, "3000");
                resultmap.put(MESSAGE, "数据获取失败！");
                mjsonObject = new JSONObject(resultmap);
                mCallbackContext.callBack(false, mjsonObject);
            }
        });

    }

    /**
     * 启动腾讯云刷脸认证
     */
    public void openCloudFaceService(Context context, final FaceVerifyStatus.Mode mode, final String appId,
                                     final String order, final String nonce, final String sign,
                                     final String faceId, final String appversion, final String userId,
                                     final String keyLicence, final RequestDataCallBack mCallbackContext) {

        Bundle bundle = new Bundle();
        // The InputData constructor's argument order differs from this method's parameters:
        // faceId, order, appId, appversion, nonce, userId, sign, mode, keyLicence;
        // requestTencentFaceVerify passes the agreement number as order.
        WbCloudFaceVerifySdk.InputData inputData =
                new WbCloudFaceVerifySdk.InputData(faceId, order, appId, appversion, nonce,
                        userId, sign, mode, keyLicence);
        // The SDK reads the parameters under the "inputData" key, next to the display and capture
        // options set below.
        bundle.putSerializable("inputData", inputData);
        //不展示成功页
        bundle.putBoolean("showSuccessPage", false);
        //展示失败页
        bundle.putBoolean("showFailPage", true);
        //UI样式
        bundle.putString("colorMode", "black");
        //上送视频
        bundle.putBoolean("videoUpload", true);
        //不开启闭眼
        bundle.putBoolean("enableCloseEyes", false);
        //开启声音播报
        bundle.putBoolean("playVoice", true);
        //比对方式
        bundle.putString("compareType", "idCard");

        // The SDK runs in two stages: initSdk reports through the login listener, and only after a
        // login success is the verification screen started; each path ends in one callback or in
        // getTencentFacePassUid.
        WbCloudFaceVerifySdk.getInstance().initSdk(context, bundle, new WbCloudFaceVeirfyLoginListner() {
            @Override
            public void onLoginSuccess() {
                //登录成功，开始人脸识别，拉起刷脸界面
                WbCloudFaceVerifySdk.getInstance().startWbFaceVeirifySdk(context, new WbCloudFaceVeirfyResultListener() {
                    // Receives the outcome of the face check once the verification screen
                    // finishes.
                    @Override
                    public void onFinish(WbFaceVerifyResult wbFaceVerifyResult) {
                        //刷脸成功或失败
                        if (wbFaceVerifyResult != null) {
                            // A passed check does not report yet; the uid request that follows
                            // decides the final result and its boolean.
                            if (wbFaceVerifyResult.isSuccess()) {
                                // The payload built here is not sent; getTencentFacePassUid builds
                                // its own before reporting.
                                mjsonObject = new JSONObject(resultmap);
                                //发送请求，通过orderNo获取uid
                                getTencentFacePassUid(wbFaceVerifyResult.getOrderNo(), userId, mCallbackContext);
                            } else {
                                // A failed check reports status "4000" with the SDK error's
                                // reason, or with a fixed text when no error object is given.
                                WbFaceError error = wbFaceVerifyResult.getError();
                                resultmap.put(RESULT_STATUS, "4000");
                                if (error != null) {
                                    resultmap.put(MESSAGE, error.getReason());
                                } else {
                                    resultmap.put(MESSAGE, "sdk返回error为空！");
                                }
                                mjsonObject = new JSONObject(resultmap);
                                mCallbackContext.callBack(false, mjsonObject);
                            }
                        } else {
                            // A null result from the SDK also reports status "4000", with its own
                            // fixed message.
                            resultmap.put(RESULT_STATUS, "4000");
                            resultmap.put(MESSAGE, "sdk返回结果为空！");
                            mjsonObject = new JSONObject(resultmap);
                            mCallbackContext.callBack(false, mjsonObject);
                        }
                    }
                });
            }

            // A login failure reports status "4000" with a fixed message; the reason inside the
            // error argument is not included.
            @Override
            public void onLoginFailed(WbFaceError error) {
                //登录失败
                resultmap.put(RESULT_STATUS, "4000");
                resultmap.put(MESSAGE, "dk返回error为空！");
                mjsonObject = new JSONObject(resultmap);
                mCallbackContext.callBack(false, mjsonObject);
            }
        });
    }

}
