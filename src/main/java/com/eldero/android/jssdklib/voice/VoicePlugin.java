/*
 * Records MP3 audio and uploads it for a Cordova page, and also plays audio from a given path.
 * "startVoice" checks external storage and the RECORD_AUDIO permission on the UI thread. start
 * then creates a timestamped file in the music cache directory and starts an MP3Recorder.
 * "stopVoice" stops the recorder and passes the file to uploadAudio, which checks connectivity
 * before upload posts it. The isrecording flag blocks a second start and must be true for a stop
 * to act. Playback goes through the mediaPlayer of the Player instance: "playVoice" resets and
 * prepares it, and "stopPlayVoice" resets it.
 */
package com.eldero.android.jssdklib.voice;

import android.Manifest;
import android.os.Environment;
import android.widget.Toast;

import com.czt.mp3recorder.MP3Recorder;
import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.complat.utils.EncryptUtils;
import com.eldero.android.complat.utils.NetworkUtils;
import com.eldero.android.complat.utils.SDCardUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.utils.Constant;
import com.eldero.android.widget.audioRecoder.AudioTimeUtils;
import com.eldero.android.widget.audioRecoder.Player;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Voice插件
 */
public class VoicePlugin extends CordovaPlugin {
    /**
     * A new recorder is created by each start. It is stopped by stopRecoderVoice, and by onDestroy
     * when the recording file exists.
     */
    private MP3Recorder mRecorder;
    /**
     * File of the latest recording. Both stopping and uploading require it to exist on disk.
     */
    private File soundFile;
    private Disposable mDisposable;
    /**
     * Obtained from Player.getInstance(); all playback in this plugin goes through its
     * mediaPlayer.
     */
    private Player player = Player.getInstance();
    /**
     * Set when start begins and cleared on stop, on a start failure or in onDestroy. It is checked
     * both here and in start because the permission request runs asynchronously between the two.
     */
    private boolean isrecording=false;
    private int recodernum = 1;
    /**
     * A single object reused by every successful upload; each success overwrites the same four
     * keys.
     */
    private JSONObject muijsonobject = new JSONObject();

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext context) throws JSONException {

        // When the media flag is off, every action only shows a toast and is reported to Cordova
        // as handled.
        if(!Constant.GOT_MEDIA_PLUGIN){
            ToastUtils.showShort("媒体资源组件未被开启");
            return true;
        }

        if ("startVoice".equals(action)) {
            // A startVoice call made while recording is answered only with a toast.
            if(!isrecording){
                cordova.getActivity().runOnUiThread(() -> {
                    startRecoderVoice(context);
                });
            }else{
                ToastUtils.showShort("正在录音！");
            }
            return true;
        } else if ("stopVoice".equals(action)) {
            // Runs on the calling thread. This context is answered only from the upload result.
            stopRecoderVoice(context);
            return true;
        } else if ("playVoice".equals(action)) {
            // getString throws JSONException when no argument is given, and execute passes that
            // exception on to Cordova.
            String path = args.getString(0);
            playVoice(path, context);
            return true;
        } else if ("stopPlayVoice".equals(action)) {
            stopPlayVoice();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        //对程序杀死的情况进行判断
        if (soundFile != null && soundFile.exists()) {
            if (mRecorder != null) {
                mRecorder.stop();
            }
        }
        isrecording = false;
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }

    private void startRecoderVoice(CallbackContext context) {
        // Without external storage the call only shows a toast and returns.
        if (!SDCardUtils.isSDCardEnable()) {
            ToastUtils.showShort("SD卡不存在，请插入SD卡！");
            return;
        }
        RxPermissions rxPermissions = new RxPermissions(cordova.getActivity());
        mDisposable = rxPermissions
                .request(Manifest.permission.RECORD_AUDIO)
                .subscribe(granted -> {
                    if (granted) {
                        start(context);
                    } else {
                        ToastUtils.showShort("您已拒绝权限，无法使用录音组件");
                    }
                });
    }

    private void start(CallbackContext context) {
        if (isrecording) {
            ToastUtils.showShort("正在录音！");
            return;
        }
        isrecording=true;
        try {
            // A value from 0 to 99 is added to the timestamp so that names created close together
            // differ, for example "<timestamp>-42.mp3".
            int s = (int) (Math.random() * 100);
            soundFile = new File(SDCardUtils.getCachePath(Environment.DIRECTORY_MUSIC) + File.separator, "" + AudioTimeUtils.getTimestamp() + "-" + s + ".mp3");
            mRecorder = new MP3Recorder(soundFile);
            recodernum++;
            mRecorder.start();
            // The startVoice callback is answered here; the upload result goes to the stopVoice
            // callback instead.
            context.success("开始录音");
        } catch (Exception e) {
            // Cleared so that a later startVoice can try again.
            isrecording=false;
            e.printStackTrace();
            context.error("录音失败");
        }
    }

    private void stopRecoderVoice(CallbackContext context) {
        if (isrecording && soundFile != null && soundFile.exists()) {
            // Cleared before stopping the recorder so that a repeated stopVoice does nothing.
            isrecording=false;
            mRecorder.stop();
            uploadAudio(context);
        }
    }

    private void playVoice(String path, CallbackContext context) {
        if (path != null && !("").equals(path)) {
            try {
                // MediaPlayer accepts setDataSource only in its idle state, which reset restores.
                player.mediaPlayer.reset();
                player.mediaPlayer.setDataSource(path);
                player.mediaPlayer.prepareAsync();
                player.mediaPlayer.setOnPreparedListener(mp -> {
                    player.mediaPlayer.start(); // 资源准备完后开始播放
                    // Playback starts once preparation finishes, and the page receives the
                    // duration converted by AudioTimeUtils.
                    context.success(AudioTimeUtils.convertMilliSecondToSecond(player.mediaPlayer.getDuration()));
                });
                // Resetting on completion returns the player to idle so the next playVoice can set
                // a new source.
                player.mediaPlayer.setOnCompletionListener(mp -> player.mediaPlayer.reset());
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // A null or empty path is answered with a success message, not an error.
            context.success("没有音频");
        }
    }

    private void stopPlayVoice() {
        player.mediaPlayer.reset();
    }

    public void uploadAudio(CallbackContext context) {
        // When offline the call shows only a toast.
        if(!NetworkUtils.isConnected()){
            Toast.makeText(cordova.getActivity(),"网络连接异常！",Toast.LENGTH_SHORT).show();
            return;
        }
        upload(context);
    }

    private void upload(CallbackContext context) {
        long currentTime = System.currentTimeMillis();
        // Uses the same token scheme as the video upload: the MD5 of the time, the fixed string
        // and the UUID.
        String tokenUuid = EncryptUtils.encryptMD5ToString(currentTime + "TOKEN_SALT_PLACEHOLDER" + Constant.UUID);
        if (soundFile == null || !soundFile.exists()) return;
        HttpUtils.upload(Constant.JSSDK_FILEUP)
                .addParam("udid", Constant.UUID)
                .addParam("uniquecode", String.valueOf(currentTime))
                .addParam("tokenuuid", tokenUuid)
                .addFile("audiofile", soundFile)
                .execute(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        // Failures in this callback are reported to the user by toast only.
                        if (StringUtils.isEmpty(response)) {
                            ToastUtils.showShort("音频保存到云端失败！");
                            return;
                        }
                        try {
                            JSONObject object = new JSONObject(response);
                            String result = object.optString("result", "false");
                            String voicejson = object.optString("voicejson", "");
                            // On success the object carries the four keys the video plugin uses,
                            // with only audioPath filled.
                            if(("true").equals(result)){
                                muijsonobject.put("result", "true");
                                muijsonobject.put("picPath", "");
                                muijsonobject.put("videoPath", "");
                                muijsonobject.put("audioPath", voicejson);
                                context.success(muijsonobject);
                            }else if(("false").equals(result)){
                                ToastUtils.showShort("音频保存到云端失败！");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(int code, String reason) {
                        ToastUtils.showShort("音频保存到云端失败！"+reason);
                    }
                });
    }
}
