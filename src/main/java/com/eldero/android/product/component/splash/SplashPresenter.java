/*
 * Drives the splash screen: it shows a locally stored splash image, asks the server whether the
 * splash content has changed, and downloads a new image when it has. A server flag string is kept
 * in SPUtils under "splash_flag". requestSplash compares the stored flag with the returned one and
 * saves the new value. downloadSplashImg then reads the flag back to build the file name
 * splash<flag>.jpg under the model's localpic directory, so the flag must be saved before the
 * download starts. Network callbacks end at the activity's DESTROY event, and every view call in
 * this class is guarded against a detached view.
 */
package com.eldero.android.product.component.splash;

import com.google.gson.Gson;
import com.eldero.android.complat.base.BasePresenter;
import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.http.callback.DownloadCallBack;
import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.complat.utils.FileUtils;
import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.product.appproject.hnzwfw.citychange.entity.CityBean;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.io.File;
import java.util.List;

/**
 * 启动页
 */
class SplashPresenter extends BasePresenter<SplashContract.View, ActivityEvent> implements SplashContract.Preserent {

    /**
     * The single model instance supplies the local image path, the request builders, and city
     * parsing and storage for every method here.
     */
    private SplashModel mSplashModel;

    public SplashPresenter() {
        mSplashModel = new SplashModel();
    }

    @Override
    public void getLocalPic() {
        // Passes whatever path the model reports straight to the view; requestSplash treats a null
        // or empty value from the same call as "no local image yet".
        if (getView() != null) {
            //显示本地启动页
            getView().showLocalPic(mSplashModel.getLocalPic());
        }
    }

    @Override
    public void requestSplash() {
        // Defaults to "-1" when nothing is stored, so a first launch sends -1 and any other flag
        // from the server counts as a change; the final local is captured by the callback for the
        // comparison below.
        final String flag = SPUtils.init().getString("splash_flag", "-1");
        mSplashModel.requestSplash()
            .addParam("flag", flag)
            .execute(getLifecycle(), ActivityEvent.DESTROY, new RequestCallBack<String>() {
                @Override
                public void onSuccess(String json) {
                    // Gson returns null for an empty body, which ends the callback without saving
                    // anything or touching the view.
                    SplashEntity splashEntity = new Gson().fromJson(json, SplashEntity.class);
                    if (splashEntity == null) {
                        return;
                    }
                    // login_type is saved whenever it is present, whether or not the splash
                    // content changed.
                    if (splashEntity.getLogintype() != null) {
                        SPUtils.init().put("login_type", splashEntity.getLogintype());
                    }
                    // A non-null flag that differs from the stored one means new splash content.
                    // The new flag is stored first because downloadSplashImg reads it back to name
                    // the file. Example: stored "3", server "4" → splash_flag becomes "4", the
                    // file deleted next is splash4.jpg, and the download is saved as splash4.jpg.
                    if (splashEntity.getFlag() != null && !splashEntity.getFlag().equals(flag)) {
                        SPUtils.init().put("splash_flag", splashEntity.getFlag());
                        //删除启动页图片
                        FileUtils.deleteFile(mSplashModel.localpic + "splash" + splashEntity.getFlag() + ".jpg");
                        // Only the first picture's URL is downloaded; with no pictures the view is
                        // told to show the local image with a null path.
                        if (splashEntity.getPics() != null && splashEntity.getPics().size() > 0) {
                            //下载新的启动页图片
                            downloadSplashImg(splashEntity.getPics().get(0).getPic());
                        } else if (getView() != null) {
                            //显示本地启动页
                            getView().showLocalPic(null);
                        }
                    } else {
                        // Same flag: a download happens only if no local image exists yet, and the
                        // file is named with the unchanged stored flag.
                        String localPic = mSplashModel.getLocalPic();
                        if ((localPic == null || "".equals(localPic)) && splashEntity.getPics() != null && splashEntity.getPics().size() > 0) {
                            //下载新的启动页图片
                            downloadSplashImg(splashEntity.getPics().get(0).getPic());
                        }
                    }

                    //显示启动页数据
                    if (splashEntity.getPics() != null && splashEntity.getPics().size() > 0) {
                        // showSplash runs immediately with the server entity, without waiting for
                        // any download started above; a downloaded file reaches the view later
                        // through showLocalPic.
                        if (getView() != null) {
                            getView().showSplash(splashEntity);
                        }
                    }
                }

                @Override
                public void onFail(int errorCode, String errorMsg) {
                    // A failed request only produces a toast; no fallback image is requested here.
                    if (getView() != null) {
                        getView().toastMessage(errorMsg);
                    }
                }
            });
    }

    @Override
    public void downloadPic() {
        // The boolean returned by copySplashImg selects either the view's success callback or its
        // failure callback.
        if (mSplashModel.copySplashImg()) {
            if (getView() != null) {
                getView().downloadSuccess();
            }
        } else {
            if (getView() != null) {
                getView().downloadFailed();
            }
        }
    }

    @Override
    public void requestCitys() {
        // The city list is parsed and saved by the model without involving the view; a failed
        // request is ignored.
        mSplashModel.requestCitys().execute(getLifecycle(), ActivityEvent.DESTROY, new RequestCallBack<String>() {
            @Override
            public void onSuccess(String json) {
                final List<CityBean> list = mSplashModel.parseCityBeans(json);
                mSplashModel.saveCity(list);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {

            }
        });
    }

    /**
     * 下载启动页图片
     *
     * @param url 启动页图片地址
     */
    public void downloadSplashImg(String url) {
        // Reads the flag back with an empty default, unlike the "-1" in requestSplash, so the name
        // matches the value requestSplash stored just before calling this.
        String flag = SPUtils.init().getString("splash_flag", "");
        final String localPic = mSplashModel.localpic + "splash" + flag + ".jpg";
        // The directory and the file name are set separately; together they give localpic +
        // "splash" + flag + ".jpg", e.g. localpic + "splash4.jpg".
        HttpUtils.downLoad(url).setDirName(mSplashModel.localpic).setFileName("splash" + flag + ".jpg")
            .execute(getLifecycle(), ActivityEvent.DESTROY, new DownloadCallBack<File>() {
                @Override
                public void onSuccess(File file) {
                    // The downloaded file's path replaces the splash image currently shown.
                    if (getView() != null) {
                        //显示下载后的启动页
                        getView().showLocalPic(file.getPath());
                    }
                }

                // Download failures and progress updates are ignored, so the image already shown
                // stays.
                @Override
                public void onFail(int errorCode, String errorMsg) {

                }

                @Override
                public void onProgress(int progress, long total) {

                }
            });
    }
}
