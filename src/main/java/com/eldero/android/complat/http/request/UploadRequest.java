/*
 * Multipart upload builder. Each addParam entry becomes a plain form-data part. Each added file
 * becomes a part under the given field name, with the file's own name as the filename. Text parts
 * come before file parts in the body, regardless of the order of the calls.
 */
package com.eldero.android.complat.http.request;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 上传请求：multipart/form-data，addParam为普通字段，addFile/addImageFile为文件
 */
public class UploadRequest extends BaseRequest<UploadRequest> {

    private static final MediaType STREAM = MediaType.parse("application/octet-stream");
    private static final MediaType IMAGE = MediaType.parse("image/*");

    /**
     * Each entry is {field name, File, media type}. Unlike the params map, the list keeps repeated
     * field names, so several files can share one name.
     */
    private final List<Object[]> files = new ArrayList<>();

    public UploadRequest(String url) {
        super(url);
    }

    public UploadRequest addFile(String name, File file) {
        files.add(new Object[]{name, file, STREAM});
        return this;
    }

    public UploadRequest addImageFile(String name, File file) {
        files.add(new Object[]{name, file, IMAGE});
        return this;
    }

    @Override
    protected Request buildRequest() {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            body.addFormDataPart(entry.getKey(), entry.getValue());
        }
        for (Object[] item : files) {
            File file = (File) item[1];
            // The file is read when OkHttp writes the body during execution, not here. It must
            // therefore still exist when the request runs; a missing file fails the request
            // through onFail.
            body.addFormDataPart((String) item[0], file.getName(), RequestBody.create((MediaType) item[2], file));
        }
        // Unlike GET and POST, params are not added to the query string, so the url is used
        // exactly as resolved.
        return new Request.Builder().url(url).post(body.build()).build();
    }
}
