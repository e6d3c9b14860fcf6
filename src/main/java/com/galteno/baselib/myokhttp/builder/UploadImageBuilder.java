/*
 * Extends the multipart upload with image content types, several files per key and an optional
 * JSON part. The overridden setters call the parent and only narrow the return type, so a chain
 * keeps access to filesMap and jsonParams.
 */
package com.galteno.baselib.myokhttp.builder;

import com.galteno.baselib.myokhttp.MyOkHttp;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 图片上传: 同 {@link UploadBuilder}, 文件按图片类型发送, 可带多组文件和一段 json 参数(字段名 json)
 */
public class UploadImageBuilder extends UploadBuilder {

    /**
     * Kept here because this class does not inherit BodyBuilder's jsonParams.
     */
    private String jsonParams;

    public UploadImageBuilder(MyOkHttp myOkHttp) {
        super(myOkHttp);
    }

    @Override
    public UploadImageBuilder addFile(String key, File file) {
        super.addFile(key, file);
        return this;
    }

    public UploadImageBuilder filesMap(Map<String, File[]> filesMap) {
        if (filesMap != null) {
            // Keys already added, including those from addFile, are replaced.
            files.putAll(filesMap);
        }
        return this;
    }

    public UploadImageBuilder jsonParams(String json) {
        this.jsonParams = json;
        return this;
    }

    @Override
    public UploadImageBuilder params(Map<String, String> params) {
        super.params(params);
        return this;
    }

    @Override
    public UploadImageBuilder url(String url) {
        super.url(url);
        return this;
    }

    @Override
    public UploadImageBuilder tag(Object tag) {
        super.tag(tag);
        return this;
    }

    @Override
    public UploadImageBuilder addHeader(String name, String value) {
        super.addHeader(name, value);
        return this;
    }

    @Override
    public UploadImageBuilder isDismissDialog(boolean loading) {
        super.isDismissDialog(loading);
        return this;
    }

    @Override
    protected MediaType fileType(File file) {
        String name = file.getName().toLowerCase();
        // Chosen by lowercase extension: "a.PNG" gives image/png, ".gif" gives image/gif, and
        // anything else, including no extension, gives image/jpeg.
        return MediaType.parse(name.endsWith(".png") ? "image/png" : name.endsWith(".gif") ? "image/gif" : "image/jpeg");
    }

    @Override
    protected void addParts(MultipartBody.Builder multipart) {
        // Part order is params, then the JSON part; buildRequest adds the files after these.
        super.addParts(multipart);
        if (jsonParams != null) {
            // A null filename makes this a plain form field named json with a JSON content type.
            multipart.addFormDataPart("json", null, RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonParams));
        }
    }
}
