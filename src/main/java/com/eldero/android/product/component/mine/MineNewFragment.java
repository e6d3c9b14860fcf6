/*
 * Builds the mine page as one RecyclerView, using a vlayout DelegateAdapter that stacks sections:
 * user header, fund/social/tax counts, shortcut row, card banner, an optional "my collections"
 * header, and a four-column grid of collected apps. Login state lives in mUserInfoEntity, which
 * setUserInfo sets from the presenter's reply. When it is null the sections are cleared; otherwise
 * counts and collections are requested. RxBus events named login, logout and collect trigger
 * reloads. The avatar flow asks for permissions, starts the camera or gallery, and uploads the
 * returned file in onActivityResult.
 */
package com.eldero.android.product.component.mine;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.eldero.android.complat.base.BaseFragment;
import com.eldero.android.complat.utils.FileUtils;
import com.eldero.android.complat.utils.IntentUtils;
import com.eldero.android.complat.utils.SDCardUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.complat.widget.dialog.JmBottomSheetDialog;
import com.eldero.android.jssdklib.intent.WebviewActivity;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.helpguide.HelpGuideActivity;
import com.eldero.android.product.appproject.hnzwfw.mine.login.HNLoginActivity;
import com.eldero.android.product.appproject.hnzwfw.mine.login.mvp.HNUserInfoBean;
import com.eldero.android.product.appproject.hnzwfw.mine.setting.HNSettingActivity;
import com.eldero.android.product.appproject.opinion.OpinionActivity;
import com.eldero.android.product.component.favorite.activity.FavoriteActivity;
import com.eldero.android.product.component.favorite.activity.FavoriteAppActivity;
import com.eldero.android.product.component.lightapp.AppWebviewActivity;
import com.eldero.android.product.component.lightapp.LightAppAdapter;
import com.eldero.android.product.component.lightapp.LightAppBean;
import com.eldero.android.product.component.message.MessageActivity;
import com.eldero.android.product.component.mine.adapter.MineCardAdapter;
import com.eldero.android.product.component.mine.adapter.MineCollectTopAdapter;
import com.eldero.android.product.component.mine.adapter.MineProvidentAdapter;
import com.eldero.android.product.component.mine.adapter.MineSingleLayoutAdapter;
import com.eldero.android.product.component.mine.adapter.MineUserAdapter;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.utils.RxBus;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的页面
 */
public class MineNewFragment extends BaseFragment<MinePresenter> implements MineContract.View {
    @BindView(R.id.mine_rv)
    RecyclerView mineRv;

    private DelegateAdapter delegateAdapter;

    private LightAppAdapter lightAppAdapter;
    private MineUserAdapter mineUserAdapter;
    private MineProvidentAdapter mineProvidentAdapter;
    private MineSingleLayoutAdapter mineSingleLayoutAdapter;
    private MineCardAdapter mineCardAdapter;
    private MineCollectTopAdapter collectTopAdapter;

    /**
     * Null means no user is logged in; only setUserInfo assigns it, and the click handlers branch
     * on it to send the user to login.
     */
    HNUserInfoBean mUserInfoEntity = null;

    /**
     * Path of the photo the camera is asked to write; it is kept in the saved state so it survives
     * the host being recreated while the camera is open.
     */
    private String fileName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the pending camera path after recreation, so onActivityResult can still find
        // the photo.
        if (savedInstanceState != null) {
            fileName = savedInstanceState.getString("fileName");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("fileName", fileName);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.mine_fragment;
    }

    @Override
    public void setPresenter() {
        presenter = new MinePresenter();
    }

    @Override
    protected void initView() {
        VirtualLayoutManager manager = new VirtualLayoutManager(getActivity());
        mineRv.setLayoutManager(manager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // Lets up to 20 views of item type 0 wait for reuse instead of being inflated again.
        viewPool.setMaxRecycledViews(0, 20);
        mineRv.setRecycledViewPool(viewPool);
        delegateAdapter = new DelegateAdapter(manager, false);
        mineRv.setAdapter(delegateAdapter);

        // --用户信息模块-- //
        mineUserAdapter = new MineUserAdapter();
        // Sections appear in the order they are added: user 0, counts 1, shortcuts 2, cards 3,
        // then the app grid. showCollectionList inserts its header at index 4, just before the
        // grid.
        delegateAdapter.addAdapter(mineUserAdapter);

        // --公积金/社保/个税模块-- //
        mineProvidentAdapter = new MineProvidentAdapter();
        delegateAdapter.addAdapter(mineProvidentAdapter);

        // --便捷功能模块-- //
        mineSingleLayoutAdapter = new MineSingleLayoutAdapter();
        delegateAdapter.addAdapter(mineSingleLayoutAdapter);

        // --证件模块-- //
        mineCardAdapter = new MineCardAdapter();
        delegateAdapter.addAdapter(mineCardAdapter);
        mineCardAdapter.setmListener(new MineCardAdapter.OnBannerClickListener() {
            @Override
            public void OnBannerClick(int index) {
                // The banner reports a zero-based index, so it maps straight to the card list with
                // no offset.
                MineCardEntity entity = MineCardEntity.getCardList().get(index);
                AppWebviewActivity.intentActivity(getActivity(), entity.getOpenUrl(), entity.getCardName(), "", "");
            }

            @Override
            public void OnShowMore() {
                // The "show more" action opens the full card list screen.
                Intent intent = new Intent(getActivity(), MineCardActivity.class);
                startActivity(intent);
            }
        });

        // --我的收藏-- //
        collectTopAdapter = new MineCollectTopAdapter();

        // --收藏应用列表-- //
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(4);
        gridLayoutHelper.setAutoExpand(false);
        gridLayoutHelper.setBgColor(Color.WHITE);
        lightAppAdapter = new LightAppAdapter(gridLayoutHelper, "2");
        delegateAdapter.addAdapter(lightAppAdapter);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initData() {
        // The reply arrives through setUserInfo, which fills or clears the sections that depend on
        // login.
        presenter.queryUserInfo();
        // The card banner is filled from local data straight away and does not wait for login.
        mineCardAdapter.notifyRefresh(MineCardEntity.getCardList());
        mineUserAdapter.setOnClickListener(new MineUserAdapter.OnClickListener() {
            @Override
            public void onLogin() {
                // Tapping the header acts only when logged out; a logged-in tap does nothing.
                if (mUserInfoEntity == null) {
                    intentLogin();
                }
            }

            @Override
            public void onModifyAvatar() {
                if (mUserInfoEntity == null) {
                    intentLogin();
                } else {
                    new JmBottomSheetDialog.Builder(getActivity())
                            .addItems(new String[]{"拍照", "从相册中获取"})
                            .setItemClickListener((v, position) -> {
                                // Position 0 and 1 match the order of the two sheet items: take a
                                // photo, then pick from the album.
                                if (position == 0) {
                                    takingPicture();
                                } else if (position == 1) {
                                    chooseAlbum();
                                }
                            })
                            .create()
                            .show();
                }
            }

            @Override
            public void onSetting() {
                HNSettingActivity.intenActivity(getActivity());
            }
        });
        collectTopAdapter.setOnMoreClickListener(() -> {
            // 我的收藏
            FavoriteAppActivity.intentActivity(getActivity(), mUserInfoEntity.getAccid());
        });
        mineSingleLayoutAdapter.setOnItemClickListener(new MineSingleLayoutAdapter.OnItemClickListener() {
            @Override
            public void onCollection() {
                // --不需要登录就能访问-- //
                Intent intent = new Intent(getActivity(), FavoriteActivity.class);
                startActivity(intent);
            }

            @Override
            public void onMessage() {
                // --不需要登录就能访问-- //
                Intent intent = new Intent(getActivity(), MessageActivity.class);
                startActivity(intent);
            }

            @Override
            public void onFeedback() {
                // --不需要登录就能访问-- //
                Intent intent = new Intent(getActivity(), OpinionActivity.class);
                startActivity(intent);
            }

            @Override
            public void onHelp() {
                // --不需要登录就能访问-- //
                HelpGuideActivity.intent(getActivity());
            }
        });
        mineProvidentAdapter.setOnItemClickListener(new MineProvidentAdapter.OnItemClickListener() {
            @Override
            public void onProvident() {
                // 公积金
                if (mUserInfoEntity != null) {
                    WebviewActivity.intentActivity(getActivity(), "https://app.portal.example/jmportal/resources/lightapps/apps/accumulation_money/index.html", "", "", "");
                } else {
                    intentLogin();
                }
            }

            @Override
            public void onSocialSecurity() {
                // 社保
                if (mUserInfoEntity != null) {
                    WebviewActivity.intentActivity(getActivity(), "https://app.portal.example/jmportal/resources/lightapps/apps/social_security/index.html", "", "", "");
                } else {
                    intentLogin();
                }
            }

            @Override
            public void onTax() {
                // 个税
                if (mUserInfoEntity != null) {
                    WebviewActivity.intentActivity(getActivity(), "https://app.portal.example/jmportal/resources/lightapps/apps/income_tax/index.html", "", "", "");
                } else {
                    intentLogin();
                }
            }
        });

        // 收藏列表刷新
        RxBus.getInstace().toObservable("collect")
                .compose(bindToLifecycle())
                .subscribe(rxEventMsg -> {
                    // A "collect" event reloads the grid only when a user is logged in, since the
                    // request needs the account id. bindToLifecycle ends the subscription with the
                    // fragment's lifecycle.
                    if (mUserInfoEntity != null) {
                        presenter.requestCollectionList(mUserInfoEntity.getAccid());
                    }
                });

        // 登录刷新
        RxBus.getInstace().toObservable("login")
                .compose(bindToLifecycle())
                .subscribe(rxEventMsg -> presenter.queryUserInfo());

        // 退出刷新
        RxBus.getInstace().toObservable("logout")
                .compose(bindToLifecycle())
                .subscribe(rxEventMsg -> presenter.queryUserInfo());
    }

    @Override
    public void toastMessage(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void setUserInfo(HNUserInfoBean userInfoEntity) {
        // Stored before branching, because the click handlers and later callbacks read this field
        // to decide whether the user is logged in.
        this.mUserInfoEntity = userInfoEntity;
        if (mUserInfoEntity == null) {
            // 未登录
            mineUserAdapter.refresh("", "");
            mineProvidentAdapter.refreshCount(false);
            // An empty list removes the collections header and empties the grid.
            showCollectionList(new ArrayList<>());
        } else {
            // 已登录
            mineUserAdapter.refresh(userInfoEntity.getLoginname(), userInfoEntity.getAddress());
            mineProvidentAdapter.refreshCount(true);
            // Counts and collections are requested only after login; the replies come back through
            // showCount and showCollectionList.
            presenter.requestCount();
            presenter.requestCollectionList(mUserInfoEntity.getAccid());
        }
    }

    @Override
    public void showAvatar(String imageUrl) {
        mineUserAdapter.refresh(mUserInfoEntity.getLoginname(), imageUrl);
    }

    @Override
    public void showCollectionList(List<LightAppBean> list) {
        if (list != null && list.size() > 0) {
            // 显示我的收藏模块
            delegateAdapter.removeAdapter(collectTopAdapter);
            delegateAdapter.addAdapter(4, collectTopAdapter);

            // Caps the grid at eight apps, two rows of four; for example, 11 items become the
            // first 8, as a subList view of the list passed in.
            if (list.size() > 8) {
                list = list.subList(0, 8);
            }
        } else {
            // 不显示我的收藏模块
            delegateAdapter.removeAdapter(collectTopAdapter);
        }
        lightAppAdapter.notifyRefresh(list);
        // The tap handler is set again on each refresh; tapping an app opens its URL with its id
        // and name.
        lightAppAdapter.setOnItemClickListener((bean, position) -> AppWebviewActivity.intentActivity(getActivity(), bean.getUrl(), bean.getAppname(), "", "", bean.getAppid(), bean.getAppname(), "true"));
    }

    @Override
    public void showCount(String accumulation, String social, String specialIncome) {
        mineProvidentAdapter.refreshCount(accumulation, social, specialIncome);
    }

    /**
     * 跳转登录
     */
    final void intentLogin() {
        HNLoginActivity.intentActivity(getActivity());
    }

    /**
     * 拍照
     */
    @SuppressLint("CheckResult")
    final void takingPicture() {
        // Asks for the camera and storage together; the single result is true only when both are
        // granted.
        new RxPermissions(getActivity()).request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(granted -> {
                    if (granted) {
                        File path = SDCardUtils.getCacheDirectory(Environment.DIRECTORY_PICTURES);
                        // With no cache directory the tap does nothing and shows no message.
                        if (path == null) return;
                        // The file is named after the current time in milliseconds, such as
                        // "<dir>/1234567890123.jpg", which keeps each shot's name apart.
                        String name = path.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg";
                        // Saved before the camera starts, because the camera result gives no path
                        // back; onActivityResult reads this field instead.
                        fileName = name;
                        startActivityForResult(IntentUtils.getCameraIntent(new File(name)), BaseConfig.OPEN_CAMERA_RQ);
                    } else {
                        ToastUtils.showShort("您已拒绝权限，无法使用拍照组件");
                    }
                });
    }

    /**
     * 相册
     */
    @SuppressLint("CheckResult")
    final void chooseAlbum() {
        new RxPermissions(getActivity()).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(granted -> {
                    if (granted) {
                        // Opens a picker over images in external storage; the choice comes back as
                        // a content URI in the result's data.
                        Intent picture = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(picture, BaseConfig.OPEN_PHOTO_RQ);
                    } else {
                        ToastUtils.showShort("您已拒绝权限，无法使用选择相册组件");
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any exception in either branch is printed and swallowed, so a failed pick or shot ends
        // without an upload or a message.
        try {
            if (resultCode == Activity.RESULT_OK && requestCode == BaseConfig.OPEN_PHOTO_RQ) {
                // Only the album result carries a URI; it is turned into a File before upload.
                final Uri uri = data.getData();
                if (uri != null) {
                    File file = FileUtils.getFileFromUri(getActivity(), uri);
                    // Uploads only when the file resolved from the URI exists on disk.
                    if (file.exists()) {
                        presenter.uploadHeadpic(mUserInfoEntity.getAccid(), file);
                    }
                }
            } else if (resultCode == Activity.RESULT_OK && requestCode == BaseConfig.OPEN_CAMERA_RQ) {
                // The camera result is read from the saved path, where the camera was told to
                // write the photo.
                final File file = new File(fileName);
                if (file.exists()) {
                    presenter.uploadHeadpic(mUserInfoEntity.getAccid(), file);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showEmptyView() {
    }
}
