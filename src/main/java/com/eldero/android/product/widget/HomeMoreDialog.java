/*
 * Shows a full-width dialog anchored to the bottom of the screen, raised by a caller-given offset,
 * with a grid of channels. MoreGridAdapter reads the constructor's list to draw each cell's icon
 * and name. Tapping a cell opens WrapFragmentActivity for the channel at that position. Icons load
 * through LoaderUtils with a Glide RequestListener. On success, the listener tints the image with
 * the theme color for the selected and pressed states and a fixed color otherwise, then sets it on
 * the view itself.
 */
package com.eldero.android.product.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.eldero.android.complat.loader.LoaderUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.component.WrapFragmentActivity;
import com.eldero.android.product.component.channel.ChannelBean;

import java.util.List;

/**
 * @describe 首页更多栏目
 **/
public class HomeMoreDialog extends AlertDialog {

    /**
     * Stored as passed and shared by the adapter and the click handler, so grid positions index
     * straight into it.
     */
    private List<ChannelBean> list;
    /**
     * Must be an Activity, since the item click casts it to one.
     */
    private Context mContext;
    /**
     * Pixel offset applied as the window's y. With bottom gravity, it lifts the dialog that far
     * above the screen's bottom edge.
     */
    private int y;

    public HomeMoreDialog(@NonNull Context context, List<ChannelBean> list, int y) {
        super(context);
        this.list = list;
        this.mContext = context;
        this.y = y;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_home_tabmore);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawableResource(android.R.color.white);
        WindowManager wm = window.getWindowManager();
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // The window spans the whole screen width.
        lp.width = dm.widthPixels;
        lp.gravity = Gravity.BOTTOM;
        lp.y = y;
        window.setWindowAnimations(R.style.GeneralDialogAnimation);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setAttributes(lp);
        initView();
    }

    private void initView() {
        GridView gridView = findViewById(R.id.dialog_more_gridview);
        MoreGridAdapter gridAdapter = new MoreGridAdapter();
        // If the layout lacks the grid, neither the adapter nor the click handler is attached.
        if (gridView == null) return;
        gridView.setAdapter(gridAdapter);
        // The click position is the same index the adapter used, so list.get(position) is the
        // channel shown in that cell.
        gridView.setOnItemClickListener((parent, view, position, id) ->
            WrapFragmentActivity.intent((Activity) mContext, list.get(position))
        );
    }



    private class MoreGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only cells the grid does not hand back for reuse are inflated; reused cells keep
            // their views and get new text below.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.custom_home_tab, parent, false);
            }

            ChannelBean bean = list.get(position);

            ImageView tabImg = convertView.findViewById(R.id.tab_iv);
            TextView tabTv = convertView.findViewById(R.id.tab_tv);

            loadTabImg(tabImg, bean.getFirstpic());
            tabTv.setText(bean.getName());

            return convertView;
        }

        private void loadTabImg(ImageView imageView, String url) {
            new LoaderUtils.Builder()
                .into(imageView)
                .load(url)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false leaves Glide's usual failure handling in place, since
                        // this listener does nothing on failure.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        tintTabImg(resource, imageView);
                        // Returning true tells Glide the listener has handled the image, so Glide
                        // does not set it on the target; tintTabImg sets the tinted copy instead.
                        return true;
                    }
                })
                .show();
        }

        private void tintTabImg(Drawable drawable, ImageView imageView) {
            int[] colors = new int[]{
                ContextCompat.getColor(mContext, R.color.app_theme_color),
                ContextCompat.getColor(mContext, R.color.app_theme_color),
                Color.parseColor("#A0998E")};
            // A ColorStateList uses the first entry whose states match. The empty set matches
            // anything, so it must come last as the fallback, and a cell that is both selected and
            // pressed takes the first color.
            int[][] states = new int[3][];
            states[0] = new int[]{android.R.attr.state_selected};
            states[1] = new int[]{android.R.attr.state_pressed};
            states[2] = new int[]{};
            ColorStateList colorStateList = new ColorStateList(states, colors);
            StateListDrawable stateListDrawable = new StateListDrawable();
            // All three states show the same image, so only the tint changes with state.
            stateListDrawable.addState(states[0], drawable);
            stateListDrawable.addState(states[1], drawable);
            stateListDrawable.addState(states[2], drawable);
            // A new drawable made from the constant state, then mutated, gets its own tint.
            // Tinting it leaves other drawables that share the loaded image's state unchanged.
            // Without a constant state, the StateListDrawable itself is used.
            Drawable tintedDrawable = DrawableCompat.wrap((stateListDrawable.getConstantState() == null) ? stateListDrawable :
                stateListDrawable.getConstantState().newDrawable()).mutate();
            DrawableCompat.setTintList(tintedDrawable, colorStateList);
            imageView.setImageDrawable(tintedDrawable);

        }
    }
}
