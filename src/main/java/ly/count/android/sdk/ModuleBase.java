package ly.count.android.sdk;

/**
 * Base of the SDK's feature modules; each gets the Countly instance it belongs to.
 */
abstract class ModuleBase {
    final Countly _cly;

    ModuleBase(Countly cly) {
        _cly = cly;
    }

    void initFinished(CountlyConfig config) {
    }

    void halt() {
    }
}
