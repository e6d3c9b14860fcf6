/*
 * Describes one authorization scene as ten strings that callers fill through setters (or, for
 * authProcType, directly), and that Android can copy through a Parcel. writeToParcel and the
 * Parcel constructor must agree on field order, and CREATOR is the entry point Android uses to
 * rebuild instances.
 */
package net.quamebex.android.datasdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Scene implements Parcelable {

    /**
     * Unlike the other nine fields this one is public, and although it is declared first, it is
     * written to and read from the Parcel last.
     */
    public String authProcType;
    private String institutionName;
    private String appId;
    private String appName;
    private String applyTime;
    private String sceneId;
    private String sceneName;
    private String apiServers;
    private String protocolTemplateDTO;
    private String authorizationApplyId;

    /**
     * Leaves every field null; a Parcel round trip carries those nulls back as null strings.
     */
    public Scene() {
    }

    public String getApiServers() {
        return apiServers;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public String getAuthProcType() {
        return authProcType;
    }

    public String getAuthorizationApplyId() {
        return authorizationApplyId;
    }

    public String getInstitutionName() {
        return institutionName;
    }

    public String getProtocolTemplateDTO() {
        return protocolTemplateDTO;
    }

    public String getSceneId() {
        return sceneId;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setApiServers(String apiServers) {
        this.apiServers = apiServers;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public void setAuthProcType(String authProcType) {
        this.authProcType = authProcType;
    }

    public void setAuthorizationApplyId(String authorizationApplyId) {
        this.authorizationApplyId = authorizationApplyId;
    }

    public void setInstitutionName(String institutionName) {
        this.institutionName = institutionName;
    }

    public void setProtocolTemplateDTO(String protocolTemplateDTO) {
        this.protocolTemplateDTO = protocolTemplateDTO;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    /**
     * Returns 0 because the object holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes ten strings in a fixed order. A Parcel holds no field names, so Scene(Parcel) must
     * read them in exactly this order; swapping two lines would, say, put appName into appId.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.institutionName);
        dest.writeString(this.appId);
        dest.writeString(this.appName);
        dest.writeString(this.applyTime);
        dest.writeString(this.sceneId);
        dest.writeString(this.sceneName);
        dest.writeString(this.apiServers);
        dest.writeString(this.protocolTemplateDTO);
        dest.writeString(this.authorizationApplyId);
        dest.writeString(this.authProcType);
    }

    /**
     * Mirrors writeToParcel line for line. A new field must go at the same position in both, for
     * example after authProcType in each.
     */
    protected Scene(Parcel in) {
        this.institutionName = in.readString();
        this.appId = in.readString();
        this.appName = in.readString();
        this.applyTime = in.readString();
        this.sceneId = in.readString();
        this.sceneName = in.readString();
        this.apiServers = in.readString();
        this.protocolTemplateDTO = in.readString();
        this.authorizationApplyId = in.readString();
        this.authProcType = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild Scene objects, and createFromParcel
     * delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<Scene> CREATOR = new Parcelable.Creator<Scene>() {
        @Override
        public Scene createFromParcel(Parcel source) {
            return new Scene(source);
        }

        @Override
        public Scene[] newArray(int size) {
            return new Scene[size];
        }
    };
}
