/*
 * Base for a recognition model's description: subclasses supply names, ids and engine options,
 * while this class derives local paths and tracks whether the zip has been unpacked. Paths come
 * from the resource manager's cache directory for the bizType and cloud ID, plus getModelDirName.
 * The unpacked state is a boolean preference keyed by bizType and model version, and
 * isResourceReady checks it against the files actually on disk.
 */
package com.mpaas.ocr.biz.data;

import android.content.Context;
import android.preference.PreferenceManager;

import com.mpaas.ocr.biz.manager.MMOCRResourceManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ModelParams {

  private static String prefKeyPrefix = "unzip_modle";

  /**
   * 获取所有文件在本地的绝对路径。
   */
  public String[] getModelFileFullPath(Context context) {
    String[] fileNames = getModelFileNameList();
    List<String> fileFullPathList = new ArrayList<String>();

    for (String modelName : fileNames) {
      fileFullPathList.add(getModelDirFullPath(context) + File.separator + modelName);
    }

    return fileFullPathList.toArray(new String[fileFullPathList.size()]);
  }

  /**
   * 模型本地文件夹的绝对路径。
   */
  public String getModelDirFullPath(Context context) {
    // getCacheDir creates the cache folder when it is missing, so calling this can make folders.
    String cacheDirFullPath = MMOCRResourceManager.getInstance(context)
        .getCacheDir(this.getBizType(), this.getCloudID());
    String zipDirName = this.getModelDirName();

    return cacheDirFullPath + File.separator + zipDirName;
  }

  /**
   * 从 preference 读取是否记录了解压的模型version。请注意,如果有的手机因为后台清理将缓存删了,
   * 这些preference仍然是true,由于模型文件已经没有了,所以用isResourceReady来做补充校验
   */
  public boolean hasUnzipSpecificModelVersion(Context context) {
    return PreferenceManager.getDefaultSharedPreferences(context)
        .getBoolean(getPrefKey(), false);
  }

  /**
   * 更新模型在本地解压缩文件夹的版本。
   */
  public void updateModelVersionUnzipState(Context context, boolean hasUnzip) {
    PreferenceManager.getDefaultSharedPreferences(context)
        .edit()
        .putBoolean(getPrefKey(), hasUnzip)
        .apply();
  }

  /**
   * Example: bizType 1 with model version 1 gives unzip_modle1_v1, so raising getModelVersion
   * makes the stored flag read false and leads downloadResource to unpack again.
   */
  private String getPrefKey() {
    return prefKeyPrefix + getBizType() + "_v" + getModelVersion();
  }

  /**
   * 判断是已经下载并已经解压模型资源
   */
  public boolean isResourceReady(Context context) {
    String[] fileNames = getModelFileNameList();
    // A null or empty file list never counts as ready.
    if ((fileNames == null) || (fileNames.length == 0)) {
      return false;
    }
    //去判断所有的文件是否真实存在,即使任何一个文件缺失,也要重新解压
    for (String fileName : fileNames) {
      String fullPath = getModelDirFullPath(context) + File.separator + fileName;
      File file = new File(fullPath);
      // A zero-length file counts as missing, the same as an absent one.
      if (!file.exists() || file.length() <= 0) {
        return false;
      }
    }
    return true;
  }

  public abstract int getModelVersion();

  public abstract int getXMediaEngineMode();

  public abstract int getBizType();

  public abstract String getCloudID();

  public abstract String[] getModelFileNameList();

  /**
   * 获取模型解压缩文件夹名字
   */
  public abstract String getModelDirName();

  public abstract String getModelZipFileName();

  public abstract String getMd5();

  public abstract HashMap<String, Object> getInitModelOptions(Context activity);

  public abstract void addRunningOption(Map<String, Object> runningOpt);
}
