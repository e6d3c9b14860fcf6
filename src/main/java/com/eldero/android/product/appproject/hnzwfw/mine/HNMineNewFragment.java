/*
 * Shows the personal-center screen, a user header and a list of personal entries, in one
 * RecyclerView driven by a vlayout DelegateAdapter. Taps go to login, native screens or web pages
 * depending on whether a user is known. That state lives in mUserInfoEntity: it is read from
 * HNUserModel and later replaced by the presenter through setUserInfo, and every click handler
 * checks it at tap time. On creation and on being shown again, the fragment asks the server
 * whether the stored session is still valid. RxBus login, logout and collect events make the
 * presenter reload, and avatar picks return through onActivityResult.
 */
package com.eldero.android.product.appproject.hnzwfw.mine;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.eldero.android.complat.base.BaseFragment;
import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.complat.utils.BarUtils;
import com.eldero.android.complat.utils.DoubleClickUtils;
import com.eldero.android.complat.utils.FileUtils;
import com.eldero.android.complat.utils.IntentUtils;
import com.eldero.android.complat.utils.SDCardUtils;
import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.jssdklib.intent.WebviewActivity;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.helpguide.HelpGuideActivity;
import com.eldero.android.product.appproject.hnzwfw.mine.adapter.HNMineUserAdapter;
import com.eldero.android.product.appproject.hnzwfw.mine.adapter.MineBottomItemAdapter;
import com.eldero.android.product.appproject.hnzwfw.mine.login.HNLoginActivity;
import com.eldero.android.product.appproject.hnzwfw.mine.login.HNWebviewActivity;
import com.eldero.android.product.appproject.hnzwfw.mine.login.mvp.HNUserInfoBean;
import com.eldero.android.product.appproject.hnzwfw.mine.login.mvp.HNUserModel;
import com.eldero.android.product.appproject.hnzwfw.mine.setting.HNSettingActivity;
import com.eldero.android.product.appproject.opinion.OpinionActivity;
import com.eldero.android.product.component.favorite.activity.FavoriteActivity;
import com.eldero.android.product.component.favorite.activity.FavoriteAppActivity;
import com.eldero.android.product.component.lightapp.LightAppAdapter;
import com.eldero.android.product.component.lightapp.LightAppBean;
import com.eldero.android.product.component.message.MessageActivity;
import com.eldero.android.product.component.mine.MineCardEntity;
import com.eldero.android.product.component.mine.MineContract;
import com.eldero.android.product.component.mine.MinePresenter;
import com.eldero.android.product.component.mine.adapter.MineCardAdapter;
import com.eldero.android.product.component.mine.adapter.MineCollectTopAdapter;
import com.eldero.android.product.component.mine.adapter.MineProvidentAdapter;
import com.eldero.android.product.component.mine.adapter.MineSingleLayoutAdapter;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.utils.DbUtils;
import com.eldero.android.product.utils.RxBus;
import com.eldero.android.product.utils.RxEventMsg;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * View half of MineContract; the presenter created in setPresenter reports back through the show
 * and set methods below.
 */
public class HNMineNewFragment extends BaseFragment<MinePresenter> implements MineContract.View {
    /**
     * Injected by the generated view binding after the layout from getContentViewId is inflated;
     * unbind sets it back to null.
     */
    @BindView(R.id.mine_rv)
    RecyclerView mineRv;

    // 用户登录后个人信息实体类
    private HNUserInfoBean mUserInfoEntity = null;

    /**
     * Section adapters; initView creates them and initData attaches their listeners, so initData
     * needs initView to have run first or these fields are still null.
     */
    private MineCardAdapter mineCardAdapter;
    private MineBottomItemAdapter mineBottomItemAdapter;
    private LightAppAdapter lightAppAdapter;
    private MineCollectTopAdapter collectTopAdapter;
    private MineSingleLayoutAdapter mineSingleLayoutAdapter;
    private MineProvidentAdapter mineProvidentAdapter;
    private HNMineUserAdapter mineUserAdapter;
    /**
     * Hosts the section adapters; rows appear in the order the adapters are added to it.
     */
    private DelegateAdapter delegateAdapter;

    /**
     * Starts as individual and only setUserInfo changes it, and only when usertype is non-blank,
     * so after a logout it keeps its last value until the next user sets it.
     */
    private boolean isGR = true;// usertype为2时是法人，否则为个人

    @Override
    protected int getContentViewId() {
        return R.layout.mine_fragment;
    }




    /**
     * Called when the fragment is shown or hidden by a fragment transaction. On becoming visible
     * it repeats the session check from initView, so a login taken over on another device is
     * noticed each time the fragment is shown again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){//隐藏状态栏
            BarUtils.hideStatusBar(getActivity(), false);
            // Re-reads the stored user into the field so that the check below and later taps use
            // the current account.
            HNUserModel mUserModel = new HNUserModel();
            mUserInfoEntity = mUserModel.getUserInfo();
            if (mUserInfoEntity != null) {
                mUserModel.requestJudgeLogin(mUserInfoEntity.getAccid(),mUserInfoEntity.getTokenSNO()).execute(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Log.i("HNMine","requestJudgeLogin=="+result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // A missing result field defaults to "true", so only an explicit
                            // "false" counts as a lost session; for example {} or
                            // {"result":"true"} leave the user logged in.
                            String ret = jsonObject.optString("result","true");
                            if (ret.equals("false")){
                                // The dialog is shown first and then made non-cancelable by
                                // outside touches, so the user has to press the button to dismiss
                                // it.
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setTitle("提示").setMessage("您的账号在其他设备上登录，请确保是否是本人操作")
                                        .setPositiveButton("确定",(dialog,which)->{
                                            dialog.dismiss();
                                            // Deletes every row of the local user table, then
                                            // posts logout; this fragment's own logout
                                            // subscription in initData reacts by calling
                                            // presenter.queryUserInfo().
                                            DbUtils.getInstance().user().queryBuilder()
                                                    .buildDelete().executeDeleteWithoutDetachingEntities();
                                            RxBus.getInstace().post("logout", null);
                                        })
                                        .show().setCanceledOnTouchOutside(false);
                            }
                        } catch (JSONException e) {
                            // A body that is not valid JSON is only printed, and no dialog
                            // appears.
                            e.printStackTrace();
                        }
                    }

                    // A failed request is ignored here, so the locally stored user stays logged
                    // in.
                    @Override
                    public void onFail(int errCode, String errMsg) {

                    }
                });
            }
        }
    }

    /**
     * Also hides the status bar on every resume, because onHiddenChanged is not called when the
     * host activity itself returns to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        //隐藏状态栏
        BarUtils.hideStatusBar(getActivity(), false);
    }

    @Override
    public void setPresenter() {
        presenter = new MinePresenter();
    }



    /**
     * Runs the same session check as onHiddenChanged once when the view is built, logging failures
     * this time, then sets up the list sections.
     */
    @Override
    protected void initView() {
        HNUserModel mUserModel = new HNUserModel();
        mUserInfoEntity = mUserModel.getUserInfo();
        // 判断个人中心的状态，检查登录状态
        if (mUserInfoEntity != null) {
            mUserModel.requestJudgeLogin(mUserInfoEntity.getAccid(),mUserInfoEntity.getTokenSNO()).execute(new RequestCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    Log.i("HNMine","requestJudgeLogin=="+result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String ret = jsonObject.optString("result","true");
                        if (ret.equals("false")){
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setTitle("提示").setMessage("您的账号在其他设备上登录，请确保是否是本人操作")
                                    .setPositiveButton("确定",(dialog,which)->{
                                        dialog.dismiss();
                                        DbUtils.getInstance().user().queryBuilder()
                                                .buildDelete().executeDeleteWithoutDetachingEntities();
                                        RxBus.getInstace().post("logout", null);
                                    })
                                    .show().setCanceledOnTouchOutside(false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    Log.i("HNMine","errmsg="+errMsg);
                }
            });
        }
        // VirtualLayoutManager with a DelegateAdapter lets each section adapter bring its own
        // layout helper (linear, grid) inside this single RecyclerView.
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        mineRv.setLayoutManager(layoutManager);

        // A pool with per-view-type limits: up to 20 recycled views of type 0 and 1 of type 5,
        // while other types keep the RecycledViewPool default.
        final RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        //设置recycled view pool 的size
        viewPool.setMaxRecycledViews(0, 20);

        viewPool.setMaxRecycledViews(5, 1);

        mineRv.setRecycledViewPool(viewPool);
        // With false, DelegateAdapter does not treat item view types from different sub-adapters
        // as shared.
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        mineRv.setAdapter(delegateAdapter);

        //personal Center  用户信息
        mineUserAdapter = new HNMineUserAdapter();
        // Added first, so the user header is the top row.
        delegateAdapter.addAdapter(mineUserAdapter);

        //公积金 各种单独功能
        mineProvidentAdapter = new MineProvidentAdapter();


        // 便捷服务
        mineSingleLayoutAdapter = new MineSingleLayoutAdapter();
        //卡包
        mineCardAdapter = new MineCardAdapter();
        mineCardAdapter.setmListener(new MineCardAdapter.OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                ToastUtils.showShort("功能暂未开放，敬请期待～");

            }

            @Override
            public void OnShowMore() {
                ToastUtils.showShort("功能暂未开放，敬请期待～");

            }
        });

        //收藏的应用
        collectTopAdapter = new MineCollectTopAdapter();
        // Four columns per row; with auto-expand off, a short last row keeps quarter-width cells
        // instead of stretching its items.
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(4);
        gridLayoutHelper.setAutoExpand(false);
        gridLayoutHelper.setBgColor(Color.WHITE);
        lightAppAdapter = new LightAppAdapter(gridLayoutHelper, "2");

        //我的办件 收藏 评价 等
        mineBottomItemAdapter = new MineBottomItemAdapter(new LinearLayoutHelper());
        // The second and last adapter added, so the personal entries sit below the header.
        delegateAdapter.addAdapter(mineBottomItemAdapter);

        // Rapid repeat taps and taps on views that are not TextViews are ignored. needLogin comes
        // from the adapter for each item; when it is set and no user is known, the tap opens login
        // instead.
        mineBottomItemAdapter.setOnMineItemClickListener((view, needLogin) -> {
            if (DoubleClickUtils.isDoubleClick()) {
                return;
            }
                if (view instanceof TextView) {
                    if (needLogin && mUserInfoEntity == null) {
                        intentLogin();
                    } else {
                        // Three entries open web pages in HNWebviewActivity and four only show a
                        // not-yet-available toast; an id not listed here does nothing.
                        switch (view.getId()) {
                            // 我的办件
                            case R.id.mine_banjian_tv:
                                HNWebviewActivity.intentActivity(getActivity(),
                                        "https://app.wssp.hainan.gov.cn/jmportal/web/hainanMy/html/wdbj.html","","","");
                                break;
                            // 我的收藏
                            case R.id.mine_myfavor_tv:
                                HNWebviewActivity.intentActivity(getActivity(),
                                        "https://app.wssp.hainan.gov.cn/jmportal/web/hainanMy/html/wdsc.html","","","");
                                break;
                            // 我的评价
                            case R.id.mine_pingjia_tv:
                                HNWebviewActivity.intentActivity(getActivity(),
                                        "https://app.wssp.hainan.gov.cn/jmportal/web/hainanMy/html/wdpj.html","","","");
                                break;
                            // 我的投诉
                            case R.id.mine_tousu_tv:
                                ToastUtils.showShort("敬请期待～～～～");
                                break;
                            // 我的预约
                            case R.id.mine_yuyue_tv:
                                ToastUtils.showShort("敬请期待～～");
                                break;
                            // 我的资讯
                            case R.id.mine_zixun_tv:
                                ToastUtils.showShort("敬请期待～～～");
                                break;
                            // 我的足迹
                            case R.id.mine_zuji_tv:
                                ToastUtils.showShort("敬请期待~");
                                break;
                        }
                    }
                }
        });
    }

    /**
     * Depends on initView for the adapters and on setPresenter for presenter. It starts the user
     * query, fills the card adapter, and attaches the click listeners and RxBus subscriptions.
     */
    @Override
    @SuppressLint("CheckResult")
    protected void initData() {

        //查询登录个人信息，若为null说明未登录
        presenter.queryUserInfo();

        mineCardAdapter.notifyRefresh(MineCardEntity.getCardList());
        // Header taps: with no user, both the login and avatar taps open login. With a user, both
        // open an info page chosen by isGR; for example usertype "2" gives the legal-person page
        // and any other non-blank type gives the individual page. Settings opens without a login
        // check.
        mineUserAdapter.setOnClickListener(new HNMineUserAdapter.OnClickListener() {
            @Override
            public void onLogin() {//登录
                if (DoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (mUserInfoEntity == null) {
                    intentLogin();
                } else {
                    if (isGR) {
                        HNWebviewActivity.intentActivity(getActivity(),"https://app.wssp.hainan.gov.cn/jmportal/web/hainanMy/html/gerenInfo.html","","","");
                    } else {
                        HNWebviewActivity.intentActivity(getActivity(),"https://app.wssp.hainan.gov.cn/jmportal/web/hainanMy/html/farenInfo.html","","","");
                    }
                }
            }

            @Override
            public void onModifyAvatar() {//修改头像
                if (DoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (mUserInfoEntity == null) {
                    intentLogin();
                } else {
                    if (isGR) {
                        HNWebviewActivity.intentActivity(getActivity(),"https://app.wssp.hainan.gov.cn/jmportal/web/hainanMy/html/gerenInfo.html","","","");
                    } else {
                        HNWebviewActivity.intentActivity(getActivity(),"https://app.wssp.hainan.gov.cn/jmportal/web/hainanMy/html/farenInfo.html","","","");
                    }
                }
            }

            @Override
            public void onSetting() {//设置
                startActivity(new Intent(getActivity(), HNSettingActivity.class));
            }
        });

        collectTopAdapter.setOnMoreClickListener(() -> FavoriteAppActivity.intentActivity(getActivity(), mUserInfoEntity.getAccid()));


        // These four entries open native screens directly, with no login check.
        mineSingleLayoutAdapter.setOnItemClickListener(new MineSingleLayoutAdapter.OnItemClickListener() {
            @Override
            public void onCollection() {
                startActivity(new Intent(getActivity(), FavoriteActivity.class));
            }

            @Override
            public void onMessage() {
                startActivity(new Intent(getActivity(), MessageActivity.class));

            }

            @Override
            public void onFeedback() {
                startActivity(new Intent(getActivity(), OpinionActivity.class));
            }

            @Override
            public void onHelp() {
                HelpGuideActivity.intent(getActivity());

            }
        });
        //公积金 社保等
        mineProvidentAdapter.setOnItemClickListener(new MineProvidentAdapter.OnItemClickListener() {
            // Each of the three entries opens its web app in WebviewActivity only when a user is
            // known, and otherwise redirects to login.
            @Override
            public void onProvident() {
                if (mUserInfoEntity!=null) {
                    WebviewActivity.intentActivity(getActivity(), "https://app.wssp.hainan.gov.cn/jmportal/resources/lightapps/apps/accumulation_money/index.html",
                            "", "", "");
                }else{
                    intentLogin();
                }
            }

            @Override
            public void onSocialSecurity() {
                if (mUserInfoEntity!=null) {
                    WebviewActivity.intentActivity(getActivity(), "https://app.wssp.hainan.gov.cn/jmportal/resources/lightapps/apps/social_security/index.html",
                            "", "", "");
                }else{
                    intentLogin();
                }
            }

            @Override
            public void onTax() {
                if (mUserInfoEntity!=null) {
                    WebviewActivity.intentActivity(getActivity(), "https://app.wssp.hainan.gov.cn/jmportal/resources/lightapps/apps/income_tax/index.html",
                            "", "", "");
                }else{
                    intentLogin();
                }
            }
        });

        //刷新我喜欢的应用列表
        RxBus.getInstace().toObservable("collect").compose(bindToLifecycle()).subscribe(rxEventMsg -> {
            // bindToLifecycle disposes each subscription at the matching fragment lifecycle event.
            // A collect event reloads the collection list only when a user is known, because the
            // request needs the account id.
            if (mUserInfoEntity != null) {
                presenter.requestCollectionList(mUserInfoEntity.getAccid());
            }
        });

        RxBus.getInstace().toObservable("login").compose(bindToLifecycle()).subscribe(new Consumer<RxEventMsg>() {
            @Override
            public void accept(RxEventMsg rxEventMsg) throws Exception {
                // Login and logout both just re-query the stored user through the presenter; the
                // logout posted by the session dialog above arrives here too.
                presenter.queryUserInfo();
            }
        });

        RxBus.getInstace().toObservable("logout").compose(bindToLifecycle()).subscribe(new Consumer<RxEventMsg>() {
            @Override
            public void accept(RxEventMsg rxEventMsg) throws Exception {
                presenter.queryUserInfo();
            }
        });
    }

    @Override
    public void showCollectionList(List<LightAppBean> appBeanList) {

    }

    @Override
    public void showEmptyView() {

    }

    @Override
    public void toastMessage(String message) {
        ToastUtils.showShort(message);
    }

    /**
     * Receives the queried user, refreshes the header, and derives isGR from usertype; a null user
     * or a blank usertype leaves isGR unchanged.
     */
    @Override
    public void setUserInfo(HNUserInfoBean userEntity) {

        mUserInfoEntity = userEntity;
        mineUserAdapter.notifyChange();
        if(mUserInfoEntity!=null && !StringUtils.isTrimEmpty(mUserInfoEntity.getUsertype())){
            if(mUserInfoEntity.getUsertype().equals("2")){
                isGR = false;
            }else{
                isGR = true;
            }
        }
    }

    @Override
    public void showAvatar(String avatarUrl) {
        mineUserAdapter.notifyChange();
    }

    /**
     * Passes the three counts to the provident adapter in the order accumulation, social, special
     * income.
     */
    @Override
    public void showCount(String accumulation, String social, String specialIncome) {
        mineProvidentAdapter.refreshCount(accumulation, social, specialIncome);
    }

    private void intentLogin() {
        HNLoginActivity.intentActivity(getActivity());
    }
    /**
     * Absolute path the camera is asked to write the photo to; takingPicture sets it and
     * onActivityResult reads it.
     */
    private String fileName;// 拍摄图片地址

    /**
     * Restores fileName so the camera result can still be found if the fragment was recreated
     * while the camera app was in front.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            fileName = savedInstanceState.getString("fileName");
        }
    }

    /**
     * Saves under the same "fileName" key that onCreate reads back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("fileName", fileName);
    }

    /**
     * Requests camera and storage permission and names the photo from the current time in
     * milliseconds, giving <cache dir>/<millis>.jpg. It returns silently if no cache directory is
     * available. The subscription is dropped if the fragment is destroyed before the user answers.
     */
    @SuppressLint("CheckResult")
    private void takingPicture() {
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(granted -> {
                    if (granted) {
                        File sd = SDCardUtils.getCacheDirectory(Environment.DIRECTORY_PICTURES);
                        if (sd == null) return;
                        fileName = sd.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg";
                        startActivityForResult(IntentUtils.getCameraIntent(new File(fileName)), BaseConfig.OPEN_CAMERA_RQ);
                    } else {
                        ToastUtils.showShort("您已拒绝权限，无法使用拍照组件");
                    }
                });
    }

    /**
     * Asks for storage permission, then opens the system image picker; the chosen image comes back
     * to onActivityResult with OPEN_PHOTO_RQ.
     */
    @SuppressLint("CheckResult")
    private void chooseAlbum() {
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(granted -> {
                    if (granted) {
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), BaseConfig.OPEN_PHOTO_RQ);
                    } else {
                        ToastUtils.showShort("您已拒绝权限，无法使用选择相册组件");
                    }
                });
    }

    /**
     * Uploads the chosen or captured image as the avatar of the current account. A gallery result
     * is resolved from the returned Uri to a file. A camera result uses the saved fileName, since
     * the camera wrote to that path. Results that are not OK are ignored, and any exception while
     * resolving or uploading is only printed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            if (resultCode == Activity.RESULT_OK && requestCode == BaseConfig.OPEN_PHOTO_RQ) {
                Uri uri = data.getData();
                if (uri != null) {
                    File selectFile = FileUtils.getFileFromUri(getActivity(), uri);
                    if (selectFile.exists()) {
                        presenter.uploadHeadpic(mUserInfoEntity.getAccid(), selectFile);
                    }
                }
            } else if (resultCode == Activity.RESULT_OK && requestCode == BaseConfig.OPEN_CAMERA_RQ) {
                File file = new File(fileName);
                if (file.exists()) {
                    presenter.uploadHeadpic(mUserInfoEntity.getAccid(), file);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
