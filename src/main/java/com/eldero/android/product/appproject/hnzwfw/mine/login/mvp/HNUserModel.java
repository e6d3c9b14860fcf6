/*
 * Wraps the local user storage and the login-related HTTP calls. Most request methods only build a
 * GetRequest or PostRequest with its parameters and return it for the caller to execute.
 * requestNewTokenSNO instead executes its own request and reports back through an InfoCallBack.
 * parserUserInfo turns a user-info response into an HNUserInfoBean, which saveUserInfo writes to
 * the local user table, getUserInfo reads back and loginout deletes.
 */
package com.eldero.android.product.appproject.hnzwfw.mine.login.mvp;

import android.text.TextUtils;

import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.complat.http.common.RxSchedulers;
import com.eldero.android.complat.http.request.GetRequest;
import com.eldero.android.complat.http.request.PostRequest;
import com.eldero.android.complat.utils.JLog;
import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.product.component.zhh.InfoCallBack;
import com.eldero.android.product.utils.DbUtils;
import com.eldero.android.utils.ElderoJSSDKUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import org.json.JSONException;
import org.json.JSONObject;

public class HNUserModel {

  public HNUserInfoBean getUserInfo() {
    // Queries the user table with no conditions and asks for a unique result, so it expects at
    // most one stored user.
    return DbUtils.getInstance().user().queryBuilder().build().unique();
  }

  //保存用户信息到本地
  public void saveUserInfo(final HNUserInfoBean infoBean) {
    // The insert runs inside an Observable composed with the project's schedulers; nothing is
    // emitted, and subscribing is what triggers the write.
    Observable.create((ObservableEmitter<Long> e) -> {
      DbUtils.getInstance().user().insertOrReplace(infoBean);
    }).compose(RxSchedulers.applySchedulers()).subscribe();
  }

  // 退出登录,清空退出数据
  public void loginout() {
    // Logs out of the JS SDK first, then deletes every row in the user table.
    ElderoJSSDKUtil.LoginOut();
    //清空本地数据
    DbUtils.getInstance().user().queryBuilder().buildDelete().executeDeleteWithoutDetachingEntities();
  }

  public GetRequest requestLoginOut(String token) {
    return HttpUtils.get("https://app.wssp.hainan.gov.cn/hainan/app/loginOut.do")
      .addParam("uuid", token);
  }

  public GetRequest requestLogin(String userName, String passwrod, String loginType) {
    return HttpUtils.get("https://app.wssp.hainan.gov.cn/hainan/app/login.do")
      .addParam("loginName", userName)
      .addParam("loginPwd", passwrod)
      .addParam("loginType", loginType);
  }

  //获取用户实名信息
  public GetRequest requestUserInfo(String accnoToken, String tokenSNO) {
    return HttpUtils.get("https://app.wssp.hainan.gov.cn/hainan/app/getInfo.do")
      .addParam("uuid", accnoToken)
      .addParam("tokenSNO", tokenSNO);
  }

  //解析用户信息
  public HNUserInfoBean parserUserInfo(String result, String logType, String tokenSNO) {
    // Fields come from the JSON with empty-string defaults, except usertype and tokenSNO, which
    // come from the arguments, and the password, which comes from the saved "loginPassword"
    // preference. Example: with logType "1" username and certno are read; any other logType reads
    // legalname as username and leaves certno unset. If result is not valid JSON, the exception is
    // only logged and a bean with no fields set is returned.
    HNUserInfoBean infoBean = new HNUserInfoBean();
    try {
      JSONObject object = new JSONObject(result);
      infoBean.setAccid(object.optString("accid", ""));
      infoBean.setUsertype(logType);
      infoBean.setLoginname(object.optString("loginname", ""));
      infoBean.setLoginPwd(SPUtils.init().getString("loginPassword",""));
      infoBean.setTokenSNO(tokenSNO);
      infoBean.setMobile(object.optString("mobile", ""));
      if ("1".equals(logType)) {
        infoBean.setUsername(object.optString("username", ""));
        infoBean.setCertno(object.optString("certno", ""));
      } else {
        infoBean.setUsername(object.optString("legalname", ""));
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return infoBean;
  }

  //判断登录是否过期
  public GetRequest requestJudgeLogin(String uuid,String tokenSNO) {
    return HttpUtils.get("https://app.wssp.hainan.gov.cn/hainan/app/isLogin.do")
      .addParam("uuid", uuid)
      .addParam("token",tokenSNO);
  }

  //生成扫脸url
  public PostRequest requestSaoLianUrl(String name, String certNo) {
    // Name and ID number go straight into the query string of a POST that carries no other
    // parameters here.
    String paramUrl = "https://app.wssp.hainan.gov.cn/hainan/otherLogin/scanface.do?name=" + name + "&idCard=" + certNo;
    return HttpUtils.post(paramUrl);
  }

  public GetRequest requestZFBLogin(String authCode) {
    return HttpUtils.get("https://app.wssp.hainan.gov.cn/hainan/app/ZFBlogin.do")
      .addParam("autoCode", authCode);
  }

  //生成扫脸url
  public GetRequest requestTencentSaoLianUrl(String name, String certNo) {
    String paramUrl = "https://app.wssp.hainan.gov.cn/hainan/tengxun/inputData.do?name=" + name + "&idCard=" + certNo;
    return HttpUtils.get(paramUrl);
  }

  //获取单点登录需要的ticketSNO
  public void requestNewTokenSNO(String loginName, String loginPwd, String loginType, InfoCallBack callBack) {
    HttpUtils.get("https://wssp.hainan.gov.cn/appApolloService/api")
      .addParam("method", "apollo.login.login")
      .addParam("loginName", loginName)
      .addParam("loginPwd", loginPwd)
      .addParam("loginType", loginType)
      .execute(new RequestCallBack<String>() {
        @Override
        public void onSuccess(String result) {
          JLog.i("zhh","requestNewTokenSNO success");
          try {
            JSONObject object = new JSONObject(result);
            JSONObject dataObject = object.optJSONObject("data");
            if (dataObject != null) {
              String ticketSNO = dataObject.optString("ticketSNO", "");
              if(!TextUtils.isEmpty(ticketSNO)){
                callBack.getInfo(true,ticketSNO);
              }else{
                callBack.getInfo(false,"获取数据失败，请稍后再试！");
              }
            } else {
              callBack.getInfo(false,"获取数据失败，请稍后再试！");
            }
          } catch (JSONException e) {
            e.printStackTrace();
            callBack.getInfo(false,"获取数据失败，请稍后再试！");
          }
        }

        @Override
        public void onFail(int errorCode, String msg) {
          callBack.getInfo(false,"服务器错误，请稍后再试！");
        }
      });
  }

}
