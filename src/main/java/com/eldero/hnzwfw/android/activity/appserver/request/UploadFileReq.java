/*
 * AppServer.postRestUploadFile sends file as the "file" part, and scene travels with it.
 */
package com.eldero.hnzwfw.android.activity.appserver.request;

import java.io.File;
import com.galteno.baselib.myokhttp.model.BaseParams;

/**
 * 上传文件
 */
public class UploadFileReq extends BaseParams {
    public File file;
    public String scene;
}
