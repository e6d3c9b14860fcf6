/*
 * Holds three private strings whose getters and setters store and return values unchanged; all
 * start null and nothing is validated.
 */
package net.quamebex.android.datasdk.bean;

public class Business {
    private String apiName;
    private String apiNote;
    private String apiServerId;

    public String getApiName() {
        return apiName;
    }

    public String getApiNote() {
        return apiNote;
    }

    public String getApiServerId() {
        return apiServerId;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public void setApiNote(String apiNote) {
        this.apiNote = apiNote;
    }

    public void setApiServerId(String apiServerId) {
        this.apiServerId = apiServerId;
    }
}
