/*
 * Makes a ColumnInfoListFragment variant whose arguments carry the category id and turn the
 * toolbar off.
 */
package com.eldero.android.product.component.columnwithinfo;

import android.os.Bundle;

/**
 * 卡片类型栏目（inventtype "3"）：各子栏目带其信息列表，与 ColumnInfoListFragment 相同，不显示顶部工具栏。
 */
public class CardInfoListFragment extends ColumnInfoListFragment {

    public static CardInfoListFragment newInstance(String cateId) {
        Bundle args = new Bundle();
        args.putString(CATE_ID, cateId);
        // Both keys are inherited from ColumnInfoListFragment.
        args.putBoolean(SHOW_TOOLBAR, false);
        CardInfoListFragment fragment = new CardInfoListFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
