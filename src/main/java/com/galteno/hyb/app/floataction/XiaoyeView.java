/*
 * A floating robot-entry widget that shows either a collapsed image or an expanded greeting made
 * of a tips panel and a greeting image. Images come from config-center URLs, with bundled
 * fallbacks for the two robot images. Tapping the collapsed image expands the widget and then
 * calls the say-hi listener. Tapping close collapses it and then calls the hide listener. The
 * isXiaoyeSayHi flag records the current state, so asking for the state already shown does
 * nothing.
 */
package com.galteno.hyb.app.floataction;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galteno.baselib.utils.NoDoubleClickListener;
import com.galteno.baselib.utils.ResourceUtil;
import com.galteno.hyb.common.tool.configcenter.AppConfigCenter;
import com.eldero.hnzwfw.android.activity.R;
import com.galteno.baselib.utils.ImageUtil;

public class XiaoyeView extends RelativeLayout {

    private ImageView ivTips;
    private ImageView ivXiaoye;
	private ImageView ivXiaoyeHide;

	/**
	 * Starts false to match the visibilities initView sets: tips invisible, greeting image gone,
	 * collapsed image visible.
	 */
	private boolean isXiaoyeSayHi = false;

    private ImageView ivClose;
	private RelativeLayout rlRoot;
	private RelativeLayout rlTips;
	/**
	 * Both listeners are called without a null check from the click handlers, so each must be set
	 * before the user can tap the view.
	 */
	private OnClickListener hideOnClickListener;
	private OnClickListener sayHiOnClickListener;

    public XiaoyeView(Context context) {
        super(context);
        initView(context);
    }

    public XiaoyeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public XiaoyeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Shared by all three constructors; inflates the layout with this view as its attached root,
     * then finds the children inside it.
     */
    @SuppressLint("ResourceType")
	private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.floor_custom_hyb_4_xiao_ye, this, true);
        rlRoot = (RelativeLayout) findViewById(R.id.rl_xiaoye_root);
        rlTips = (RelativeLayout) findViewById(R.id.rl_root_tips);
        // INVISIBLE keeps the tips panel's layout space, unlike the GONE used for the greeting
        // image.
        rlTips.setVisibility(INVISIBLE);
        ivXiaoye = (ImageView) findViewById(R.id.iv_xiao_ye);
        ivXiaoye.setVisibility(GONE);
        ivXiaoyeHide = findViewById(R.id.iv_xiao_ye_hide);
        ivXiaoyeHide.setVisibility(VISIBLE);
        ivXiaoyeHide.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The state changes before the listener runs, so the listener already sees the
                // expanded state.
                XiaoyeView.this.setXiaoyeStatus(true);
                sayHiOnClickListener.onClick(v);

            }
        });
        // A config URL is used only when it is non-null and non-empty; for example, an empty
        // robotHiUrl falls back to the bundled greeting mipmap.
        if (!(AppConfigCenter.getInstance().getRobotEnterInfo("robotHiUrl") == null) && !AppConfigCenter.getInstance().getRobotEnterInfo("robotHiUrl").equals("")) {
            ImageUtil.loadImage(ivXiaoye,AppConfigCenter.getInstance().getRobotEnterInfo("robotHiUrl"));
        } else {
            ImageUtil.loadImage(ivXiaoye, ResourceUtil.imageTranslateUri(R.mipmap.hyb_4_xiaoye_hi));
        }
        if (!(AppConfigCenter.getInstance().getRobotEnterInfo("robotUrl") == null) && !AppConfigCenter.getInstance().getRobotEnterInfo("robotUrl").equals("")) {
            ImageUtil.loadImage(ivXiaoyeHide,AppConfigCenter.getInstance().getRobotEnterInfo("robotUrl"));
        } else {
            ImageUtil.loadImage(ivXiaoyeHide, ResourceUtil.imageTranslateUri(R.mipmap.hyb_4_xiaoye_no_hi));
        }
        ivClose = (ImageView) findViewById(R.id.iv_xiao_ye_close);
        // The close and tips images have no fallback; without a URL they keep whatever the layout
        // defines.
        if (!(AppConfigCenter.getInstance().getRobotEnterInfo("closeUrl") == null) && !AppConfigCenter.getInstance().getRobotEnterInfo("closeUrl").equals("")) {
            ImageUtil.loadImage(ivClose, AppConfigCenter.getInstance().getRobotEnterInfo("closeUrl"));
        }
        ivTips = (ImageView) findViewById(R.id.iv_hyb_4_xiao_ye_tips);
        if (!(AppConfigCenter.getInstance().getRobotEnterInfo("tipsUrl") == null) && !AppConfigCenter.getInstance().getRobotEnterInfo("tipsUrl").equals("")) {
            ImageUtil.loadImage(ivTips, AppConfigCenter.getInstance().getRobotEnterInfo("tipsUrl"));
        }
        findViewById(R.id.iv_xiao_ye_close).setOnClickListener(new NoDoubleClickListener() {
	        @Override
	        public void onNoDoubleClick(View v) {
		        XiaoyeView.this.setXiaoyeStatus(false);
		        hideOnClickListener.onClick(v);
	        }
        });
    }

	/**
	 * Switches between the greeting state (tips and greeting image shown) and the hidden state.
	 */
	private void setXiaoyeStatus(boolean sayHi) {
		// Each branch returns early when the view is already in the requested state; for example,
		// calling setXiaoyeSayHi twice changes nothing on the second call.
		if (sayHi) {
			if (isXiaoyeSayHi) {
				return;
			}
			isXiaoyeSayHi = true;
			// Looked up by the same id as rlTips, so this is the same panel.
			findViewById(R.id.rl_root_tips).setVisibility(VISIBLE);
			ivXiaoye.setVisibility(VISIBLE);
			ivXiaoyeHide.setVisibility(GONE);
		} else {
			if (!isXiaoyeSayHi) {
				return;
			}
			isXiaoyeSayHi = false;
			findViewById(R.id.rl_root_tips).setVisibility(INVISIBLE);
			ivXiaoye.setVisibility(GONE);
			ivXiaoyeHide.setVisibility(VISIBLE);
		}
	}

	/**
	 * 设置关闭点击
	 * @param hideOnClickListener
	 */
	public void setHideOnClickListener(OnClickListener hideOnClickListener) {
		this.hideOnClickListener = hideOnClickListener;
	}

    /**
	 * 设置打招呼点击
	 * @param sayHiOnClickListener
	 */
	public void setSayHiOnClickListener(OnClickListener sayHiOnClickListener) {
		this.sayHiOnClickListener = sayHiOnClickListener;
	}

	/**
	 * Unlike the click handlers, these public setters change only visibility and never call the
	 * listeners.
	 */
	public void setXiaoyeHide() {
		setXiaoyeStatus(false);
	}

	public void setXiaoyeSayHi() {
		setXiaoyeStatus(true);
	}
}
