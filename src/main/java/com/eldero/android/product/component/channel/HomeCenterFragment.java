/*
 * Hosts the home screen: a bottom tab bar of channels whose content fragments take turns in one
 * shared frame. The presenter delivers channel lists, first from cache and then from the network,
 * to showChannelsList. That method splits each list into tab channels and an overflow list,
 * rebuilds the tabs, and lets the tab listener create or show one child fragment per tab. On start
 * the fragment also shows a one-time agreement dialog and checks the stored login with the server.
 * A rejected login is turned into an RxBus "logout" event. The progress bar and reload button
 * reflect whether any channels are available yet.
 */
package com.eldero.android.product.component.channel;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.eldero.android.complat.base.BaseFragment;
import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.complat.loader.LoaderUtils;
import com.eldero.android.complat.utils.DensityUtils;
import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.jssdklib.intent.WebviewActivity;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.hnzwfw.mine.login.mvp.HNUserInfoBean;
import com.eldero.android.product.appproject.hnzwfw.mine.login.mvp.HNUserModel;
import com.eldero.android.product.component.FragmentFactory;
import com.eldero.android.product.utils.DbUtils;
import com.eldero.android.product.utils.RxBus;
import com.eldero.android.product.widget.HomeMoreDialog;
import com.eldero.android.utils.ElderoJSSDKUtil;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the channel view contract, so presenter results arrive through showChannelsList,
 * showEmptyView and toastMessage.
 */
public class HomeCenterFragment extends BaseFragment<ChannelPresenter> implements ChannelContract.View {

    /**
     * These fields are filled by HomeCenterFragment_ViewBinding and set back to null on unbind, so
     * they can only be used while the fragment's view exists.
     */
    @BindView(R.id.home_tablayout)
    TabLayout mTabLayout;
    @BindView(R.id.home_bottom_ll)
    LinearLayout bottomLl;
    @BindView(R.id.home_progressbar)
    ProgressBar homePb;
    @BindView(R.id.home_reload_tv)
    TextView reloadTv;
    /**
     * Frame that every child fragment transaction adds to, by this ID.
     */
    @BindView(R.id.product_home_fl)
    FrameLayout product_home_fl;

    /**
     * One fragment per tab position, created lazily on first selection and then hidden or shown
     * until a network refresh drops them. Tags "1".."5" match positions 0..4.
     */
    private Fragment f1, f2, f3, f4, f5;
    /**
     * Channels that get their own tab; each index equals the tag of its tab.
     */
    private List<ChannelBean> channelsList = new ArrayList<>();
    /**
     * Channels past the fourth when more than five arrive; when it is nonempty, the last tab opens
     * a dialog instead of a fragment.
     */
    private List<ChannelBean> moreChannelsList = new ArrayList<>();

    private ProgressDialog waitDialog;
    private HNUserModel hnUserModel;
    /**
     * Stored user read once in initView; null means nobody is logged in, so no server check is
     * made.
     */
    private HNUserInfoBean hnUserInfoBean;

    @SuppressLint("CheckResult")
    @Override
    public void initView() {
        popPrivacyAgreement();

        // 判断当前登录是否有效，无效则提示
        hnUserModel = new HNUserModel();
        hnUserInfoBean = hnUserModel.getUserInfo();
        if (hnUserInfoBean!=null){
            // Asks the server whether the stored account id and token are still valid.
            hnUserModel.requestJudgeLogin(hnUserInfoBean.getAccid(), hnUserInfoBean.getTokenSNO()).execute(new RequestCallBack<String>() {
                @Override
                public void onSuccess(String data) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        // A missing field defaults to "true", so only an explicit "false" shows
                        // the dialog.
                        String result = jsonObject.optString("result", "true");
                        //登录失效将清除本地用户信息
                        if (result.equals("false")){
                            new AlertDialog.Builder(getActivity())
                                    .setTitle("提示")
                                    .setMessage("您的账号在其他设备上登录，请确保是否是本人操作")
                                    .setPositiveButton("确定", (dialog, which) -> {
                                        dialog.dismiss();
                                        // Deletes every stored user row, then posts "logout" so
                                        // the subscriber in initData also clears the login model
                                        // and the JS SDK state.
                                        DbUtils.getInstance().user().queryBuilder().buildDelete().executeDeleteWithoutDetachingEntities();
                                        RxBus.getInstace().post("logout", null);
                                    }).show().setCanceledOnTouchOutside(false);
                        }
                    } catch (JSONException e) {
                        // Parse errors are only printed, so the user stays logged in.
                        e.printStackTrace();
                    }
                    Log.i("HomeCenter", "requestJudgeLogin==" + data);
                }

                // Network failures are ignored, which also leaves the user logged in.
                @Override
                public void onFail(int errCode, String errMessage) {
                }
            });
        }

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Every existing child is hidden first, so only the one chosen below is visible
                // after commit.
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                if (f1 != null) {
                    ft.hide(f1);
                }
                if (f2 != null) {
                    ft.hide(f2);
                }
                if (f3 != null) {
                    ft.hide(f3);
                }
                if (f4 != null) {
                    ft.hide(f4);
                }
                if (f5 != null) {
                    ft.hide(f5);
                }
                // Switches on the tab tag set in initTabLayout, not on its position. Channel tabs
                // are tagged 0..n-1 and the overflow tab is always tagged 4.
                switch ((int) tab.getTag()) {
                    case 0:
                        if (f1 == null) {
                            // Each child is built lazily from the channel at the same index and
                            // tagged "1".."5" for positions 0..4.
                            f1 = FragmentFactory.getFromIndexFrame(channelsList.get(0));
                            ft.add(R.id.product_home_fl, f1, "1");
                        } else {
                            ft.show(f1);
                        }
                        ft.commit();
                        break;
                    case 1:
                        if (f2 == null) {
                            f2 = FragmentFactory.getFromIndexFrame(channelsList.get(1));
                            ft.add(R.id.product_home_fl, f2, "2");
                        } else {
                            ft.show(f2);
                        }
                        ft.commit();
                        break;
                    case 2:
                        if (f3 == null) {
                            f3 = FragmentFactory.getFromIndexFrame(channelsList.get(2));
                            ft.add(R.id.product_home_fl, f3, "3");
                        } else {
                            ft.show(f3);
                        }
                        ft.commit();
                        break;
                    case 3:
                        if (f4 == null) {
                            f4 = FragmentFactory.getFromIndexFrame(channelsList.get(3));
                            ft.add(R.id.product_home_fl, f4, "4");
                        } else {
                            ft.show(f4);
                        }
                        ft.commit();
                        break;
                    case 4:
                        // With 7 channels there are four channel tabs (tags 0..3), and tag 4 is
                        // the overflow tab, whose dialog lists the other 3 channels. With 5
                        // channels the overflow list is empty, so tag 4 is the fifth channel tab.
                        if (moreChannelsList != null && moreChannelsList.size() > 0) {
                            // No commit on this path, so the hides queued above are dropped and
                            // the previous fragment stays visible behind the dialog.
                            new HomeMoreDialog(getActivity(), moreChannelsList, bottomLl.getHeight()).show();
                        } else {
                            if (f5 == null) {
                                f5 = FragmentFactory.getFromIndexFrame(channelsList.get(4));
                                ft.add(R.id.product_home_fl, f5, "5");
                            } else {
                                ft.show(f5);
                            }
                            ft.commit();
                        }
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting the overflow tab does not fire onTabSelected again, so the dialog is
                // reopened here.
                if ((int) tab.getTag() == 4 && moreChannelsList != null && moreChannelsList.size() > 0) {
                    new HomeMoreDialog(getActivity(), moreChannelsList, bottomLl.getHeight()).show();
                }
            }
        });

        // Shows the progress bar and hides the reload button until showChannelsList or
        // showEmptyView sets the visibility again.
        reloadTv.setOnClickListener(v -> {
            homePb.setVisibility(View.VISIBLE);
            reloadTv.setVisibility(View.GONE);
            presenter.requestChannelsList();
        });

    }

    @SuppressLint("CheckResult")
    @Override
    public void initData() {
        // The cached read comes first and the network request second; both reach showChannelsList,
        // told apart by its fromNet flag.
        presenter.getChannelsList();//取缓存数据
        presenter.requestChannelsList();//联网获取网络数据

        // bindUntilEvent disposes this subscription when the fragment is destroyed, so events
        // posted later are not handled here.
        RxBus.getInstace().toObservable("logout")
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(rxEventMsg -> {
                    new HNUserModel().loginout();
                    ElderoJSSDKUtil.LoginOut();
                });

        RxBus.getInstace().toObservable("changecity")
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(rxEventMsg -> {
                });

    }

    @Override
    public void setPresenter() {
        presenter = new ChannelPresenter();
    }

    @Override
    public int getContentViewId() {
        return R.layout.frament_home_center;
    }

    /* Loading加载->最初 》正在加载数据（有缓存：底部直接显示）*/

    @Override
    public void showEmptyView() {
        if (waitDialog != null) {
            waitDialog.dismiss();
        }
        if (channelsList != null && channelsList.size() > 0) {
            homePb.setVisibility(View.GONE);
            reloadTv.setVisibility(View.GONE);
        } else {//没有数据，显示按钮
            homePb.setVisibility(View.GONE);
            reloadTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void toastMessage(String msg) {
        // Empty messages are skipped rather than shown as a blank toast.
        if (!StringUtils.isEmpty(msg)) {
            ToastUtils.showShort(msg);
        }
    }

    @Override
    public void showChannelsList(List<ChannelBean> data, boolean fromNet) {
        if (waitDialog != null) {
            waitDialog.dismiss();
        }
        moreChannelsList.clear();
        channelsList.clear();
        // For a network result every existing child is removed and nulled. initTabLayout then
        // reselects tab 0, which builds a fresh f1 from the new first channel.
        if (fromNet) {// 网络数据返回
            // All fragments are dropped. initTabLayout reselects tab 0, which then builds a fresh f1
            // from the new first channel; other tabs build theirs again on selection.
            if (f1 != null || f2 != null || f3 != null || f4 != null || f5 != null) {// 清空数据后（当前选中fragment移除）重新选中
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                if (f1 != null) {
                    ft.remove(f1);
                }
                if (f2 != null) {
                    ft.remove(f2);
                }
                if (f3 != null) {
                    ft.remove(f3);
                }
                if (f4 != null) {
                    ft.remove(f4);
                }
                if (f5 != null) {
                    ft.remove(f5);
                }
                ft.commit();
                f1 = null;
                f2 = null;
                f3 = null;
                f4 = null;
                f5 = null;
            }

            // An empty network result shows the reload button, since nothing else is pending.
            if (data != null && data.size() > 0) {
                homePb.setVisibility(View.GONE);//有数据
                reloadTv.setVisibility(View.GONE);
            } else {
                homePb.setVisibility(View.GONE);//无数据
                reloadTv.setVisibility(View.VISIBLE);
            }
        } else {// 缓存数据返回
            // An empty cache keeps the progress bar visible, because initData issues the network
            // request right after the cache read.
            if (data != null && data.size() > 0) {
                homePb.setVisibility(View.GONE);//有数据
                reloadTv.setVisibility(View.GONE);
            } else {
                homePb.setVisibility(View.VISIBLE);//无数据
                reloadTv.setVisibility(View.GONE);
            }
        }


        // More than five channels keep the first four as tabs and move the rest to the overflow
        // list; for example 6 channels give tags 0..3 plus an overflow tab holding 2. Two to five
        // channels are all used as tabs.
        if (data != null && data.size() > 1) {
            if (data.size() > 5) {
                for (int i = 0; i < data.size(); i++) {
                    if (i >= 4) {
                        moreChannelsList.add(data.get(i));
                    } else {
                        channelsList.add(data.get(i));
                    }
                }
            } else {
                channelsList = data;
            }
            initTabLayout();
        } else {
            // With zero or one channel the tab bar is hidden. A single channel is put straight
            // into f1 and an empty list adds nothing.
            bottomLl.setVisibility(View.GONE);
            if (data != null && data.size() == 1) {
                channelsList = data;
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                // After a network result f1 is already null here, so a new fragment is always
                // built for the fresh channel.
                if (f1 != null) {
                    ft.hide(f1);
                }
                if (f1 == null) {
                    f1 = FragmentFactory.getFromIndexFrame(channelsList.get(0));
                    ft.add(R.id.product_home_fl, f1, "1");
                } else {
                    ft.show(f1);
                }
                ft.commit();
            }
        }
    }

    /**
     * Rebuilds every tab from channelsList. Passing i == 0 selects the first tab as it is added,
     * which runs onTabSelected with tag 0 and creates or shows f1.
     */
    private void initTabLayout() {
        bottomLl.setVisibility(View.VISIBLE);
        mTabLayout.removeAllTabs();
        for (int i = 0; i < channelsList.size(); i++) {
            ChannelBean channelsBean = channelsList.get(i);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.custom_home_tab, mTabLayout, false);
            ImageView tabIv = view.findViewById(R.id.tab_iv);
            TextView tabTv = view.findViewById(R.id.tab_tv);
            loadTabImg(tabIv, channelsBean.getFirstpic());
            tabTv.setText(channelsBean.getName());
            TabLayout.Tab tab = mTabLayout.newTab();
            tab.setCustomView(view);
            tab.setTag(i);
            mTabLayout.addTab(tab, i == 0);
        }

        // The overflow tab uses a local icon with the same tint as the channel tabs, and its tag
        // is fixed at 4 to match the listener's case.
        if (moreChannelsList != null && moreChannelsList.size() > 0) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.custom_home_tab, mTabLayout, false);
            ImageView tabIv = view.findViewById(R.id.tab_iv);
            TextView tabTv = view.findViewById(R.id.tab_tv);
            Drawable drawable = ContextCompat.getDrawable(getActivity(), R.mipmap.ic_home_tab_more);
            tintTabImg(drawable, tabIv);
            tabTv.setText("更多");
            TabLayout.Tab tab = mTabLayout.newTab();
            tab.setCustomView(view);
            tab.setTag(4);
            mTabLayout.addTab(tab);
        }

    }

    /**
     * Returning true from onResourceReady stops Glide from setting the image itself, so tintTabImg
     * sets the tinted copy. Returning false from onLoadFailed leaves failure handling to Glide.
     */
    private void loadTabImg(ImageView imageView, String imgUrl) {
        new LoaderUtils.Builder()
                .into(imageView)
                .load(imgUrl)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        tintTabImg(resource, imageView);
                        return true;
                    }
                })
                .show();
    }

    /**
     * Colors pair with states by index: selected and pressed get the theme color, and anything
     * else gets the grey. The empty state matches every case, so it must stay last, because the
     * first matching entry wins.
     */
    private void tintTabImg(Drawable drawable, ImageView imageView) {
        int[] colors = new int[]{
                ContextCompat.getColor(getActivity(), R.color.app_theme_color),
                ContextCompat.getColor(getActivity(), R.color.app_theme_color),
                Color.parseColor("#A0998E")
        };

        int[][] states = new int[3][];
        states[0] = new int[]{android.R.attr.state_selected};
        states[1] = new int[]{android.R.attr.state_pressed};
        states[2] = new int[]{};

        ColorStateList colorStateList = new ColorStateList(states, colors);

        StateListDrawable stateListDrawable = new StateListDrawable();
        // The same drawable serves every state; only the tint list makes the selected and
        // unselected icons differ.
        stateListDrawable.addState(states[0], drawable);
        stateListDrawable.addState(states[1], drawable);
        stateListDrawable.addState(states[2], drawable);

        Drawable.ConstantState state = stateListDrawable.getConstantState();

        // Works on a new drawable from the constant state, or the list itself if there is none.
        // mutate keeps the tint from spreading to other drawables that share the same state.
        Drawable drawableCompat = DrawableCompat.wrap(state != null ? state.newDrawable() : stateListDrawable).mutate();
        DrawableCompat.setTintList(drawableCompat, colorStateList);
        imageView.setImageDrawable(drawableCompat);
    }

    /**
     * Shown only while "isFirstEnter" is true, which is also the default when the key has never
     * been written.
     */
    private void popPrivacyAgreement() {
        if (SPUtils.init().getBoolean("isFirstEnter", true)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            View view = LayoutInflater.from(getActivity())
                    .inflate(R.layout.dialog_user_agreement, null);
            TextView tv_message = (TextView) view.findViewById(R.id.tv_message);
            // Without LinkMovementMethod the clickable span would not receive clicks.
            tv_message.setMovementMethod(LinkMovementMethod.getInstance());//该方法设置TextView可点击
            SpannableString ss = new SpannableString("感谢您选择椰省事APP！\n我们非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读《用户协议》内的所有条款。\n您点击“同意并继续”的行为即表示您已阅读完毕并同意以上协议的全部内容,开始使用我们的产品和服务。");
            // Opens the agreement page in WebviewActivity and draws the link in the theme color
            // without an underline.
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    WebviewActivity.intentActivity(getActivity(),
                            "https://app.wssp.hainan.gov.cn/jmopen/webapp/html5/yssxy/index.html",
                            "用户协议", "", "");
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.app_theme_color));
                    ds.setUnderlineText(false);
                }
            };
            // 63..69 covers 《用户协议》
            ss.setSpan(clickableSpan, 63, 69, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            tv_message.setText(ss);
            builder.setView(view);
            AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
            // Back and outside touches are disabled, so the dialog closes only through one of its
            // two buttons.
            dialog.setCancelable(false);
            dialog.show();
            // Sets the dialog window to 300 x 400 dp, converted to pixels.
            dialog.getWindow().setLayout(DensityUtils.dp2px(300), DensityUtils.dp2px(400));
            TextView tv_agree = view.findViewById(R.id.tv_agree);
            TextView tv_cancel = view.findViewById(R.id.tv_cancel);
            tv_agree.setOnClickListener(v -> {
                // Agreeing stores false, so the dialog never appears again.
                SPUtils.init().put("isFirstEnter", false);
                dialog.dismiss();
            });

            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Declining keeps the flag true and finishes the activity, so the dialog
                    // appears again on the next launch.
                    SPUtils.init().put("isFirstEnter", true);
                    dialog.dismiss();
                    getActivity().finish();
                }
            });

        }
    }
}
