/*
 * Opens an article in the shared webview screen and adds sharing through OnekeyShare.
 * intentArticle puts the article bean, its URL and title into the intent and sets the other
 * share-related extras to blank. initView reads the bean back, hides the collect and share icons,
 * and caches a logo PNG, which also sets shareImgPath. A share tap first requests the article's
 * first image into that folder, then opens the share panel with that file or the default logo as
 * the local image.
 */
package com.eldero.android.product.component.article;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.http.callback.DownloadCallBack;
import com.eldero.android.complat.utils.BitmapUtils;
import com.eldero.android.complat.utils.DoubleClickUtils;
import com.eldero.android.complat.utils.FileUtils;
import com.eldero.android.complat.utils.SDCardUtils;
import com.eldero.android.jssdklib.intent.WebviewActivity;
import com.eldero.android.product.R;
import com.eldero.android.product.component.infolist.InfoBean;

import java.io.File;

/**
 * description:稿件列表webview页面
 */
public class ArticleWebviewActivity extends WebviewActivity {
    /**
     * Set in saveDefaultImage to the cache "share/" folder; it stays null if that method throws
     * before the assignment.
     */
    private String shareImgPath;
    private InfoBean infoEntity;
    private ImageView collectIv, shareIv;

    /**
     * infoEntity must be non-null because its URL and title are read here; the share extras are
     * passed as empty strings with HAS_SHARE false.
     */
    public static void intentArticle(Context context, InfoBean infoEntity){
        Intent intent = new Intent();
        intent.putExtra("INFO_ENTITY", infoEntity);
        intent.setClass(context, ArticleWebviewActivity.class);
        intent.putExtra("URL", infoEntity.getUrl());
        intent.putExtra("TITLE", infoEntity.getInfotitle());
        intent.putExtra("ISGOBACK", "");
        intent.putExtra("TOP_TYOE", "");
        intent.putExtra("HAS_SHARE", false);
        intent.putExtra("SHARE_TITLE", "");
        intent.putExtra("SHARE_TEXT", "");
        intent.putExtra("SHARE_URL",  "");
        intent.putExtra("IMAGE_PATH", "");
        intent.putExtra("IMAGE_URL", "");
        context.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.lightapp_webview;
    }

    @Override
    public void initView() {
        super.initView();
        if (getIntent() != null) {
            // Stays null when the intent has no INFO_ENTITY extra; shareArticle and saveImage both
            // dereference it.
            infoEntity = getIntent().getParcelableExtra("INFO_ENTITY");
        }
        collectIv = findViewById(R.id.top_collect_iv);
        shareIv =  findViewById(R.id.top_share_iv);
        collectIv.setVisibility(View.GONE);
        shareIv.setVisibility(View.GONE);
        shareIv.setOnClickListener(view -> {
            // Drops taps that come too quickly after the previous one.
            if (DoubleClickUtils.isDoubleClick()) return;//屏蔽快速点击
            shareArticle();
        });
        // Runs during view setup, so shareImgPath is set before any share tap uses it.
        saveDefaultImage();
    }

    private void shareArticle() {
        saveImage();//下載缩略图
        String url = infoEntity.getUrl();
        String title = infoEntity.getInfotitle();
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(title);//标题，微信、QQ和QQ空间等使用
        oks.setTitleUrl(url); //标题url，微信、QQ和QQ空间等使用
        oks.setText(title + url);//分享文本
        // Picks the local file: infoId 42 with image URLs gives share/42.png, while a null or
        // empty imageurl falls back to share/default.png.
        if(infoEntity.getImageurl() != null && !"".equals(infoEntity.getImageurl())){
            oks.setImagePath(shareImgPath + infoEntity.getInfoId() + ".png"); //分享本地图片时的路径
        } else {
            oks.setImagePath(shareImgPath + "default.png"); //分享本地图片时的路径
        }
        // imageurl may hold a comma-separated list, and only the first entry is used:
        // "a.jpg,b.jpg" gives "a.jpg".
        String imageUrl = infoEntity.getImageurl() != null ? infoEntity.getImageurl().split(",")[0] : "";
        oks.setImageUrl(imageUrl);//分享网络图片时的路径
        oks.setUrl(url); //url，仅在微信（包括好友和朋友圈）中使用
        oks.setSilent(false); //是否直接分享
        oks.show(this);
    }

    private void saveImage() {
        if(infoEntity.getImageurl() != null && !"".equals(infoEntity.getImageurl())){
            String[] imgUrls = infoEntity.getImageurl().split(",");
            // Skips the request when the file is already cached, so each article's image is
            // fetched at most once per cache folder.
            if(FileUtils.isFileExists(shareImgPath + infoEntity.getInfoId() + ".png")){
                return;
            }
            // Saves the first image under the same name shareArticle looks for; the callbacks
            // ignore progress, result and failure.
            HttpUtils.downLoad(imgUrls[0])
                    .setDirName(shareImgPath)
                    .setFileName(infoEntity.getInfoId() + ".png")
                    .execute(new DownloadCallBack<File>() {
                        @Override
                        public void onProgress(int progress, long size) {}

                        @Override
                        public void onSuccess(File result) {}

                        @Override
                        public void onFail(int errorNo, String msg) {}
                    });
        }
    }

    private void saveDefaultImage() {
        try {
            // The folder sits under the pictures cache directory and ends in "/share/", so file
            // names append directly.
            shareImgPath = SDCardUtils.getCachePath(Environment.DIRECTORY_PICTURES) + "/share/";
            // The logo is written only once; any exception is printed and swallowed.
            if (!FileUtils.isFileExists(shareImgPath + "default.png")) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_logo);
                BitmapUtils.save(bitmap, shareImgPath + "default.png", Bitmap.CompressFormat.PNG);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
