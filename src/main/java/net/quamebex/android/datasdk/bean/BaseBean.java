/*
 * Plain holder for an API reply: a success flag, a message, and the business payload kept as
 * unparsed JSON text in data.
 */
package net.quamebex.android.datasdk.bean;

/**
 * 接口返回的统一结构：success、msg，业务数据data（JSON文本）
 */
public class BaseBean {
    private boolean success;
    private String msg;
    private String data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
