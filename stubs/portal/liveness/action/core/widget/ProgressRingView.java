/*
 * Stand-in for the action-liveness SDK core (not served): the progress ring around the face frame.
 */
package liveness.action.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

public class ProgressRingView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int maxProgress = 2;
    private int progress;
    private boolean coverRight;

    public ProgressRingView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(12f);
        setVisibility(INVISIBLE);
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = Math.max(1, maxProgress);
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = Math.min(progress, maxProgress);
        invalidate();
    }

    public void setCoverRight(boolean coverRight) {
        this.coverRight = coverRight;
        invalidate();
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float pad = paint.getStrokeWidth();
        RectF r = new RectF(pad, pad, getWidth() - pad, getHeight() - pad);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(r, 0, 360, false, paint);
        paint.setColor(coverRight ? Color.rgb(0x43, 0xa0, 0x47) : Color.rgb(0x1f, 0x7e, 0xff));
        canvas.drawArc(r, -90, 360f * progress / maxProgress, false, paint);
    }
}
