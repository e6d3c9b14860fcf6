/*
 * Tracks one open page view at a time and turns it into a queued page record when it closes. A
 * public Pages object exposes beginPage and endPage. beginPage goes through recordViewInternal,
 * which first closes any open view through reportViewDuration and then stores the new name, URL
 * and start time. endPage only closes the open view. A closed view reaches recordPageInternal,
 * which checks the "pages" consent, adds the record to the page queue and asks the SDK to send.
 */
package ly.count.android.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ModulePages extends ModuleBase {
    /**
     * The open view's name, URL and start time in milliseconds. A null name means no view is open;
     * a start of 0 means no start time is held.
     */
    private String lastView = null;
    private String lastUrl = null;
    private long lastViewStart = 0;
    private boolean firstView = true;
    ModuleLog moduleLog;
    final Pages pagesInterface;

    ModulePages(Countly cly, CountlyConfig config) {
        super(cly);
        moduleLog = _cly.L;
        moduleLog.v("[ModulePages] Initialising");
        pagesInterface = new Pages();
    }

    @Override
    void initFinished(@NonNull CountlyConfig config) {
    }

    @SuppressWarnings("deprecation")
    synchronized void recordPageInternal(@NonNull final String page, @Nullable final String prevPage, final long viewStartS, final long pvCount) {
        moduleLog.v("[ModulePages] calling 'recordPageInternal'");
        if (page == null || page.length() == 0) {
            throw new IllegalArgumentException("Valid Countly page key is required");
        }
        moduleLog.d("[ModulePages] Recording page with key: [" + page + "]");

        // An uninitialised SDK throws here before consent is checked. A missing "pages" consent
        // returns silently without queueing.
        if (!_cly.isInitialized()) {
            throw new IllegalStateException("Countly.sharedInstance().init must be called before recordPage");
        } else if (!Countly.sharedInstance().getConsent("pages")) {
            return;
        }

        // The record is queued first, so the send check that follows can include it.
        _cly.pageQueue_.recordPage(page, prevPage, viewStartS, pvCount);
        _cly.sendPagesIfNeeded();
    }

    synchronized Countly recordViewInternal(@NonNull String viewName, @Nullable String viewUrl) {
        if (!_cly.isInitialized()) {
            throw new IllegalStateException("Countly.sharedInstance().init must be called before recordView");
        }

        if (viewName == null || viewName.isEmpty()) {
            moduleLog.e("[ModulePages] Trying to record view with null or empty view name, ignoring request");
            return _cly;
        }

        // The previous view must be closed before its fields are overwritten just below, or it
        // would never be recorded.
        reportViewDuration();

        lastView = viewName;
        lastUrl = viewUrl;
        lastViewStart = UtilsTime.getCurrentInstant().timestampMs;

        if (firstView) {
            firstView = false;
        }

        return _cly;
    }

    void reportViewDuration() {
        moduleLog.d("[ModulePages] View [" + lastView + "] is getting closed, reporting duration: [" + (UtilsTime.getCurrentInstant().timestampMs - lastViewStart) + "], current timestamp: [" + UtilsTime.getCurrentInstant().timestampMs + "], last views start: [" + lastViewStart + "]");

        // This check only logs. A view with a start of 0 or less is still skipped by the condition
        // further down.
        if (lastView != null && lastViewStart <= 0) {
            moduleLog.e("[ModulePages] Last view start value is not normal: [" + lastViewStart + "]");
        }

        // Without "views" consent this returns before the fields are cleared, so the open view
        // stays pending for a later call.
        if (!_cly.getConsent("views")) {
            return;
        }

        // With a start of 1000 and a current time of 4000, the view is recorded with 1000 and 4000
        // as its last two arguments. The reset then makes a second endPage record nothing.
        if (lastView != null && lastViewStart > 0) {
            _cly.modulePages.recordPageInternal(lastView, lastUrl, lastViewStart, UtilsTime.getCurrentInstant().timestampMs);

            lastView = null;
            lastUrl = null;
            lastViewStart = 0;
        }
    }

    @Override
    void halt() {

    }

    /**
     * Public interface for recording pages
     */
    public class Pages {

        /**
         * This method should be called when user enters a page
         *
         * @param pageName String name of the page
         * @param url String URL of the page
         */
        public void beginPage(@NonNull final String pageName, @Nullable String url) {
            // Locks on the SDK instance, so these checks and the view change happen under one
            // lock.
            synchronized (_cly) {
                if (!_cly.isInitialized()) {
                    throw new IllegalStateException("Countly.sharedInstance().init must be called before beginPage");
                }
                moduleLog.i("[Pages] Calling beginPage: [" + pageName + "]");

                recordViewInternal(pageName, url);
            }
        }

        /**
         * This method should be called when user leaves the page
         */
        public void endPage() {
            synchronized (_cly) {
                if (!_cly.isInitialized()) {
                    throw new IllegalStateException("Countly.sharedInstance().init must be called before endPage");
                }

                // Closes the open view without opening a new one. If no view is open, nothing is
                // recorded.
                reportViewDuration();
            }
        }
    }
}
