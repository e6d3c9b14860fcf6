/*
 * Shows a bottom-anchored, full-width sheet with a five-column grid of share targets for the
 * FloorUrl.Share passed in the "shareContext" extra, with an optional "analysisContext" JSON that
 * drives the header and analytics. init reads both extras, loads the theme's close animations and
 * sets up the window and grid. ShareItemAdapter builds the channel list from the requested names,
 * the entries of shareChannelMap and the app ids in PlatformApp.shareChannel_2, adding copy-link
 * and follow entries for articles. A share tap records an analytics event, builds a ShareContent,
 * picks a PlatformKit and hands it with a result listener to the PlatformManage singleton.
 * onActivityResult forwards results to that singleton and onDestroy detaches from it.
 */
package com.galteno.platform.activity;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.galteno.baselib.module.kit.ObjectionModule;
import com.galteno.baselib.myokhttp.util.LauncherUtils;
import com.galteno.baselib.service.CollectService;
import com.galteno.baselib.service.Completion;
import com.galteno.baselib.service.CompletionWithOne;
import com.galteno.baselib.service.UserLogInService;
import com.galteno.baselib.utils.ClipBoardUtil;
import com.galteno.baselib.utils.GSONUtil;
import com.galteno.baselib.utils.ToastUtils;
import com.galteno.common.ServiceFactory;
import com.galteno.common.countlyModule.event.AppEvent;
import com.galteno.common.countlyModule.event.EventId;
import com.galteno.common.platformModule.PlatformKit;
import com.galteno.common.platformModule.ShareContent;
import com.galteno.common.platformModule.actionException;
import com.galteno.common.platformModule.actionListener;
import com.galteno.common.platformModule.sdkkit.AliDDKit;
import com.galteno.common.platformModule.sdkkit.SinaWeiBoKit;
import com.galteno.common.platformModule.sdkkit.TencentQQKit;
import com.galteno.common.platformModule.sdkkit.TencentWeiXinKit;
import com.galteno.platform.sdk.SdkBase;
import com.galteno.common.waterbearModule.FloorBaseActivity;
import com.galteno.common.waterbearModule.FloorUrl;
import com.galteno.platform.PlatformManage;
import com.galteno.platform.R;
import com.galteno.platform.application.PlatformApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShareActivity extends FloorBaseActivity {

    /**
     * This is a singleton, so the sdk and listener set on it are cleared in onDestroy.
     */
    PlatformManage shareManage = PlatformManage.getInstance();

    /**
     * Animation resource ids read from the theme in init and applied in finish; each stays 0 when
     * the theme defines none, and overridePendingTransition treats 0 as no animation.
     */
    protected int activityCloseEnterAnimation;
    protected int activityCloseExitAnimation;

    /**
     * Maps each channel name to its label and icon. Its size (eight entries) is also the threshold
     * above which the adapter filters the requested channel list.
     */
    static final private HashMap<String, shareChannelInfo> shareChannelMap = new HashMap<>();

    /**
     * 分享跟埋点有关的数据
     */
    private JSONObject analysis = null;

    /**
     * Each constant's name is the key into shareChannelMap and PlatformApp.shareChannel_2; GetUrl
     * and Collect have empty app id names because they are handled locally and never reach a
     * platform SDK.
     */
    public enum shareChannel {

        WXIM("WXIM", 0, "WX_APPID"),
        WXMoments("WXMoments", 1, "WX_APPID"),
        QQ("QQ", 2, "QQ_APPID"),
        QQZone("QQZone", 3, "QQ_APPID"),
        DingDing("DingDing", 4, "DD_APPID"),
        Weibo("Weibo", 5, "WEIBO_APPID"),
        GetUrl("GetUrl", 6, ""),
        Collect("Collect", 7, "");

        private String name;
        private int value;
        private String appIdName;

        shareChannel(int value) {
            this.value = value;
        }

        shareChannel(String name, int value, String appIdName) {
            this.name = name;
            this.value = value;
            this.appIdName = appIdName;
        }

        public String getAppIdName() {
            return appIdName;
        }

        public String getName() {
            return name;
        }

        public int getValue() {
            return value;
        }
    }

    static {

        // The labels stored here also act as dispatch keys: onBindViewHolder compares them with
        // the copy-link and follow strings, so editing a label changes which branch a tap takes.
        shareChannelMap.put(shareChannel.WXIM.getName(), new shareChannelInfo(new String("微信"), R.mipmap.icon_wxchart_share));
        shareChannelMap.put(shareChannel.WXMoments.getName(), new shareChannelInfo(new String("微信朋友圈"), R.mipmap.icon_wxmoments_share));
        shareChannelMap.put(shareChannel.QQ.getName(), new shareChannelInfo(new String("QQ"), R.mipmap.icon_qq_share));
        shareChannelMap.put(shareChannel.QQZone.getName(), new shareChannelInfo(new String("QQ空间"), R.mipmap.icon_qqzone_share));
        shareChannelMap.put(shareChannel.DingDing.getName(), new shareChannelInfo(new String("钉钉"), R.mipmap.icon_dd_share));
        shareChannelMap.put(shareChannel.Weibo.getName(), new shareChannelInfo(new String("新浪微博"), R.mipmap.icon_weibo_share));
        shareChannelMap.put(shareChannel.GetUrl.getName(), new shareChannelInfo("复制链接", R.mipmap.share_get_url));
        shareChannelMap.put(shareChannel.Collect.getName(), new shareChannelInfo("关注", R.mipmap.unconcern));
    }


    /**
     * Label and mipmap icon id for one grid cell; the adapter reads the fields directly.
     */
    static class shareChannelInfo {
        public shareChannelInfo(String name, int icon) {
            this.name = name;
            this.icon = icon;
        }

        private String name;
        private int icon;
    }

    /**
     * Android only accepts window feature requests before the content view is set, which is why
     * this hook runs ahead of getContentLayout being inflated.
     */
    @Override
    protected void beforeSetContentView() {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Plays the theme's close animations on every exit path: cancel, a completed share, or a
     * missing share extra.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(activityCloseEnterAnimation, activityCloseExitAnimation);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.dialog_share;
    }

    /**
     * Closes at once without a share extra; otherwise the analysis JSON must be loaded before the
     * adapter is built, because the adapter and the header logic both read it.
     */
    @Override
    protected void init() {
        final FloorUrl.Share share = (FloorUrl.Share) getIntent().getSerializableExtra("shareContext");
        if (share == null) {
            finish();
            return;
        }
        //拿到埋点信息
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String analysisContent = bundle.getString("analysisContext");
            if (analysisContent != null) {
                analysis = GSONUtil.json2Object(analysisContent, JSONObject.class);
            }
        }
        // Two-step lookup: first the windowAnimationStyle resource id from the theme, then the
        // close enter and exit animations inside that style. Each TypedArray is recycled before
        // the variable is reused.
        TypedArray themeTypedArray = getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowAnimationStyle});
        int animationStyleId = themeTypedArray.getResourceId(0, 0);
        themeTypedArray.recycle();
        themeTypedArray = getTheme().obtainStyledAttributes(animationStyleId, new int[]{
                android.R.attr.activityCloseEnterAnimation, android.R.attr.activityCloseExitAnimation});
        activityCloseEnterAnimation = themeTypedArray.getResourceId(0, 0);
        activityCloseExitAnimation = themeTypedArray.getResourceId(1, 0);
        themeTypedArray.recycle();
        // 设置窗口大小
        final Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        // 取消
        ((LinearLayout) findViewById(R.id.ll_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        final RecyclerView itemsView = (RecyclerView) findViewById(R.id.dialog_share_items);
        itemsView.setVisibility(View.VISIBLE);

        final ShareItemAdapter adapter = new ShareItemAdapter(share);
        itemsView.setHasFixedSize(false);
        // Five columns: seven channels, for example, fill one row of five and a second row of two.
        GridLayoutManager manager = new
                GridLayoutManager(this, 5);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        itemsView.setLayoutManager(manager);
        itemsView.setAdapter(adapter);

        //判断抬头来源是否为空，若为空则隐藏抬头
        if (TextUtils.isEmpty(analysis.getString("sourceName")) || TextUtils.isEmpty(analysis.getString("sourceType"))) {
            findViewById(R.id.ll_title).setVisibility(View.GONE);
        }
        ((TextView) findViewById(R.id.tv_name)).setText(analysis.getString("name"));
        ((TextView) findViewById(R.id.tv_orgName)).setText(TextUtils.isEmpty(analysis.getString("orgName")) ? "海易办" : analysis.getString("orgName"));

    }


    /**
     * Turns share.platform into grid cells; copy-link and follow are handled inside the adapter
     * and every other channel goes through doShare.
     */
    public class ShareItemAdapter
            extends RecyclerView.Adapter<ShareItemAdapter.ShareItemHolder> {

        public class ShareItemHolder extends RecyclerView.ViewHolder {
            public TextView tv_text;
            public ImageView iv_image;

            public ShareItemHolder(View v) {
                super(v);
                tv_text = (TextView) v.findViewById(R.id.item_share_tv);
                iv_image = (ImageView) v.findViewById(R.id.item_share_img);
            }
        }

        /**
         * The constructor edits this object's platform list in place, so getItemCount and the
         * click handlers all see the final list.
         */
        private FloorUrl.Share share;


        /**
         * Follow state shared by the isCollect query callback and the follow toggle; it is false
         * until the query answers, so a tap before then requests a follow.
         */
        private boolean isCollect = false;


        private List<String> platform = new ArrayList<String>();

        /**
         * Filtering happens only when more names are requested than shareChannelMap holds. For
         * example, 10 names keep only those with a map entry and a non-empty app id. Shorter lists
         * are kept as given. An empty list is then filled with every map key that has an app id,
         * in HashMap order, so the grid order is not fixed.
         */
        public ShareItemAdapter(FloorUrl.Share share) {
            this.share = share;
            if (this.share.platform.size() > shareChannelMap.size()) {
                List<String> tmp = new ArrayList<String>();
                for (int i = 0; i < this.share.platform.size(); ++i) {
                    if (shareChannelMap.get(this.share.platform.get(i)) == null
                            || TextUtils.isEmpty(PlatformApp.shareChannel_2.get(this.share.platform.get(i)))) {
                        continue;
                    }

                    tmp.add(this.share.platform.get(i));
                }

                this.share.platform = tmp;
            }

            if (this.share.platform.size() == 0) {
                for (String k : shareChannelMap.keySet()) {
                    if (!TextUtils.isEmpty(PlatformApp.shareChannel_2.get(k))) {
                        this.share.platform.add(k);
                    }
                }
            }
            //是否分享文章，若是在尾部添加复制链接
            if (!TextUtils.isEmpty(analysis.getString("sourceName")) && !TextUtils.isEmpty(analysis.getString("sourceType"))) {
                this.share.platform.add(shareChannel.GetUrl.getName());
                UserLogInService userLogInService = ObjectionModule.getInstance(UserLogInService.class);
                if (userLogInService != null && (userLogInService.isLogin() || userLogInService.isLegalLogin())) {
                    this.share.platform.add(shareChannel.Collect.getName());
                }
            }
        }

        /**
         * Counts the list as finalized by the constructor, including the appended local entries.
         */
        @Override
        public int getItemCount() {
            return share.platform.size();
        }

        @Override
        public void onBindViewHolder(final ShareItemHolder itemHolder,
                                     final int position) {
            // A name with no map entry, possible when a short request list skipped filtering,
            // returns here and the cell stays unbound.
            if (shareChannelMap.get(share.platform.get(position)) == null) {
                return;
            }
            if ("关注".equals(shareChannelMap.get(share.platform.get(position)).name) ||
                    "取消关注".equals(shareChannelMap.get(share.platform.get(position)).name)) {
                // Asks the collect service asynchronously whether the source is followed; the
                // callback stores the answer in isCollect and switches the label and icon between
                // the followed and unfollowed forms.
                CollectService collectService = ObjectionModule.getInstance(CollectService.class);
                if (collectService != null) {
                    //调用是否关注的接口,若isCollect为true，则显示取消关注，否则为关注
                    if (!TextUtils.isEmpty(analysis.getString("sourceName")) && !TextUtils.isEmpty(analysis.getString("sourceType"))) {
                        collectService.isCollect(analysis.getString("sourceName"), analysis.getString("sourceType"), new CompletionWithOne() {
                            @Override
                            public void completion(Object o) {
                                isCollect = (boolean) o;
                                if (isCollect) {
                                    itemHolder.tv_text.setText("取消关注");
                                    itemHolder.iv_image.setImageResource(R.mipmap.concern);
                                } else {
                                    itemHolder.tv_text.setText("关注");
                                    itemHolder.iv_image.setImageResource(R.mipmap.unconcern);
                                }
                            }
                        });
                    }
                }
            }

            // The map's default icon and label are set on every bind; for the follow cell, the
            // callback above decides the state it displays.
            itemHolder.iv_image.setImageResource(shareChannelMap.get(share.platform.get(position)).icon);
            itemHolder.iv_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dispatch is by the cell's map label: copy-link puts share.url on the
                    // clipboard and shows a toast, follow toggles the subscription, and anything
                    // else is treated as a platform share.
                    if ("复制链接".equals(shareChannelMap.get(share.platform.get(position)).name)) {
                        ClipBoardUtil.setClipboard(share.url);
                        ToastUtils.showShort("复制成功");
                    } else if ("关注".equals(shareChannelMap.get(share.platform.get(position)).name) ||
                            "取消关注".equals(shareChannelMap.get(share.platform.get(position)).name)) {
                        CollectService collectService = ObjectionModule.getInstance(CollectService.class);
                        if (collectService != null) {
                            if (TextUtils.isEmpty(analysis.getString("sourceName")) || TextUtils.isEmpty(analysis.getString("sourceType"))) {
                                return;
                            }
                            // Requests the opposite of the current state, for example isCollect
                            // false asks for true. The first callback runs on a successful follow
                            // and the second on a successful unfollow; each flips isCollect and
                            // updates the cell.
                            collectService.collectSwitch(analysis.getString("sourceName"), analysis.getString("sourceType"), !isCollect, new Completion() {
                                @Override
                                public void completion() {
                                    //关注成功
                                    isCollect = !isCollect;
                                    itemHolder.tv_text.setText("取消关注");
                                    itemHolder.iv_image.setImageResource(R.mipmap.concern);
                                }
                            }, new Completion() {
                                @Override
                                public void completion() {
                                    //取消关注成功
                                    isCollect = !isCollect;
                                    itemHolder.tv_text.setText("关注");
                                    itemHolder.iv_image.setImageResource(R.mipmap.unconcern);
                                }
                            });
                        }

                    } else {
                        doShare(share, position);
                    }
                }
            });
            // Tapping the label forwards to the icon's listener, so both parts of a cell behave
            // the same.
            itemHolder.tv_text.setText(shareChannelMap.get(share.platform.get(position)).name);
            itemHolder.tv_text.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The label acts like its icon, so copy-link and follow do not reach doShare.
                    itemHolder.iv_image.performClick();
                }
            });
        }

        /**
         * Records the share event first, then builds the content, chooses the SDK by channel name
         * and starts the share through the singleton.
         */
        void doShare(final FloorUrl.Share share, int position) {
            //分享埋点
            AppEvent shareEvent = new AppEvent.EventBuilder(EventId.PreDefinedEventId.Share)
                    .addBaseParams(String.valueOf(LauncherUtils.getVersionName(getApplication())),
                            "ANDROID", analysis.getString("userId"))
                    .addParams("sourceType", analysis.getString("sourceType"))
                    .addParams("sourceName", analysis.getString("sourceName"))
                    .addParams("orgCode", analysis.getString("orgCode"))
                    .addParams("orgName", analysis.getString("orgName"))
                    .addParams("uniqueSource", null == analysis.getString("sourceType") || "".equals(analysis.getString("sourceType")) ? null : (analysis.getString("sourceType") + "|" + analysis.getString("sourceName")))
                    .addParams("shareChannel", share.platform.get(position))
                    .build();
            ServiceFactory.getInstance().getCountlyService().onRecordEvent(shareEvent);
            final ShareContent content = new ShareContent();
            content.setTitle(share.title);
            content.setDesc(share.desc);
            content.setUrl(share.url);
            // An image starting with http, in any case, is sent as a URL. Otherwise the app logo
            // is decoded as a bitmap, but only when PlatformApp.appLogo is not -1. If neither
            // applies, no image is set.
            if (null != share.image && (share.image.toLowerCase().startsWith("http") || share.image.toLowerCase().startsWith("https"))) {
                content.setImgUrl(share.image);
            } else {
                if (PlatformApp.appLogo != -1) {
                    content.setBitmap(BitmapFactory.decodeResource(getResources(), PlatformApp.appLogo));
                }
            }
            // Only one branch below matches a given name. A name with no branch leaves sdk null,
            // and it is still passed to setSdk.
            PlatformKit sdk = null;

            // QQ
            if (share.platform.get(position).equals(shareChannel.QQ.getName())) {
                content.setScene(0);
                sdk = new TencentQQKit(PlatformApp.shareChannel_2.get(shareChannel.QQ.getName()));
                sdk.setActivity(ShareActivity.this);
            }

            if (share.platform.get(position).equals(shareChannel.QQZone.getName())) {
                // QQ and QQZone share the QQ app id and differ only in scene, 0 for QQ and 1 for
                // QQZone.
                content.setScene(1);
                sdk = new TencentQQKit(PlatformApp.shareChannel_2.get(shareChannel.QQ.getName()));
                sdk.setActivity(ShareActivity.this);
            }

            if (share.platform.get(position).equals(shareChannel.DingDing.getName())) {
                sdk = new AliDDKit(PlatformApp.shareChannel_2.get(shareChannel.DingDing.getName()));
                sdk.setActivity(ShareActivity.this);
            }

            if (share.platform.get(position).equals(shareChannel.WXMoments.getName())) {
                // Both WeChat targets use the WXIM app id; here scene 0 is used for WXMoments and
                // scene 1 for WXIM.
                content.setScene(0);
                sdk = new TencentWeiXinKit(PlatformApp.shareChannel_2.get(shareChannel.WXIM.getName()));
                sdk.setActivity(ShareActivity.this);
            }

            if (share.platform.get(position).equals(shareChannel.WXIM.getName())) {
                content.setScene(1);
                sdk = new TencentWeiXinKit(PlatformApp.shareChannel_2.get(shareChannel.WXIM.getName()));
                sdk.setActivity(ShareActivity.this);
            }

            if (share.platform.get(position).equals(shareChannel.Weibo.getName())) {
                sdk = new SinaWeiBoKit(PlatformApp.shareChannel_2.get(shareChannel.Weibo.getName()));
                sdk.setActivity(ShareActivity.this);
            }

            shareManage.setSdk(sdk);


            // A completed share closes the sheet. An error only shows its message when there is
            // one and leaves the sheet open, so the user can pick another channel.
            shareManage.setActionListener(new actionListener() {
                @Override
                public void onComplete(int platform, String action) {
                    finish();
                }

                @Override
                public void onException(int platform, actionException ex) {
                    if (ex != null && ex.getMessage() != null) {
                        ToastUtils.showShort(ex.getMessage());
                    }
                }
            });
            shareManage.share(content);

        }

        @Override
        public ShareItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LinearLayout v = (LinearLayout) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_share_view, parent, false);
            return new ShareItemHolder(v);
        }
    }


    /**
     * Every activity result is passed to the singleton so the sdk set in doShare can handle
     * replies that come back as activity results.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        shareManage.receive(requestCode, resultCode, data);
    }

    /**
     * Clearing happens before super.onDestroy so the singleton drops its references while the
     * activity is still being torn down.
     */
    @Override
    protected void onDestroy() {
        // The singleton must not keep the sdk and listener that refer to this activity.
        shareManage.setActionListener(null);
        shareManage.setSdk((SdkBase) null);
        super.onDestroy();
    }
}
