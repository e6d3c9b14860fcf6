/*
 * A search bar view that inflates its own layout holding a search icon, a voice-search icon and a
 * ViewFlipper of rotating hint texts. The constructor reads three styled attributes, hides either
 * icon whose resource is missing, and sets the flipper's left margin. Hint views added later
 * through addView(View) land inside the flipper. Taps on the search icon or the flipper send an
 * analytics record and a click event carrying the hint now shown, while the voice icon sends its
 * own event.
 */
package com.eldero.hnzwfw.android.activity.launcher.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.galteno.baselib.utils.NoDoubleClickListener;
import com.galteno.waterbearlib.floor.utils.FloorScreenUtil;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.floor.custom.analytics.AnalyticsRecord;
import com.eldero.hnzwfw.android.activity.floor.utils.FloorClickUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchViewFlipper extends RelativeLayout implements View.OnClickListener {

    private ImageView imageView;
    private ImageView voiceImageView;
    private ViewFlipper viewFlipper;

    public SearchViewFlipper(Context context) {
        this(context, null);
    }

    public SearchViewFlipper(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchViewFlipper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes are read by index: 0 is the flipper's left margin in pixels (default 0), 1
        // the search icon and 2 the voice icon resource, each defaulting to -1, which the init
        // methods treat as absent and hide that icon.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.search_view_flipper);
        int imgRes = -1, voiceImgRes = -1;
        int[] margins = new int[4];
        final int marginRes = typedArray.getDimensionPixelSize(0, 0);
        imgRes = typedArray.getResourceId(1, imgRes);
        voiceImgRes = typedArray.getResourceId(2, voiceImgRes);
        typedArray.recycle();

        // Inflating with attachToRoot true makes this view the parent, so the three lookups below
        // search this view's own tree.
        LayoutInflater.from(context).inflate(R.layout.search_view_flipper, this, true);
        imageView = findViewById(R.id.iv_search);
        voiceImageView = findViewById(R.id.iv_voice_search);
        viewFlipper = findViewById(R.id.vf_search_tips);

        initSearchImage(imageView, imgRes);
        initVoiceSearchImage(voiceImageView, voiceImgRes);

        // Only the left slot is filled, from the attribute after FloorScreenUtil.spx2Lpx; top,
        // right and bottom stay 0.
        margins[0] = FloorScreenUtil.spx2Lpx(context, marginRes);

        initViewFlipper(viewFlipper, margins);
    }

    private void initSearchImage(ImageView iv, int res){
        if(res == -1){
            iv.setVisibility(GONE);
            return;
        }
        iv.setOnClickListener(this);
        iv.setImageResource(res);
    }

    /**
     * Hints advance every 2500 ms using the marquee in and out animations; the cast needs the
     * flipper's parent to be a RelativeLayout.
     */
    private void initViewFlipper(ViewFlipper vf, int[] margins){
        vf.setFlipInterval(2500);
        Animation in = AnimationUtils.loadAnimation(vf.getContext(), R.anim.anim_marquee_in);
        Animation out = AnimationUtils.loadAnimation(vf.getContext(), R.anim.anim_marquee_out);
        vf.setInAnimation(in);
        vf.setOutAnimation(out);
        vf.setOnClickListener(this);

        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) vf.getLayoutParams();
        layoutParams.setMargins(margins[0], margins[1], margins[2], margins[3]);
    }

    private void initVoiceSearchImage(ImageView iv, int res){
        if(res == -1){
            iv.setVisibility(GONE);
            return;
        }
        // NoDoubleClickListener filters repeated taps, and the voice event carries no URL
        // parameters.
        iv.setOnClickListener(new NoDoubleClickListener(){

            @Override
            public void onNoDoubleClick(View v) {
                new AnalyticsRecord().onClick();
                FloorClickUtil.Click("homeVoiceSearch", null);
            }
        });
        iv.setImageResource(res);
    }

    /**
     * Only this one-argument overload is redirected: a child added this way becomes a flipper
     * page, and before the flipper has been looked up the call is dropped.
     */
    @Override
    public void addView(View child) {
        if(viewFlipper == null){
            return;
        }
        viewFlipper.addView(child);
    }

    public void setSearchImageVisibility(int visibility){
        if(imageView == null){
            return;
        }
        imageView.setVisibility(visibility);
    }

    /**
     * Returns the text of the page now displayed, or an empty string when there is no flipper, no
     * such child or no text; every page must be a TextView or the cast throws.
     */
    public String getSearchTips(){
        if(viewFlipper == null){
            return "";
        }
        int currentPosition =
                viewFlipper.getDisplayedChild();
        TextView tv = (TextView) viewFlipper.getChildAt(currentPosition);
        if(tv == null){
            return "";
        }
        if(tv.getText() == null){
            return "";
        }
        return tv.getText().toString();
    }

    @Override
    public void onClick(View v) {
        new AnalyticsRecord().onClick();
        List<FloorClickUtil.UrlParam> params = new ArrayList<>();
        params.add(new FloorClickUtil.UrlParam("searchTips", getSearchTips()));
        FloorClickUtil.Click("juhesousuo", params);
    }
}
