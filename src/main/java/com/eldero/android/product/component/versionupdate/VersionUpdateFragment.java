/*
 * Checks with the server whether a newer app build exists and prompts the user.
 * requestVersionUpdate() sends the installed versionName, the device UUID, a millisecond timestamp
 * and an MD5 token built from both to interfaces/version.do. It then reads hasnew from the JSON
 * reply: "0" means current, "1" opens an optional dialog and "2" opens a non-cancelable one. The
 * confirm button of either dialog starts DownloadIntentService with the returned download URL.
 * onDestroyView() dismisses whichever dialog is still showing.
 */
package com.eldero.android.product.component.versionupdate;

import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;

import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.complat.utils.EncryptUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.utils.RxBus;
import com.trello.rxlifecycle2.components.support.RxFragment;

import java.util.Date;

import org.json.JSONObject;

public class VersionUpdateFragment extends RxFragment {

    private AlertDialog promptMustDialog;
    private AlertDialog promptDialog;
    private String from;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialogs are built on the hosting activity, so they are dismissed here rather than
        // left showing after the view is gone.
        if (promptDialog != null && promptDialog.isShowing()) {
            promptDialog.dismiss();
        }
        if (promptMustDialog != null && promptMustDialog.isShowing()) {
            promptMustDialog.dismiss();
        }
    }

    /**
     * 检查当前的app是否最新版本
     */
    public void requestVersionUpdate(String from) {
        // One Date is reused, so uniquecode and the timestamp hashed into tokenuuid are the same
        // value and the server can recompute the token from the parameters.
        Date date = new Date();
        final String uuid = BaseConfig.getUUID();
        // This is the version sent if the package lookup throws.
        String currentversion = "1.0.0";
        try {
            // getActivity() must be non-null here, so this method must only be called while the
            // fragment is attached.
            currentversion = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        HttpUtils.get("interfaces/version.do")
                 .addParam("siteid", "1")
                 .addParam("version", currentversion)
                 .addParam("clienttype", "3")
                 .addParam("uuid", uuid)
                 .addParam("uniquecode", date.getTime() + "")
                 .addParam("tokenuuid", EncryptUtils.encryptMD5ToString(date.getTime() + "TOKEN_KEY_PLACEHOLDER" + uuid))
                 .execute(new RequestCallBack<String>() {
                     @Override
                     public void onSuccess(String data) {
                         try {
                             // Any parse error or other exception in this block is printed and
                             // swallowed, so a malformed reply shows nothing.
                             JSONObject object = new JSONObject(data);
                             String hasnew = object.optString("hasnew", "");
                             final String downloadurl = object.optString("downloadurl", "");
                             String html = object.optString("html", "");
                             JSONObject updateMsgJson=object.optJSONObject("updatemsg");
                             // This stays empty when updatemsg is missing, and the dialog message
                             // is then blank.
                             String prompt = "";
                             if (updateMsgJson!=null){
                                 String newversion=updateMsgJson.optString("newversion","");
                                 prompt=updateMsgJson.optString("prompt","");
                             }
                             //判断版本号
                            if ("0".equals(hasnew)){
                                //最新版本，介绍页面判断是否有更新时进行提示
                                if ("about".equals(from)){
                                    // The toast and the RxBus "newstVersion" event happen only
                                    // when the caller passed "about"; other callers get no
                                    // feedback for an up-to-date app.
                                    ToastUtils.showShort(R.string.check_version_mostnew_app);
                                    RxBus.getInstace().post("newstVersion","");
                                }
                            }else if ("1".equals(hasnew)){
                                promptUser(downloadurl,prompt);
                            }else if ("2".equals(hasnew)){
                                // A hasnew value other than "0", "1" or "2" falls through with no
                                // action.
                                promptmust_User(downloadurl,prompt);
                            }
                         } catch (Exception ex) {
                             ex.printStackTrace();
                         }

                     }

                     @Override
                     public void onFail(int errorCode, String message) {

                     }
                 });

    }

    // 提示用户更新
    private void promptUser(final String downloadurl, String prompt) {
        // setCancelable(true) lets the back key close this dialog without choosing, unlike the
        // mandatory one.
        promptDialog = new AlertDialog.Builder(getActivity()).setCancelable(true)
                                                                   .setTitle(R.string.check_version_prompt_update)
                                                                   .setMessage(prompt)
                                                                   .setPositiveButton(R.string.sure, (dialog, which) -> {
                                                                       dialog.dismiss();
                                                                       // getActivity() is read when the button is pressed,
                                                                       // so the fragment must still be attached at that
                                                                       // moment.
                                                                       DownloadIntentService.startUpdateService(getActivity(), downloadurl);
                                                                   })
                                                                   .setNegativeButton(R.string.cancle, (dialog, which) -> {
                                                                       dialog.dismiss();

                                                                   })
                                                                   .show();
    }


    // 提示用户强制更新
    private void promptmust_User(final String downloadurl, String updatemsg) {
        // Not cancelable, so the user must choose: confirm starts the download, and cancel
        // finishes the hosting activity, which blocks use of an outdated build.
        promptMustDialog = new AlertDialog.Builder(getActivity()).setCancelable(false)
                                                                       .setTitle(R.string.check_version_prompt_update)
                                                                       .setMessage(updatemsg)
                                                                       .setPositiveButton(R.string.sure, (dialog, which) -> {
                                                                           dialog.dismiss();
                                                                           DownloadIntentService.startUpdateService(getActivity(), downloadurl);
                                                                       })
                                                                       .setNegativeButton(R.string.cancle, (dialog, which) -> {
                                                                           dialog.dismiss();
                                                                           // This guards against the fragment having been
                                                                           // detached before the button is pressed.
                                                                           if (getActivity() != null) {
                                                                               getActivity().finish();
                                                                           }
                                                                       })
                                                                       .show();
    }

}
