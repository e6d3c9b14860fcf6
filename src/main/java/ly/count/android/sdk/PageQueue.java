/*
 * Treats a CountlyStore as a queue of page records: recordPage appends through the store, size
 * counts the stored entries, and pages() drains the stored pages into one URL-encoded JSON array
 * string.
 */
package ly.count.android.sdk;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONArray;

public class PageQueue {
    private final CountlyStore countlyStore_;

    PageQueue(final CountlyStore countlyStore) {
        countlyStore_ = countlyStore;
    }

    CountlyStore getCountlyStore() {
        return countlyStore_;
    }

    /**
     * The read pages are serialized first and then removed from the store, so a second call with
     * nothing new recorded returns an encoded empty array. If encoding throws, the plain JSON text
     * is returned.
     */
    String pages() {
        final List<Page> pages = countlyStore_.pagesList();
        JSONArray pagesJSON = new JSONArray();
        String pReturn;

        for(Page page : pages){
            pagesJSON.put(page.toJSON());
        }

        pReturn = pagesJSON.toString();
        countlyStore_.removePages(pages);
        try {
            pReturn = URLEncoder.encode(pReturn, "UTF-8");
        } catch (UnsupportedEncodingException ignored) {}

        return pReturn;
    }

    void recordPage(String pageName, String pageUrl, long startTimestamp, long endTimestamp){
        countlyStore_.addPage(pageName, pageUrl, startTimestamp, endTimestamp);
    }
    int size() {
        return countlyStore_.pages().length;
    }

    void recordPage(Page page){
        countlyStore_.addPage(page);
    }
}
