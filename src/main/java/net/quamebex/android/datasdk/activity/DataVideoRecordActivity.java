/*
 * Records a short clip from the camera into one fixed file, lets the user play it back, and
 * returns its path to the caller. The camera preview runs on a SurfaceView whose holder callback
 * opens the camera and starts the preview, while a main-thread Handler drives recording start,
 * stop, a once-per-second timer and deferred playback. The integer currentState ties these
 * together: clicks read it to pick an action, the record, stop and player methods change it, and
 * setVideoView maps it to which of the preview, record controls, playback view and playback
 * buttons are shown. A remake restarts the preview that stopRecord stopped.
 */
package net.quamebex.android.datasdk.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.io.File;

import net.quamebex.android.datasdk.R;
import net.quamebex.android.datasdk.activity.base.DataBaseActivity;
import net.quamebex.android.datasdk.utils.FileUtils;
import net.quamebex.android.datasdk.utils.ImmersionUtils;
import net.quamebex.android.datasdk.utils.SystemUtils;

public class DataVideoRecordActivity extends DataBaseActivity implements SurfaceHolder.Callback, View.OnClickListener {
    private FrameLayout frameLayout;
    private SurfaceView mSurfaceView;
    private SurfaceHolder mSurfaceHolder;
    private MediaRecorder mRecorder;
    private Camera camera;
    /**
     * Output file for every recording, built once in initData; each new recording targets this
     * same file, and it is the value returned under "videoPath".
     */
    private String path;
    private int maxTime = 5;//最大长度
    private int minTime = 3;//最小长度
    /**
     * Seconds elapsed in the current recording; -1 means no timer is running, so the first tick
     * shows 00 : 00.
     */
    private int recordTime = -1;//录制时间
    private int currentState = 0;//0等待录制，1正在录制，2录制完成，3播放中，4暂停中
    private RelativeLayout rlRecordButton;
    private ImageView ivClose, recordView;
    private LinearLayout llPlayButton;
    private TextureView textureView;
    private ImageView ivPlay;
    private TextView tvUse, tvRemake;
    private TextView tvTime;
    private MediaPlayer mMediaPlayer;
    /**
     * Main-thread dispatcher keyed by msg.what: 1 is the per-second timer tick, 2 starts
     * recording, 3 stops it and 4 starts playback of the recorded file; clicks post 2, 3 and 4
     * rather than calling the methods directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The tick formats recordTime as two-digit minutes and seconds, e.g. 65 would
                    // show "01 : 05"; with maxTime 5 the display runs from 00 : 00 to 00 : 05.
                    recordTime++;
                    tvTime.setText("");
                    int minute = recordTime / 60;
                    int second = recordTime % 60;
                    if (minute < 10) {
                        tvTime.append("0" + minute);
                    } else {
                        tvTime.append("" + minute);
                    }
                    tvTime.append(" : ");
                    if (second < 10) {
                        tvTime.append("0" + second);
                    } else {
                        tvTime.append("" + second);
                    }
                    // The record button cannot stop the clip until recordTime reaches minTime: at
                    // ticks 0, 1 and 2 it is disabled and half transparent, and from 3 on it is
                    // enabled again.
                    if (recordTime < minTime) {
                        recordView.setClickable(false);
                        recordView.setAlpha(0.5f);
                    } else {
                        recordView.setClickable(true);
                        recordView.setAlpha(1.0f);
                    }
                    // Ticks reschedule themselves only while recording. At the tick where
                    // recordTime equals maxTime the counter resets and a stop is posted one second
                    // later, so an untouched recording runs about six seconds; a tick that arrives
                    // after a manual stop just resets the counter and ends the chain.
                    if (currentState == 1) {
                        if (recordTime < maxTime) {
                            handler.sendEmptyMessageDelayed(1, 1000);
                        } else {
                            recordTime = -1;
                            handler.sendEmptyMessageDelayed(3, 1000);
                        }
                    } else {
                        recordTime = -1;
                    }
                    break;
                case 2:
                    startRecord();
                    break;
                case 3:
                    stopRecord();
                    break;
                case 4:
                    playVideo(path);
                    break;
            }
        }
    };

    /**
     * Pausing keeps the player and its position so resumeVideo can continue it; exceptions from
     * the player are swallowed and leave the state unchanged.
     */
    private void pauseVideo() {
        try {
            if (mMediaPlayer != null) {
                this.mMediaPlayer.pause();
                currentState = 4;
                ivPlay.setImageResource(R.mipmap.data_icon_video_stop);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Creates a fresh looping player on the TextureView's surface; the actual start happens
     * asynchronously in onPrepared, while the state and icon switch to playing right away.
     */
    private void playVideo(String filePath) {
        try {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDataSource(filePath);
            mMediaPlayer.setSurface(new Surface(textureView.getSurfaceTexture()));
            mMediaPlayer.setLooping(true);
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                    // Resizes the TextureView to the video's aspect ratio at the view's current
                    // width, e.g. a 720x1280 clip in a 1080-wide view gives scale 0.5625 and
                    // height 1920.
                    float videoWidth = (float) mediaPlayer.getVideoWidth();
                    float videoHeight = (float) mediaPlayer.getVideoHeight();
                    float scale = videoWidth * 1.0f / videoHeight;
                    int w = textureView.getWidth();
                    ViewGroup.LayoutParams params = textureView.getLayoutParams();
                    params.height = (int) (w / scale);
                    textureView.setLayoutParams(params);
                }
            });
            mMediaPlayer.prepareAsync();
            currentState = 3;
            ivPlay.setImageResource(R.mipmap.data_icon_video_start);
        } catch (Exception e) {
            e.printStackTrace();
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
            currentState = 4;
            ivPlay.setImageResource(R.mipmap.data_icon_video_stop);
        }
    }

    private void resumeVideo() {
        try {
            if (mMediaPlayer != null) {
                this.mMediaPlayer.start();
                currentState = 3;
                ivPlay.setImageResource(R.mipmap.data_icon_video_start);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Rotates the preview by 90 degrees and attaches it to the stored holder; it runs when the
     * surface is created and after a remake, and does nothing before the camera is opened.
     */
    private void setCameraPreview() {
        if (camera != null) {
            try {
                camera.setDisplayOrientation(90);//调节预览方向
                camera.setPreviewDisplay(mSurfaceHolder);
                camera.startPreview();
            } catch (Exception e) {

            }
        }
    }

    /**
     * States 0 and 1 show the preview with record controls, 2 keeps the preview but shows the
     * playback buttons, and 3 and 4 swap the preview for the TextureView; any other value leaves
     * visibility as it was.
     */
    private void setVideoView() {
        switch (currentState) {
            case 0:
            case 1:
                mSurfaceView.setVisibility(View.VISIBLE);
                rlRecordButton.setVisibility(View.VISIBLE);
                textureView.setVisibility(View.GONE);
                llPlayButton.setVisibility(View.GONE);
                break;
            case 2:
                mSurfaceView.setVisibility(View.VISIBLE);
                rlRecordButton.setVisibility(View.GONE);
                textureView.setVisibility(View.GONE);
                llPlayButton.setVisibility(View.VISIBLE);
                break;
            case 3:
            case 4:
                mSurfaceView.setVisibility(View.GONE);
                rlRecordButton.setVisibility(View.GONE);
                textureView.setVisibility(View.VISIBLE);
                llPlayButton.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Configures a recorder on the unlocked camera; MediaRecorder requires the sources before the
     * output format, the encoders and sizes after it, and prepare before start, so this order
     * cannot be shuffled.
     */
    private void startRecord() {
        try {
            mRecorder = new MediaRecorder();
            // The camera has to be unlocked so the recorder can take it over; releaseRecorder and
            // stopRecord lock it back.
            camera.unlock();
            mRecorder.setCamera(camera);
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);//设置录制视频时的声音输入源
            mRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);//设置录制视频时的画面输入源
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);//设置输出格式
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);//设置录制视频时的声音编码
            mRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);//设置录制视频时的画面编码
            // Frame size comes from the 720P profile of camera id 1, the same id opened in
            // surfaceCreated; if that profile is unavailable the call throws and the catch below
            // reports failure.
            CamcorderProfile mCamcorderProfile = CamcorderProfile.get(1, CamcorderProfile.QUALITY_720P);
            int videoWidth = mCamcorderProfile.videoFrameWidth;
            int videoHeight = mCamcorderProfile.videoFrameHeight;
            mRecorder.setVideoSize(videoWidth, videoHeight);//设置分辨率
            mRecorder.setVideoFrameRate(30);//设置帧数
            // 3 * 1024 * 1024 is 3,145,728 bits per second.
            mRecorder.setVideoEncodingBitRate(3 * 1024 * 1024);//视频比特率
            mRecorder.setOrientationHint(270);//视频旋转角度
            mRecorder.setMaxDuration(30000);//设置最大录制时间
            mRecorder.setPreviewDisplay(mSurfaceHolder.getSurface());
            mRecorder.setOutputFile(path);
            // A failure up to here releases the recorder and relocks the camera, leaving the
            // state unchanged and no timer started.
            mRecorder.prepare();
            mRecorder.start();
            // The state becomes recording only after start succeeds, and the immediate tick starts
            // the timer at 00 : 00.
            currentState = 1;
            recordView.setBackgroundResource(R.mipmap.data_icon_recording);
            tvTime.setVisibility(View.VISIBLE);
            handler.sendEmptyMessage(1);
        } catch (Exception e) {
            releaseRecorder();
            toastBad("录像启动失败！");
        }
    }

    /**
     * Reached only through message 3; with no recorder it does nothing and leaves the state
     * untouched.
     */
    private void stopRecord() {
        try {
            if (mRecorder != null) {
                mRecorder.stop();
                mRecorder.reset();
                mRecorder.release();
                mRecorder = null;
                // Locking reclaims the camera from the released recorder before the preview is
                // stopped; the remake click restarts the preview through setCameraPreview.
                camera.lock();//锁定相机关闭预览
                camera.stopPreview();
                recordView.setBackgroundResource(R.mipmap.data_icon_record_stop);
                tvTime.setVisibility(View.INVISIBLE);
                currentState = 2;
                setVideoView();
            }
        } catch (Exception e) {
            // If stopping fails, the recorder is discarded and the layout returns to the waiting
            // state rather than to playback, so the user records again.
            releaseRecorder();
            recordView.setBackgroundResource(R.mipmap.data_icon_record_stop);
            tvTime.setVisibility(View.INVISIBLE);
            currentState = 0;
            setVideoView();
        }
    }

    /**
     * Shared cleanup for a failed start or stop: releases the recorder if present and tries to
     * relock the camera, ignoring any error from lock.
     */
    private void releaseRecorder() {
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
        try {
            camera.lock();
        } catch (Exception ignored) {
        }
    }

    /**
     * Unlike pauseVideo this releases the player, so the next play click builds a new one from the
     * file.
     */
    private void stopVideo() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
            currentState = 4;
            ivPlay.setImageResource(R.mipmap.data_icon_video_stop);
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.data_bottom_silent, R.anim.data_bottom_out);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The enter animation is set before super.onCreate, and finish sets the matching exit
        // animation.
        overridePendingTransition(R.anim.data_bottom_in, R.anim.data_bottom_silent);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.data_activity_video_record;
    }

    @Override
    protected void initData() {
        String dir = FileUtils.getVideoPath(this);
        File file = new File(dir);
        if (!file.exists()) {
            FileUtils.createDir(dir);
        }
        // The name is appended directly to the directory string from FileUtils, so every recording
        // uses the same file.
        path = dir + "auth.mp4";
    }

    @Override
    protected String getTitleName() {
        return null;
    }

    @Override
    protected void initStatusBar() {
        ImmersionUtils.initImmersion(this);
    }

    @Override
    protected void initView() {
        frameLayout = findViewById(R.id.frameLayout);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) frameLayout.getLayoutParams();
        layoutParams.width = SystemUtils.getWidth(this);
        // The preview frame is full screen width at 9:16 with integer division first: width 1080
        // gives 1080 / 9 * 16 = 1920, while 1079 gives 119 * 16 = 1904.
        layoutParams.height = SystemUtils.getWidth(this) / 9 * 16;
        frameLayout.setLayoutParams(layoutParams);
        mSurfaceView = findViewById(R.id.surfaceView);
        SurfaceHolder surfaceHolder = mSurfaceView.getHolder();
        // surfaceCreated opens the camera and starts the preview once this surface exists, so
        // initView does no camera work itself.
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        rlRecordButton = findViewById(R.id.rl_record_button);
        ivClose = findViewById(R.id.iv_close);
        ivClose.setOnClickListener(this);
        recordView = findViewById(R.id.recordView);
        recordView.setOnClickListener(this);
        tvTime = findViewById(R.id.tv_time);
        llPlayButton = findViewById(R.id.ll_play_button);
        textureView = findViewById(R.id.textureView);
        ivPlay = findViewById(R.id.iv_play);
        ivPlay.setOnClickListener(this);
        tvRemake = findViewById(R.id.tv_remake);
        tvRemake.setOnClickListener(this);
        tvUse = findViewById(R.id.tv_use);
        tvUse.setOnClickListener(this);
        currentState = 0;
        setVideoView();
    }

    @Override
    public void onClick(View view) {
        // The record button toggles: while recording it posts a stop, in any other state it posts
        // a start.
        if (view.getId() == R.id.recordView) {
            if (currentState == 1) {
                handler.sendEmptyMessage(3);
            } else {
                handler.sendEmptyMessage(2);
            }
        } else if (view.getId() == R.id.iv_close) {
            finish();
        } else if (view.getId() == R.id.iv_play) {
            // Playing pauses; otherwise an existing player resumes; with no player (first play
            // after recording, or after a failed start) the playback view is shown first and
            // playback is posted as message 4, so it runs on a later pass of the main loop.
            if (currentState == 3) {
                pauseVideo();
            } else {
                if (mMediaPlayer != null) {
                    resumeVideo();
                } else {
                    currentState = 3;
                    setVideoView();
                    handler.sendEmptyMessage(4);
                }
            }
        } else if (view.getId() == R.id.tv_remake) {
            // Remake discards the player, returns to the waiting layout and restarts the camera
            // preview stopped by stopRecord; the next recording targets the same path.
            stopVideo();
            currentState = 0;
            setVideoView();
            setCameraPreview();
        } else if (view.getId() == R.id.tv_use) {
            // The caller receives the file path under "videoPath" with RESULT_OK; closing instead
            // finishes without setting a result here.
            Intent intent = new Intent();
            intent.putExtra("videoPath", path);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // The holder is kept for setCameraPreview and for the recorder's preview display; camera
        // id 1 is opened only while none is held, and reused on later surface creations.
        mSurfaceHolder = surfaceHolder;
        if (camera == null) {
            camera = Camera.open(1);
        }
        setCameraPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
        mSurfaceHolder = surfaceHolder;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

    }

    @Override
    protected void onDestroy() {
        // Releases the camera, any recorder and any player, nulling each so the fields read as
        // absent afterwards.
        super.onDestroy();
        mSurfaceView = null;
        mSurfaceHolder = null;
        if (camera != null) {
            camera.release();
            camera = null;
        }
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
