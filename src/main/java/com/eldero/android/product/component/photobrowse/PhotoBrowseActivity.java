/*
 * Full-screen photo viewer with two entry modes, chosen by which intent bundle is present. Local
 * mode (PIC bundle) receives a URL list, title, text and starting index, hides collect, share and
 * comment, and shows the pictures at once in initData. Info mode (PIC_INFO bundle) receives an
 * InfoBean and asks the presenter for collection state, comment count and the article. Those
 * results come back through showCollectBtn, showCommentNum and showPhoto. initData relies on the
 * fields that prapareParms fills at the end of initView. Tapping a photo toggles both toolbars,
 * and the bottom buttons go through onClick.
 */
package com.eldero.android.product.component.photobrowse;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.eldero.android.complat.base.BaseActivity;
import com.eldero.android.complat.utils.BarUtils;
import com.eldero.android.complat.utils.SDCardUtils;
import com.eldero.android.complat.utils.ToastUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.component.comment.CommentActivity;
import com.eldero.android.product.component.infolist.InfoBean;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.widget.TopToolBar;
import com.eldero.android.product.widget.photoview.PhotoViewAttacher;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

// 电子相册页
public class PhotoBrowseActivity extends BaseActivity<PhotoPresenter> implements PhotoConstract.View, View.OnClickListener {

    //信息实体解析传递
    public static final String INFO_ENTITY = "INFO_ENTITY";
    //信息列表传递标记
    public static final String PIC_INFO = "PIC_INFO";
    //标记图片是哪来的(push or  信息列表)
    public static final String FROM = "FROM";
    //本地图片集传递标记
    public static final String PIC = "PIC";
    //本地图片集图集标记
    public static final String PIC_IMGS = "PIC_IMGS";
    //本地图片集标题标记
    public static final String PIC_TITLE = "PIC_TITLE";
    //本地图片集摘要标记
    public static final String PIC_TTEXT = "PIC_TTEXT";

    //本地图片集当前位置标记
    public static final String CUR_POSITION = "CUR_POSITION";
    @BindView(R.id.picture_viewPager)
    ViewPager viewPager;

    //标题栏
    @BindView(R.id.top_toolbar)
    TopToolBar mTopToolBar;
    //评论图标
    @BindView(R.id.picture_comment)
    Button picture_comment;
    //下载图标
    @BindView(R.id.picture_down)
    Button picture_down;
    //收藏图标
    @BindView(R.id.picture_collect)
    Button picture_collect;
    //分享图标
    @BindView(R.id.picture_share)
    Button picture_share;
    // 图片计数
    @BindView(R.id.picture_count)
    TextView picture_count;
    //标题
    @BindView(R.id.picture_title)
    TextView picture_title;
    //内容
    @BindView(R.id.picture_text)
    TextView picture_text;

    //是否已经收藏标识
    private boolean isCollection;

    @BindView(R.id.picture_bottom)
    RelativeLayout picbuttom;

    @BindView(R.id.commentr1)
    RelativeLayout commentr1;

    //评论数
    @BindView(R.id.comment_num_txt)
    TextView commentNumTxt;

    private PhotoPagerAdapter mAdapter;

    /**
     * Set only in local mode. initData passes this same list to the pager adapter.
     */
    private ArrayList<String> picsUrl;
    private Bundle picBundle;
    private Bundle picInfoBundle;
    /**
     * Index of the starting page. In local mode it comes from CUR_POSITION; otherwise it stays 0.
     * showPhoto also uses it for the first title lookup.
     */
    private int position = 0;
    private InfoBean mInfoEntity;

    private RxPermissions rxPermissions;
    /**
     * Per-picture titles. The list starts empty and is replaced only when showPhoto receives an
     * entity with pictures, which is why share and page changes check its size.
     */
    private List<PhotoEntity.PicsBean> picsList = new ArrayList<>();
    private PhotoEntity mPhotoEntity = new PhotoEntity();
    private String from;

    /**
     * Info-mode entry. The InfoBean goes into a nested bundle under PIC_INFO, and fromPage is
     * stored under FROM for onBackPressed. For "push", NEW_TASK allows a non-Activity context to
     * start this screen, and CLEAR_TOP clears activities above an existing instance of it.
     */
    public static void intent(Context context, InfoBean info, String fromPage) {
        Intent mIntent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable(INFO_ENTITY, info);
        mIntent.putExtra(PIC_INFO, bundle);
        mIntent.putExtra(FROM, fromPage);
        mIntent.setClass(context, PhotoBrowseActivity.class);
        if ("push".equals(fromPage)) {
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(mIntent);
    }

    /**
     * Local-mode entry. For example, position 2 with five URLs opens on the third picture and the
     * counter reads "3/5".
     */
    public static void intent(Activity activity, ArrayList<String> picsUrl, String title, String titlesubtext, int position) {
        Intent intent = new Intent();
        Bundle mBundle = new Bundle();
        mBundle.putStringArrayList(PIC_IMGS, picsUrl);
        mBundle.putString(PIC_TITLE, title);
        mBundle.putString(PIC_TTEXT, titlesubtext);
        mBundle.putInt(CUR_POSITION, position);
        intent.putExtra(PIC, mBundle);
        intent.setClass(activity, PhotoBrowseActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.photo_browser_activity;
    }

    @Override
    protected void initView() {
        BarUtils.setStatusBarColor(this, Color.BLACK,false);
        rxPermissions = new RxPermissions(this);
        // The back arrow goes through onBackPressed, so the push-return handling there applies to
        // it as well.
        mTopToolBar.setOnLeftClickListener(() -> {
            onBackPressed();
        });
        //是否开启评论，分享
        if (BaseConfig.OPEN_COMMENT) {
            picture_comment.setVisibility(View.VISIBLE);
        } else {
            picture_comment.setVisibility(View.GONE);
        }
        // This visibility is decided before prapareParms runs. Local mode then hides share again
        // regardless of BaseConfig.
        if (BaseConfig.OPEN_SHARE) {
            picture_share.setVisibility(View.VISIBLE);
        } else {
            picture_share.setVisibility(View.GONE);
        }
        // Lets a long description scroll inside the TextView's fixed bounds.
        picture_text.setMovementMethod(ScrollingMovementMethod.getInstance());
        mAdapter = new PhotoPagerAdapter();
        viewPager.setAdapter(mAdapter);
        mAdapter.setOnTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                // Only the bottom bar's visibility is checked, and both bars follow it. If it is
                // GONE, both are shown with enter animations; otherwise both are hidden with exit
                // animations.
                if (picbuttom.getVisibility() == View.GONE) {
                    picbuttom.setVisibility(View.VISIBLE);
                    mTopToolBar.setVisibility(View.VISIBLE);
                    picbuttom.startAnimation(AnimationUtils.loadAnimation(PhotoBrowseActivity.this, R.anim.bootom_view_enter));
                    mTopToolBar.startAnimation(AnimationUtils.loadAnimation(PhotoBrowseActivity.this, R.anim.top_view_enter));
                } else {
                    picbuttom.setVisibility(View.GONE);
                    mTopToolBar.setVisibility(View.GONE);
                    picbuttom.startAnimation(AnimationUtils.loadAnimation(PhotoBrowseActivity.this, R.anim.bootom_view_exit));
                    mTopToolBar.startAnimation(AnimationUtils.loadAnimation(PhotoBrowseActivity.this, R.anim.top_view_exit));
                }
            }

            @Override
            public void onOutsidePhotoTap() {

            }
        });
        picture_comment.setOnClickListener(this);
        picture_down.setOnClickListener(this);
        picture_collect.setOnClickListener(this);
        picture_share.setOnClickListener(this);
        prapareParms();
    }

    @Override
    protected void initData() {
        // If both bundles are present, local mode wins. setCurrentItem comes after showPhoto so
        // that the adapter already holds the list when it jumps to the start page.
        if (picBundle != null) {
            showPhoto(null, picsUrl);
            viewPager.setCurrentItem(position);
        } else if (picInfoBundle != null) {
            // These three presenter calls carry no local state. Their results arrive through the
            // view callbacks below.
            presenter.queryIsCollection(mInfoEntity.getInfoId());
            presenter.requestNum(mInfoEntity.getInfoId(),mInfoEntity.getResourceId(),1);
            presenter.requestArticle(mInfoEntity.getResourceId(), mInfoEntity.getInfoId());
        }
    }

    private void prapareParms() {
        picBundle = getIntent().getBundleExtra(PIC);
        picInfoBundle = getIntent().getBundleExtra(PIC_INFO);
        from = getIntent().getStringExtra(FROM);
        if (picBundle != null) {
            picsUrl = picBundle.getStringArrayList(PIC_IMGS);
            this.position = picBundle.getInt(CUR_POSITION, 0);
            String title = picBundle.getString(PIC_TITLE);
            String titlesubtext = picBundle.getString(PIC_TTEXT);
            commentr1.setVisibility(View.GONE);
            picture_collect.setVisibility(View.GONE);
            picture_share.setVisibility(View.GONE);
            // The counter is 1-based. For example, position 0 with four URLs shows "1/4".
            picture_count.setText(position + 1 + "/" + picsUrl.size());
            picture_title.setText(title);
            picture_text.setText(titlesubtext);
        } else if (picInfoBundle != null) {
            mInfoEntity = picInfoBundle.getParcelable(INFO_ENTITY);
        }
    }

    @Override
    public void setPresenter() {
        presenter = new PhotoPresenter();
    }

    @Override
    public void showEmptyView() {
        // All four buttons are disabled, and nothing in this class enables them again.
        picture_comment.setEnabled(false);
        picture_down.setEnabled(false);
        picture_collect.setEnabled(false);
        picture_share.setEnabled(false);
    }

    @Override
    public void toastMessage(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void showPhoto(PhotoEntity mPhotoEntity, ArrayList<String> picList) {
        // The adapter always gets picList, even in info mode. In local mode the entity is null, so
        // picsList stays as it was and the titles set from the intent remain.
        mAdapter.setPicList(picList);
        this.mPhotoEntity = mPhotoEntity;
        if (mPhotoEntity != null && mPhotoEntity.getPics().size() > 0) {
            picsList = mPhotoEntity.getPics();
            picture_count.setText((position + 1) + "/" + picsList.size());
            picture_title.setText(picsList.get(position).getTitletext());
            picture_text.setText(picsList.get(position).getTitlesubtext());
        }
        // Each call to showPhoto adds one more listener. On a page change, the counter uses
        // picList's size; for example, index 1 of 4 reads "2/4". Titles update only when picsList
        // has entries.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                picture_count.setText((position + 1) + "/" + picList.size());
                if (picsList != null && picsList.size() > 0) {
                    picture_title.setText(picsList.get(position).getTitletext());
                    picture_text.setText(picsList.get(position).getTitlesubtext());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void showCollectBtn(boolean isCollection) {
        // The flag is stored so that onClick knows which way to toggle collection.
        this.isCollection = isCollection;
        if (isCollection) {
            picture_collect.setBackgroundResource(R.drawable.photo_collectbtn_press);
        } else {
            picture_collect.setBackgroundResource(R.drawable.photo_collectbtn);
        }
    }

    @Override
    public void showCommentNum(String num) {
        commentNumTxt.setText(num);
        commentNumTxt.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.picture_collect:
                // The flag, icon and toast change right after the presenter call, without waiting
                // for any result from it.
                if (isCollection) {
                    presenter.cancleCollection(mInfoEntity.getInfoId());
                    isCollection = false;
                    picture_collect.setBackgroundResource(R.drawable.photo_collectbtn);
                    ToastUtils.showShort(R.string.favorite_cancle);
                } else {
                    presenter.collectInfo(mInfoEntity);
                    isCollection = true;
                    picture_collect.setBackgroundResource(R.drawable.photo_collectbtn_press);
                    ToastUtils.showShort(R.string.favorite_success);
                }
                break;
            case R.id.picture_share:
                // Share is skipped when the current page has no entry in picsList. This covers
                // local mode, where picsList stays empty.
                if (viewPager.getCurrentItem() >= picsList.size()) {
                    break;
                }
                PhotoEntity.PicsBean pic = picsList.get(viewPager.getCurrentItem());
                //分享
                String picPath = SDCardUtils.getCacheDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath()
                        + "/share/" + pic.getTitleid() + ".png";
                presenter.savaSharePic(pic.getTitleid(), pic.getPicurl());
                String url = mPhotoEntity.getDownurl();
                // A null download URL becomes empty, so the title and link can be joined and
                // passed to the share sheet without the text "null".
                if (url == null || "".equals(url))
                    url = "";
                OnekeyShare oks = new OnekeyShare();
                oks.setTitle(mPhotoEntity.getTitletext());
                oks.setTitleUrl(url);
                oks.setText(mPhotoEntity.getTitletext() + url);
                oks.setImagePath(picPath);
                oks.setUrl(url);
                oks.setSilent(false);
                // 启动分享GUI
                oks.show(this);
                break;
            case R.id.picture_comment:
                CommentActivity.intent(this, mInfoEntity.getInfoId(), mInfoEntity.getResourceId(), "1");
                break;
            case R.id.picture_down:
                // Storage write permission is requested on every tap, and bindToLifecycle ties the
                // subscription to this activity. When granted, the URL of the current page in the
                // adapter's list is downloaded; when refused, a fixed toast is shown and nothing
                // is downloaded.
                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).compose(bindToLifecycle()).subscribe(granted -> {
                    if (granted) {
                        presenter.downPic(mAdapter.getPicList().get(viewPager.getCurrentItem()));
                    } else {
                        ToastUtils.showShort("\u60a8\u5df2\u62d2\u7edd\u6388\u6743\uff0c\u5c06\u65e0\u6cd5\u6b63\u5e38\u4f7f\u7528\u6b64\u529f\u80fd\uff01");
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // When opened from a push, back first starts the component in this package named by
        // BaseConfig.HOME_PACKAGE_URL, then finishes this screen as usual.
        if ("push".equals(from)) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(getPackageName(), BaseConfig.HOME_PACKAGE_URL));
            startActivity(intent);
        }
        super.onBackPressed();
    }
}
