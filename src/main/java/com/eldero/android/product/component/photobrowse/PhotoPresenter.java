/*
 * Connects the photo browser view to three models. It fetches and parses a picture set, reads and
 * writes the local favorite state, fetches the comment count, and downloads pictures either to a
 * share cache or to the public Pictures folder. Every network call is tied to the view's lifecycle
 * and ends at DESTROY. Each callback checks getView() for null before touching the view, because
 * the view may detach while a request is in flight.
 */
package com.eldero.android.product.component.photobrowse;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.google.gson.Gson;
import com.eldero.android.complat.base.BasePresenter;
import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.http.callback.DownloadCallBack;
import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.complat.utils.FileUtils;
import com.eldero.android.complat.utils.SDCardUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.UtilsInit;
import com.eldero.android.product.component.favorite.FavoriteModel;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.component.praise.PariseModel;
import com.eldero.android.product.component.praise.PariseNumBean;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class PhotoPresenter extends BasePresenter<PhotoConstract.View, ActivityEvent> implements
    PhotoConstract.Presenter {

  private PhotoModel mPhotoModel;
  private FavoriteModel mFavoriteModel;
  private PariseModel mPariseModel;

  public PhotoPresenter() {
    mPhotoModel = new PhotoModel();
    mFavoriteModel = new FavoriteModel();
    mPariseModel = new PariseModel();
  }

  /**
   * Parses the JSON into PhotoEntity and collects each picture's URL in order, so srcList.get(i)
   * matches the i-th entry of getPics(). Both go to the view together.
   */
  @Override public void requestArticle(String resourceid, String titleid) {
    mPhotoModel.requestPic(resourceid,titleid).execute(getLifecycle(), ActivityEvent.DESTROY,
        new RequestCallBack<String>() {
          @Override public void onSuccess(String response) {
            PhotoEntity photoEntity = new Gson().fromJson(response, PhotoEntity.class);
            ArrayList<String> srcList=new ArrayList<>();
            for(PhotoEntity.PicsBean bean : photoEntity.getPics()){
              srcList.add(bean.getPicurl());
            }
            if (getView() != null) {
              getView().showPhoto(photoEntity,srcList);
            }
          }
          // On failure the view shows its empty state along with the server's message.
          @Override public void onFail(int errorCode, String errorMsg) {
            if (getView() != null) {
              getView().showEmptyView();
              getView().toastMessage(errorMsg);
            }
          }
        });
  }

  /**
   * Answers directly from the favorite model, with no network call.
   */
  @Override public void queryIsCollection(String infoid) {
    if (getView() != null){
      getView().showCollectBtn(mFavoriteModel.isCollection(infoid));
    }
  }

  @Override public void collectInfo(InfoBean infoBean) {
    mFavoriteModel.insertCollection(infoBean);
  }

  @Override public void cancleCollection(String infoid) {
    mFavoriteModel.deleteCollection(infoid);
  }

  /**
   * The int type is sent as a string. Only a non-empty count other than "0" reaches the view, so
   * an empty or zero count leaves the view unchanged. Failures are ignored.
   */
  @Override public void requestNum(String titleid, String talkid,int type) {
    mPariseModel.requestParise(titleid,talkid,String.valueOf(type)).execute(getLifecycle(), ActivityEvent.DESTROY,
        new RequestCallBack<String>() {
          @Override public void onSuccess(String response) {
            PariseNumBean pariseNumBean = new Gson().fromJson(response, PariseNumBean.class);
            String num = pariseNumBean.getCommentnum();
            if (!StringUtils.isEmpty(num)&&!"0".equals(num)){
              if (getView() != null){
                getView().showCommentNum(num);
              }
            }
          }
          @Override public void onFail(int errorCode, String errorMsg) {
          }
        });
  }

  /**
   * Saves the picture as share/<title>.png under the cache Pictures directory. If that file
   * already exists, no download starts. The title goes into the file name exactly as given.
   */
  @Override public void savaSharePic(String title,String picurl) {
    String saveDir = SDCardUtils.getCachePath(Environment.DIRECTORY_PICTURES)+"/share/";
    String filePath = saveDir+title+".png";
    File file = FileUtils.getFileByPath(filePath);
    if (FileUtils.isFileExists(file)){
      return;
    }
    HttpUtils.downLoad(picurl)
        .setDirName(saveDir)
        .setFileName(title+".png")
        .execute(getLifecycle(), ActivityEvent.DESTROY, new DownloadCallBack<File>() {
          @Override
          public void onSuccess(File file) {
          }
          @Override
          public void onProgress(int progress, long total) {
          }
          @Override
          public void onFail(int errorCode, String errorMsg) {
          }
        });
  }

  /**
   * Names the file after the current time to the second, so two downloads in the same second
   * target the same name. filePath repeats the directory passed to setDirName plus fileName and
   * must stay in step with it, because the success handler scans and reports filePath rather than
   * the returned file.
   */
  @Override public void downPic(String picurl) {
    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.CHINA);
    String fileName = sf.format(new Date()) + ".jpg";
    String filePath = Environment.getExternalStorageDirectory().getPath()+"/Pictures/"+UtilsInit.getApp().getPackageName()+"/" + fileName;
    HttpUtils.downLoad(picurl)
        .setDirName(Environment.getExternalStorageDirectory().getPath()+"/Pictures/"+UtilsInit.getApp().getPackageName()+"/")
        .setFileName(fileName)
        .execute(getLifecycle(), ActivityEvent.DESTROY, new DownloadCallBack<File>() {
          @Override public void onSuccess(File file) {
            try {
              // From Android 4.4 on, only this file is sent to the media scanner so it shows in
              // the gallery. Older versions get a media-mounted broadcast for the whole external
              // storage.
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// Android4.4以后更新图库需要发送以下广播
                Intent media = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                File f = new File(filePath);
                Uri contentUri = Uri.fromFile(f);
                media.setData(contentUri);
                UtilsInit.getApp().sendBroadcast(media);
              } else {
                // 更新图库需要发送以下广播
                UtilsInit.getApp().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                    Uri.parse("file://" + Environment.getExternalStorageDirectory())));
              }
            } catch (Exception e) {
              // A failed broadcast is only logged; the toast with the saved path still follows.
              e.printStackTrace();
            }
            if (getView() !=null){
              getView().toastMessage("保存路径为："+filePath);
            }
          }
          @Override public void onFail(int errorCode, String errorMsg) {
            if (getView() !=null){
              getView().toastMessage("保存失败");
            }
          }
          @Override public void onProgress(int progress, long total) {
          }
        });
  }
}
