/*
 * Shows a bottom-anchored, full-width popup that lists identity verification types read from a
 * JSON array handed over through DataHolder under "faceType", and finishes with the chosen type
 * code in the result intent. init first sets up the window and reads the close animations from the
 * theme, then initView builds the list and wires the click handlers. The selection is kept both in
 * selectedPosition and in each bean's isSelected flag. Confirm either posts the chosen faceTypeId
 * to "face/type/save" and then quits, or quits at once. finish is overridden so that every call
 * plays the theme's close animation, and it writes a default "not selected" result unless confirm
 * has already set isSelect.
 */
package com.galteno.hyb.common.moduleimp.face.selectFaceType;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.module.kit.ObjectionModule;
import com.galteno.baselib.service.UserLogInService;
import com.galteno.baselib.utils.DataHolder;
import com.galteno.baselib.utils.DensityUtil;
import com.galteno.baselib.utils.StatusBarUtil;
import com.galteno.common.ServiceFactory;
import com.galteno.hyb.waterbearservice.servicemanager.serviceManager;
import com.galteno.waterbearlib.servicemanager.serviceHost;
import com.eldero.hnzwfw.android.activity.R;
import com.eldero.hnzwfw.android.activity.floor.utils.FloorClickUtil;
import com.eldero.hnzwfw.android.activity.launcher.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class IdentityTypeSelectActivity extends BaseActivity {
    /**
     * Close-transition animation resource ids resolved from the theme in initPopupActivity (0 when
     * the theme defines none), and passed to overridePendingTransition in finish.
     */
    protected int activityCloseEnterAnimation;
    protected int activityCloseExitAnimation;

    private ImageView ivIdentityVerifyIntroduction;
    private RecyclerView recyclerView;
    private ImageView ivCheckbox;
    private LinearLayout llDefaultCheck;
    private TextView tvCancel;
    private TextView tvConfirm;

    /**
     * Flipped by each click on llDefaultCheck; when true, confirm posts the selection to the
     * server before quitting.
     */
    private boolean isDefaultChecked = false;
    /**
     * Index into dataList used by confirm; it starts at 0, so confirming without tapping any row
     * returns the first entry.
     */
    private int selectedPosition = 0;

    private IdentityTypeAdapter adapter;
    private List<IdentityTypeBean> dataList;

    /**
     * Set by confirm before any quit so that finish keeps the result intent quit has written;
     * nothing resets it afterwards.
     */
    private boolean isSelect = false;

    /**
     * Result intent extra keys: SELECT_RESULT carries the boolean outcome and SELECT_TYPE carries
     * the chosen typeCode or an empty string.
     */
    public static String SELECT_RESULT = "SelectResult";
    public static String SELECT_TYPE = "SelectType";

    @Override
    protected void beforeSetContentView() {
        // Removes the title bar; Android accepts window feature requests only before content is
        // set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.identity_type;
    }

    @Override
    protected void init() {
        initPopupActivity();

        initView();
    }

    private void initPopupActivity() {
        // Two-step theme lookup: first the theme's windowAnimationStyle resource id, then the
        // close enter and exit animations read from that style. Each TypedArray is recycled after
        // reading, as the framework requires.
        TypedArray a = getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowAnimationStyle});
        int mWindowAnimationStyleResId = a.getResourceId(0, 0);
        a.recycle();

        a = getTheme().obtainStyledAttributes(mWindowAnimationStyleResId, new int[]{
                android.R.attr.activityCloseEnterAnimation,
                android.R.attr.activityCloseExitAnimation });
        activityCloseEnterAnimation = a.getResourceId(0, 0);
        activityCloseExitAnimation = a.getResourceId(1, 0);
        a.recycle();

        // Anchoring the window at the bottom and stretching it to full width makes the activity
        // appear as a sheet over the previous screen.
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
    }

    private void initView() {
        ivIdentityVerifyIntroduction = findViewById(R.id.iv_hyb_identity_verify_introduction);
        recyclerView = findViewById(R.id.recycler_view);
        ivCheckbox = findViewById(R.id.iv_checkbox);
        llDefaultCheck = findViewById(R.id.ll_default_check);
        tvCancel = findViewById(com.just.agentweb.R.id.tv_cancel);
        tvConfirm = findViewById(R.id.tv_confirm);

        UserLogInService userLogInService = ObjectionModule.getInstance(UserLogInService.class);
        // The default-choice row is hidden only when a login service exists and reports neither
        // kind of login; if the service is null, the row stays visible.
        if (userLogInService != null && (!userLogInService.isLogin() && !userLogInService.isLegalLogin())){
            llDefaultCheck.setVisibility(View.GONE);
        }

        dataList = new ArrayList<>();

        // getAndRemove takes the list out of DataHolder, so it is consumed once. A null or empty
        // array leaves dataList empty, and confirm then does nothing.
        JSONArray json = (JSONArray) DataHolder.getInstance().getAndRemove("faceType");
        if(json != null && !json.isEmpty()) {
            for(int i=0;i<json.size();i++) {
                JSONObject object = json.getJSONObject(i);

                String type = object.getString("type");
                String title = object.getString("title");
                String subTitle = object.getString("subTitle");
                String icon = object.getString("icon");
                String faceTypeId = object.getString("faceTypeId");

                boolean isDefault = object.getBoolean("isDefault");

                // drawableResId stays -1 when the icon string is non-empty. Only an empty icon
                // falls back to a bundled image: ncidas_logo for type "ncidas" and ic_launcher_hyb
                // for any other type.
                int drawableResId = -1;
                if(icon.equals("")) {
                    if("ncidas".equals(type)) {
                        drawableResId = R.mipmap.ncidas_logo;
                    } else {
                        drawableResId = R.mipmap.ic_launcher_hyb;
                    }
                }


                dataList.add(new IdentityTypeBean(type, drawableResId, icon, title, subTitle, isDefault, faceTypeId));
            }
        }

        adapter = new IdentityTypeAdapter();
        adapter.setDateList(dataList);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Adds a 12 dp gap below every row except the last. For example, with three items,
        // positions 0 and 1 get the bottom offset and position 2 gets none.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                if(parent.getChildAdapterPosition(view) != state.getItemCount() - 1){
                    outRect.bottom = DensityUtil.dp2px(parent.getContext(), 12);
                }
            }
        });

        adapter.setOnItemClickListener(position -> {
            selectItem(position);
        });

        llDefaultCheck.setOnClickListener(v -> {
            toggleDefaultCheck(v);
        });

        tvCancel.setOnClickListener( v -> {
            onCancelClick(v);
        });

        tvConfirm.setOnClickListener(v -> {
            onConfirmClick(v);
        });

        ivIdentityVerifyIntroduction.setOnClickListener(v -> {
            FloorClickUtil.Click("IdentityVerifyIntroduction", null);
        });
    }

    private void selectItem(int position) {
        // Marks only the tapped row as selected by rewriting every bean's flag, then redraws the
        // whole list. For example, tapping position 2 of 4 leaves the flags false, false, true,
        // false.
        this.selectedPosition = position;
        for (int i=0;i<dataList.size();i++) {
            dataList.get(i).isSelected = i == position;
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first quits with a false result and an empty type, and the event is still passed to
        // the superclass afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            quit(false, "");
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Packs the outcome and the type into a fresh intent and finishes. The result code is
     * RESULT_CANCELED on every path, so callers tell a pick from a cancel by reading
     * SELECT_RESULT.
     */
    private void quit(boolean isSelect, String type) {
        Intent intent = new Intent();
        intent.putExtra(SELECT_RESULT, isSelect);
        intent.putExtra(SELECT_TYPE, type);

        setResult(RESULT_CANCELED, intent);
        finish();
    }

    private void toggleDefaultCheck(View v) {
        // Each click flips the flag and shows the checkbox image for the new state.
        isDefaultChecked = !isDefaultChecked;

        ivCheckbox.setImageResource(isDefaultChecked ? R.mipmap.hyb_login_agree : R.mipmap.hyb_login_agree_check);
    }

    private void onCancelClick(View v) {
        quit(false, "");
    }

    private void onConfirmClick(View v) {
        // Returning early on an empty list keeps selectedPosition from indexing into nothing.
        if (dataList.isEmpty()) {
            return;
        }

        // Set before the request starts, so finish keeps whichever result quit writes.
        isSelect = true;

        // When the default box is checked, the activity quits with the same typeCode whether the
        // save call fails or succeeds, so a save error never blocks the selection.
        if(isDefaultChecked) {
            JSONObject param = new JSONObject();
            param.put("faceTypeId", dataList.get(selectedPosition).faceTypeId);
            serviceManager.postWithUrl(serviceHost.serviceBuildUrl("face/type/save"), param,
                    this.getClass(), new serviceManager.callback(){
                @Override
                public void onFailed(String errorCode, String errorMsg) {
                    quit(true, dataList.get(selectedPosition).typeCode);
                }

                @Override
                public void onSuccess(Object responseObject) {
                    quit(true, dataList.get(selectedPosition).typeCode);
                }
            });
        }else{
            quit(true, dataList.get(selectedPosition).typeCode);
        }
    }

    @Override
    public void finish() {
        // Only when confirm has not run is the result replaced with a bare SELECT_RESULT false.
        // overridePendingTransition must follow super.finish to apply to this closing transition.
        if(!isSelect) {
            Intent intent = new Intent();
            intent.putExtra(SELECT_RESULT, false);
            setResult(RESULT_CANCELED, intent);
        }

        super.finish();
        overridePendingTransition(activityCloseEnterAnimation, activityCloseExitAnimation);
    }

    @Override
    protected void onResume() {

        super.onResume();
        // The status bar colour and dark text are reapplied each time the page becomes visible.
        // The page-view log started here is ended in onPause, so the two calls stay paired.
        StatusBarUtil.setStatusBarColor(this, R.color.text_color_3a6ef6);
        StatusBarUtil.setStatusBarTextColor(this, StatusBarUtil.STATUS_BAR_TEXT_COLOR.BLACK_TEXT);
        ServiceFactory.getInstance().getCountlyService().beginLogPageView("人脸选择页", "");

    }

    @Override
    protected void onPause() {
        super.onPause();
        ServiceFactory.getInstance().getCountlyService().endLogPageView();

    }
}
