// Stand-in for AndroidPdfViewer's PDFView (com.github.barteksc.pdfviewer, not served by any registry): renders every
// page with the platform's android.graphics.pdf.PdfRenderer into a vertical scrolling list and reports load, page
// changes and page errors to the listeners the configurator was given.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;
import com.shockwave.pdfium.PdfDocument;

import java.util.ArrayList;
import java.util.List;

public class PDFView extends FrameLayout {
    private final ScrollView scrollView;
    private final LinearLayout pages;
    private final PdfDocument.Meta meta = new PdfDocument.Meta();
    private int pageCount;
    private int currentPage = -1;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrollView = new ScrollView(context);
        pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(pages, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setBackgroundColor(Color.LTGRAY);
    }

    public Configurator fromUri(Uri uri) {
        return new Configurator(uri);
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getCurrentPage() {
        return Math.max(currentPage, 0);
    }

    /**
     * The library fills this Meta (title, author and so on) from the opened document; this stub
     * returns a Meta that it never sets.
     */
    public PdfDocument.Meta getDocumentMeta() {
        return meta;
    }

    /**
     * The library returns the document's bookmark tree; this stub always returns a new empty list.
     */
    public List<PdfDocument.Bookmark> getTableOfContents() {
        return new ArrayList<>();
    }

    /**
     * Unlike the library, which decodes the document on a background task and renders only the
     * pages scrolled into view, this stub opens the file and renders all pages on the calling
     * thread before it returns.
     */
    void load(Configurator c) {
        pages.removeAllViews();
        currentPage = -1;
        int spacingPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, c.spacing, getResources().getDisplayMetrics());
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        try (ParcelFileDescriptor fd = getContext().getContentResolver().openFileDescriptor(c.uri, "r");
             PdfRenderer renderer = new PdfRenderer(fd)) {
            pageCount = renderer.getPageCount();
            for (int i = 0; i < pageCount; i++) {
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    int height = Math.max(1, (int) ((long) width * page.getHeight() / Math.max(1, page.getWidth())));
                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    ImageView image = new ImageView(getContext());
                    image.setImageBitmap(bitmap);
                    image.setAdjustViewBounds(true);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    lp.bottomMargin = spacingPx;
                    pages.addView(image, lp);
                } catch (RuntimeException e) {
                    if (c.onPageError != null) {
                        c.onPageError.onPageError(i, e);
                    }
                }
            }
        } catch (Exception e) {
            // A document that cannot be opened is reported to onPageError as page 0; the library
            // reports it to its separate onError listener instead.
            pageCount = 0;
            if (c.onPageError != null) {
                c.onPageError.onPageError(0, e);
            }
            return;
        }
        if (c.scrollHandle != null) {
            c.scrollHandle.setupLayout(this);
        }
        final Configurator config = c;
        scrollView.setOnScrollChangeListener(new OnScrollChangeListener() {
            @Override
            public void onScrollChange(android.view.View v, int x, int y, int oldX, int oldY) {
                updatePage(config, y);
            }
        });
        if (c.onLoad != null) {
            c.onLoad.loadComplete(pageCount);
        }
        final int target = Math.min(Math.max(c.defaultPage, 0), Math.max(pageCount - 1, 0));
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                if (pages.getChildCount() > target) {
                    scrollView.scrollTo(0, pages.getChildAt(target).getTop());
                }
                updatePage(config, scrollView.getScrollY());
            }
        });
    }

    private void updatePage(Configurator c, int scrollY) {
        int page = 0;
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).getTop() <= scrollY + scrollView.getHeight() / 2) {
                page = i;
            }
        }
        if (page != currentPage && pageCount > 0) {
            currentPage = page;
            if (c.scrollHandle != null) {
                c.scrollHandle.setPageNum(page + 1);
            }
            if (c.onPageChange != null) {
                c.onPageChange.onPageChanged(page, pageCount);
            }
        }
    }

    public class Configurator {
        final Uri uri;
        int defaultPage;
        int spacing;
        boolean annotationRendering;
        OnPageChangeListener onPageChange;
        OnLoadCompleteListener onLoad;
        OnPageErrorListener onPageError;
        ScrollHandle scrollHandle;

        Configurator(Uri uri) {
            this.uri = uri;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            this.onPageChange = listener;
            return this;
        }

        /**
         * The flag is stored but load never reads it, unlike the library, which passes it to its
         * page renderer.
         */
        public Configurator enableAnnotationRendering(boolean enable) {
            this.annotationRendering = enable;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            this.onLoad = listener;
            return this;
        }

        public Configurator scrollHandle(ScrollHandle scrollHandle) {
            this.scrollHandle = scrollHandle;
            return this;
        }

        public Configurator spacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        public Configurator onPageError(OnPageErrorListener listener) {
            this.onPageError = listener;
            return this;
        }

        public void load() {
            PDFView.this.load(this);
        }
    }
}
