/*
 * Models a reply that carries a name and ID number under data; success is a boxed Boolean, so it
 * can be null as well as true or false.
 */
package com.eldero.hnzwfw.android.activity.launcher.rpc.response;

public class GetCertnoAndNameResponse{
    public Boolean success;
    public Data data;

    public Data getData() {
        return data;
    }

    public void setHeader(Data data) {
        this.data = data;
    }

    public static class Data {
        public String name;
        public String idNo;
    }
}
