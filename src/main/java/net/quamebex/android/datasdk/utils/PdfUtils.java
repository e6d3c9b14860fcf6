/*
 * Computes display sizes in pixels for a PDF file from its first page, using PdfRenderer. One
 * method sizes a single page and the other a stack of all pages at that page's height. Both return
 * {0, 0} below API 21, for a file with no pages, or on any exception.
 */
package net.quamebex.android.datasdk.utils;

import android.content.Context;
import android.graphics.pdf.PdfRenderer;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import java.io.File;

/**
 * Description : 获取pdf页面显示宽高
 */
public class PdfUtils {

  public static int[] getPdfWidHet(Context context, File pdfFile){
    try {
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        // Closing the renderer in the outer finally also closes the descriptor it was given, and
        // the nested finally closes the page before the renderer.
        PdfRenderer renderer= new PdfRenderer(ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY));
        try {
          int pageCont = renderer.getPageCount();
          if(pageCont>0){
            PdfRenderer.Page page = renderer.openPage(0);
            try {
              // PDF points are 1/72 inch, and densityDpi / 72 is integer division, so 480 dpi
              // gives 6 and 420 dpi gives 5; a 595-point-wide page at 480 dpi gives 3570 px.
              int width =context.getResources().getDisplayMetrics().densityDpi / 72 * page.getWidth();
              // Height assumes every page matches page 0: three 842-point pages at 480 dpi give 6
              // * 842 * 3 = 15156 px.
              int height =context.getResources().getDisplayMetrics().densityDpi / 72 * page.getHeight()* pageCont;
              return new int[]{width, height};
            } finally {
              page.close();
            }
          }
        } finally {
          renderer.close();
        }
      }
    } catch (Exception e) {

    }
    return new int[]{0, 0};
  }

  public static int[] getSinglePdfWidHet(Context context, File pdfFile){
    try {
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        PdfRenderer renderer= new PdfRenderer(ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY));
        try {
          int pageCont = renderer.getPageCount();
          if(pageCont>0){
            PdfRenderer.Page page = renderer.openPage(0);
            try {
              int width =context.getResources().getDisplayMetrics().densityDpi / 72 * page.getWidth();
              // Same scale as above, for one page only.
              int height =context.getResources().getDisplayMetrics().densityDpi / 72 * page.getHeight();
              return new int[]{width, height};
            } finally {
              page.close();
            }
          }
        } finally {
          renderer.close();
        }
      }
    } catch (Exception e) {

    }
    return new int[]{0, 0};
  }

}
