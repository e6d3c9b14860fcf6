/*
 * Flat record of eighteen private string fields, each with a getter that returns it as stored and
 * a setter that replaces it; there is no constructor logic, validation or conversion.
 */
package net.quamebex.android.datasdk.bean;

/**
 * Every value is kept as a string, so any parsing is left to callers.
 */
public class Result {

    /**
     * Each field has a matching accessor pair formed by capitalizing its first letter; for
     * example, aac002 pairs with getAac002 and setAac002. Keep that pattern when adding or
     * renaming a field.
     */
    private String aab004;
    private String aac001;
    private String aac002;
    private String aac003;
    private String aac008;
    private String aac012;
    private String aac031;
    private String aac040;
    private String aac049;
    private String aae030;
    private String aae031;
    private String aae035;
    private String aae037;
    private String aae160;
    private String aae200;
    private String aae206;
    private String yae511;
    private String yae512;

    /**
     * Getters return null for any field that was never set, so callers must check before using a
     * value.
     */
    public String getAab004() {
        return aab004;
    }

    public String getAac001() {
        return aac001;
    }

    public String getAac002() {
        return aac002;
    }

    public String getAac003() {
        return aac003;
    }

    public String getAac008() {
        return aac008;
    }

    public String getAac012() {
        return aac012;
    }

    public String getAac031() {
        return aac031;
    }

    public String getAac040() {
        return aac040;
    }

    public String getAac049() {
        return aac049;
    }

    public String getAae030() {
        return aae030;
    }

    public String getAae031() {
        return aae031;
    }

    public String getAae035() {
        return aae035;
    }

    public String getAae037() {
        return aae037;
    }

    public String getAae160() {
        return aae160;
    }

    public String getAae200() {
        return aae200;
    }

    public String getAae206() {
        return aae206;
    }

    public String getYae511() {
        return yae511;
    }

    public String getYae512() {
        return yae512;
    }

    /**
     * Setters store the argument as given, including null or empty strings, and touch no other
     * state.
     */
    public void setAab004(String aab004) {
        this.aab004 = aab004;
    }

    public void setAac001(String aac001) {
        this.aac001 = aac001;
    }

    public void setAac002(String aac002) {
        this.aac002 = aac002;
    }

    public void setAac003(String aac003) {
        this.aac003 = aac003;
    }

    public void setAac008(String aac008) {
        this.aac008 = aac008;
    }

    public void setAac012(String aac012) {
        this.aac012 = aac012;
    }

    public void setAac031(String aac031) {
        this.aac031 = aac031;
    }

    public void setAac040(String aac040) {
        this.aac040 = aac040;
    }

    public void setAac049(String aac049) {
        this.aac049 = aac049;
    }

    public void setAae030(String aae030) {
        this.aae030 = aae030;
    }

    public void setAae031(String aae031) {
        this.aae031 = aae031;
    }

    public void setAae035(String aae035) {
        this.aae035 = aae035;
    }

    public void setAae037(String aae037) {
        this.aae037 = aae037;
    }

    public void setAae160(String aae160) {
        this.aae160 = aae160;
    }

    public void setAae200(String aae200) {
        this.aae200 = aae200;
    }

    public void setAae206(String aae206) {
        this.aae206 = aae206;
    }

    public void setYae511(String yae511) {
        this.yae511 = yae511;
    }

    public void setYae512(String yae512) {
        this.yae512 = yae512;
    }
}
