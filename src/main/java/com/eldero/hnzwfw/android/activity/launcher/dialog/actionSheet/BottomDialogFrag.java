/*
 * Builds a bottom action sheet with one text row per appended title plus a cancel row.
 * BottomSheetBuilder collects titles and listeners in two parallel lists, one entry each per
 * appendItem call, and the private constructor hands both lists to the fragment. When initView
 * runs, it inflates a row for each title not hidden by hideTitleItem and wires that row's
 * listener. Tapping a row with a listener, or cancel, runs the callback and closes the sheet. show
 * adds the fragment through its own transaction.
 */
package com.eldero.hnzwfw.android.activity.launcher.dialog.actionSheet;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galteno.baselib.utils.AccessibleUtil;
import com.eldero.hnzwfw.android.activity.R;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class BottomDialogFrag extends BaseBottomSheetFrag {
    public static final String TAG = "BottomDialogFrag";
    LinearLayout layoutItemGroup;
    TextView txtBottomCancel;
    private ArrayList<String> titles;
    private ArrayList<OnItemClickListener> listeners;
    private OnItemClickListener cancelListeners;
    private ArrayList<String> hideTitles;

    /**
     * Leaves titles, listeners and hideTitles null; initView then builds nothing because titles is
     * null.
     */
    public BottomDialogFrag() {
    }
    public void clearHideTitle(){
        hideTitles.clear();
    }
    /**
     * Hidden titles are matched when initView builds the rows, so they must be added before that;
     * every row whose title equals one is skipped, duplicates included.
     */
    public void hideTitleItem(String title){
        hideTitles.add(title);
    }

    @SuppressLint("ValidFragment")
    private BottomDialogFrag(BottomSheetBuilder builder) {
        this.titles = builder.titles;
        this.listeners = builder.listeners;
        this.cancelListeners = builder.cancelListeners;
        // The hide list starts empty, with capacity sized to the item count.
        hideTitles = new ArrayList<String>(builder.titles.size());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_base_bottomsheet;
    }

    @Override
    public void initView() {
        if (titles == null) return;
        LayoutInflater from = LayoutInflater.from(mContext);
        layoutItemGroup = (LinearLayout) rootView.findViewById(R.id.layout_item_group);
        txtBottomCancel = (TextView) rootView.findViewById(R.id.txt_bottom_cancel);
        txtBottomCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the sheet whether or not a cancel listener was set.
                if(cancelListeners!=null){
                    cancelListeners.OnClick();
                }
                close(false);
            }
        });
        int size = titles.size();
        for (int i = 0; i < size; i++) {
            String title = titles.get(i);
            boolean isHide = false;
            // Linear scan with equals, e.g. titles [A, B, C] with B hidden give rows A and C.
            for (String key : hideTitles) {
                if (key.equals(title)) {
                    isHide = true;
                    break;
                }
            }
            if(isHide){
                continue;
            }
            LinearLayout item = (LinearLayout) from.inflate(R.layout.item_base_bottomsheet, layoutItemGroup, false);
            TextView tv = (TextView) item.findViewById(R.id.tv);
            tv.setText(title);
            // The title's index i, not the count of rows shown, picks the listener, so with B
            // hidden row C still gets listeners.get(2); this relies on appendItem keeping both
            // lists aligned.
            final OnItemClickListener listener = listeners.get(i);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row added through appendItem(title) has a null listener, so tapping it
                    // neither runs anything nor closes the sheet.
                    if (listener != null) {
                        listener.OnClick();
                        close(false);
                    }
                }
            });
            layoutItemGroup.addView(item);
        }
    }

    static public class BottomSheetBuilder {
        private ArrayList<String> titles = new ArrayList<>();
        private ArrayList<OnItemClickListener> listeners = new ArrayList<>();
        private OnItemClickListener cancelListeners = null;

        public BottomSheetBuilder() {
        }

        public BottomSheetBuilder appendItem(String title, OnItemClickListener onClickListener) {
            titles.add(title);
            listeners.add(onClickListener);
            return this;
        }
        public BottomSheetBuilder cancelListener(OnItemClickListener onClickListener){
            cancelListeners = onClickListener;
            return this;
        }
        public BottomSheetBuilder appendItem(String title) {
            titles.add(title);
            listeners.add(null);
            return this;
        }

        /**
         * Returns null when nothing was appended, so callers must check the result before showing
         * it.
         */
        public BottomDialogFrag build() {
            if (titles == null || titles.isEmpty() || listeners == null || listeners.isEmpty())
                return null;
            return new BottomDialogFrag(this);
        }

    }

    public interface OnItemClickListener {
        public void OnClick();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            final Constructor<DialogFragment> dialogFragmentConstructor = DialogFragment.class.getConstructor();
            final DialogFragment fragment = dialogFragmentConstructor.newInstance();
            Field field = DialogFragment.class.getDeclaredField("mDismissed");
            AccessibleUtil.setAcs(field,true);
            field.set(fragment, false);
            Field field1 = DialogFragment.class.getDeclaredField("mShownByMe");
            AccessibleUtil.setAcs(field1,true);
            field1.set(fragment, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The fragment is added directly rather than through the superclass show;
        // commitAllowingStateLoss lets the add go through even after the host has saved its state,
        // where commit would throw.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }
}
