/*
 * Draws the view's text as fake-bold, centred lines through its own StaticLayout instead of
 * TextView's drawing. onSizeChanged rebuilds that layout and onDraw only replays it, so drawing
 * needs a size change first.
 */
package com.eldero.hnzwfw.android.activity.launcher.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class BlodCenterText extends TextView {

	private TextPaint tp;
	private StaticLayout myStaticLayout;
	
	public BlodCenterText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void initView(){
		tp = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		tp.setTextSize(getTextSize());
		tp.setColor(getCurrentTextColor());
		tp.setFakeBoldText(true);
		// Lines wrap at the current width, and text or colour set later show only after the next
		// size change.
		myStaticLayout = new StaticLayout(getText(), tp, getWidth(), Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		myStaticLayout.draw(canvas);
	}


	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		initView();
	}
}
