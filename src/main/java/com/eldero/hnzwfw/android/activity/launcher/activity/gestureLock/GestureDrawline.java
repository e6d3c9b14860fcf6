/*
 * Turns touches on a nine-point grid into a gesture code, drawing the connecting path into an
 * off-screen bitmap that onDraw copies onto the view. onTouchEvent selects points on down and
 * move, and fills in a skipped middle point through autoCheckPointMap. It records segments in
 * lineList for redraws and appends one encoded chunk per selected point to passWordSb. On release
 * it either compares that string with the stored password and reports success or failure through
 * GestureCallBack, or hands back an MD5 of it as a new code. clearDrawlineState and
 * clearDrawlineStates can paint the path in an error style, then post ClearStateRunnable to reset
 * the buffer, segments and point states; ten minutes after construction, the first touch shows a
 * quit dialog instead.
 */
package com.eldero.hnzwfw.android.activity.launcher.activity.gestureLock;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.galteno.baselib.utils.ResourceUtil;
import com.eldero.hnzwfw.android.activity.common.api.utils.Utils;
import com.eldero.hnzwfw.android.activity.launcher.util.ApSharePreferenceManager;
import com.eldero.hnzwfw.android.activity.launcher.util.LauncherUtils;
import com.galteno.baselib.utils.Md5Util;
import com.eldero.hnzwfw.android.activity.launcher.util.UIHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 手势密码绘制视图
 */
public class GestureDrawline extends View {
    private static final String TAG = GestureDrawline.class.getSimpleName();
    /**
     * 是否能够绘制手势，如果不能，不处理事件
     */
    private boolean isDrawEnable = true;
    /** 按下 */
    private boolean isDown = false;
    /** 按下时的坐标 */
    private int movX;
    private int movY;
    /**
     * 用户手指所在的点
     */
    private GesturePoint pointAt;
    /**
     * 当前所选中的点
     */
    private GesturePoint currentPoint;
    /**
     * 所有九个点坐标
     */
    private List<GesturePoint> list;
    /**
     * Only index 0 is read; it is used for both width and height, so the drawing bitmap is square.
     */
    private int[] screenDispaly;
    private Canvas canvas;
    private Bitmap bitmap;
    private Paint paint;
    /**
     * Public list that only the single-segment branch of ACTION_MOVE appends to; created lazily on
     * first use and never cleared in this class.
     */
    public List<Pair<GesturePoint, GesturePoint>> drawLineList;
    /**
     * Segments of the current gesture; clearScreenAndDrawList and the error-path painters redraw
     * from it, so a segment survives the next move only if it is added here.
     */
    private List<Pair<GesturePoint, GesturePoint>> lineList;
    /**
     * Points at the builder used for the last created code; ClearStateRunnable swaps in a new
     * builder rather than clearing it, so this reference keeps the old content.
     */
    private StringBuilder passWordSbsucc;//成功的手势密码
    private GestureCallBack callBack;
    private boolean isVerify;//验证密码（true）还是设置密码(false)
    private String passWord;// 验证密码
    /**
     * Set to "yes" by the six-argument constructor and changed to "no" when the ten-minute check
     * in onTouchEvent fires.
     */
    private String tentimeout = "";
    /**
     * Shift applied by getGesMoveString; it stays 0 in this class, so characters come back
     * unchanged.
     */
    private int gesrandomNum = 0;

    /**
     * Scratch value holding the last encoded chunk before it is appended to passWordSb.
     */
    private String passWordSb1;
    /**
     * Concatenation of encoded chunks in selection order; getPointNum and the release handler read
     * it.
     */
    private StringBuilder passWordSb;
    /**
     * 初始化自动路径点map key:"start,end" value
     * :当路径start - end之间存在检查点value是检查点,不存在是null
     */
    private Map<String, GesturePoint> autoCheckPointMap;

    /**
     * Construction time in milliseconds; the timeout in onTouchEvent counts from here.
     */
    private long curDate;


    /**
     * 初始化屏幕方法 <br>
     *
     * @param context
     */
    public GestureDrawline(Context context, List<GesturePoint> list, boolean isVerify, boolean colorOn, String passWord, GestureCallBack callBack) {
        // The point list comes from the caller; of the four constructors, only this one sets up
        // paint, bitmap, callback and the checkpoint map.
        super(context);
        // 获取屏幕的宽度和高度
        screenDispaly = Utils.getScreenDispaly(context);
        paint = new Paint(Paint.DITHER_FLAG);
        try {
            // If allocation fails, the error is only printed and bitmap stays null; onDraw then
            // skips copying.
            bitmap = Bitmap.createBitmap(screenDispaly[0], screenDispaly[0], Bitmap.Config.ARGB_4444); // 背景图
        }catch (Throwable t) {
            t.printStackTrace();
        }
        canvas = new Canvas();
        // All path drawing goes through this canvas, so strokes land in bitmap rather than
        // directly on screen.
        canvas.setBitmap(bitmap);// 把背景图放到画布中
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(4);// 设置画笔的宽度
        paint.setColor(LauncherUtils.parseColor("#2270FF"));
        if (!colorOn) {
            paint.setColor(LauncherUtils.parseColor("#00000000"));
        }
        paint.setAntiAlias(true); // 消除锯齿
        this.list = list;// 九个点集合
        lineList = new ArrayList<>();
        // Must follow the assignment of list, because the map looks points up in it by number.
        initAutoCheckPointMap();
        this.callBack = callBack;
        this.isVerify = isVerify;
        this.passWordSb = new StringBuilder();
        this.passWord = passWord;

        // Starts the ten-minute window that is checked on each touch.
        curDate = System.currentTimeMillis();
        tentimeout = "yes";
    }

    /**
     * 初始化自动路径点,包含路径中的被忽略的点
     */
    private void initAutoCheckPointMap() {
        // Lists the eight straight strokes that pass over a third point; each key puts the smaller
        // number first. For example, "1,9" maps to point 5.
        autoCheckPointMap = new HashMap<String, GesturePoint>(8);
        autoCheckPointMap.put("1,3", getGesturePointByNum(2));
        autoCheckPointMap.put("1,7", getGesturePointByNum(4));
        autoCheckPointMap.put("1,9", getGesturePointByNum(5));
        autoCheckPointMap.put("2,8", getGesturePointByNum(5));
        autoCheckPointMap.put("3,7", getGesturePointByNum(5));
        autoCheckPointMap.put("3,9", getGesturePointByNum(6));
        autoCheckPointMap.put("4,6", getGesturePointByNum(5));
        autoCheckPointMap.put("7,9", getGesturePointByNum(8));
    }


    /**
     * 自动匹配路径,包括中间可以被忽略的检查点
     *
     * @param current
     *            起点坐标
     * @param to
     *            终点坐标
     * @return 路径上的检查点,如果没有返回null
     */
    private GesturePoint getBetweenCheckPoint(GesturePoint current, GesturePoint to) {
        // Orders the two numbers so that a stroke from 9 to 1 builds the key "1,9" and finds point
        // 5, just as a stroke from 1 to 9 does.
        int start = current.getNum();
        int end = to.getNum();
        String startToendStr;
        if (start < end){
            startToendStr = start + "," + end;
        }else{
            startToendStr = end + "," + start;
        }
        // Returns null for any pair not in the map, including a point paired with itself, such as
        // "5,5".
        return autoCheckPointMap.get(startToendStr);
    }

    /**
     * 触摸事件处理函数
     */

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 600 * 1000 ms is ten minutes since construction; the check only passes while tentimeout
        // is "yes", so the dialog appears at most once per view.
        if (System.currentTimeMillis() - curDate > 600 * 1000 && "yes".equals(tentimeout)) {
            tentimeout = "no";
            // Without an Activity context no dialog is shown, but the event is still consumed and
            // the flag is already "no".
            if (getContext() instanceof Activity) {
                final Activity activity = (Activity) getContext();
                new AlertDialog.Builder(activity)
                        .setTitle(ResourceUtil.getString(com.eldero.hnzwfw.android.activity.R.string.tip))
                        .setMessage(ResourceUtil.getString(com.eldero.hnzwfw.android.activity.R.string.sure_to_quit))
                        .setPositiveButton(ResourceUtil.getString(com.eldero.hnzwfw.android.activity.R.string.quit), new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        sendToJS("tengestimeout");
                                        // Finishing is delayed by 500 ms on the UI handler after
                                        // the quit button is pressed.
                                        UIHandler.postDelayed(new Runnable() {

                                            public void run() {
                                                activity.finish();
                                            }
                                        }, 500L);
                                    }
                                })
                        .show();
            }
            return true;
        }

        // The clear methods set this to false while an error path is on screen, so touches during
        // the delay are swallowed.
        if (!isDrawEnable) { // 如果禁止绘制
            return true;
        }
        Activity activity;
        switch (event.getAction()) {
        // A new press starts a fresh path: segments and the finger point are reset, but passWordSb
        // is not, since only ClearStateRunnable replaces it.
        case MotionEvent.ACTION_DOWN: // 按下
            // 获取当前的范围
            isDown = true;
            currentPoint = null;
            pointAt = null;
            lineList.clear();
            movX = (int) event.getX();
            movY = (int) event.getY();
            currentPoint = getPointAt(movX, movY);
            if (currentPoint != null) {
                // Points 1, 3, 5, 7 and 9 get state 1, and 2, 4, 6 and 8 get state 4; the move
                // handler treats both values as already selected.
                if (currentPoint.getNum() == 1 || currentPoint.getNum() == 3
                        || currentPoint.getNum() == 5
                        || currentPoint.getNum() == 7
                        || currentPoint.getNum() == 9) {
                    currentPoint.setPointState(1);
                } else {
                    currentPoint.setPointState(4);
                }
                try {

                    // The point number is passed through getGesMoveString and then
                    // DESCipher.encrypt, with the device brand as the second argument.
                    passWordSb1 = DESCipher.encrypt(getGesMoveString("" + currentPoint.getNum()), Utils.getDeviceBrand());
                } catch (Exception e1) {


                }
                passWordSb.append(passWordSb1);
            }
            invalidate();
            break;
        // Moves are ignored until a press has set isDown.
        case MotionEvent.ACTION_MOVE:
            if (!isDown) {
                return true;
            }
            // Once the timeout flag is "no", moves no longer draw or select points; presses still
            // do.
            if ("no".equals(tentimeout)) {
                return true;
            }
            // Wipes the bitmap and redraws only committed segments, so the rubber-band line from
            // the previous move disappears.
            clearScreenAndDrawList();
            pointAt = getPointAt((int) event.getX(), (int) event.getY());
            if (currentPoint != null || pointAt != null) {
                // Reached when the press landed outside every point; the first point entered while
                // moving becomes the start, and it is marked and appended just as on a press.
                if (currentPoint == null) {
                    currentPoint = pointAt; // 如果当前点位置是null，把当前触摸点放到当前点的位置
                    if (pointAt.getNum() == 4 || pointAt.getNum() == 2
                            || pointAt.getNum() == 8 || pointAt.getNum() == 6) {
                        currentPoint.setPointState(4);
                    } else {
                        currentPoint.setPointState(1);
                    }
                    try {
                        passWordSb1 = DESCipher.encrypt(getGesMoveString("" + currentPoint.getNum()), Utils.getDeviceBrand());
                    } catch (Exception e) {

                    }
                    passWordSb.append(passWordSb1);
                }
                if (pointAt != null) {

                    // A point joins only if it is not the current one and not already in state 1
                    // or 4, so each point is used at most once per gesture.
                    if (!currentPoint.equals(pointAt)
                            && 1 != pointAt
                            .getPointState()
                            && 4 != pointAt
                            .getPointState()) {
                        // Drawn directly for this frame; it survives later moves only because the
                        // segment is also added to lineList below.
                        canvas.drawLine(currentPoint.getCenterX(),
                                currentPoint.getCenterY(), pointAt.getCenterX(),
                                pointAt.getCenterY(), paint);
                        if (pointAt.getNum() == 4 || pointAt.getNum() == 2
                                || pointAt.getNum() == 8 || pointAt.getNum() == 6) {
                            pointAt.setPointState(4);
                        } else {
                            pointAt.setPointState(1);
                        }
                        GesturePoint betweenCheckPoint = getBetweenCheckPoint(
                                currentPoint, pointAt);
                        // A skipped middle point is inserted only if it is still unselected.
                        // Example: moving from 1 straight to 3 with 2 unused adds segments 1-2 and
                        // 2-3 and appends chunks for 2 and then 3; if 2 was already used, the else
                        // branch adds 1-3 directly.
                        if (betweenCheckPoint != null
                                && 1 != betweenCheckPoint
                                    .getPointState()
                            && 4 != betweenCheckPoint.getPointState()) {
                            Pair<GesturePoint, GesturePoint> pair1 = new Pair<GesturePoint, GesturePoint>(
                                currentPoint, betweenCheckPoint);
                            lineList.add(pair1);
                            int betweenNum = betweenCheckPoint.getNum();

                            try {
                                passWordSb1 = DESCipher.encrypt(getGesMoveString("" + betweenNum), Utils.getDeviceBrand());
                            } catch (Exception e) {

                            }
                            passWordSb.append(passWordSb1);
                            Pair<GesturePoint, GesturePoint> pair2 = new Pair<GesturePoint, GesturePoint>(
                                betweenCheckPoint, pointAt);
                            lineList.add(pair2);
                            int num = pointAt.getNum();
                            try {
                                passWordSb1 = DESCipher.encrypt(getGesMoveString("" + num), Utils.getDeviceBrand());
                            } catch (Exception e) {

                            }
                            passWordSb.append(passWordSb1);
                            // Marked with state 1, whether its number is odd or even.
                            betweenCheckPoint.setPointState(1);
                            currentPoint = pointAt;
                        } else {
                            Pair<GesturePoint, GesturePoint> pair = new Pair<GesturePoint, GesturePoint>(
                                    currentPoint, pointAt);
                            lineList.add(pair);
                            int num = pointAt.getNum();
                            try {
                                passWordSb1 = DESCipher.encrypt(getGesMoveString("" + num), Utils.getDeviceBrand());
                            } catch (Exception e) {

                            }
                            passWordSb.append(passWordSb1);
                            currentPoint = pointAt;
                            if (drawLineList == null) {
                                drawLineList = new ArrayList<Pair<GesturePoint, GesturePoint>>();
                            }
                            drawLineList.add(pair);
                        }
                    } else {
                        // Over the current point or an already selected one, only a rubber-band
                        // line to the finger is drawn.
                        canvas.drawLine(currentPoint.getCenterX(),
                                currentPoint.getCenterY(), event.getX(),
                                event.getY(), paint);
                    }
                } else {
                    // The finger is between points: draws a rubber-band line from the current
                    // point to the touch position.
                    canvas.drawLine(currentPoint.getCenterX(),
                            currentPoint.getCenterY(), event.getX(),
                            event.getY(), paint);
                }
                invalidate(); // 刷新视图
            }
            break;
        case MotionEvent.ACTION_UP:
            if (!isDown) {
                return true;
            }
            // The Activity is needed to read the launching intent's action.
            if (!(getContext() instanceof Activity)) {
                return true;
            }
            activity = (Activity) getContext();
            // After the timeout, a release is ignored unless the intent has no action or its
            // action is "login".
            if (null != activity.getIntent().getAction() && "no".equals(tentimeout) && !"login".equals(activity.getIntent().getAction())) {
                return true;
            }

            // Stores the point count derived from passWordSb before the result is reported.
            getPointNum();//获取完成小点个数
            if (isVerify) {
                // Verification is an exact string match between the accumulated chunks and
                // passWord, so the stored value must be built the same way.
                if (passWordSb.toString().equals(passWord)) {// 验证密码成功
                    callBack.checkedSuccess();
                } else { // 验证密码失败
                    callBack.checkedFail();
                }
            } else {

                // 创建密码
                if (passWordSb.length() >= 48 && "success".equals(activity.getIntent().getAction())) {
                    // During setup, 48 or more characters with the intent action "success" report
                    // an empty code; otherwise the MD5 of the chunks is reported, and the builder
                    // is kept in passWordSbsucc.
                    callBack.onGestureCodeInput("");//清空密码
                } else {
                    callBack.onGestureCodeInput(Md5Util.generate(passWordSb.toString())); // 把密码给外部处理

                    passWordSbsucc = passWordSb;

                }
            }
            break;
        default:
            break;
        }
        return true;
    }

    /** 获取点的个数 */
    public void getPointNum() {

        // Counts one point per 12 characters. For example, 60 characters give 5 points, and any
        // remainder is dropped by integer division.
        int gesLength = passWordSb.toString().length();
        int num = gesLength / 12;
        ApSharePreferenceManager.putGestureNum(num);
    }

    /** 清除绘制状态 */
    public void clearDrawlineState(long delayTime) {
        // A positive delay shows the error path and blocks input until the reset runs; with 0, the
        // reset is only posted. isDown is cleared, so a move or release before the next press does
        // nothing.
        if (delayTime > 0) {
            isDown = false;
            isDrawEnable = false;
            drawErrorPathTip();
        }
        UIHandler.postDelayed(new ClearStateRunnable(), delayTime);
    }

    /** 清除绘制状态 */
    public void clearDrawlineStates(long delayTime) {
        // Same as clearDrawlineState, but it paints every used point with state 1 and leaves
        // isDown unchanged.
        if (delayTime > 0) {
            isDrawEnable = false;
            drawErrorPathTips();
        }
        UIHandler.postDelayed(new ClearStateRunnable(), delayTime);
    }

    /**
     * Runs on the UI handler; it discards the accumulated chunks and segments, clears the bitmap,
     * and re-enables drawing as its last step.
     */
    final class ClearStateRunnable implements Runnable {
        public void run() {
            passWordSb = new StringBuilder();
            lineList.clear();
            clearScreenAndDrawList();
            for (int i = 0; i < list.size(); i++) {
                GesturePoint po = list.get(i);
                // States follow the position in list, not the point number: odd indexes get 3 and
                // even ones get 0.
                if (i % 2 == 1) {
                    po.setPointState(3);
                } else {
                    po.setPointState(0);
                }
            }
            invalidate();
            isDrawEnable = true;
        }
    }

    /**
     * 清除屏幕,重置画笔后按照路径集合重新绘制路径
     */
    public void clearScreenAndDrawList() {
        // canvas is null after detach, so late calls from posted runnables do nothing.
        if (canvas == null) {
            return;
        }
        // 清空画布
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        for (Pair<GesturePoint, GesturePoint> pair: lineList) { // 遍历集合中的所有渲染路径坐标
                                                                // 根据路径绘制
            GesturePoint key = pair.first;
            GesturePoint value = pair.second;
            canvas.drawLine(key.getCenterX(), key.getCenterY(),
                    value.getCenterX(), value.getCenterY(), paint);
        }

    }

    /**
     * 把绘制了路径的位图画到视图上
     */

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        // The bitmap may be null after a failed allocation, or recycled after detach.
        if (bitmap != null && !bitmap.isRecycled()) { // 把每次重置的画布绘制到主画面上
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
    }

    /**
     * 描画密码错误画线
     */
    private void drawErrorPathTip() {
        if (canvas == null) {
            return;
        }
        // 清空画布
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // Repaints committed segments for the failure tip: points 1, 3, 5, 7 and 9 get state 5,
        // and points 2, 4, 6 and 8 get state 2; lines use the normal paint.
        for (int i = 0; i < lineList.size(); i++) { // 遍历集合中的所有渲染路径坐标
            // 根据路径绘制
            Pair<GesturePoint, GesturePoint> pair = lineList.get(i);
            if (pair.first.getNum() == 1 || pair.first.getNum() == 3
                            || pair.first.getNum() == 5
                            || pair.first.getNum() == 7
                            || pair.first.getNum() == 9) {
                pair.first.setPointState(5);

            } else if (pair.first.getNum() == 2 || pair.first.getNum() == 4
                    || pair.first.getNum() == 6 || pair.first.getNum() == 8) {
                pair.first.setPointState(2);
            }
            if (pair.second.getNum() == 2 || pair.second.getNum() == 4
                    || pair.second.getNum() == 6 || pair.second.getNum() == 8) {
                pair.second.setPointState(2);
            } else if (pair.second.getNum() == 1 || pair.second.getNum() == 3
                    || pair.second.getNum() == 5 || pair.second.getNum() == 7
                    || pair.second.getNum() == 9) {
                pair.second.setPointState(5);
            }
            canvas.drawLine(pair.first.getCenterX(), pair.first.getCenterY(),
                    pair.second.getCenterX(), pair.second.getCenterY(), paint);
        }
        // Needed because the bitmap changed outside a touch event.
        invalidate();
    }

    /**
     * 描画密码错误画线s
     */
    private void drawErrorPathTips() {
        if (canvas == null) {
            return;
        }
        // 清空画布
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // Unlike drawErrorPathTip, every point on the path, odd or even, ends in state 1.
        for (int i = 0; i < lineList.size(); i++) { // 遍历集合中的所有渲染路径坐标
            // 根据路径绘制
            Pair<GesturePoint, GesturePoint> pair = lineList.get(i);
            if (pair.first.getNum() == 1 || pair.first.getNum() == 3
                    || pair.first.getNum() == 5 || pair.first.getNum() == 7
                    || pair.first.getNum() == 9) {
                pair.first.setPointState(1);

            } else if (pair.first.getNum() == 2 || pair.first.getNum() == 4
                    || pair.first.getNum() == 6 || pair.first.getNum() == 8) {
                pair.first.setPointState(1);
            }

            if (pair.second.getNum() == 2 || pair.second.getNum() == 4
                    || pair.second.getNum() == 6 || pair.second.getNum() == 8) {
                pair.second.setPointState(1);
            } else if (pair.second.getNum() == 1 || pair.second.getNum() == 3
                    || pair.second.getNum() == 5 || pair.second.getNum() == 7
                    || pair.second.getNum() == 9) {
                pair.second.setPointState(1);
            }
            canvas.drawLine(pair.first.getCenterX(), pair.first.getCenterY(),
                    pair.second.getCenterX(), pair.second.getCenterY(), paint);
        }
        invalidate();
    }

    /**
     * getPointAt:获取选中的点 <br>
     */
    private GesturePoint getPointAt(int x, int y) {
        // The first match in list order wins; each hit box includes its left and top edges but not
        // its right and bottom ones. Returns null when the touch is outside every box.
        for (GesturePoint gesturePoint : list) {
            int leftX = gesturePoint.getLeftX();
            int rightX = gesturePoint.getRightX();
            if (x >= leftX && x < rightX) { // 判断x坐标是否在中心圆的方形内
                int topY = gesturePoint.getTopY();
                int bottomY = gesturePoint.getBottomY();
                if (y >= topY && y < bottomY) {
                    return gesturePoint;
                }
            }
        }
        return null;
    }

    /**
     * getGesturePointByNum:通过序号获取手势点. <br>
     */
    private GesturePoint getGesturePointByNum(int i) {
        // Linear search by number; returns null if no point has that number, which would store
        // null for that key in the checkpoint map.
        for (GesturePoint gesturePoint : list) {
            if (gesturePoint.getNum() == i) {
                return gesturePoint;
            }
        }
        return null;
    }

    /**
     * Implemented by the host; the release handler calls checkedSuccess, checkedFail and
     * onGestureCodeInput.
     */
    public interface GestureCallBack {
        void checkedSuccess(); // 验证手势成功

        void onGestureCodeInput(String inputCode); // 获得输入的手势密码

        void checkedFail(); // 验证手势密码失败s

        boolean onKeyDown(int keyCode, KeyEvent event);
    }


    @Override
    protected void onDetachedFromWindow() {
        // Clearing canvas first turns later redraw calls into no-ops before the bitmap is
        // recycled.
        canvas = null;
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * These constructors only call View, leaving list, paint, canvas and callback unset.
     */
    public GestureDrawline(Context context) {
        super(context);
    }

    public GestureDrawline(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GestureDrawline(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the list used for redraws and error tips; the view keeps the caller's list and
     * clears it on every press and reset.
     */
    public void setLineList(List<Pair<GesturePoint, GesturePoint>> lineList) {
        this.lineList = lineList;
    }

    /**
     * Shifts the first character of geStr by gesrandomNum within its ASCII group, wrapping inside
     * that group, and returns only that character; null or empty input comes back unchanged.
     * Example with digits: '8' (56) shifted by 3 gives 59, which is above 57, so 10 is subtracted
     * to get '1' (49). With a shift of 0, the first character returns as is.
     */
    public String getGesMoveString(String geStr){
        try {

            if(!TextUtils.isEmpty(geStr)){
                char a = geStr.charAt(0);

                if(a>=33&&a<=47){
                    a = (char)(a + gesrandomNum>47?a + gesrandomNum-15:a + gesrandomNum);
                }else if(a>=58&&a<=64){
                    a = (char)(a + gesrandomNum>64?(gesrandomNum>7?(a +7):a + gesrandomNum)-7:(gesrandomNum>7?a +7:a + gesrandomNum));
                }else if(a>=91&&a<=96){
                    a = (char)(a + gesrandomNum>96?(gesrandomNum>6?(a +6):a + gesrandomNum)-6:(gesrandomNum>6?a +6:a + gesrandomNum));
                }else if(a>=123&&a<=126){
                    a = (char)(a + gesrandomNum>126?(gesrandomNum>4?(a +4):a + gesrandomNum)-4:(gesrandomNum>4?a +4:a + gesrandomNum));
                }else if(a>=48&&a<=57){
                    a = (char)(a + gesrandomNum>57?a + gesrandomNum-10:a + gesrandomNum);
                }else if(a>=65&&a<=90){
                    a = (char)(a + gesrandomNum>90?a + gesrandomNum-26:a + gesrandomNum);
                }else if(a>=97&&a<=122){
                    a = (char)(a + gesrandomNum>122?a + gesrandomNum-26:a + gesrandomNum);
                }else{
                    // 不在以上范围的字符变为 '\0'
                    a = (char) 0;
                }
                // Characters outside 33 to 126, such as a space, come back as char 0.
                return String.valueOf(a);
            }

        }catch (Exception e) {

        }
        // Reached for null or empty input, or if the conversion throws.
        return geStr;
    }

    /**
     * Wraps msg under the key "value" in a JSONObject; JSON errors are swallowed.
     */
    private void sendToJS(String msg) {
        try {
            JSONObject data = new JSONObject();
            data.put("value", msg);
        } catch (Exception e) {

        }
    }

}
