/*
 * Shows a remote PDF whose URL and display name arrive as intent extras. The file is downloaded
 * into an "appDownLoad" folder under the app's external downloads directory and, on success,
 * rendered in a PDFView. init sets up the views first and then starts the download. The
 * downloadPdf callback hides the progress bar and either shows a toast or loads the file and sets
 * the header text. The activity is the viewer's page-change, load and page-error listener, and
 * pageNumber is the page used when loading.
 */
package com.galteno.vendor.pdfview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galteno.baselib.activity.BaseActivity;
import com.galteno.baselib.myokhttp.OkHttpManage;
import com.galteno.baselib.myokhttp.response.DownloadResponseHandler;
import com.galteno.baselib.utils.ScreenUtil;
import com.galteno.baselib.utils.ToastUtils;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.shockwave.pdfium.PdfDocument;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class PdfReadActivity extends BaseActivity implements OnPageChangeListener, OnLoadCompleteListener,
        OnPageErrorListener {

    private static final String TAG = PdfReadActivity.class.getSimpleName();
    private ImageView ivBack;
    private TextView tvTitle;
    private RelativeLayout rlLayout;
    private ProgressBar pb_bar;
    private PDFView pdfView;
    Integer pageNumber = 0;
    private String fileName = "";
    private RelativeLayout pdf_root;

    /**
     * Opens at pageNumber and routes page, load and error events back to this activity.
     */
    private void displayFromUri(Uri uri) {
        pdfView.fromUri(uri)
                .defaultPage(pageNumber)
                .onPageChange(this)
                .enableAnnotationRendering(true)
                .onLoad(this)
                .scrollHandle(new DefaultScrollHandle(this))
                .spacing(10) // in dp
                .onPageError(this)
                .load();
    }


    private void downloadPdf(String url, String fileName, downloadPdf downloadPdf) {
        downLoadFile(PdfReadActivity.this.getClass(), getBaseContext(), url, fileName, downloadPdf);
    }

    public void downLoadFile(Class tag, Context context, String url, String fileName,
                             final downloadPdf pdf) {
        // download target file
        File downloadDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // fileName comes straight from the intent, so the resolved path is checked before anything
        // is written.
        File cacheFile = new File(downloadDir, "appDownLoad/" + fileName);
        if (!isInsideDir(new File(downloadDir, "appDownLoad"), cacheFile)) {
            pdf.onFinish(null, "invalid file name");
            return;
        }
        // An earlier copy with the same name is removed so the download writes a fresh file.
        if (cacheFile.exists()) {
            cacheFile.delete();
        }

        OkHttpManage.getInstance().downloadFile(tag, url, cacheFile.getAbsolutePath(), new DownloadResponseHandler() {
            @Override
            public void onFinish(File file) {
                // Reports the path it asked the download to write, not the handler's File
                // argument.
                pdf.onFinish(cacheFile.getAbsolutePath(), null);
            }

            @Override
            public void onFailure(String error) {
                pdf.onFinish(null, error);
            }

            @Override
            public void onProgress(long currentBytes, long totalBytes) {
                //进度回调
            }
        });
    }

    /**
     * Compares canonical paths, which resolve ".." segments, and requires the file to lie strictly
     * below baseDir. For example, "../a.pdf" resolves directly under the downloads directory,
     * lacks the "appDownLoad/" prefix and is rejected. An empty name resolves to the folder itself
     * and fails for want of the trailing separator. An IOException counts as outside.
     */
    private static boolean isInsideDir(File baseDir, File file) {
        try {
            String basePath = baseDir.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_pdf_main;
    }

    /**
     * For a content URI the provider's display name is used; otherwise, or when none is found, the
     * last path segment.
     */
    @SuppressLint("Range")
    public String getFileName(Uri uri) {
        String result = null;
        if (uri.getScheme().equals("content")) {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        if (result == null) {
            result = uri.getLastPathSegment();
        }
        return result;
    }

    @Override
    protected void init() {
        initView();
        String url = (String) getIntent().getSerializableExtra("URL");
        fileName = (String) getIntent().getSerializableExtra("FILENAME");

        downloadPdf(url, fileName, new downloadPdf() {
            @Override
            public void onFinish(String path, String error) {
                pb_bar.setVisibility(View.GONE);
                // A reported error, a null path and an empty path all count as failure.
                if (error != null || path == null || "".equals(path)) {
                    ToastUtils.showShort("pdf下载失败");
                } else {
                    Uri uri = Uri.fromFile(new File(path));
                    displayFromUri(uri);
                    tvTitle.setText(fileName);
                }

            }
        });
    }

    protected void initView() {
        pdf_root = findViewById(R.id.remote_pdf_root);
        pb_bar = findViewById(R.id.pb_bar);
        tvTitle = findViewById(R.id.title);
        ivBack = findViewById(R.id.iv_back);
        rlLayout = findViewById(R.id.rl_layout);
        pdfView = findViewById(R.id.pdfView);
        // Pushes the header down by the status bar height. The cast requires rlLayout's parent to
        // be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlLayout.getLayoutParams();
        int height = ScreenUtil.getStatusBarHeight(this);
        layoutParams.setMargins(0, height, 0, 0);
        rlLayout.setLayoutParams(layoutParams);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void loadComplete(int nbPages) {
        // Collects document metadata into labelled strings, then walks the table of contents
        // starting with a one-dash prefix.
        PdfDocument.Meta meta = pdfView.getDocumentMeta();
        String title = "title = " + meta.getTitle();
        String author = "author = " + meta.getAuthor();
        String subject = "subject = " + meta.getSubject();
        String keywords = "keywords = " + meta.getKeywords();
        String creator = "creator = " + meta.getCreator();
        String producer = "producer = " + meta.getProducer();
        String creationDate = "creationDate = " + meta.getCreationDate();
        String modDate = "modDate = " + meta.getModDate();
        printBookmarksTree(pdfView.getTableOfContents(), "-");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onPageChanged(int page, int pageCount) {

        // page is zero-based, so page 0 of 12 gives the activity title "name 1 / 12".
        pageNumber = page;
        setTitle(String.format("%s %s / %s", fileName, page + 1, pageCount));
    }

    @Override
    public void onPageError(int page, Throwable t) {
        String error = "Cannot load page " + page;

    }

    /**
     * Recurses with one more dash per level: top-level bookmarks get "-", their children "--".
     */
    public void printBookmarksTree(List<PdfDocument.Bookmark> tree, String sep) {
        for (PdfDocument.Bookmark b : tree) {

            String.format("%s %s, p %d", sep, b.getTitle(), b.getPageIdx());

            if (b.hasChildren()) {
                printBookmarksTree(b.getChildren(), sep + "-");
            }
        }
    }

    /**
     * On success path is set and error is null. On failure path is null and error holds the
     * message, including "invalid file name" for a rejected name.
     */
    interface downloadPdf {
        void onFinish(String path, String error);
    }

}
