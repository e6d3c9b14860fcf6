/*
 * Holds three private strings behind getters and setters, plus two public strings, busId and
 * toSignData, that callers read and assign directly.
 */
package net.quamebex.android.datasdk.bean;

public class MakeSeal {

    private String id;
    private String makeSealFileHash;
    private String proofNo;
    //业务流绑定凭证
    public String busId;
    //待签数据，请将此数据进行电子签名
    public String toSignData;
    public String getId() {
        return id;
    }

    public String getMakeSealFileHash() {
        return makeSealFileHash;
    }

    public String getProofNo() {
        return proofNo;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMakeSealFileHash(String makeSealFileHash) {
        this.makeSealFileHash = makeSealFileHash;
    }

    public void setProofNo(String proofNo) {
        this.proofNo = proofNo;
    }
}
