/*
 * Wraps the app server's REST endpoints for the current user. Each public method sends one GET or
 * POST through the shared AppServer field and turns its asynchronous reply into a caller callback.
 * Most success handlers parse the reply text into a response type only to read its success flag.
 * They then hand the unparsed JSON string to the caller, or pass the server's message to error().
 * A few methods deliver something else instead: a parsed object, a token string, a single message,
 * or an int meant to match the travelType codes. Every request passes this class as its first
 * argument to AppServer, and cancel passes that same class.
 */
package com.eldero.hnzwfw.android.activity.appserver.client;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.galteno.baselib.myokhttp.model.BaseParams;
import com.galteno.baselib.utils.JSONUtil;
import com.eldero.hnzwfw.android.activity.appserver.AppServer;
import com.eldero.hnzwfw.android.activity.appserver.params.httpRes.MsbsBaseResponse;
import com.eldero.hnzwfw.android.activity.appserver.request.ApplyCertLogReq;
import com.eldero.hnzwfw.android.activity.launcher.rpc.request.AuthReq;
import com.eldero.hnzwfw.android.activity.launcher.rpc.request.DigitalCodeReq;
import com.eldero.hnzwfw.android.activity.launcher.rpc.request.GetAuthToken;
import com.eldero.hnzwfw.android.activity.appserver.request.GetAuthTokenBySso;
import com.eldero.hnzwfw.android.activity.appserver.request.GetCertsInfoReq;
import com.eldero.hnzwfw.android.activity.appserver.request.GetConCentInfoReq;
import com.eldero.hnzwfw.android.activity.appserver.request.GetGroupCertsReq;
import com.eldero.hnzwfw.android.activity.appserver.request.GetInfoByAuthCodeReq;
import com.eldero.hnzwfw.android.activity.appserver.request.GetQrCodeReq;
import com.eldero.hnzwfw.android.activity.appserver.request.GetTravelQueryReq;
import com.eldero.hnzwfw.android.activity.launcher.rpc.request.QueryInfoReq;
import com.eldero.hnzwfw.android.activity.appserver.request.SendVerify;
import com.eldero.hnzwfw.android.activity.launcher.rpc.request.SmsVerifyReq;
import com.eldero.hnzwfw.android.activity.appserver.request.ThirdPartyInfoReq;
import com.eldero.hnzwfw.android.activity.launcher.rpc.request.UsccRequest;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.AppMineHonorResponse;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.AuthResponse;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.CheckTravelVerifyResponse;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.DigitalResponse;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.GetAuthTokenResponse;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.GetCertsInfoResponse;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.GetConCertFontResponse;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.GetConCertInfoResponse;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.GetGroupCertResponse;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.GetJianKangSearchResponse;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.GetLegalAuthTokenResponse;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.GetMedicalTestReportResponse;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.GetPersonHealth;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.GetPropertiesResponse;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.GetQrCodeResponse;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.GetVirusVaccineV2Response;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.MessageUnreadResponse;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.OneCodeTokenResponse;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.SendTravelVerifyResponse;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.SendVerifyResponse;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.SmsVerifyResponse;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.StringResponse;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.ThirdPartyInfoResponse;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.TravelQueryTodayResponse;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.UserBaseInfo;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.UserInfoResponse;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.UserPointResponse;
import com.eldero.hnzwfw.android.activity.common.constant.ConstantApi;

public class User {
    /**
     * Created together with each User and never reassigned. Every request method and cancel go
     * through this one instance.
     */
    AppServer appServer = new AppServer();

    /**
     * 用户认证
     *
     * @param getAppServerByStringData
     */
    public void getUserBaseInfo(boolean isSM2, final GetAppServerByStringData getAppServerByStringData) {
        // The query suffix is joined to the constant before formatting, so the %s is filled with
        // the boolean text. For example, isSM2 true yields the endpoint followed by "?sm2=true",
        // and false yields "?sm2=false".
        String url = String.format(ConstantApi.OkGetPersonBaseInfoInfo + "?sm2=%s", isSM2?"true":"false");
        // GET request. The outcome arrives later in one of the two callback methods below, never
        // as a return value, so this method returns before the reply is known.
        appServer.getRestData(this.getClass(), url, new GetAppServerData() {
            @Override
            public void success(Object result) {
                // Parsed only to test the success flag. On success the caller receives the
                // original reply text, not this object, and must parse it again if it needs
                // fields.
                UserBaseInfo baseResponse = JSON.parseObject(result.toString(), UserBaseInfo.class);
                // The parsed object is read without a null check here, unlike getCardTicket and
                // the other null-guarded methods further down.
                if (baseResponse.success) {
                    getAppServerByStringData.success(result.toString());
                } else {
                    // The server's own message becomes the error text. A business failure and a
                    // transport failure therefore reach the caller through the same error() method
                    // and look alike there.
                    getAppServerByStringData.error(baseResponse.message);
                }
            }

            @Override
            public void error(String result) {
                // Failure text from AppServer is forwarded unchanged. This pass-through pattern
                // repeats in every error() handler that has a caller callback.
                getAppServerByStringData.error(result);
            }
        });
    }

    /**
     * 查询用户认证信息
     *
     * @param getAppServerByStringData
     */
    public void getUserInfo(final GetAppServerByStringData getAppServerByStringData) {
        appServer.getRestData(this.getClass(), ConstantApi.OkGetPersonInfo, new GetAppServerData() {
            @Override
            public void success(Object result) {
                // The reply is parsed as UserInfoResponse but held in a MsbsBaseResponse variable,
                // which compiles only because UserInfoResponse is assignable to that type. Only
                // the shared success and message fields are read from it.
                MsbsBaseResponse baseResponse = JSON.parseObject(result.toString(), UserInfoResponse.class);
                if (baseResponse.success) {
                    getAppServerByStringData.success(result.toString());
                } else {
                    getAppServerByStringData.error(baseResponse.message);
                }
            }

            @Override
            public void error(String result) {
                getAppServerByStringData.error(result);
            }
        });
    }

    /**
     * 获取一码通关JWT 码
     *
     * @param request
     * @param getToken
     */
    public void getOneCodeToken(GetInfoByAuthCodeReq request, final getToken getToken) {
        // POST carrying the caller's request object as the body, sent to the one-code token
        // endpoint.
        appServer.postRestData(this.getClass(), request, ConstantApi.OkGetOneCodeToken, new GetAppServerData() {
            @Override
            public void success(Object result) {
                // This parses with JSONUtil.json2Bean, where most methods here use fastjson's
                // JSON.parseObject. Either way, only success and the body token are read.
                final OneCodeTokenResponse oneCodeTokenResponse = JSONUtil.json2Bean(result.toString(), OneCodeTokenResponse.class);
                if (oneCodeTokenResponse.success) {
                    // Only the token inside the response body is passed on; everything else in the
                    // reply is dropped.
                    getToken.token(oneCodeTokenResponse.body.token);
                } else {
                    // There is no separate failure callback here. A rejected reply produces an
                    // empty string, as does a transport error, so the caller must treat an empty
                    // token as failure.
                    getToken.token("");
                }

            }

            @Override
            public void error(String result) {
                getToken.token("");
            }
        });
    }

    /**
     * 退出登录
     *
     * @param getAppServerByStringData
     */
    public void logOut(final GetAppServerByStringData getAppServerByStringData) {
        // Logout does no parsing. Any reply that reaches success() is forwarded as is, even a body
        // that reports a server-side failure.
        appServer.getRestData(this.getClass(), ConstantApi.OkLogOut, new GetAppServerData() {
            @Override
            public void success(Object result) {
                getAppServerByStringData.success(result.toString());
            }

            @Override
            public void error(String result) {
                getAppServerByStringData.error(result);
            }
        });
    }

    /**
     * 查询我的积分
     *
     * @param getAppServerByStringData
     */
    public void getMyPoint(final GetAppServerByStringData getAppServerByStringData) {
        appServer.getRestData(this.getClass(), ConstantApi.OkMyPoint, new GetAppServerData() {
            @Override
            public void success(Object result) {
                UserPointResponse userPointResponse = JSON.parseObject(result.toString(), UserPointResponse.class);
                // A failed response goes to error() with the server message, which may be empty.
                if (userPointResponse.success) {
                    getAppServerByStringData.success(result.toString());
                } else {
                    getAppServerByStringData.error(userPointResponse.message);
                }
            }

            @Override
            public void error(String result) {
                getAppServerByStringData.error(result);
            }
        });
    }

    /**
     * 获取我的荣誉
     *
     * @param getAppServerByStringData
     */
    public void getMyHonor(final GetAppServerByStringData getAppServerByStringData) {
        // POST whose body is a new BaseParams built here, so no caller data goes into this
        // request.
        appServer.postRestData(this.getClass(), new BaseParams(), ConstantApi.OkMyHonor, new GetAppServerData() {

            @Override
            public void success(Object result) {
                AppMineHonorResponse honorResponse = JSON.parseObject(result.toString(), AppMineHonorResponse.class);
                if (honorResponse.success) {
                    getAppServerByStringData.success(result.toString());
                } else {
                    // On failure this passes the response code, not the message, to error().
                    // Callers of getMyHonor therefore get a code string where the other methods
                    // give message text.
                    getAppServerByStringData.error(honorResponse.code);
                }
            }

            @Override
            public void error(String result) {
                getAppServerByStringData.error(result);
            }
        });
    }

    /**
     * 获取人员前缀
     *
     * @param getAppServerByStringData
     */
    public void getUserProperties(final GetAppServerByStringData getAppServerByStringData) {
        // GET with no parameters beyond the endpoint constant. The success test and forwarding
        // follow the same pattern as getUserBaseInfo.
        appServer.getRestData(this.getClass(), ConstantApi.OkGetTags, new GetAppServerData() {
            @Override
            public void success(Object result) {
                GetPropertiesResponse propertiesResponse = JSON.parseObject(result.toString(), GetPropertiesResponse.class);
                if (propertiesResponse.success) {
                    getAppServerByStringData.success(result.toString());
                } else {
                    getAppServerByStringData.error(propertiesResponse.message);
                }
            }

            @Override
            public void error(String result) {
                getAppServerByStringData.error(result);
            }
        });
    }

    /**
     * sso请求获取ticket
     */
    public void getCardTicket(final GetConCentInfoReq request, final GetAppServerByStringData getAppServerByStringData) {
        appServer.postRestData(this.getClass(), request, ConstantApi.OkGetCardTicket, new GetAppServerData() {
            @Override
            public void success(Object result) {
                // The null check covers a reply that fastjson parses to null.
                GetConCertInfoResponse baseResponse = JSON.parseObject(result.toString(), GetConCertInfoResponse.class);
                if (baseResponse != null && baseResponse.success) {
                    getAppServerByStringData.success(result.toString());
                } else {
                    // When the parse produced null, error() is called with null, so callers of
                    // this method must accept a null error text.
                    getAppServerByStringData.error(baseResponse == null ? null : baseResponse.message);
                }
            }

            @Override
            public void error(String result) {
                getAppServerByStringData.error(result);
            }
        });
    }

    /**
     * 查询某地进出某地风险信息
     *
     * @param getAppServerByStringData
     */
    public void getDepartureCOVID19(final GetAppServerByStringData getAppServerByStringData) {
        // GET endpoint whose reply is checked through GetJianKangSearchResponse. Only success and
        // message are read.
        appServer.getRestData(this.getClass(), ConstantApi.OkDepartureCOVID19, new GetAppServerData() {
            @Override
            public void success(Object result) {
                GetJianKangSearchResponse baseResponse = JSON.parseObject(result.toString(), GetJianKangSearchResponse.class);
                if (baseResponse.success) {
                    getAppServerByStringData.success(result.toString());
                } else {
                    getAppServerByStringData.error(baseResponse.message);
                }
            }

            @Override
            public void error(String result) {
                getAppServerByStringData.error(result);
            }
        });
    }

    /**
     * 新中标全员核酸查询是否已完成核酸检测
     *
     * @param getAppServerByStringData
     */
    public void newYearGigNucleic(final GetAppServerByStringData getAppServerByStringData) {
        appServer.getRestData(this.getClass(), ConstantApi.OkNewYearGigNucleic, new GetAppServerData() {
            @Override
            public void success(Object result) {
                // Checked through GetConCertFontResponse with the same null guard as
                // getCardTicket. A null parse reaches error() as null.
                GetConCertFontResponse baseResponse = JSON.parseObject(result.toString(), GetConCertFontResponse.class);
                if (baseResponse != null && baseResponse.success) {
                    getAppServerByStringData.success(result.toString());
                } else {
                    getAppServerByStringData.error(baseResponse == null ? null : baseResponse.message);
                }
            }

            @Override
            public void error(String result) {
                getAppServerByStringData.error(result);
            }
        });
    }

    /**
     * 三证合一---授权证件key
     *
     * @param request
     * @param getAppServerByStringData
     */
    public void getUsccAuthCode(final UsccRequest request, final GetAppServerByStringData getAppServerByStringData) {
        // POST with the caller's UsccRequest as the body.
        appServer.postRestData(this.getClass(), request, ConstantApi.OkGetUsccAuthCode, new GetAppServerData() {
            @Override
            public void success(Object result) {
                GetLegalAuthTokenResponse response = JSON.parseObject(result.toString(), GetLegalAuthTokenResponse.class);
                // Success is read through the isSuccess() accessor, while the message below is
                // still read as a field.
                if (response.isSuccess()) {
                    getAppServerByStringData.success(result.toString());
                } else {
                    getAppServerByStringData.error(response.message);
                }
            }

            @Override
            public void error(String result) {
                getAppServerByStringData.error(result);
            }
        });
    }

    /**
     * 读取用户证照分组
     */
    public void getUserCertsGroup(final GetGroupCertsReq request, final GetAppServerByStringData getAppServerByStringData) {
        appServer.postRestData(this.getClass(), request, ConstantApi.OkGetUserCertsGroup, new GetAppServerData() {
            @Override
            public void success(Object result) {
                // Same null-guarded check as getCardTicket, here through GetGroupCertResponse.
                GetGroupCertResponse responese = JSON.parseObject(result.toString(), GetGroupCertResponse.class);
                if (responese != null && responese.success) {
                    getAppServerByStringData.success(result.toString());
                } else {
                    getAppServerByStringData.error(responese == null ? null : responese.message);
                }
            }

            @Override
            public void error(String result) {
                getAppServerByStringData.error(result);
            }
        });
    }

    /*
     * 小程序新冠疫苗信息
     */
    public void COVID19Vaccine(final GetAppServerByStringData getAppServerByStringData) {
        appServer.getRestData(this.getClass(), ConstantApi.OkCOVID19Vaccine, new GetAppServerData() {
            @Override
            public void success(Object result) {
                // Checked through GetVirusVaccineV2Response. As in getUserBaseInfo, there is no
                // null guard on the parsed object.
                GetVirusVaccineV2Response baseRespone = JSON.parseObject(result.toString(), GetVirusVaccineV2Response.class);
                if (baseRespone.success) {
                    getAppServerByStringData.success(result.toString());
                } else {
                    getAppServerByStringData.error(baseRespone.message);
                }
            }

            @Override
            public void error(String result) {
                getAppServerByStringData.error(result);
            }
        });
    }

    /**
     * 获取二维码数字码
     *
     * @param digitalCodeReq
     * @param getAppServerByStringData
     */
    public void getDigitalCode(DigitalCodeReq digitalCodeReq, final GetAppServerByStringData getAppServerByStringData) {
        appServer.postRestData(this.getClass(), digitalCodeReq, ConstantApi.OkGetDigitalCode, new GetAppServerData() {
            @Override
            public void success(Object result) {
                // The caller's DigitalCodeReq was posted. On success the caller gets the raw reply
                // containing the code, not this parsed DigitalResponse.
                DigitalResponse numberResponse = JSON.parseObject(result.toString(), DigitalResponse.class);
                if (numberResponse.success) {
                    getAppServerByStringData.success(result.toString());
                } else {
                    getAppServerByStringData.error(numberResponse.message);
                }
            }

            @Override
            public void error(String result) {
                getAppServerByStringData.error(result);
            }
        });
    }

    /**
     * 获取健康通行码核酸信息查询
     *
     * @param getAppServerByStringData
     */
    public void healthQrCode(final GetAppServerByStringData getAppServerByStringData) {
        appServer.getRestData(this.getClass(), ConstantApi.OkHealthQrCode, new GetAppServerData() {
            @Override
            public void success(Object result) {
                // Checked through GetPersonHealth. A failed reply forwards its message field.
                GetPersonHealth getPersonHealth = JSON.parseObject(result.toString(), GetPersonHealth.class);
                if (getPersonHealth.success) {
                    getAppServerByStringData.success(result.toString());
                } else {
                    getAppServerByStringData.error(getPersonHealth.message);
                }
            }

            @Override
            public void error(String result) {
                getAppServerByStringData.error(result);
            }
        });
    }

    /**
     * 获取核酸检测报告
     *
     * @param getAppServerByStringData
     */
    public void antiDetectionInfo(final GetAppServerByStringData getAppServerByStringData) {
        appServer.getRestData(this.getClass(), ConstantApi.OkAntiDetectionInfo, new GetAppServerData() {
            @Override
            public void success(Object result) {
                // Checked through GetMedicalTestReportResponse. As elsewhere, only success and
                // message are used.
                GetMedicalTestReportResponse baseRespone = JSON.parseObject(result.toString(), GetMedicalTestReportResponse.class);
                if (baseRespone.success) {
                    getAppServerByStringData.success(result.toString());
                } else {
                    getAppServerByStringData.error(baseRespone.message);
                }
            }

            @Override
            public void error(String result) {
                getAppServerByStringData.error(result);
            }
        });
    }

    /**
     * 查询第三方用户信息
     *
     * @param request
     * @param getAppServerByStringData
     */
    public void getThirdPartyInfo(ThirdPartyInfoReq request, final GetAppServerByStringData getAppServerByStringData) {
        appServer.postRestData(this.getClass(), request, ConstantApi.OkThirdPartyInfo, new GetAppServerData() {
            @Override
            public void success(Object result) {
                ThirdPartyInfoResponse baseRespone = JSON.parseObject(result.toString(), ThirdPartyInfoResponse.class);
                // Null-guarded like getCardTicket, so a null parse reports error(null) rather than
                // reading a field.
                if (baseRespone != null && baseRespone.success) {
                    getAppServerByStringData.success(result.toString());
                } else {
                    getAppServerByStringData.error(baseRespone == null ? null : baseRespone.message);
                }
            }

            @Override
            public void error(String result) {
                getAppServerByStringData.error(result);
            }
        });
    }

    /**
     * 公告未读数
     *
     * @param getAppServerByStringData
     */
    public void getAuthorizationInfo(QueryInfoReq queryInfoReq, final GetAppServerByStringData getAppServerByStringData) {
        appServer.postRestData(this.getClass(), queryInfoReq, ConstantApi.OkGetAuthorizationInfo, new GetAppServerData() {
            @Override
            public void success(Object result) {
                // The reply to the posted QueryInfoReq is judged through MessageUnreadResponse's
                // isSuccess() and getMessage() accessors rather than its fields.
                MessageUnreadResponse messageUnreadResponse = JSON.parseObject(result.toString(), MessageUnreadResponse.class);
                if (messageUnreadResponse.isSuccess()) {
                    getAppServerByStringData.success(result.toString());
                } else {
                    getAppServerByStringData.error(messageUnreadResponse.getMessage());
                }
            }

            @Override
            public void error(String result) {
                getAppServerByStringData.error(result);
            }
        });
    }

    /*
     * 短信发送接口
     */
    public void sendSms(SendVerify request, final GetAppServerByStringData getAppServerByStringData) {
        appServer.postRestData(this.getClass(), request, ConstantApi.OksendSms, new GetAppServerData() {
            @Override
            public void success(Object data) {
                // Parsed with JSONUtil.json2Bean like getOneCodeToken. The caller's SendVerify was
                // the request body.
                SendVerifyResponse sendVerifyResponse = JSONUtil.json2Bean(data.toString(), SendVerifyResponse.class);
                if (sendVerifyResponse.success) {
                    getAppServerByStringData.success(data.toString());
                } else {
                    getAppServerByStringData.error(sendVerifyResponse.message);
                }
            }

            @Override
            public void error(String data) {
                getAppServerByStringData.error(data);
            }
        });
    }

    /*
     * 行程卡短信验证码（发到当前用户的手机）
     */
    public void getHealthTravelSms(final GetAppServerByStringData getAppServerByStringData) {
        appServer.getRestData(this.getClass(), ConstantApi.OkHealthTravelSms, new GetAppServerData() {
            @Override
            public void success(Object data) {
                SendTravelVerifyResponse response = JSON.parseObject(data.toString(), SendTravelVerifyResponse.class);
                // The flag is compared with Boolean.TRUE.equals, so a missing (null) success
                // counts as failure instead of being unboxed. A successful reply with a null body
                // is also sent to error() with the server message.
                if (Boolean.TRUE.equals(response.success) && response.body != null) {
                    getAppServerByStringData.success(data.toString());
                } else {
                    getAppServerByStringData.error(response.message);
                }
            }

            @Override
            public void error(String data) {
                getAppServerByStringData.error(data);
            }
        });
    }

    /*
     * 短信验证
     */
    public void smsVerify(SmsVerifyReq request, final SmsVerifyResult smsVerifyResult) {
        // POST of the caller's SmsVerifyReq. The result goes to an SmsVerifyResult rather than a
        // string callback.
        appServer.postRestData(this.getClass(), request, ConstantApi.OkSmsVerify, new GetAppServerData() {
            @Override
            public void success(Object data) {
                SmsVerifyResponse smsVerifyResponse = JSON.parseObject(data.toString(), SmsVerifyResponse.class);
                if (smsVerifyResponse.isSuccess()) {
                    // Unlike the string-based methods, the caller receives the parsed
                    // SmsVerifyResponse itself and does not need to parse the JSON again.
                    smsVerifyResult.success(smsVerifyResponse);
                } else {
                    // A rejected verification passes the message from the getMessage() accessor. A
                    // transport failure below passes AppServer's text through the same error()
                    // method.
                    smsVerifyResult.error(smsVerifyResponse.getMessage());
                }
            }

            @Override
            public void error(String data) {
                smsVerifyResult.error(data);
            }
        });
    }

    /*
     * 查询一段时间登入前往过的地区
     */
    public void travelQuery(GetTravelQueryReq request, final SmsVerifyResult smsVerifyResult) {
        // Reuses the SmsVerifyResult callback type. Its success method must therefore accept both
        // a CheckTravelVerifyResponse and the SmsVerifyResponse passed in smsVerify.
        appServer.postRestData(this.getClass(), request, ConstantApi.OkTravelQuery, new GetAppServerData() {
            @Override
            public void success(Object data) {
                CheckTravelVerifyResponse travelVerifyResponse = JSON.parseObject(data.toString(), CheckTravelVerifyResponse.class);
                if (travelVerifyResponse.success) {
                    // The parsed CheckTravelVerifyResponse object is handed over directly, not the
                    // raw reply text.
                    smsVerifyResult.success(travelVerifyResponse);
                } else {
                    smsVerifyResult.error(travelVerifyResponse.message);
                }
            }

            @Override
            public void error(String data) {
                smsVerifyResult.error(data);
            }
        });
    }

    /**
     * 查询用户事项电子证照持证分组
     *
     * @param request
     * @param getAppServerByStringData
     */
    public void getUserCertsInfo(GetCertsInfoReq request, final GetAppServerByStringData getAppServerByStringData) {
        appServer.postRestData(this.getClass(), request, ConstantApi.OkGetUserCertsInfo, new GetAppServerData() {
            @Override
            public void success(Object result) {
                GetCertsInfoResponse baseResponse = JSON.parseObject(result.toString(), GetCertsInfoResponse.class);
                // Judged through the isSuccess() and getMessage() accessors of
                // GetCertsInfoResponse.
                if (baseResponse.isSuccess()) {
                    getAppServerByStringData.success(result.toString());
                } else {
                    getAppServerByStringData.error(baseResponse.getMessage());
                }
            }

            @Override
            public void error(String result) {
                getAppServerByStringData.error(result);
            }
        });
    }

    /**
     * 获取授权码provisions
     *
     * @param token
     * @param getAppServerByStringData
     */
    public void getAuthCode(GetAuthToken token, final GetAppServerByStringData getAppServerByStringData) {
        // The caller's GetAuthToken object is posted as the request body.
        appServer.postRestData(this.getClass(), token, ConstantApi.OkGetAuthCode, new GetAppServerData() {
            @Override
            public void success(Object result) {
                GetAuthTokenResponse baseResponse = JSON.parseObject(result.toString(), GetAuthTokenResponse.class);
                // Success is read through isSuccess(), but the failure message below is read as
                // the message field.
                if (baseResponse.isSuccess()) {
                    getAppServerByStringData.success(result.toString());
                } else {
                    getAppServerByStringData.error(baseResponse.message);
                }
            }

            @Override
            public void error(String result) {
                getAppServerByStringData.error(result);
            }
        });
    }

    /**
     * 通过省标登录后接口获取授权码
     *
     * @param request
     * @param getAppServerByStringData
     */
    public void getAuthCodeBySsoType(GetAuthTokenBySso request, final GetAppServerByStringData getAppServerByStringData) {
        appServer.postRestData(this.getClass(), request, ConstantApi.OkGetAuthCodeSSO, new GetAppServerData() {
            @Override
            public void success(Object result) {
                // Parsed only as the base MsbsBaseResponse, since just success and message are
                // read. It is null-guarded like getCardTicket.
                MsbsBaseResponse baseResponse = JSON.parseObject(result.toString(), MsbsBaseResponse.class);
                if (baseResponse != null && baseResponse.success) {
                    getAppServerByStringData.success(result.toString());
                } else {
                    getAppServerByStringData.error(baseResponse == null ? null : baseResponse.message);
                }
            }

            @Override
            public void error(String result) {
                getAppServerByStringData.error(result);
            }
        });
    }

    /**
     * 发送动态口令日志
     *
     * @param logReq
     */
    public void applyCertLog(ApplyCertLogReq logReq) {
        // Uses the postRestData overload that takes one more argument, passed here as null. Both
        // callbacks below are empty, so neither a result nor a failure of this log upload reaches
        // any caller, and the method gives no sign of how it ended.
        appServer.postRestData(this.getClass(), logReq, null, ConstantApi.OkApplyCertLog, new GetAppServerData() {
            @Override
            public void success(Object result) {

            }

            @Override
            public void error(String result) {

            }
        });
    }

    /**
     * 同意授权
     *
     * @param request
     * @param getAppServerByStringData
     */
    public void authCodeAgree(AuthReq request, final GetAppServerByStringData getAppServerByStringData) {
        appServer.postRestData(this.getClass(), request, ConstantApi.OkAuthCodeAgree, new GetAppServerData() {
            @Override
            public void success(Object result) {
                AuthResponse response = JSON.parseObject(result.toString(), AuthResponse.class);
                if (response.success) {
                    getAppServerByStringData.success(result.toString());
                } else {
                    // On failure the whole raw reply text is passed to error(), not its message
                    // field, so a caller that shows the error text will show JSON.
                    getAppServerByStringData.error(result.toString());
                }
            }

            @Override
            public void error(String result) {
                getAppServerByStringData.error(result);
            }
        });
    }

    /**
     * 获取动态码
     *
     * @param request
     * @param getAppServerByStringData
     */
    public void showQrCode(GetQrCodeReq request, final GetAppServerByStringData getAppServerByStringData) {
        appServer.postRestData(this.getClass(), request, ConstantApi.OkShowQrCode, new GetAppServerData() {
            @Override
            public void success(Object result) {
                // Parsed with JSONUtil.json2Bean. On success the raw reply holding the dynamic
                // code is forwarded.
                GetQrCodeResponse response = JSONUtil.json2Bean(result.toString(), GetQrCodeResponse.class);
                if (response.success) {
                    getAppServerByStringData.success(result.toString());
                } else {
                    getAppServerByStringData.error(response.message);
                }
            }

            @Override
            public void error(String result) {
                getAppServerByStringData.error(result);
            }
        });
    }

    /**
     * 刷新数字码
     *
     * @param request
     * @param refreshDigitalCodeResult
     */
    public void refreshDigitalCode(DigitalCodeReq request, final refreshDigitalCodeResult refreshDigitalCodeResult) {
        appServer.postRestData(this.getClass(), request, ConstantApi.OkRefreshDigitalCode, new GetAppServerData() {
            @Override
            public void success(Object data) {
                // The success flag is never checked. The message carried by the reply is passed on
                // whether or not the refresh succeeded.
                StringResponse response = JSON.parseObject(data.toString(), StringResponse.class);
                refreshDigitalCodeResult.onFinish(response.message);
            }

            @Override
            public void error(String data) {
                // Transport failure text arrives through the same onFinish. The caller receives
                // one string either way and cannot tell from the callback which path produced it.
                refreshDigitalCodeResult.onFinish(data);
            }
        });
    }

    /**
     * 查询今日是否核验登入
     *
     * @param travelQueryToday
     */
    public void travelQueryToday(final travelQueryToday travelQueryToday) {
        appServer.getRestData(this.getClass(), ConstantApi.OkTravelQueryToday, new GetAppServerData() {
            @Override
            public void success(Object result) {
                // Parsed to read the success flag and the hasTravel string inside the body.
                TravelQueryTodayResponse todayResponse = JSON.parseObject(result.toString(), TravelQueryTodayResponse.class);
                if (todayResponse.success) {
                    // hasTravel arrives as a string and is parsed to an int. For example, "2"
                    // gives 2, which matches high_risk's value, while a null hasTravel falls back
                    // to not_verified's value, 0.
                    travelQueryToday.success(todayResponse.body.hasTravel != null ? Integer.parseInt(todayResponse.body.hasTravel) : travelType.not_verified.getValue());
                } else {
                    // A rejected reply is reported through success() as 0, because this callback
                    // type has no error method.
                    travelQueryToday.success(travelType.not_verified.getValue());
                }
            }

            @Override
            public void error(String result) {
                // A network failure also reports 0, so callers cannot tell "not verified today"
                // apart from any failure.
                travelQueryToday.success(travelType.not_verified.getValue());
            }
        });
    }

    /*
     * 停止请求
     * */
    public void cancel() {
        // Passes the same class value that every request in this class hands to AppServer as its
        // first argument.
        appServer.cancel(this.getClass());
    }

    /*
     * 定义一些回调
     */
    public interface getToken {
        /**
         * Receives the body token from getOneCodeToken, or an empty string on a rejected reply or
         * a transport error.
         */
        void token(String result);
    }

    public interface refreshDigitalCodeResult {
        /**
         * Receives either the message field of the refresh reply or AppServer's failure text, with
         * no flag saying which.
         */
        void onFinish(String result);
    }

    public interface travelQueryToday {
        /**
         * The int is the parsed hasTravel from the server, or not_verified's value on any failure.
         * Compare it with travelType getValue() rather than ordinal().
         */
        void success(int result);
    }


    /**
     * Pairs the int codes used by travelQueryToday with display texts. Each value here equals the
     * constant's ordinal, but travelQueryToday reads getValue(), so the stored value is what
     * decides the match.
     */
    public enum travelType {

        /**
         * Value 0 is the fallback travelQueryToday reports for a missing hasTravel, a rejected
         * reply and a network error.
         */
        not_verified(0, "今日未核验"),
        not_high_risk(1, "您14天内未到访过中高风险地区所在的城市"),
        high_risk(2, "您14天内到访过中高风险地区所在的城市"),
        no_travel(3, "未查询到行程轨迹");

        private String des;
        private Integer value;

        /**
         * The constructor takes the value first and the text second, while the fields are declared
         * in the opposite order. New constants must follow the constructor's order.
         */
        travelType(Integer value, String des) {
            this.des = des;
            this.value = value;
        }

        public String getDes() {
            return des;
        }

        /**
         * Returns a boxed Integer. travelQueryToday unboxes it to an int for its callback.
         */
        public Integer getValue() {
            return value;
        }

        /**
         * Enum constants are single shared instances, so this changes the text every later reader
         * of this constant sees.
         */
        public void setDes(String des) {
            this.des = des;
        }

        /**
         * Changing a value here also changes what travelQueryToday reports as its fallback,
         * because it reads not_verified's value on each call.
         */
        public void setValue(Integer value) {
            this.value = value;
        }
    }
}
