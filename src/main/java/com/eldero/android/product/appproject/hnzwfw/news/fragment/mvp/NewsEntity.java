/*
 * Holds one news item as five strings and lets it travel between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor move the fields in one fixed order: website
 * name, manuscript id, published time, source, title. CREATOR rebuilds instances through that
 * constructor. The no-argument constructor with setters is how NewsModel builds items from parsed
 * JSON.
 */
package com.eldero.android.product.appproject.hnzwfw.news.fragment.mvp;

import android.os.Parcel;
import android.os.Parcelable;

public class NewsEntity implements Parcelable {

    private String website_name;
    private String manuscript_id;
    private String published_time;
    private String source;
    private String title;

    public NewsEntity() {
    }

    public static final Creator<NewsEntity> CREATOR=new Creator<NewsEntity>() {
        @Override
        public NewsEntity createFromParcel(Parcel in) {
            return new NewsEntity(in);
        }

        @Override
        public NewsEntity[] newArray(int size) {
            return new NewsEntity[size];
        }
    };

    /**
     * The reads must follow the write order in writeToParcel exactly; a new field has to go in the
     * same place in both methods, or every later field shifts.
     */
    protected NewsEntity(Parcel in) {
        website_name = in.readString();
        manuscript_id = in.readString();
        published_time = in.readString();
        source = in.readString();
        title = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(website_name);
        dest.writeString(manuscript_id);
        dest.writeString(published_time);
        dest.writeString(source);
        dest.writeString(title);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are needed.
        return 0;
    }

    public String getWebsite_name() {
        return website_name;
    }

    public void setWebsite_name(String website_name) {
        this.website_name = website_name;
    }

    public String getManuscript_id() {
        return manuscript_id;
    }

    public void setManuscript_id(String manuscript_id) {
        this.manuscript_id = manuscript_id;
    }

    public String getPublished_time() {
        return published_time;
    }

    public void setPublished_time(String published_time) {
        this.published_time = published_time;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
