// Stand-in for AndroidPdfViewer's scroll handle contract (com.github.barteksc.pdfviewer, not served by any registry).
package com.github.barteksc.pdfviewer.scroll;

import com.github.barteksc.pdfviewer.PDFView;

public interface ScrollHandle {
    void setupLayout(PDFView pdfView);

    void setPageNum(int pageNum);
}
