/*
 * Builds a multipart/form-data POST. params become text parts first, then each file under its key
 * becomes a file part named by the file name. fileType and addParts are hooks a subclass overrides
 * to change content types or add parts.
 */
package com.galteno.baselib.myokhttp.builder;

import com.galteno.baselib.myokhttp.MyOkHttp;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * multipart 上传: 表单参数 + 文件
 */
public class UploadBuilder extends OkHttpRequestBuilder<UploadBuilder> {

    static final MediaType OCTET = MediaType.parse("application/octet-stream");

    protected final Map<String, File[]> files = new LinkedHashMap<>();

    public UploadBuilder(MyOkHttp myOkHttp) {
        super(myOkHttp);
    }

    public UploadBuilder addFile(String key, File file) {
        // Replaces any files already added under the same key with a single-element array.
        files.put(key, new File[]{file});
        return this;
    }

    protected MediaType fileType(File file) {
        return OCTET;
    }

    protected void addParts(MultipartBody.Builder multipart) {
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                multipart.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
    }

    @Override
    protected Request buildRequest() {
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        addParts(multipart);
        for (Map.Entry<String, File[]> entry : files.entrySet()) {
            for (File file : entry.getValue()) {
                // The key is the field name and the file name is the filename; e.g. key "img"
                // holding two files gives two parts, both named img.
                multipart.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(fileType(file), file));
            }
        }
        return requestBuilder().post(multipart.build()).build();
    }
}
