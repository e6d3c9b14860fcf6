/*
 * Holds one page view (name, URL, start and end time in milliseconds) and converts it to and from
 * a JSON object under fixed keys. fromJSON gives null when parsing throws or no name is present,
 * so every caller must check for null. Equality and hashing use the name and timestamps but never
 * the URL.
 */
package ly.count.android.sdk;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

class Page {
    private static final String PAGE_NAME = "pageName";
    private static final String PAGE_URL = "pageUrl";
    private static final String START_TIME = "startTime";
    private static final String END_TIME = "endTime";


    public String pageName;
    public String pageUrl;
    public long startTimestamp;
    public long endTimestamp;

    Page(){}

    /**
     * Null or absent name and URL stay null, while absent times become 0 through optLong; for
     * example {"pageName":"home"} yields a page with both timestamps 0.
     */
    static Page fromJSON(JSONObject json){
        Page pageResult = new Page();

        try {
            if(!json.isNull(PAGE_NAME)) {
                pageResult.pageName = json.getString(PAGE_NAME);
            }
            if(!json.isNull(PAGE_URL)) {
                pageResult.pageUrl = json.getString(PAGE_URL);
            }
            pageResult.startTimestamp = json.optLong(START_TIME);
            pageResult.endTimestamp = json.optLong(END_TIME);
        } catch (JSONException e) {
            Countly.sharedInstance().L.w("Got exception converting JSON to an Page", e);
            pageResult = null;
        }

        // Covers both failure paths: a caught JSONException and a record without a name.
        if(pageResult == null || pageResult.pageName == null){
            return null;
        }

        return pageResult;
    }

    @Override
    public boolean equals(Object that){
        // pageUrl is not compared, so two pages that differ only in URL are equal.
        if(that != null && that instanceof Page) {
            Page thatPage = (Page) that;
            return  Objects.equals(this.pageName, thatPage.pageName) &&
                    this.startTimestamp == thatPage.startTimestamp &&
                    this.endTimestamp == thatPage.endTimestamp;
        }
        return false;
    }

    @Override
    public int hashCode(){
        // A null name or a zero start time each count as 1, and the cast keeps only the low 32
        // bits of the start time; end time is left out, which stays consistent with equals.
        int result = (this.pageName != null ? this.pageName.hashCode() : 1);
        return result ^ (this.startTimestamp != 0 ? (int)this.startTimestamp : 1);
    }
    /**
     * A JSONException is only logged, and the partly filled object is still returned.
     */
    JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put(PAGE_NAME, this.pageName);
            json.put(PAGE_URL, this.pageUrl);
            json.put(START_TIME, this.startTimestamp);
            json.put(END_TIME, this.endTimestamp);
        } catch (JSONException e) {
            Countly.sharedInstance().L.w("Got exception converting an Page to JSON", e);
        }
        return json;
    }

    Page(final String pageName, final String pageUrl) {
        final UtilsTime.Instant instant = UtilsTime.getCurrentInstant();
        this.pageName = pageName;
        this.pageUrl = pageUrl;
        // endTimestamp is left at 0 here.
        this.startTimestamp = instant.timestampMs;
    }
}
