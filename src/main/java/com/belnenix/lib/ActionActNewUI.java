/*
 * Runs one liveness check made of face actions on the camera preview and reports the outcome
 * through LivenessSdk.notifyResult. startDetection builds an ActionChecker and runs its prepare
 * step on a worker thread. The handler then turns the result into either a per-action countdown or
 * an immediate 1007 failure. Sensor callbacks decide when checker.startWorking is called: they
 * wait until the phone is held upright, and until then they keep the checker in skip mode. Status
 * maps from the checker drive handleFaceInfo, which moves the progress ring, plays prompts and
 * restarts the countdown. The listener's onFinish settles success, failure dialog or restart, and
 * a restart always launches a fresh instance of this activity.
 */
package com.belnenix.lib;

import liveness.action.core.LivenessSdk;
import liveness.action.core.ResultInfo;
import liveness.action.core.util.ActionCountDown;
import liveness.action.core.util.SoundPlayer;
import liveness.action.core.widget.ButtonDialog;
import liveness.action.core.widget.ProgressRingView;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.belnenix.lib.camera.view.CameraPreview;
import com.belnenix.lib.model.AliveConfig;
import com.belnenix.lib.util.AWLogger;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionActNewUI extends Activity implements SensorEventListener, ViewTreeObserver.OnGlobalLayoutListener {
    private final String tag = ActionActNewUI.class.getSimpleName();
    private ImageView switchCameraButton; // 切换人脸识别的摄像头切换按钮
    private Vibrator vibrator;
    private TextView tipsText; // 提示文案
    private TextView actionTipsText; // 动作提示文案
    private Context context;
    private String userName;
    /** 使用后置摄像头 **/
    private boolean useBackCamera;
    private CameraPreview cameraPreview;
    private ActionChecker checker;
    private RelativeLayout rootLayout;
    // 传感器管理对象
    private SensorManager sensorManager;
    // 加速度传感器
    private Sensor accelerometer;
    //电子罗盘相关对象
    private float[] gravity;
    private float[] geomagnetic; //磁场
    private Sensor magnetometer;
    /**
     * Holds the return value of the magnetometer registration in onResume. When true,
     * onSensorChanged uses the compass pitch path; when false, it reads raw accelerometer axes
     * instead.
     */
    private boolean sensorRegistered = false;
    // 传感器计算时间
    private long lastSensorTime;
    // 是否启用方向检测
    private boolean orientationCheckEnabled = false;
    // 竖屏检测开始
    private boolean orientationWorking = false;
    /** 超过时间，显示提示 */
    private int timeoutSeconds;
    /** 对话框 **/
    private ProgressDialog progressDialog;
    private ButtonDialog resultDialog;
    /** 玻璃罩 **/
    private ImageView glassView;
    /** 方形扫描区域 **/
    private ImageView squareView;

    /** 内圈圆形动态图 **/
    private ImageView innerView;
    /** 外圈圆形动态图 **/
    private ImageView outerView;


    private Animation bigScaleAnim;
    private Animation smallScaleAnim;


    private Animation outerAnticlockwiseAnim;
    private Animation outerClockwiseAnim;
    private Animation innerAnticlockwiseAnim; // 逆时针动画
    private Animation innerClockwiseAnim;// 顺时针动画
    /** 进度条 **/
    private ProgressRingView progressView;
    /** 圆心对号 **/
    private ImageView rightView;
    /**
     * Set to true whenever a prompt sound starts. It is cleared only by the sound's completion
     * callbacks, and while it is true the three-second replay in handleFaceInfo cannot queue
     * another prompt.
     */
    private volatile boolean actionPending; // 是否正在播放动作提示音
    /**
     * Passed to the ring before incrementing, so the first action shows 0 and the second shows 1.
     * The final value 3 comes only from the completion branch.
     */
    private int progressStep;
    /** 动作活动是否开始 **/
    private boolean actionBegun = false;
    private boolean faceDetected; // 检测到人脸
    /**
     * Keeps the two inner-ring rotations handing off to each other. showFailDialog sets it to
     * false, so the inner ring stops at the end of its current pass while the outer ring keeps
     * alternating.
     */
    private boolean dialogShown = false;
    /**
     * Becomes true once either orientation path sees an upright phone before any action has begun.
     * The not-begun tip chain reads it to decide whether to ask for a vertical phone.
     */
    private boolean verticalPhone = false; // 是否是竖屏拿手机一种状态
    /**
     * Starts empty so that the first action name reported always counts as a new action in
     * handleFaceInfo.
     */
    private String lastActionName = "";
    /**
     * True only until the first action begins. The first action plays its prompt directly, and
     * every later one first plays the success sound.
     */
    private boolean skippingDefault = true;
    /**
     * Mirrors the flag last passed to checker.isSkip. While it is true, the countdown resets
     * elapsedSeconds on every tick, and prompt replays are suppressed.
     */
    private boolean skipping; // 传给检测器的跳过标记
    /**
     * Set when a prompt finishes playing. The same action's prompt is replayed once more than 3000
     * ms have passed since this time.
     */
    private long actionStartTime; //每次动作开始时间
    private ActionCountDown countDown; // 动作超时倒计时
    /**
     * Counts countdown ticks spent on the current action. It is reset to 0 when a new action
     * starts and on every tick while skipping.
     */
    private int elapsedSeconds;
    /** 是否可以显示倒计时提示 **/
    private boolean tipsVisible = false;

    /**
     * Set only by the countdown's onFinish once the checker is still running. It is cleared again
     * in startDetection.
     */
    private boolean timedOut;

    private List<byte[]> images;
    private SoundPlayer soundPlayer;
    /** 当前的动作列表 **/
    private ActionType[] actionTypes = {ActionType.ACTION3, ActionType.ACTION9};
    /**
     * 活体检测动作监听
     */
    private final ActionListener actionListener = new ActionListener() {
        @Override
        public void onEnd() {
            vibrator.vibrate(80);
        }

        // Handles the checker's final map, which carries either an "error" ActionError or a
        // "result" JSON string plus a "signature". Handler messages and sound are stopped first,
        // so no late tick or prompt acts on a finished check.
        @Override
        public void onFinish(
                Map<String, Object> map) {
            dismissProgress();
            AWLogger.d("result:" + map.toString());
            handler.removeCallbacksAndMessages(null);
            soundPlayer.stop();
            ActionError error = (ActionError) map
                    .get("error");
            // A 1010 error raised after the camera switch has set cancelled restarts the check
            // instead of failing. Every other error, and a 1010 without cancelled, ends in the
            // failure dialog.
            if(error != null) {
                String message = error.getErrorDescription();
                if(error.getErrorCode() == 1010) {
                    if (cancelled) {
                        restart();
                        return;
                    } else {
                        // timedOut is set only by the countdown's onFinish, so a 1010 after the
                        // action timer ran out is reported with the 1016 description instead.
                        if (timedOut) {
                            message = new ActionError(1016).getErrorDescription();
                        } else {
                            innerView.setImageResource(R.drawable.inner_red);
                            message = error.getErrorDescription();
                        }
                    }
                }
                showFailDialog(error.getErrorCode(), message);
                return;
            }
            String result = (String) map
                    .get("result");
            ResultInfo resultInfo;
            String signature;
            try {
                // The result string must parse as JSON whose "code" is exactly "0". Any other code
                // is shown as 1007 with the server's "message", and a parse failure falls back to
                // the 1007 description.
                JSONObject obj = new JSONObject(result);
                String code = obj.optString("code");
                if (!"0".equals(code)) {
                    String message = obj.optString("message");
                    showFailDialog(1007, message);
                    return;
                }
                resultInfo = new ResultInfo("恭喜你，已完成身份验证", images);
                signature = (String) map.get("signature");
            } catch (JSONException e) {
                e.printStackTrace();
                error = new ActionError(1007);
                String message = error.getErrorDescription();
                showFailDialog(error.getErrorCode(), message);
                return;
            }
            tipsText.setText("恭喜你，已完成身份验证");
            // On success the code and message come from the ResultInfo built above and are sent
            // together with the signature and the most recently collected images; the activity
            // then closes.
            LivenessSdk.getInstance().notifyResult(resultInfo.getCode(), resultInfo.getMessage(), signature,
                    images);
            finish();
        }

        // Stores the image list that every later notifyResult call passes along. Until this runs,
        // images is null.
        @Override
        public void onCollectedImages(List<byte[]> imageList) {
            images = imageList;
            String info = "image size:" + images.size();
        }

        @Override
        public void onReady() {
        }

        // Status updates that arrive after the checker has finished are dropped, so they cannot
        // change the UI after the result.
        @Override
        public void onStatusChanged(Map<String, Object> map) {
            if (!checker.isFinished()) {
                handleFaceInfo(map);
            }
        }
    };

    /**
     * Shared by the title back button and the camera switch. A second tap on either within 100 ms
     * of the last accepted tap is ignored.
     */
    private long lastClickTime = 0;

    /**
     * Reads the "flag" extra to choose the camera and "timeout_action" for the timeout, defaulting
     * to 10 seconds. It wires up all views and animations, picks the action set from actionCount,
     * and starts detection right away. Sensor registration happens later, in onResume.
     */
    @Override
    public void onCreate(
            Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_action_newui);
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        vibrator = (Vibrator) getSystemService(
                VIBRATOR_SERVICE);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        context = ActionActNewUI.this;
        Intent intent = getIntent();
        userName = intent.getStringExtra("userName");

        useBackCamera = intent.getBooleanExtra("flag", false);
        timeoutSeconds = intent.getIntExtra("timeout_action",10);
        tipsText = (TextView) findViewById(R.id.a_action_tv_tips);
        rootLayout = (RelativeLayout) findViewById(R.id.a_action_rl_root);
        TextView titleLeftView = findViewById(R.id.l_top_tv_left);
        switchCameraButton = findViewById(R.id.a_action_iv_switch_camera);
        glassView = findViewById(R.id.a_action_iv_glass);
        squareView = findViewById(R.id.a_action_iv_square);
        innerView = findViewById(R.id.a_action_iv_inner);
        outerView = findViewById(R.id.a_action_iv_outer);
        rightView = findViewById(R.id.a_action_iv_right);
        TextView topView = findViewById(R.id.l_top_tv_title);
        actionTipsText = findViewById(R.id.a_action_tv_action_tips);
        cameraPreview = findViewById(R.id.a_action_camera_preview);

        RelativeLayout viewGroup = findViewById(R.id.a_action_rl_root_container);
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(this);
        titleLeftView.setVisibility(View.VISIBLE);
        titleLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                {
                    if(System.currentTimeMillis() - lastClickTime < 100) {
                        return;
                    }
                    lastClickTime = System.currentTimeMillis();
                    // The title button reports 1010 with the images collected so far and closes
                    // without cancelling the checker; onDestroy then detaches the listener.
                    LivenessSdk.getInstance().notifyResult(1010, "用户取消", "", images);
                    finish();
                }
            }
        });
        cameraPreview.setKeepScreenOn(true);
        soundPlayer = new SoundPlayer(this);
        switchCameraButton.setOnClickListener(v -> {
            if(System.currentTimeMillis() - lastClickTime < 100) {
                return;
            }
            lastClickTime = System.currentTimeMillis();
            // Switching is refused once the checker is gone or finished. Otherwise cancelled is
            // set before cancel() so that the 1010 branch in onFinish restarts with the flipped
            // camera.
            if(checker == null || checker.isFinished()) {
                Toast.makeText(context, "活体检测已结束", Toast.LENGTH_SHORT).show();
                return;
            }
            cancelled = true;
            useBackCamera = !useBackCamera;
            checker.cancel();

        });

        // Each inner rotation starts the opposite one when it ends, for as long as dialogShown
        // holds. This gives a back-and-forth spin that stops after a failure dialog.
        innerClockwiseAnim = AnimationUtils.loadAnimation(context,
                R.anim.face_check_clockwise);
        innerClockwiseAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                if(dialogShown) {
                    innerView.startAnimation(innerAnticlockwiseAnim);
                } else {
                    innerView.clearAnimation();
                }
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        innerAnticlockwiseAnim = AnimationUtils.loadAnimation(context,
                R.anim.face_check_anticlockwise);
        innerAnticlockwiseAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if(dialogShown) {
                    innerView.startAnimation(innerClockwiseAnim);
                } else {
                    innerView.clearAnimation();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // The outer rotations alternate unconditionally, so the outer ring keeps moving until the
        // view is gone.
        outerClockwiseAnim = AnimationUtils.loadAnimation(context,
                R.anim.face_check_clockwise);
        outerClockwiseAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                outerView.startAnimation(outerAnticlockwiseAnim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        outerAnticlockwiseAnim = AnimationUtils.loadAnimation(context,
                R.anim.face_check_anticlockwise);
        outerAnticlockwiseAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                outerView.startAnimation(outerClockwiseAnim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // The two scale animations pulse the square scan frame by chaining into each other. Once
        // faceDetected is set, the chain stops at the end of the current pass and the frame is
        // hidden.
        bigScaleAnim = AnimationUtils.loadAnimation(context,
                R.anim.sacal_big);
        bigScaleAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if(!faceDetected) {
                    squareView.startAnimation(smallScaleAnim);
                } else {
                    squareView.clearAnimation();
                    squareView.setVisibility(View.INVISIBLE);
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        smallScaleAnim = AnimationUtils.loadAnimation(context,
                R.anim.sacal_smal);
        smallScaleAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if(!faceDetected) {
                    squareView.startAnimation(bigScaleAnim);
                } else {
                    squareView.clearAnimation();
                    squareView.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        squareView.startAnimation(bigScaleAnim);
        // With actionCount 3 the pool has three actions; any other count uses the two-action pool.
        // buildParams draws from this array.
        if(LivenessSdk.getInstance().actionCount == 3) {
            actionTypes = new ActionType[]{ActionType.ACTION25, ActionType.ACTION26, ActionType.ACTION28};
        } else {
            actionTypes = new ActionType[]{ActionType.ACTION3, ActionType.ACTION9};
        }
        startDetection();
    }

    /**
     * Detaches the listener before dropping the checker so that no callback reaches a destroyed
     * activity. It also releases the sound player and cancels any countdown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        AWLogger.d("onDestroy");
        handler.removeCallbacksAndMessages(null);
        if(checker != null) {
            checker.setActionListener(null);
            checker = null;
        }
        soundPlayer.stop();
        soundPlayer.release();
        if(countDown != null) {
            countDown.cancel();
        }
        dismissProgress();
    }

    /**
     * Runs once, because it removes itself as a listener. It creates the progress ring with the
     * glass view's layout params and inserts it at child index 0, below the other views.
     * handleFaceInfo relies on this ring existing by the time a face is seen.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onGlobalLayout() {
        rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        ViewGroup.LayoutParams layoutParams = glassView.getLayoutParams();
        AWLogger.d("layoutParams: a_action_rl_root:"+rootLayout.getWidth()+",height:"+rootLayout.getHeight());
        AWLogger.d("layoutParams:"+layoutParams.width+",height:"+layoutParams.height);
        progressView = new ProgressRingView(this);
        // The ring's maximum equals the number of actions drawn from the pool: 3 when actionCount
        // is 3, otherwise 2.
        progressView.setMaxProgress(LivenessSdk.getInstance().actionCount == 3 ? 3 : 2);
        rootLayout.addView(progressView, 0, glassView.getLayoutParams());
    }

    /**
     * Set only by the camera switch and cleared in startDetection. It tells onFinish to treat a
     * 1010 as a restart instead of a failure.
     */
    private boolean cancelled; // 是否取消人脸检测
    /**
     * While a check is running, Back cancels the checker and consumes the key, and the result is
     * left to onFinish. Otherwise the default Back handling applies.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (checker != null && !checker.isFinished()) {
                checker.cancel();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Unregisters both sensors, drops queued handler messages and cancels any running check, so
     * leaving the screen ends the attempt.
     */
    @Override
    public void onPause() {
        super.onPause();
        AWLogger.d("onPause");
        sensorManager.unregisterListener(this);
        handler.removeCallbacksAndMessages(null);
        if(checker != null && !checker.isFinished()) {
            checker.cancel();
        }
    }

    // 获取旋转信息
    @Override
    public void onSensorChanged(SensorEvent event) {
        // Compass path: each reading is stored by sensor type, and at most one pitch evaluation
        // happens every 500 ms. lastSensorTime is updated only when both readings exist, so the
        // first event that has both always passes.
        if (sensorRegistered) {
            float[] inR = new float[9];
            int i;// 过滤信息
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                gravity = event.values;
            }
            if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                geomagnetic = event.values;
            }
            if (System.currentTimeMillis() - lastSensorTime > 500) {
                i = 1;
            } else {
                i = 0;
            }
            if (gravity != null && geomagnetic != null && i == 1) {
                lastSensorTime = System.currentTimeMillis();
                float[] R = new float[9];
                if (sensorManager.getRotationMatrix(R, inR,
                        gravity, geomagnetic)) {
                    // Pitch is evaluated only after the prepare step has succeeded, because the
                    // handler enables orientationCheckEnabled in message 1.
                    if (orientationCheckEnabled) {
                        float[] arrayOfFloat = new float[3];
                        sensorManager.getOrientation(R, arrayOfFloat);
                        onPitchChanged(arrayOfFloat[1]);
                    }
                }
            }
        } else {
            // Fallback path when the magnetometer did not register. A z axis beyond ±8 counts as
            // flat, x beyond ±7 with y within ±4 as landscape, and y below -4 as upside down. Only
            // the remaining case counts as upright and returns early; every other case falls
            // through to the vertical-phone tip.
            float x=event.values[0];
            float y=event.values[1];
            float z=event.values[2];
            if((z > 8) || (z < -8)){
                AWLogger.d("onSensorChanged:1 水平");
            }else if(x>7 && y>-4 && y<4){
                AWLogger.d("onSensorChanged:1 头部在左的横屏状态");
            }else if(x<-7 && y>-4 && y<4){
                AWLogger.d("onSensorChanged:1 头部在右的横屏状态");
            }else if(y<-4){
                AWLogger.d("onSensorChanged:1 部在下的倒立状态");
            }else{
                AWLogger.d("onSensorChanged:1 竖直状态");
                if (!actionBegun) {
                    verticalPhone = true;
                    skipping = false;
                    if (checker != null) {
                        checker.isSkip(false);
                    }
                }
                // startWorking is called at most once per activity, the first time an upright
                // reading arrives while a checker exists.
                if(!orientationWorking && checker != null) {
                    orientationWorking = true;
                    checker.startWorking();
                }
                return;
            }
            showTip(getString(R.string.tips_vertical_phone));
        }

    }

    /**
     * Changes the tip text only before any action has begun, because after that the countdown text
     * owns the tip area.
     */
    public final void showTip(String tip) {
        if(!actionBegun) {
            tipsText.setText(tip);
        }
    }

    // 获取方向是否在正常的状态中
    public final void onPitchChanged(float paramFloat) {
        // The pitch comes from getOrientation in radians. For example, -1.2 rad is about -68.8°
        // and counts as upright, while -0.5 rad is about -28.6° and does not. Upright readings
        // before any action clear skip mode and start the checker once. Other readings re-enable
        // skip mode and ask for a vertical phone, but only until an action begins.
        double d = Math.toDegrees(paramFloat);
        if (d < -45D && d > -90D) {
            if (!actionBegun) {
                verticalPhone = true;
                skipping = false;
                checker.isSkip(false);
            }
            if(!orientationWorking && checker != null) {
                orientationWorking = true;
                checker.startWorking();
            }
            return;
        }
        if (!actionBegun) {
            verticalPhone = false;
            if(!actionBegun) {
                skipping = true;
                checker.isSkip(true);
            }
            tipsText.setText(getString(R.string.tips_vertical_phone));
        }
    }

    @Override
    public void onAccuracyChanged(Sensor paramSensor,
                                  int paramInt) {  }


    /**
     * The accelerometer result picks the first tip, which is either the no-face tip or the
     * no-sensor tip. The magnetometer result alone decides sensorRegistered.
     */
    @Override
    public void onResume() {
        super.onResume();
        boolean sensorWorking = sensorManager.registerListener(this, accelerometer,
                SensorManager.SENSOR_DELAY_UI);
        AWLogger.d("sensorWorking:"+sensorWorking);
        sensorRegistered = sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_UI);
        AWLogger.d("sensorWorking1:"+sensorRegistered);
        tipsText.setText(sensorWorking?getString(R.string.tips_no_face):
                getString(R.string.tips_no_sensor));
    }

    /**
     * Dismisses the spinner only when it exists and is showing, so it can be called from any exit
     * path.
     */
    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Reuses a single spinner dialog that cannot be cancelled by the user. A null or empty message
     * becomes an empty message.
     */
    public void showProgress(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
        }
        if (!TextUtils.isEmpty(message)) {
            progressDialog.setMessage(message);
        } else {
            progressDialog.setMessage("");
        }
        progressDialog.show();
    }

    /**
     * 初始化活体检测数据
     */
    public final void startDetection() {
        // The spinner stays up until the handler receives the prepare outcome. Clearing timedOut
        // and cancelled here keeps flags from an earlier attempt out of this one.
        showProgress(getString(R.string.in_progress));
        timedOut = false;
        cancelled = false;
        // Camera face 0 is used for the back camera and 1 for the front camera.
        cameraPreview.setCameraFace(useBackCamera ? 0 : 1); // 设置第一次进来前后摄像头的选择
        checker = new ActionChecker(context, cameraPreview,
                buildParams());
        checker.setActionListener(actionListener);
        // prepare runs off the UI thread. Its outcome reaches the UI only through handler message
        // 1 (an AliveConfig) or message 2 (an error description).
        new Thread(()->{
            Object object = checker.prepare();
            if (object instanceof ActionError) {
                String json = ((ActionError) object).getErrorDescription();
                handler.obtainMessage(2, json)
                        .sendToTarget();
            } else {
                AliveConfig config = (AliveConfig) object;
                // The server config replaces the intent timeout before message 1 is posted, so the
                // countdown built in the handler uses the config value.
                timeoutSeconds = config.getResult().getConfigTimeOut();
                handler.obtainMessage(1, config)
                        .sendToTarget();
            }
        }).start();
    }

    /**
     * Turns one checker status map into UI, sound and timer changes. The map must carry non-null
     * values for the boolean and integer keys read here, because each one is unboxed and a missing
     * key throws NullPointerException.
     */
    public final void handleFaceInfo(Map<String, Object> faceInfo) {
        AWLogger.d("faceInfo:"+faceInfo.toString());
        String tip = null;
        boolean isActionComplete = (Boolean) faceInfo.get("action_result");
        actionBegun = (Boolean) faceInfo.get("action_begin");
        Boolean isTooFar = (Boolean) faceInfo.get("area_large");
        int bodyPoint = (Integer) faceInfo.get("action_part_result");
        Boolean isShade = (Boolean) faceInfo.get("is_shelter");
        Boolean isTooNear = (Boolean) faceInfo.get("area_small");


        // The first status with a non-negative action_part_result counts as a face. The scan frame
        // is swapped for the rings and the progress ring, and this happens only once per activity.
        if (bodyPoint >= 0) {
            if (!faceDetected) {
                faceDetected = true;
                squareView.clearAnimation();
                squareView.setVisibility(View.INVISIBLE);
                progressView.show();
                actionTipsText.setVisibility(View.VISIBLE);
                glassView.setVisibility(View.VISIBLE);
                innerView.setVisibility(View.VISIBLE);
                outerView.setVisibility(View.VISIBLE);
                dialogShown = true;
                innerView.startAnimation(innerClockwiseAnim);
                outerView.startAnimation(outerAnticlockwiseAnim);
            }
        }
        // Once an action has begun, the tip area belongs to the countdown and the ring colours.
        // The final tip assignment below is skipped.
        if (actionBegun) {
            innerView.setImageResource(R.drawable.inner_blue_dark);
            String actionName = (String) faceInfo.get("action_name");
            Integer actionType = (Integer) faceInfo.get("alive_action");
            actionTipsText.setText(actionName);
            // A changed action name marks a new action. The ring advances, elapsedSeconds resets,
            // the countdown restarts from the full timeout, and the phone vibrates. countDown must
            // already exist, which holds once message 1 has been handled.
            if(!actionName.equals(lastActionName)) { // 每次动作开始
                progressView.setProgress(progressStep++);
                elapsedSeconds = 0; // 每次动作成功计数器从0开始
                countDown.cancel();
                countDown.start(); // 每次动作开始重新计时
                vibrator.vibrate(80);
                // 第一次进来跳过播放声音等待动画，直接开始动作计算。
                if(skippingDefault) {
                    // For the first action, the checker stays active and only its prompt plays.
                    // resetActionTimer starts the 3-second replay window when the prompt ends.
                    skippingDefault = false;
                    actionPending = true;
                    soundPlayer.play(SoundPlayer.getSoundName(actionType),
                            (index)-> resetActionTimer(index));
                } else { // 其他动作先播放完成提示音
                    // For later actions, the check mark is shown and the checker is put in skip
                    // mode. The success sound plays next, and startNextAction then plays the new
                    // action's prompt; skipping keeps the countdown at zero during this interval.
                    progressView.setCoverRight(true);
                    rightView.setVisibility(View.VISIBLE);
                    skipping = true;
                    checker.isSkip(true);
                    soundPlayer.stop();
                    actionPending = true;
                    soundPlayer.play("good.mp3",
                            (index)-> startNextAction(actionType, index));
                }
            }else if(!skipping && System.currentTimeMillis()-actionStartTime > 3_000 && !actionPending) {
                //超过3秒再次播放提示语。
                actionPending = true;
                // Replays the current action's prompt when the user has not finished it in more
                // than 3000 ms since the last prompt ended. For example, a prompt ending at t is
                // replayed on the first status after t+3.0 s.
                soundPlayer.play(SoundPlayer.getSoundName(actionType),
                        (index)-> onActionRetry(index));//上次提示的语音已经播放完
            }
            // Checked in priority order: occlusion, then too far, then too near. Each one turns
            // the inner ring red and hides the countdown text. Only a clean frame lets ticks show
            // the remaining time again.
            lastActionName = actionName;
            if(isShade) {
                tip = getString(R.string.tips_shelter);
                tipsVisible = false;
                tipsText.setText(tip);
                innerView.setImageResource(R.drawable.inner_red);
            } else if(isTooFar) {
                tip = getString(R.string.tips_faraway);
                tipsVisible = false;
                tipsText.setText(tip);
                innerView.setImageResource(R.drawable.inner_red);
            } else if (isTooNear) {
                tip = getString(R.string.tips_near);
                tipsVisible = false;
                tipsText.setText(tip);
                innerView.setImageResource(R.drawable.inner_red);
            } else {
                tipsVisible = true;
                innerView.setImageResource(R.drawable.inner_blue_dark);
            }
            // A completed action fills the ring to 3, stops sound, tells the checker to finish
            // working and drops queued handler messages.
            if (isActionComplete) {
                progressView.setProgress(3);
                tip = getString(R.string.check_over);
                soundPlayer.stop();
                checker.finishWorking();
                handler.removeCallbacksAndMessages(null);
            }
        } else {
            // Before any action has begun, the first matching problem wins: occlusion, too far,
            // too near, too bright, too dark, not upright. If none match, the no-face tip is
            // shown.
            Boolean isBright = (Boolean) faceInfo.get("bright");
            Boolean isDark = (Boolean) faceInfo.get("dark");
            if (isShade) {
                tip = getString(R.string.tips_shelter);
            } else if (isTooFar) {
                tip = getString(R.string.tips_faraway);
            } else if (isTooNear) {
                tip = getString(R.string.tips_near);
            } else if (isBright) {
                tip = getString(R.string.tips_bright);
            } else if (isDark) {
                tip = getString(R.string.tips_dark);
            } else if (!actionBegun && !verticalPhone) {
                tip = getString(R.string.tips_vertical_phone);
            } else {
                tip = getString(R.string.tips_no_face);
            }

        }
        if(!actionBegun) {
            tipsText.setText(tip);
        }

    }
    // 重置每个动作的计时时间
    private void resetActionTimer(int index) {
        // Completion callback of the first action's prompt. It starts the replay window and allows
        // the next prompt.
        actionStartTime = System.currentTimeMillis();
        actionPending = false;
    }
    /**
     * Completion callback of a later action's prompt after startNextAction. It re-enables replays
     * and restarts the replay window.
     */
    private void resetTimer(int index) {
        actionPending = false;
        actionStartTime = System.currentTimeMillis();
    }
    /**
     * Completion callback of a replayed prompt. It restarts the 3-second window, so replays are
     * spaced by the prompt length plus 3 s.
     */
    private void onActionRetry(int index) {
        actionStartTime = System.currentTimeMillis();
        actionPending = false;
    }
    /**
     * Runs when the success sound ends. It leaves skip mode, hides the check mark and plays the
     * new action's prompt; actionPending stays true until that prompt finishes.
     */
    private void startNextAction(Integer actionType, int index) {
        checker.isSkip(false);
        actionStartTime = System.currentTimeMillis();
        skipping = false;
        progressView.setCoverRight(false);
        rightView.setVisibility(View.INVISIBLE);
        soundPlayer.play(SoundPlayer.getSoundName(actionType),
                (index2)-> resetTimer(index2));
    }


    /**
     * Detaches and drops the current checker, then starts a new instance of this activity and
     * finishes this one. The new intent carries only userName and the current camera flag, so the
     * timeout starts at the default of 10 until its config arrives.
     */
    public final void restart() {
        if (checker != null) {
            if(!checker.isFinished()) {
                checker.cancel();
            }
            checker.setActionListener(null);
            checker = null;
        }
        orientationCheckEnabled = false;
        AWLogger.d("reCheck");
        Intent startIntent = new Intent();
        startIntent.setClass(context, ActionActNewUI.class);
        startIntent.putExtra("userName", userName);
        startIntent.putExtra("flag", useBackCamera);
        startActivity(startIntent);
        finish();
    }

    public final void showFailDialog(final int code, final String message) {
        // Clearing dialogShown lets the inner ring stop after its current pass while the dialog is
        // up.
        dialogShown = false;
        if (resultDialog != null) {
            resultDialog.dismiss();
        }
        // Any earlier dialog is dismissed first, so at most one result dialog is showing. Close
        // reports the given code and message and finishes; Retry restarts the check.
        resultDialog = new ButtonDialog(this);
        resultDialog.setOnButtonClickListener(new ButtonDialog.OnButtonClickListener() {
                    @Override
                    public void onClose() { // dismiss
                        resultDialog.dismiss();
                        LivenessSdk.getInstance().notifyResult(code, message, "", images);
                        finish();

                    }

                    @Override
                    public void onRetry() {// retry
                        resultDialog.dismiss();
                        restart();
                    }

                })
                .setContent(getString(R.string.failed),
                        message,
                        getString(R.string.again));
        // A message containing the multi-person text switches the dialog to its multi-face layout;
        // every other message, including an empty one, uses the default type.
        if(!TextUtils.isEmpty(message) && message.contains("多人")) {
            resultDialog.setType(ButtonDialog.TYPE_MULTI_FACE);
        } else {
            resultDialog.setType(ButtonDialog.TYPE_DEFAULT);
        }

        resultDialog.show();
    }

    /**
     * Builds the checker parameters, with the camera as "after" for the back camera or "front" for
     * the front camera, plus the configured server URL.
     */
    public final Map<String, Object> buildParams() {
        Map<String,Object> map = new HashMap();
        map.put("app_name", "apptest");
        map.put("cameraType", useBackCamera?"after" : "front"); // 摄像头的类型
        map.put("server_url", LivenessSdk.getInstance().config.serverUrl);
        // The index is drawn from 0 to actionCount minus 1. With actionCount 3 it picks one of the
        // three actions in the pool; with actionCount 2 it picks one of the two.
        int index = new Random().nextInt(LivenessSdk.getInstance().actionCount);
        map.put("action_type", actionTypes[index]);
        return map;
    }

    /**
     * 消息转发机制，UI线程操作。
     */
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        // Runs on the UI thread and handles prepare outcomes posted by startDetection's worker.
        // The spinner is dismissed for every message, whatever its value of what.
        @Override
        public void handleMessage(
                Message msg) {
            super.handleMessage(msg);
            dismissProgress();
            switch (msg.what) {
                // Prepare succeeded. Pitch checks are enabled, and the per-action countdown is
                // created but not started; handleFaceInfo starts it when the first action begins.
                case 1:
                    tipsText.setText("请让我看到你的正脸");
                    orientationCheckEnabled = true;
                    countDown = new ActionCountDown(timeoutSeconds * 1000, 1000) {
                        @Override
                        public void onTick(long l) {
                            AWLogger.d("mCountDownTimer onTick ");
                            if (checker == null || checker.isFinished()) {
                                AWLogger.d("mCountDownTimer2 mCurTime:" + elapsedSeconds + ",l"+ l/1000);
                                return;
                            }
                            // Each one-second tick adds one to the elapsed time unless the checker
                            // is skipping. For example, with timeoutSeconds 10 and three unskipped
                            // ticks, the display shows 7, and it never goes below 0.
                            if(skipping) {
                                elapsedSeconds = 0; // 重新开始计时
                            } else {
                                elapsedSeconds++;
                            }
                            int curTime = timeoutSeconds - elapsedSeconds;
                            AWLogger.d("mCountDownTimer mCurTime:" + elapsedSeconds, ",progress:"+curTime+",l"+l/1000);
                            if(curTime < 0) {
                                curTime = 0;
                            }
                            String tipString = String.format(Locale.getDefault(),
                                    "请在 <font color=red>%d S</font>内完成以下动作", curTime);
                            if(tipsVisible) {
                                tipsText.setText(Html.fromHtml(tipString));
                            }
                        }
                        @Override
                        public void onFinish() {
                            AWLogger.d("mCountDownTimer onFinish");
                            int curTime = timeoutSeconds - elapsedSeconds;
                            String tipString = String.format(Locale.getDefault(),
                                    "请在 <font color=red>%d S</font>内完成以下动作", curTime);
                            tipsText.setText(Html.fromHtml(tipString));
                            AWLogger.d("mCountDownTimer1 mCurTime:" + elapsedSeconds,",progress:"+curTime);
                            // When the timer runs out on a running check, timedOut is set, the tip
                            // shows 0 and the checker is cancelled. onFinish's 1010 branch then
                            // uses timedOut to pick the 1016 description.
                            cancel();
                            if (checker == null || checker.isFinished()) {
                               return;
                            }
                            timedOut = true;
                            tipString = String.format(Locale.getDefault(),
                                    "请在 <font color=red>%d S</font>内完成以下动作", 0);
                            tipsText.setText(Html.fromHtml(tipString));
                            if (!checker.isFinished()) {
                                checker.cancel();
                            }
                        }
                    };
                    break;
                // A prepare error is always reported as 1007 with the 1007 description; the text
                // sent in the message is not used. The activity then closes.
                case 2:
                    AWLogger.d("MSG_PREPARE_ERROR");
                    ActionError error = new ActionError(1007);
                    new ResultInfo(error.getErrorCode(), error.getErrorDescription());
                    LivenessSdk.getInstance().notifyResult(error.getErrorCode(), error.getErrorDescription(), "", images);
                    finish();
                    break;
                default:
                    break;
            }
        }
    };
}
