/*
 * Wraps individual app-server endpoints as asynchronous calls. Each call sends one GET, POST or
 * upload through a shared AppServer and turns the reply into caller callbacks. Every method hands
 * AppServer an anonymous GetAppServerData whose success handler parses the raw reply with fastjson
 * or JSONUtil into a response type. That type's success flag decides whether the caller gets the
 * raw JSON string (or one extracted field) or the server message as an error. Transport errors go
 * straight to the caller's failure callback, except in maintain, which maps them to ServiceIsOk,
 * and hnTollPayLog, which ignores every outcome.
 */
package com.eldero.hnzwfw.android.activity.appserver.client;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.galteno.baselib.utils.JSONUtil;
import com.eldero.hnzwfw.android.activity.appserver.AppServer;
import com.eldero.hnzwfw.android.activity.appserver.request.ArticleListReq;
import com.eldero.hnzwfw.android.activity.appserver.request.CardHintReq;
import com.eldero.hnzwfw.android.activity.appserver.request.EncryptDataReq;
import com.eldero.hnzwfw.android.activity.appserver.request.GetCardListReq;
import com.eldero.hnzwfw.android.activity.appserver.request.HotAffairsReq;
import com.eldero.hnzwfw.android.activity.appserver.request.RpcSceneReq;
import com.eldero.hnzwfw.android.activity.appserver.request.UploadFileReq;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.ArticleChannelsResponse;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.ArticleListResponse;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.CardHintResponse;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.GetAppThemeResponse;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.GetCardListResponse;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.GetVrificationImageCodeResponse;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.RoundResponse;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.ServerIsMaintainResponse;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.StringResponse;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.StsInfoResponse;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.UploadResponse;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.site.CitySiteResponse;
import com.eldero.hnzwfw.android.activity.appserver.respone.nativeapp.site.HotAffairsRes;
import com.eldero.hnzwfw.android.activity.common.constant.ConstantApi;
import com.eldero.hnzwfw.android.activity.launcher.web.webplugin.WebHainanTollPay;

/*
 *app内常规请求
 */
public class App {
    /**
     * Shared by all request methods here; each passes getClass() and an endpoint constant from
     * ConstantApi along with its request.
     */
    AppServer appServer = new AppServer();

    /**
     * 解密
     *
     * @param req               加密的参数
     * @param appServerData
     */
    public void decryptData(EncryptDataReq req, final GetAppServerData<String> appServerData){
        // Unlike encryptData, this posts through postNoSercurityRestData. The caller receives only
        // response.body as a String, not the whole JSON reply, or response.message as the error
        // when success is false.
        appServer.postNoSercurityRestData(getClass(), req, ConstantApi.decryptData, new GetAppServerData() {
            @Override
            public void success(Object successObj) {
                StringResponse response = JSONUtil.json2Bean(successObj.toString(), StringResponse.class);
                if (response.success){
                    appServerData.success(response.body);
                }else {
                    appServerData.error(response.message);
                }
            }

            @Override
            public void error(String errorMsg) {
                appServerData.error(errorMsg);
            }
        });
    }

    /**
     * 加密
     *
     * @param req               加密的参数
     * @param appServerData
     */
    public void encryptData(EncryptDataReq req,final GetAppServerData<String> appServerData){
        // Same reply routing as decryptData but sent with postRestData: success hands the caller
        // response.body, failure hands it response.message.
        appServer.postRestData(getClass(), req, ConstantApi.encryptData, new GetAppServerData() {
            @Override
            public void success(Object successObj) {
                StringResponse response = JSONUtil.json2Bean(successObj.toString(), StringResponse.class);
                if (response.success){
                    appServerData.success(response.body);
                }else {
                    appServerData.error(response.message);
                }
            }

            @Override
            public void error(String errorMsg) {
                appServerData.error(errorMsg);
            }
        });
    }


    /**
     * 一键换肤
     *
     * @param getAppServerByStringData
     */
    public void getAppTheme(final GetAppServerByStringData getAppServerByStringData) {
        appServer.getRestData(getClass(), ConstantApi.OkGetAppTheme, new GetAppServerData() {
            @Override
            public void success(Object successObj) {
                // Parsed only to check the flags; the caller still receives the unparsed JSON
                // text.
                GetAppThemeResponse getAppThemeResponse = JSON.parseObject(successObj.toString(), GetAppThemeResponse.class);
                // If success is false or body is null, neither callback fires, so a caller waiting
                // on this request hears nothing back.
                if (getAppThemeResponse.success && getAppThemeResponse.body != null) {
                    getAppServerByStringData.success(successObj.toString());
                }
            }

            @Override
            public void error(String errorMsg) {
                getAppServerByStringData.error(errorMsg);
            }
        });
    }


    /**
     * 获取频道
     *
     * @param getAppServerByStringData
     */
    public void getArticleChannels(final GetAppServerByStringData getAppServerByStringData) {
        appServer.getRestData(getClass(), ConstantApi.OkGetArticleChannels, new GetAppServerData() {
            @Override
            public void success(Object successObj) {
                try {
                    ArticleChannelsResponse channels = JSON.parseObject(successObj.toString(), ArticleChannelsResponse.class);
                    // A null parse result returns without calling either callback.
                    if (channels == null) {
                        return;
                    }
                    if (channels.isSuccess()) {
                        getAppServerByStringData.success(successObj.toString());
                    } else {
                        getAppServerByStringData.error(channels.getMessage());
                    }
                } catch (Exception exception) {
                    String parseErrorLog = "+++++++++++++++解析异常exception+++++++++++++++" + successObj.toString();
                    // The try also covers the caller's own success handler, so an exception thrown
                    // there is caught and then reported through error as well. A reply that fails
                    // to parse reaches the caller as exception.toString() instead of propagating.
                    getAppServerByStringData.error(exception.toString());
                }

            }

            @Override
            public void error(String errorMsg) {
                getAppServerByStringData.error(errorMsg);
            }
        });
    }


    /**
     * 获取文章列表
     *
     * @param request        请求参数
     * @param getAppServerByStringData
     */
    public void getArticleList(ArticleListReq request, final GetAppServerByStringData getAppServerByStringData) {
        appServer.postRestData(getClass(), request, ConstantApi.OkGetArticleList, new GetAppServerData() {
            @Override
            public void success(Object successObj) {
                // Parsed with JSONUtil.json2Object rather than the json2Bean used elsewhere. A
                // null result ends the call with no callback, while a parsed reply is routed by
                // isSuccess().
                ArticleListResponse article = JSONUtil.json2Object(successObj.toString(), ArticleListResponse.class);
                if (article != null) {
                    if (article.isSuccess()) {
                        getAppServerByStringData.success(successObj.toString());
                    } else {
                        getAppServerByStringData.error(article.getMessage());
                    }
                }

            }

            @Override
            public void error(String errorMsg) {
                getAppServerByStringData.error(errorMsg);

            }
        });
    }

    /**
     * 获取卡片解释
     *
     * @param request        卡片code
     * @param getAppServerByStringData
     */
    public void getCardHint(CardHintReq request, final GetAppServerByStringData getAppServerByStringData) {
        appServer.postRestData(getClass(), request, ConstantApi.OkGetCardHint, new GetAppServerData() {
            @Override
            public void success(Object successObj) {
                CardHintResponse response = JSONUtil.json2Bean(successObj.toString(), CardHintResponse.class);
                // Success needs all three: the success flag, a non-null body and a non-empty
                // body.name (TextUtils.isEmpty treats null as empty). For example, success true
                // with name "" goes to error with response.message even though the request itself
                // succeeded.
                if (response.success && response.body != null && !TextUtils.isEmpty(response.body.name)) {
                    getAppServerByStringData.success(successObj.toString());
                } else {
                    getAppServerByStringData.error(response.message);
                }

            }

            @Override
            public void error(String errorMsg) {
                getAppServerByStringData.error(errorMsg);

            }
        });
    }

    /**
     * 获取我的卡片数据
     */
    public void getCardList(GetCardListReq request, final GetAppServerByStringData getAppServerByStringData) {
        appServer.postRestData(getClass(), request, ConstantApi.OkGetCardList, new GetAppServerData() {
            @Override
            public void success(Object successObj) {
                GetCardListResponse getCardListResponse = JSON.parseObject(successObj.toString(), GetCardListResponse.class);
                // Only the success flag is checked; the card list in the body is not inspected
                // before the raw JSON is forwarded.
                if (getCardListResponse.success) {
                    getAppServerByStringData.success(successObj.toString());
                } else {
                    getAppServerByStringData.error(getCardListResponse.message);
                }
            }

            @Override
            public void error(String errorMsg) {
                getAppServerByStringData.error(errorMsg);
            }
        });
    }

    /**
     * 获取热点政务
     *
     * @param request        请求参数
     * @param getAppServerByStringData
     */
    public void getHotAffairs(HotAffairsReq request, final GetAppServerByStringData getAppServerByStringData) {
        appServer.postRestData(getClass(), request, ConstantApi.OkGetHotAffairs, new GetAppServerData() {
            @Override
            public void success(Object successObj) {
                HotAffairsRes response = JSONUtil.json2Bean(successObj.toString(), HotAffairsRes.class);
                // A null parse result ends the call with no callback; otherwise the success flag
                // chooses between the raw JSON and the server message.
                if (response != null) {
                    if (response.success) {
                        getAppServerByStringData.success(successObj.toString());
                    } else {
                        getAppServerByStringData.error(response.message);
                    }
                }
            }

            @Override
            public void error(String errorMsg) {
                getAppServerByStringData.error(errorMsg);
            }
        });
    }

    /**
     * 获取验证码
     */
    public void getImageCode(final GetAppServerByStringData getAppServerByStringData) {
        appServer.getRestData(getClass(), ConstantApi.OkGetImageCode, new GetAppServerData() {
            @Override
            public void success(Object successObj) {
                GetVrificationImageCodeResponse response = JSON.parseObject(successObj.toString(), GetVrificationImageCodeResponse.class);
                // Only the success flag is read here; the caller receives the full reply text and
                // must extract the code data itself.
                if (response.success) {
                    getAppServerByStringData.success(successObj.toString());
                } else {
                    getAppServerByStringData.error(response.message);
                }


            }

            @Override
            public void error(String errorMsg) {
                getAppServerByStringData.error(errorMsg);

            }
        });
    }

    /**
     * 获取ossSts
     *
     * @param request        请求参数
     * @param getAppServerByStringData
     */
    public void getOssSts(RpcSceneReq request, final GetAppServerByStringData getAppServerByStringData) {
        appServer.postRestData(getClass(), request, ConstantApi.OkGetOssSts, new GetAppServerData() {
            @Override
            public void success(Object successObj) {
                StsInfoResponse stsInfo = JSONUtil.json2Bean(successObj.toString(), StsInfoResponse.class);
                // Only checks that the reply parsed to a non-null object; the success flag is not
                // consulted. On a null parse, the raw reply text itself is passed as the error
                // message.
                if (stsInfo != null) {
                    getAppServerByStringData.success(successObj.toString());
                } else {
                    getAppServerByStringData.error(successObj.toString());

                }
            }

            @Override
            public void error(String errorMsg) {
                getAppServerByStringData.error(errorMsg);
            }
        });
    }

    /**
     * 获取服务站点列表
     *
     * @param getAppServerByStringData
     */
    public void getSits(final GetAppServerByStringData getAppServerByStringData) {
        appServer.getRestData(getClass(), ConstantApi.OkCityList, new GetAppServerData() {
            @Override
            public void success(Object successObj) {
                // No parsing: any reply that reaches the transport success path is forwarded as
                // success, whatever its content.
                getAppServerByStringData.success(successObj.toString());
            }

            @Override
            public void error(String errorMsg) {
                getAppServerByStringData.error(errorMsg);
            }
        });
    }

    /**
     * 获取服务站点列表 V6
     *
     * @param getAppServerByStringData
     */
    public void getSitsV6(final GetAppServerByStringData getAppServerByStringData) {
        appServer.getRestData(getClass(), ConstantApi.OkCityListV6, new GetAppServerData() {
            @Override
            public void success(Object successObj) {
                // Unlike getSits, the V6 reply is parsed and its success flag decides the branch.
                CitySiteResponse response = JSON.parseObject(successObj.toString(), CitySiteResponse.class);
                if (response.success) {
                    getAppServerByStringData.success(successObj.toString());
                } else {
                    getAppServerByStringData.error(response.message);
                }
            }

            @Override
            public void error(String errorMsg) {
                getAppServerByStringData.error(errorMsg);
            }
        });
    }


    /**
     * 海南省慧治理日志记录
     */
    public void hnTollPayLog(WebHainanTollPay.HainanTollPay response) {
        // Fire-and-forget: the HainanTollPay object is posted as the request body and both
        // callbacks are empty, so the outcome is never reported to any caller.
        appServer.postRestData(getClass(), response, ConstantApi.OkHnTollPay, new GetAppServerData() {
            @Override
            public void success(Object successObj) {
            }

            @Override
            public void error(String errorMsg) {
            }
        });
    }

    /**
     * 获取海南预约轮候总数
     *
     * @param getAppServerByStringData
     */
    public void round(final GetAppServerByStringData getAppServerByStringData) {
        appServer.getRestData(getClass(), ConstantApi.OkRound, new GetAppServerData() {
            @Override
            public void success(Object successObj) {
                RoundResponse response = JSON.parseObject(successObj.toString(), RoundResponse.class);
                // Same success/message routing as getSitsV6, applied to the GET reply from the
                // OkRound endpoint.
                if (response.success) {
                    getAppServerByStringData.success(successObj.toString());
                } else {
                    getAppServerByStringData.error(response.message);
                }


            }

            @Override
            public void error(String errorMsg) {
                getAppServerByStringData.error(errorMsg);
            }
        });
    }


    /**
     * 判断服务是否在维护的状态
     */
    public void maintain(final bizCallBack bizCallBack) {
        appServer.getRestData(getClass(), ConstantApi.OkMaintain, new GetAppServerData() {
            @Override
            public void success(Object successObj) {
                // Each branch calls one bizCallBack method. A null reply, success false, a missing
                // body or a transport error all count as ServiceIsOk, so a failed check is
                // reported the same as a healthy service.
                if (successObj != null) {
                    ServerIsMaintainResponse response = JSON.parseObject(successObj.toString(), ServerIsMaintainResponse.class);
                    if (response.success && response.body != null) {
                        boolean isMaintain = response.body.isMaintain;
                        boolean switchMinimum = response.body.switchMinimum;
                        // isMaintain takes priority over switchMinimum: with both true, only
                        // ServiceMaintain(hint) is called and minimumUrl is ignored.
                        if (isMaintain) {
                            bizCallBack.ServiceMaintain(response.body.hint);
                        } else if (switchMinimum) {
                            bizCallBack.SwitchMinimum(response.body.minimumUrl);
                        } else {
                            bizCallBack.ServiceIsOk();
                        }
                    } else {
                        bizCallBack.ServiceIsOk();
                    }
                } else {
                    bizCallBack.ServiceIsOk();
                }
            }

            @Override
            public void error(String errorMsg) {
                bizCallBack.ServiceIsOk();
            }
        });
    }

    /**
     * Receiver for maintain(); at most one of these methods is invoked per request, chosen by the
     * maintenance flags in the reply body.
     */
    public interface bizCallBack {
        /**
         * 服务正常
         */
        void ServiceIsOk();

        /**
         * 服务在维护中
         */
        void ServiceMaintain(String hint);

        /**
         * 切换小程序
         */
        void SwitchMinimum(String url);
    }

    /**
     * 上传文件
     *
     * @param request
     * @param uploadCallBack
     */
    public void uploadFile(UploadFileReq request, final UploadCallBack uploadCallBack) {
        // The endpoint comes before the request here, unlike postRestData. On success only
        // response.body, the string given to uploadSucceed, reaches the caller; success false or a
        // null body reports response.message through uploadFailed.
        appServer.postRestUploadFile(getClass(), ConstantApi.OkUploadFile, request, new GetAppServerData() {
            @Override
            public void success(Object successObj) {
                UploadResponse response = JSON.parseObject(successObj.toString(), UploadResponse.class);
                if (response.success && response.body != null) {
                    uploadCallBack.uploadSucceed(response.body);
                } else {
                    uploadCallBack.uploadFailed(response.message);
                }
            }

            @Override
            public void error(String errorMsg) {
                uploadCallBack.uploadFailed(errorMsg);
            }
        });
    }

    /**
     * 上传图片
     *
     * @param file
     * @param uploadCallBack
     */
    public void uploadImage(String file, final UploadCallBack uploadCallBack) {
        // Same reply handling as uploadFile; the file argument is handed to postRestUploadImage as
        // a String rather than wrapped in a request object.
        appServer.postRestUploadImage(getClass(), ConstantApi.OkUploadImage, file, new GetAppServerData() {
            @Override
            public void success(Object successObj) {
                UploadResponse response = JSON.parseObject(successObj.toString(), UploadResponse.class);
                if (response.success && response.body != null) {
                    uploadCallBack.uploadSucceed(response.body);
                } else {
                    uploadCallBack.uploadFailed(response.message);
                }
            }

            @Override
            public void error(String errorMsg) {
                uploadCallBack.uploadFailed(errorMsg);
            }
        });
    }

    /**
     * Callback for uploadFile and uploadImage. uploadSucceed receives response.body; uploadFailed
     * receives either the server message or the transport error text.
     */
    public interface UploadCallBack {
        /**
         * 上传成功
         */
        void uploadSucceed(String fileUrl);

        /**
         * 上传失败
         */
        void uploadFailed(String failed);
    }
}
