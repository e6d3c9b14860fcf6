/*
 * Describes the identity-card recognition model, with one instance per card side chosen at
 * construction. The side decides the bizType, which becomes part of both the cache directory and
 * the unzip preference key in ModelParams. It also selects which algorithm config goes into the
 * running options. Both sides share the same zip, file list and init options.
 */
package com.mpaas.ocr.biz.data;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IdCardModelParams extends ModelParams {

  private boolean front = true;

  public IdCardModelParams(boolean front) {
    this.front = front;
  }

  /**
   * Front maps to 1 and back to 2, so the two sides get separate cache folders and separate unzip
   * flags even though they unpack the same zip.
   */
  @Override public int getBizType() {
    return front ? 1 : 2;
  }

  @Override public String getCloudID() {
    return "kL3-qXM1RB-xp9O8Ge5wswDDOEEEKKDC";
  }

  @Override public HashMap<String, Object> getInitModelOptions(Context context) {
    String modelDir = getModelDirFullPath(context);
    String dctModelPath =
        modelDir + File.separator + "1_chn_dct.xnntflite";
    String tfliteModelPath =
        modelDir + File.separator + "2_chn_rec_dynamic.xnntflite";
    String lexionModelPath =
        modelDir + File.separator + "3_lexion.txt";
    String configModelPath =
        modelDir + File.separator + "4_config.json";

    HashMap<String, Object> initParams = new HashMap<>();

    // extraModelTypes pairs with extraModels by index: the recognition model gets 1, the lexicon
    // and config files 0.
    String[] extraModels = new String[] { tfliteModelPath, lexionModelPath, configModelPath };
    int[] extraModelTypes = new int[] { 1,0,0 };
    initParams.put("mode", 256);
    initParams.put("model_path", dctModelPath);
    initParams.put("model_path_type", 1);
    initParams.put("extraModels", extraModels);
    initParams.put("extraModelTypes", extraModelTypes);

    initParams.put("model_id", getCloudID());
    return initParams;
  }

  @Override public String getModelZipFileName() {
    return "model_id.zip";
  }

  @Override public String[] getModelFileNameList() {

    List<String> fileNames = new ArrayList<String>();
    fileNames.add("1_chn_dct.xnntflite");
    fileNames.add("2_chn_rec_dynamic.xnntflite");
    fileNames.add("3_lexion.txt");
    fileNames.add("4_config.json");
    return fileNames.toArray(new String[fileNames.size()]);
  }

  @Override public String getModelDirName() {
    return "model_id";
  }

  @Override public String getMd5() {
    return "ed436d05f7fc9150830c8cccc6c5271d";
  }

  /**
   * Adds the side-specific algoConfig JSON string plus saveImage set to true to the caller's map;
   * a null map is ignored.
   */
  @Override public void addRunningOption(Map<String, Object> runningOpt) {
    if (runningOpt == null) {
      return;
    }
    // The two configs differ only in Dct_MinN and Dct_MaxN: 5 to 10 for the front side, exactly 4
    // for the back.
    if (front) {
      String configStrFront = "{\n"
          + "	\"OCR_Type\": 1,\n"
          + "	\"Dct_MinN\": 5,\n"
          + "	\"Dct_MaxN\": 10,\n"
          + "	\"Dct_Conf\": 0.1,\n"
          + "	\"Dct_MaxWHR\": 40,\n"
          + "	\"TopK_Num\": 0,\n"
          + "	\"TopK_Type\": 0\n"
          + "}";
      runningOpt.put("algoConfig", configStrFront);
    } else {
      String configStrBack = "{\n"
          + "	\"OCR_Type\": 1,\n"
          + "	\"Dct_MinN\": 4,\n"
          + "	\"Dct_MaxN\": 4,\n"
          + "	\"Dct_Conf\": 0.1,\n"
          + "	\"Dct_MaxWHR\": 40,\n"
          + "	\"TopK_Num\": 0,\n"
          + "	\"TopK_Type\": 0\n"
          + "}";
      runningOpt.put("algoConfig", configStrBack);

    }
    runningOpt.put("saveImage", true);
  }

  @Override public int getXMediaEngineMode() {
    return 256;
  }

  @Override public int getModelVersion() {
    return 1;
  }

  public boolean isFront() {
    return front;
  }
}
