/*
 * Runs the screen where a user draws a new gesture unlock pattern twice, or enrols a fingerprint
 * instead, and reports the outcome. GestureContentView captures each drawing and calls back
 * onGestureCodeInput. That method keeps the first pattern in mFirstPassword and compares the
 * second against it. A match saves the pattern and security flags through
 * ApSharePreferenceManager, broadcasts "secure", posts a GestureSetSucessEventBean carrying
 * extraMsg and finishes. Mismatches count up in mFailNum, and the fifth starts a five-minute
 * CountDownTimer and sets a stored lock flag that onFinish clears; back, give-up and fingerprint
 * success also post the event, tagged with the launching "index" extra.
 */
package com.eldero.hnzwfw.android.activity.launcher.activity.gestureLock;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.galteno.baselib.module.kit.ObjectionModule;
import com.galteno.baselib.service.UserLogInService;
import com.galteno.common.ServiceFactory;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.appserver.userCase.UserInfo;
import com.galteno.baselib.utils.ResourceUtil;
import com.eldero.hnzwfw.android.activity.launcher.activity.BaseActivity;
import com.eldero.hnzwfw.android.activity.launcher.activity.Fingerprint.FingerPrintCode;
import com.eldero.hnzwfw.android.activity.launcher.activity.Fingerprint.FingerPrintControl;
import com.eldero.hnzwfw.android.activity.launcher.bean.event.GestureSetSucessEventBean;
import com.eldero.hnzwfw.android.activity.launcher.dialog.ComfirmDialog;
import com.eldero.hnzwfw.android.activity.launcher.dialog.MyAlertDialog;
import com.eldero.hnzwfw.android.activity.launcher.util.ApSharePreferenceManager;
import com.eldero.hnzwfw.android.activity.launcher.util.StatusBarUtil;
import com.eldero.hnzwfw.android.activity.launcher.util.UIHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * 手势设置页面
 * 
 */
public class GestureEditActivity extends BaseActivity implements GestureDrawline.GestureCallBack {
	private static final String TAG = "GestureEditActivity";
	// 判断是否第一次输入手势，如果是需要再次输入
	private boolean mIsFirstInput = true;
	// 首次的手势
	private FrameLayout mGestureContainer;
	/**
	 * Holds the first drawing until the second is compared. It is never reset, so after a mismatch
	 * every later drawing is compared with this same first pattern.
	 */
	private String mFirstPassword = null;
	private GestureContentView mGestureContentView;

	public int i = 0;
	/**
	 * Number of mismatched confirmations that starts the lockout. The tip shows MAX_ERROR_TIME
	 * minus mFailNum remaining tries, so after the second mismatch it reads 3.
	 */
	public final static int MAX_ERROR_TIME = 5;

	private TextView tvForgetGesture;
	private TextView tvTips;
	private ImageView ivClose;
	private TextView tvPhone;
	private TextView tvFingerPrint;
	/**
	 * Minutes left in the lockout, rewritten on each timer tick for the tip text.
	 */
	private int time = 5;
	private Dialog dialog;

	/**
	 * 更新
	 */
	public static final String EXTRA_UPDATE = "update";
	/**
	 * 创建
	 */
	public static final String EXTRA_CREATE = "create";
	/**
	 * Threshold compared with the stored gesture count in isInputPassValidate.
	 */
	private final int maxPoint = 4;
	private long millisInFuture = 300000;// 5分钟
	private long countDownInterval = 60000;// 1分钟


	private Dialog mDialog;
	public static String s;
	private FingerPrintControl fingerPrintControl;
	private CountDownTimer countDownTimer;
	/**
	 * Replaced in init by the intent's "index" extra and copied into every result event so the
	 * receiver knows which entry opened the screen.
	 */
	private String extraMsg = "1";
	private String innerErrorMessage;//内部错误信息
	private String oldGesture;
	/**
	 * Set in onPause and cleared in onResume. The delayed task posted in onPause reads it 30
	 * seconds later to decide whether the pause lasted long enough to set istimeout.
	 */
	private boolean isGESGotoPause = false;
	/**
	 * Once true it stays true, so every later onResume calls hideDialog.
	 */
	private boolean istimeout = false;

	@Override
	protected int getContentLayout() {
		return R.layout.activity_gesture_edit;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	// 手势输错的次数
	private int mFailNum = 0;

	@Override
	protected void init() {
		mGestureContainer = findViewById(R.id.frame_container);
		tvTips = findViewById(R.id.tv_tips);
		ivClose = findViewById(R.id.iv_close);
		tvFingerPrint = findViewById(R.id.tv_finger_print);
		tvForgetGesture = findViewById(R.id.tv_forget_gesture);
		tvPhone = findViewById(R.id.tv_phone);

		// The launching intent must carry this extra, because the equals call further down
		// dereferences it.
		extraMsg = getIntent().getStringExtra("index");//是哪个图标被点击的信息
		tvFingerPrint.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startFinger();
			}
		});

		ivClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog();
			}
		});

		// 法人登录时显示企业名称
		UserLogInService userLogInService = ObjectionModule.getInstance(UserLogInService.class);
		// A personal login fetches the phone number asynchronously in getInfo, and a legal-person
		// login shows the enterprise name directly. With neither, tvPhone keeps its layout text.
		if (userLogInService.isLogin()){
			getInfo();
		}else if (userLogInService.isLegalLogin()){
			tvPhone.setText(userLogInService.enterpriseName());
		}
		initView();
		// Created after initView and before the fingerprint-setting check, so startFinger finds it
		// set both here and from the tv_finger_print click.
		fingerPrintControl = new FingerPrintControl(this);

		// 从指纹解锁设置进入时直接启动指纹识别
		if (extraMsg.equals("fingerPrintUnlockSetting")) {
			startFinger();
		}

	}

	/**
	 * Requests the user's master phone and, on success, shows it in tvPhone. A null result leaves
	 * the field untouched.
	 */
	private void getInfo() {
		UserInfo.getUserMasterPhone(true, new UserInfo.getUserInfo() {
			@Override
			public void success(final UserInfo.UserInfoInner userInfoInner) {
				if (userInfoInner == null) {
					return;
				}
				GestureEditActivity.this.tvPhone.setText(userInfoInner.phone);
			}
		});
	}
	/**
	 * Ends the page-view timing, dismisses the held dialog and marks the screen paused. A task
	 * 30000 ms later sets istimeout only if onResume has not cleared the mark by then.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		//统计页面打开时长
		ServiceFactory.getInstance().getCountlyService().endLogPageView();
		hideDialog();
		isGESGotoPause = true;
		UIHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (isGESGotoPause){
					istimeout = true;
				}
			}
		},30000);
	}

	/**
	 * Dismisses and drops the dialog held in the field only if it is showing. A dialog that is not
	 * showing stays referenced.
	 */
	private void hideDialog(){
		if(dialog != null && dialog.isShowing()){
			dialog.dismiss();
			dialog = null;
		}
	}

	/**
	 * Restarts page-view timing and clears the pause mark, so a pending 30-second task no longer
	 * flags a timeout. After any earlier timeout the held dialog is dismissed.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		StatusBarUtil.setStatusBarTransparent(this);
		StatusBarUtil.setStatusBarTextColor(this, StatusBarUtil.STATUS_BAR_TEXT_COLOR.BLACK_TEXT);
		//统计页面打开时长
		ServiceFactory.getInstance().getCountlyService().beginLogPageView("设置解锁页", "");
		isGESGotoPause = false;
		if(istimeout){
			hideDialog();
		}
	}

	/**
	 * Stops any fingerprint verification begun by startFinger before the activity is destroyed.
	 */
	@Override
	protected void onDestroy() {
		if (fingerPrintControl != null) {
			fingerPrintControl.stopVerify();
		}
		super.onDestroy();
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
		super.startActivityForResult(intent, requestCode, options);
	}

	/**
	 * 初始化GesturePasswordView
	 */
	private void initView() {
		// Passes this activity as the GestureCallBack, so finished drawings arrive in
		// onGestureCodeInput. The view is then given mGestureContainer as its parent.
		mGestureContentView = new GestureContentView(this, false, true, "", this);
		mGestureContentView.setParentView(mGestureContainer);

		// Lockout timer after too many mismatches: 300000 ms in steps of 60000 ms. time is
		// recomputed from the remaining time, so the first tip reads 5.
		countDownTimer = new CountDownTimer(millisInFuture, countDownInterval) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Ceiling division of the remaining time: with 59000 ms left, (59000 + 59999) /
				// 60000 = 1, so the last minute reads 1 rather than 0.
				time = (int) ((millisUntilFinished + countDownInterval - 1) / countDownInterval);
				String tips = ResourceUtil.getString(R.string.failed_too_many_times_x_minute_try_again,time);
				tvTips.setText(tips);
			}
			@Override
			public void onFinish() {
				// Ends the lockout by clearing the mismatch count and the stored lock flag, so
				// confirmations count from zero again.
				mFailNum = 0;
				countDownTimer.cancel();
				ApSharePreferenceManager.gestureLock(false);
				tvTips.setText(ResourceUtil.getString(R.string.please_set_gesture_password));
			}
		};
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back reports an unsuccessful setup with the launching index and closes the screen. It
		// returns true to consume the key, so the default back handling does not run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			GestureSetSucessEventBean gestureSetSucessEventBean = new GestureSetSucessEventBean();
			gestureSetSucessEventBean.isSetGestureSucess = false;
			gestureSetSucessEventBean.index = extraMsg;//是哪个图标被点击的信息
			EventBus.getDefault().post(gestureSetSucessEventBean);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onGestureCodeInput(String inputCode) {
		// A rejected drawing is cleared after 1000 ms and leaves both the first-input state and
		// the failure count unchanged.
		if (!isInputPassValidate(inputCode)) {
			mGestureContentView.clearDrawlineState(1000);
			tvTips.setText(ResourceUtil.getString(R.string.at_least_four_point));
			return;
		}
		if (mIsFirstInput) {
			// The first accepted drawing only arms the confirmation step; clearing with 0 removes
			// it at once.
			mIsFirstInput = false;
			mFirstPassword = inputCode;
			mGestureContentView.clearDrawlineState(0);
			tvTips.setText(ResourceUtil.getString(R.string.please_input_gesture_password));
		} else {
			if (inputCode.equals(mFirstPassword)) {
				mGestureContentView.clearDrawlineState(0);
				// A matching confirmation stores the pattern and the unlock settings before the
				// broadcast and the success event, and the screen then finishes.
				ApSharePreferenceManager.gestureSave(mFirstPassword);
				ApSharePreferenceManager.setUnlockFrequency(10);
				ApSharePreferenceManager.setUnlockTime();
				ApSharePreferenceManager.hasSetGesture(true);
				ApSharePreferenceManager.setDontUnlock(false);
				ApSharePreferenceManager.setSecureStatus(true);
				Toast.makeText(GestureEditActivity.this, ResourceUtil.getString(R.string.create_gesture_succeed), Toast.LENGTH_SHORT).show();
				sendSecureBroadcast();
				//发送手势设置结果事件
				GestureSetSucessEventBean gestureSetSucessEventBean = new GestureSetSucessEventBean();
				gestureSetSucessEventBean.isSetGestureSucess = true;
				gestureSetSucessEventBean.index = extraMsg;//是哪个图标被点击的信息
				EventBus.getDefault().post(gestureSetSucessEventBean);
				finish();
			} else {
				mGestureContentView.clearDrawlineState(1000);
				// While the stored lock flag is set, mismatches only show a toast and are not
				// counted.
				if (ApSharePreferenceManager.isGestureLock()){
					Toast.makeText(GestureEditActivity.this, ResourceUtil.getString(R.string.gesture_password_is_locked), Toast.LENGTH_SHORT).show();
					return;
				}
				mFailNum = mFailNum+1;
				// Tips show only while tries remain: at mFailNum 4 the tip reads 1, and at 5 the
				// countdown's onTick text takes over.
				if (MAX_ERROR_TIME>mFailNum){
					tvTips.setText(ResourceUtil.getString(R.string.gesture_error_try_x_times,(MAX_ERROR_TIME-mFailNum)));
				}
				// The equality test starts the timer only on the mismatch that brings the count to
				// exactly MAX_ERROR_TIME.
				if (mFailNum==MAX_ERROR_TIME) {
					//手势锁定5分钟
					countDownTimer.start();
					ApSharePreferenceManager.gestureLock(true);
				}
			}
		}
	}

	/**
	 * Left empty; this screen acts only on onGestureCodeInput.
	 */
	@Override
	public void checkedSuccess() {

	}

	@Override
	public void checkedFail() {

	}

	/**
	 * Returns true for an empty input or when the gesture count stored in ApSharePreferenceManager
	 * is at least maxPoint (4). Otherwise the caller shows the at-least-four-points tip.
	 */
	private boolean isInputPassValidate(String inputPassword) {
		if (TextUtils.isEmpty(inputPassword) || ApSharePreferenceManager.getGestureNum() >= maxPoint){
			return true;
		}
		return false;
	}

	/**
	 * 弹出放弃设置确认dialog
	 * */
	private void showDialog() {
		// Give up stores the don't-unlock flag, posts a failed result with the launching index and
		// finishes. Continue only dismisses the dialog, so drawing resumes.
		MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this);
		builder.setContent(ResourceUtil.getString(R.string.set_gesture_password));
		builder.setNegativeOnclickListener(ResourceUtil.getString(R.string.give_up), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				ApSharePreferenceManager.setDontUnlock(true);
				GestureSetSucessEventBean gestureSetSucessEventBean = new GestureSetSucessEventBean();
				gestureSetSucessEventBean.index = extraMsg;//是哪个图标被点击的信息
				gestureSetSucessEventBean.isSetGestureSucess = false;
				EventBus.getDefault().post(gestureSetSucessEventBean);
				finish();
			}
		});
		builder.setPositiveOnclickListener(ResourceUtil.getString(R.string.go_on_set), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.build().show();
	}

	/**
	 * 发送安全设置开启广播
	 */
	private void sendSecureBroadcast() {
		// Broadcast with action "secure" and a true "status" extra, sent after a gesture or a
		// fingerprint is set.
		Intent intent = new Intent("secure");
		intent.putExtra("status", true);
		sendBroadcast(intent);
	}

	/**
	 * 发送返回首页广播
	 */
	private void sendToHome(String from) {
		// Broadcast with action "BackToHome" that carries the given source in an "index" extra.
		Intent intent = new Intent("BackToHome");
		intent.putExtra("index", from);
		sendBroadcast(intent);
	}

	/**
	 * 启动指纹识别
	 */
	private void startFinger() {
		// On an unsupported device a toast is shown and verification is never started.
		if (!fingerPrintControl.isSupport()){
			Toast.makeText(GestureEditActivity.this, ResourceUtil.getString(R.string.this_device_not_support_fingerprint), Toast.LENGTH_SHORT).show();
			return;
		}

		fingerPrintControl.startVerify(new FingerPrintControl.VerifyCallBack() {
			@Override
			public void failed(int errorCode, String message) {
				switch(errorCode){
					case FingerPrintCode.ERROR_AUTHENTICATION_FAIL:
						// Counts failed matches on the control. A count of exactly 5 stops
						// verification and shows the locked toast; any other count is stored with
						// an error message. Fingerprint unlock is switched off in the store on
						// every failure.
						int times = fingerPrintControl.getErrorTimes() + 1;
						if (times != 5) {
							fingerPrintControl.setErrorTimes(times);
							ApSharePreferenceManager.openFingerPrint(false);
							fingerPrintControl.setErrorMsg(ResourceUtil.getString(R.string.fingerprint_password_error));
						} else if (times >= 5) {
							fingerPrintControl.stopVerify();
							ApSharePreferenceManager.openFingerPrint(false);
							Toast.makeText(GestureEditActivity.this, ResourceUtil.getString(R.string.tip_fingerprint_locked), Toast.LENGTH_SHORT).show();
						}
						break;
					case FingerPrintCode.ERROR_AUTHENTICATION_OVERFLOW:
					case FingerPrintCode.ERROR_AUTHENTICATION_FORBIDDEN:
						ApSharePreferenceManager.openFingerPrint(false);
						// Shows the raw error code followed by the message.
						Toast.makeText(GestureEditActivity.this, errorCode+message, Toast.LENGTH_SHORT).show();
						break;
					default:
						ApSharePreferenceManager.openFingerPrint(false);
						Toast.makeText(GestureEditActivity.this, ResourceUtil.getString(R.string.tip_fingerprint_exception) , Toast.LENGTH_SHORT).show();
						break;
				}
			}
			@Override
			public void success(Object data) {

				// Stores the same unlock flags as the gesture path, but turns fingerprint unlock
				// on instead of saving a pattern and marking one as set. It then broadcasts, posts
				// success and finishes.
				ApSharePreferenceManager.openFingerPrint(true);
				ApSharePreferenceManager.setUnlockFrequency(10);
				ApSharePreferenceManager.setUnlockTime();
				ApSharePreferenceManager.setDontUnlock(false);
				ApSharePreferenceManager.setSecureStatus(true);
				sendSecureBroadcast();
				GestureSetSucessEventBean gestureSetSucessEventBean = new GestureSetSucessEventBean();
				gestureSetSucessEventBean.isSetGestureSucess = true;
				gestureSetSucessEventBean.index = extraMsg;//是哪个图标被点击的信息
				EventBus.getDefault().post(gestureSetSucessEventBean);
				Toast.makeText(GestureEditActivity.this, ResourceUtil.getString(R.string.set_fingerprint_succeed), Toast.LENGTH_SHORT).show();
				finish();
			}
			@Override
			public void close() {

			}
		});
	}

	/**
	 * 指纹验证成功
	 */
	private void showConfirmDialog(){
		// Shows a confirmation dialog 500 ms later. Its confirm button stores the same fingerprint
		// flags as a successful verify and broadcasts, but it posts no event and does not finish.
		UIHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				ComfirmDialog.Builder builder = new ComfirmDialog.Builder(GestureEditActivity.this);
				builder.setContent(getString(R.string.fingerprint_verification_success));
				builder.setPositiveOnclickListener(ResourceUtil.getString(R.string.confirm), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ApSharePreferenceManager.openFingerPrint(true);
						ApSharePreferenceManager.setUnlockFrequency(10);
						ApSharePreferenceManager.setUnlockTime();
						ApSharePreferenceManager.setDontUnlock(false);
						ApSharePreferenceManager.setSecureStatus(true);
						sendSecureBroadcast();
					}
				});
				builder.build().show();
			}
		}, 500);
	}
}
