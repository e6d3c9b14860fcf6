/*
 * Presenter for the personal page. It reads the stored user from HNUserModel, and on logout it
 * clears the user and subscription data. It also shrinks and uploads a new avatar, writing the
 * returned address back into the local user record, and it fetches the favorites list and three
 * counters. Each network call is tied to the fragment lifecycle up to its DESTROY event. Results
 * reach the view only while getView() is non-null. Parse errors are printed and otherwise
 * swallowed, so in that case the view receives nothing.
 */
package com.eldero.android.product.component.mine;

import android.graphics.Bitmap;

import com.eldero.android.complat.base.BasePresenter;
import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.complat.utils.BitmapUtils;
import com.eldero.android.product.appproject.hnzwfw.mine.login.mvp.HNUserInfoBean;
import com.eldero.android.product.appproject.hnzwfw.mine.login.mvp.HNUserModel;
import com.eldero.android.product.component.favorite.FavoriteModel;
import com.eldero.android.product.component.subscribe.SubscribeModel;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.utils.DbUtils;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MinePresenter extends BasePresenter<MineContract.View, FragmentEvent> implements MineContract.Presenter {

  /**
   * The same model instance is used by queryUserInfo, by loginout, and by the upload callback that
   * reads and edits the stored user.
   */
  private HNUserModel mUserModel = new HNUserModel();
  private SubscribeModel mSubscribeModel = new SubscribeModel();

  @Override
  public void queryUserInfo() {
    HNUserInfoBean userInfoBean = mUserModel.getUserInfo();
    // Unlike the network callbacks, this line does not check getView() for null, so call it only
    // while a view is attached.
    getView().setUserInfo(userInfoBean);
  }

  @Override
  public void loginout(String loginId, String siteId) {
    // The local user is cleared first, then every stored subscription.
    mUserModel.loginout();
    mSubscribeModel.deleteAll();
  }

  @Override
  public void uploadHeadpic(String loginId, File headpicFiles) {
    // A null or missing file returns silently, with no toast and no request.
    if (headpicFiles == null || !headpicFiles.exists()) {
      return;
    }

    // The picture is decoded with the sizes 360 and 720 passed to BitmapUtils and saved back over
    // the same file as JPEG. The upload below therefore sends the re-encoded file, and the picked
    // file's original bytes are replaced.
    Bitmap bitmap = BitmapUtils.getBitmap(headpicFiles.getPath(), 360, 720);
    BitmapUtils.save(bitmap, headpicFiles, Bitmap.CompressFormat.JPEG);
    HttpUtils.upload("interfaces/uploadheadpic.do")
        .addParam("siteid", BaseConfig.SITE_ID)
        .addParam("loginid", loginId)
        .addImageFile("headpic", headpicFiles)
        .execute(getLifecycle(), FragmentEvent.DESTROY, new RequestCallBack<String>() {
          @Override
          public void onSuccess(String response) {
            try {
              JSONObject jsonObject = new JSONObject(response);
              // A missing result field counts as failure, so the else branch shows the server
              // message, or 上传失败 when the message field is absent.
              if (jsonObject.optBoolean("result", false)) {
                String headpicUrl = jsonObject.optString("headurl", "");
                HNUserInfoBean userInfoBean = mUserModel.getUserInfo();
                // 头像地址存于 address，MineNewFragment.setUserInfo 从这里读回
                userInfoBean.setAddress(headpicUrl);
                // The changed record is written to the user table through DbUtils; only after that
                // is the new avatar shown.
                DbUtils.getInstance().user().update(userInfoBean);
                if (getView() != null) {
                  getView().showAvatar(headpicUrl);
                }
              } else {
                String msg = jsonObject.optString("message", "上传失败");
                if (getView() != null) {
                  getView().toastMessage(msg);
                }
              }
            } catch (Exception e) {
              // Any exception in this block, JSON or otherwise, is only printed. The view then
              // gets neither an avatar update nor a toast.
              e.printStackTrace();
            }
          }

          @Override
          public void onFail(int code, String message) {
            if (getView() != null) {
              getView().toastMessage(message);
            }
          }
        });
  }

  @Override
  public void requestCollectionList(String loginId) {
    // This model is held locally and captured by the callback, which uses it to turn each JSON
    // item into a list entry.
    FavoriteModel favoriteModel = new FavoriteModel();
    // The second argument is always the fixed string "1".
    favoriteModel.requestCollectionList(loginId,"1")
            .execute(getLifecycle(), FragmentEvent.DESTROY, new RequestCallBack<String>() {
              @Override
              public void onSuccess(String response) {
                try{
                  List dataInfos = new ArrayList<>();
                  JSONObject jsonObject = new JSONObject(response);
                  JSONArray jsonArray = jsonObject.optJSONArray("resources");
                  String result = jsonObject.optString("result", "false");
                  // When the resources array is absent, the null guard skips the loop, so the view
                  // still receives an empty list rather than nothing.
                  for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.optJSONObject(i);
                    dataInfos.add(favoriteModel.parserApps(object));
                  }
                  if (getView() != null){
                    getView().showCollectionList(dataInfos);
                  }
                }catch (JSONException e){
                  e.printStackTrace();
                }

              }

              @Override
              public void onFail(int code, String message) {

              }
            });
  }

  @Override
  public void requestCount() {
    HttpUtils.get("https://app.portal.example/jmportal/interfaces/getAllCount.do")
            .execute(getLifecycle(), FragmentEvent.DESTROY, new RequestCallBack<String>() {
              @Override
              public void onSuccess(String response) {
                try{
                  JSONObject jsonObject = new JSONObject(response);
                  JSONObject jsonobj = jsonObject.optJSONObject("allCount");
                  // If allCount is absent nothing is shown. A single missing counter inside it is
                  // passed on as an empty string.
                  if (jsonobj != null){
                    String gongJijinCount = jsonobj.optString("gongjijin","");
                    String sheBaoCount = jsonobj.optString("shebao","");
                    String naShuiCount = jsonobj.optString("nashui","");
                    if (getView() != null){
                      getView().showCount(gongJijinCount,sheBaoCount,naShuiCount);
                    }
                  }
                }catch (JSONException e){
                  e.printStackTrace();
                }

              }

              @Override
              public void onFail(int code, String message) {

              }
            });
  }
}
