/*
 * Makes a model's files available on disk before recognition. downloadResource trusts the unzip
 * flag kept by ModelParams only when isResourceReady confirms the files. Otherwise it copies the
 * model zip from the app assets into the context cache folder, unpacks it into the folder from
 * getCacheDir, records success in the flag and reports through ResourceCallback. getCacheDir
 * prefers external storage and falls back to the app's private files folder, always ending in
 * bizType and model id.
 */
package com.mpaas.ocr.biz.manager;

import android.Manifest;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.mpaas.ocr.biz.data.ModelParams;
import com.mpaas.ocr.biz.utils.FileUtils;
import com.mpaas.ocr.biz.utils.PermissionHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class MMOCRResourceManager {

  /**
   * Result codes passed to ResourceCallback.onResource; this class sends only RESULT_OK and
   * RESULT_UNZIP_ERROR.
   */
  public static final int RESULT_OK = 0;
  public static final int RESULT_PARAM_ERROR = 1;
  public static final int RESULT_DOWNLOAD_ERROR = 2;
  public static final int RESULT_UNZIP_ERROR = 3;

  private static final String ALIPAY_PATH_SEGMENT = File.separator + "alipay";

  private static MMOCRResourceManager instance = null;

  /**
   * Kept from the first getInstance call; later calls with another context still get this one.
   */
  private Context context;

  private MMOCRResourceManager(Context context) {
    this.context = context;
  }

  /**
   * Get Instance of MMOCRResourceManager.
   * @return instance of MMOCRResourceManager.
   */
  public static MMOCRResourceManager getInstance(Context context) {
    if (MMOCRResourceManager.instance == null) {
      synchronized (MMOCRResourceManager.class) {
        if (MMOCRResourceManager.instance == null) {
          LoggerFactory.getTraceLogger().debug("mpaas_ocr", "MMOCRManager construct!");
          MMOCRResourceManager.instance = new MMOCRResourceManager(context);
        }
      }
    }
    return MMOCRResourceManager.instance;
  }

  /**
   * 根据bizType和modelID构建本地真实缓存目录
   * @return dir
   */
  public String getCacheDir(int bizType, String modelId) {
    // Both fallback branches build filesDir/bundleocr/<bizType>/<modelId>; the external path is
    // used only when write permission is granted, the media is mounted and getSDPath returns
    // non-empty text.
    File dir = null;
    if (PermissionHelper.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
      String sdDir = FileUtils.getSDPath();
      if (!TextUtils.isEmpty(sdDir)) {
        String path = sdDir
            + ALIPAY_PATH_SEGMENT
            + File.separator
            + "mpaas"
            + File.separator
            + "bundleocr"
            + File.separator
            + bizType
            + File.separator
            + modelId;
        dir = new File(path);
      } else {
        dir = new File(context.getFilesDir().getAbsolutePath()
            + File.separator
            + "bundleocr"
            + File.separator
            + bizType
            + File.separator
            + modelId);
      }
    } else {
      dir = new File(context.getFilesDir().getAbsolutePath()
          + File.separator
          + "bundleocr"
          + File.separator
          + bizType
          + File.separator
          + modelId);
    }
    // The folder is created if missing; if creation fails the method returns null instead of a
    // path.
    boolean dirExist = dir.exists() && dir.isDirectory();
    if (!dirExist) {
      dirExist = FileUtils.mkDir(dir);
    }
    return dirExist ? dir.getAbsolutePath() : null;
  }

  /**
   * zip解压
   * @param zipFileString	input file zip path
   * @param outPathString	output file path
   */
  public synchronized static boolean unZipFolder(String zipFileString, String outPathString) {
    // Unpacks every entry under outPathString, creating parent folders as needed. Returns false on
    // any exception or on an entry whose absolute path contains ../, which stops extraction after
    // earlier entries are already written.
    ZipInputStream inZip = null;
    try {
      inZip = new ZipInputStream(
          new FileInputStream(zipFileString));
      ZipEntry zipEntry;
      String szName = "";
      File outFile = new File(outPathString);
      if (!outFile.exists()) {
        outFile.mkdirs();
      } else {
        outFile.delete();
      }
      while ((zipEntry = inZip.getNextEntry()) != null) {
        szName = zipEntry.getName();
        if (zipEntry.isDirectory()) {
          //获取部件的文件夹名
          szName = szName.substring(0, szName.length() - 1);
          File folder = new File(outPathString + File.separator + szName);
          folder.mkdirs();
        } else {

          File file = new File(outPathString + File.separator + szName);
          if (file.getAbsolutePath().contains("../")) {
            return false;
          }
          file.getParentFile().mkdirs();
          file.createNewFile();
          FileOutputStream out = new FileOutputStream(file);
          try {
            int len;
            byte[] buffer = new byte[1024];
            // Each read returns only the current entry's bytes and gives -1 at the entry's end, so
            // each file gets just its own content.
            while ((len = inZip.read(buffer)) != -1) {
              out.write(buffer, 0, len);
              out.flush();
            }
          } finally {
            out.close();
          }
        }
      }
      inZip.close();
      return true;
    } catch (Exception e) {
      LoggerFactory.getTraceLogger().debug("mpaas_ocr", "unZipFolder exception:" + e.toString());
      return false;
    } finally {
      if (inZip != null) {
        try {
          inZip.close();
        } catch (Exception ignored) {
        }
      }
    }
  }

  /**
   * 将assets中的模型压缩包拷贝出来并解压到本地缓存目录
   */
  public void downloadResource(ModelParams modelParams, String resFid, ResourceCallback callback) {
    LoggerFactory.getTraceLogger()
        .debug("mpaas_ocr", "downloadResource.bizType=" + modelParams.getBizType()
            + ",bizId=" + resFid + ",callback=" + callback);

    // Example: the flag is true but the cache was cleared, so isResourceReady returns false, the
    // flag is reset to false and the zip is unpacked again in the same call.
    boolean hasUnzip = modelParams.hasUnzipSpecificModelVersion(context);
    boolean isModleFileValid = false;
    String modelZipFileName = modelParams.getModelZipFileName();
    //如果preference已经记录了解压成功,检验模型文件是否真的存在,对于后台清理应用使文件被清理的情况做兼容
    if (hasUnzip) {
      LoggerFactory.getTraceLogger()
          .debug("mpaas_ocr", "Preference record hasUnzip model version " + modelParams
              .getModelVersion());
      isModleFileValid = modelParams.isResourceReady(context);
      LoggerFactory.getTraceLogger().debug("mpaas_ocr", "Model file is valid " + isModleFileValid);
      //如果校验后发现文件不存在,则重设preference,保证后续的解压能够执行
      if (!isModleFileValid) {
        modelParams.updateModelVersionUnzipState(context, false);
      }
    }
    //模型文件无效(未解压或文件缺失),需要进行解压
    if (isModleFileValid == false) {
      //将模型的asset文件拷贝出来进行解压缩
      String modleZipPath = context.getCacheDir() + File.separator + modelZipFileName;
      // The result of assetToFile is only logged; if the copy leaves no zip file, unZipFolder
      // fails to open it and the caller gets RESULT_UNZIP_ERROR.
      int ret = FileUtils.assetToFile(context, modelZipFileName, new File(modleZipPath));
      LoggerFactory.getTraceLogger().debug("mpaas_ocr",
          "modelZipFileName:" + modelZipFileName + " modleZipPath:" + modleZipPath +
              " assetToFile ret:" + ret);
      //进行文件解压缩
      boolean unZipRes = MMOCRResourceManager.unZipFolder(modleZipPath,
          getCacheDir(modelParams.getBizType(), modelParams.getCloudID()));
      if (unZipRes == true) {
        LoggerFactory.getTraceLogger().debug("mpaas_ocr", "unzip success path is "
            + getCacheDir(modelParams.getBizType(), modelParams.getCloudID()));
        modelParams.updateModelVersionUnzipState(context, true);
        if (callback != null) {
          callback.onResource(modelParams.getBizType(), MMOCRResourceManager.RESULT_OK,
              "unzip success");
        }
      } else {
        if (callback != null) {
          callback.onResource(modelParams.getBizType(), MMOCRResourceManager.RESULT_UNZIP_ERROR,
              "unzip model file fail.");
        }
      }
    } else { //文件已经存在,无需解压
      if (callback != null) {
        callback.onResource(modelParams.getBizType(), MMOCRResourceManager.RESULT_OK,
            "no need to unzip model file");
      }
    }
  }

  /**
   * Receives the bizType, one of the RESULT_ codes and a message, and is called on the thread that
   * ran downloadResource.
   */
  public interface ResourceCallback {

    public void onResource(int bizType, int resultCode, String msg);
  }
}
