/*
 * Records bounces for the SDK: the public Bounces object takes the Countly lock, checks
 * initialization and passes its arguments to recordBounceInternal, which validates the key, checks
 * the "bounces" consent, queues the bounce with a millisecond timestamp and then lets Countly
 * decide whether to send.
 */
package ly.count.android.sdk;

public class ModuleBounces extends ModuleBase {
    ModuleLog log;



    ModuleBounces(Countly cly, CountlyConfig config) {
        super(cly);
        log = cly.L;

        log.v("[ModuleBounces] Initialising");

      bouncesInterface = new Bounces();
    }
    final Bounces bouncesInterface;


    synchronized void recordBounceInternal(final String key, final String bounce, final int bounceInterval) {
        log.v("[ModuleBounces] calling 'recordBounceInternal'");

        // Null or empty keys throw before initialization is checked.
        if (key == null || key.length() == 0) {
            throw new IllegalArgumentException("Valid Countly bounce key is required");
        }

        log.d("[ModuleBounces] Recording bounce with key: [" + key + "]");

        if (!_cly.isInitialized()) {
            throw new IllegalStateException("Countly.sharedInstance().init must be called before recordBounceInternal");
        }

        // Consent is read from the shared instance, and without it the call returns silently with
        // nothing queued.
        if (!Countly.sharedInstance().getConsent("bounces")) {
            return;
        }

        _cly.bounceQueue_.recordBounces(key, bounce, UtilsTime.getCurrentInstant().timestampMs, bounceInterval);

        // Runs only after the bounce is queued.
        _cly.sendBouncesIfNeeded();
    }



    public class Bounces {
        /**
         * Records a bounce
         *
         * @param bouncekey (String) Key for the bounce
         * @param value bounce value passed on to the bounce queue
         * @param bouncetime bounce interval passed on to the bounce queue
         * */
        public void bounce(final String bouncekey, final String value, final int bouncetime) {
            // Locking on _cly serializes bounces with other work holding that lock.
            synchronized (_cly) {
                if (!_cly.isInitialized()) {
                    throw new IllegalStateException("Countly.sharedInstance().init must be called before bounce");
                }

                log.i("[Bounces] Calling beginPagebounce: [" + bouncekey + "]");

                recordBounceInternal(bouncekey, value, bouncetime);
            }
        }

    }

    /**
     * Lifecycle hooks do nothing for bounces.
     */
    @Override
    void initFinished(CountlyConfig config) {}

    @Override
    void halt() {}
}
