/*
 * Result codes and error text for an OCR run: code holds one of the constants below, with zero
 * meaning recognition finished, and errMsg carries failure text.
 */
package com.mpaas.ocr.api;

public class OCRBaseResult {
  //模型下载失败
  public static final int RESULT_CODE_MODEL_DOWNLOAD_FAIL = 1;

  //模型解压失败
  public static final int RESULT_CODE_MODEL_UNZIP_FAIL = 2;

  //打开相机失败
  public static final int RESULT_CODE_OPEN_CAMERA_FAIL = 3;

  //用户手动退出
  public static final int RESULT_CODE_USER_CANCEL = 4;

  //OCR引擎初始化失败
  public static final int RESULT_CODE_OCR_INIT_FAILED = 5;

  //识别结束
  public static final int RESULT_CODE_OK = 0;


  public int code;

  public String errMsg;
}
