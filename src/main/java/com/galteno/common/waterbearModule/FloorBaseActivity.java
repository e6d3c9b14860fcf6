package com.galteno.common.waterbearModule;

import com.galteno.baselib.activity.BaseActivity;

/**
 * 楼层相关页面的基类(页面模板同 {@link BaseActivity})
 */
public abstract class FloorBaseActivity extends BaseActivity {
}
