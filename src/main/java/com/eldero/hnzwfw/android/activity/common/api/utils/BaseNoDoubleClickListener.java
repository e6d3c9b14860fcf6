package com.eldero.hnzwfw.android.activity.common.api.utils;

import com.galteno.baselib.utils.NoDoubleClickListener;

/**
 * 防重复点击（与 NoDoubleClickListener 相同的规则）
 */
public abstract class BaseNoDoubleClickListener extends NoDoubleClickListener {
}
