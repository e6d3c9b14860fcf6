/*
 * Supplies the fixed model description for bank-card recognition: the asset zip name, the folder
 * it unpacks to, the four files that must exist afterwards, and the options map used to start the
 * engine. The base class turns the folder name into an absolute path under the resource manager's
 * cache directory, and getInitModelOptions builds every file path from that.
 */
package com.mpaas.ocr.biz.data;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BankCardModelParams extends ModelParams {

  @Override public int getBizType() {
    return 0;
  }

  @Override public String getCloudID() {
    return "kL3-qXM1RB-xp9O8Ge5wswAAACMAAQED";
  }

  @Override public String getMd5() {
    return "ed436d05f7fc9150830c8cccc6c5271d";
  }

  @Override public String[] getModelFileNameList() {
    List<String> fileNames = new ArrayList<String>();
    fileNames.add("1_ocr_dct_bk.xnntflite");
    fileNames.add("2_ocr_rec_bk_tf.tflite");
    fileNames.add("3_ocr_rec_bk_lstm.model");
    fileNames.add("4_lexion.txt");
    return fileNames.toArray(new String[fileNames.size()]);
  }

  @Override public String getModelZipFileName() {
    return "model_bank.zip";
  }

  @Override public String getModelDirName() {
    return "model_bank";
  }

  /**
   * The detection model goes in as model_path and the other three files as extraModels;
   * extraModelTypes pairs with extraModels by index, so the tflite recognizer gets type 1 and the
   * lstm model and lexicon get type 0.
   */
  @Override public HashMap<String, Object> getInitModelOptions(Context context) {
    String modelDir = getModelDirFullPath(context);
    String dctModelPath =
        modelDir + File.separator + "1_ocr_dct_bk.xnntflite";
    String tfliteModelPath =
        modelDir + File.separator + "2_ocr_rec_bk_tf.tflite";
    String lstmModelPath =
        modelDir + File.separator + "3_ocr_rec_bk_lstm.model";
    String lexionModelPath =
        modelDir + File.separator + "4_lexion.txt";

    HashMap<String, Object> initParams = new HashMap<>();

    String[] extraModels = new String[] { tfliteModelPath, lstmModelPath, lexionModelPath };
    int[] extraModelTypes = new int[] { 1, 0, 0 };
    initParams.put("mode", 16);
    initParams.put("model_path", dctModelPath);
    initParams.put("model_path_type", 1);
    initParams.put("extraModels", extraModels);
    initParams.put("extraModelTypes", extraModelTypes);

    initParams.put("model_id", getCloudID());
    return initParams;
  }

  @Override public void addRunningOption(Map<String, Object> runningOpt) {

  }

  @Override public int getModelVersion() {
    return 1;
  }

  @Override public int getXMediaEngineMode() {
    return 16;
  }
}
