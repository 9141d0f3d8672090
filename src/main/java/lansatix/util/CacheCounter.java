package lansatix.util;

/**
 * Counts the opens of the cached more-app list (in SharePrefUtils) and says when the list is due
 * for a reload: on the first open and then on every RELOAD_EVERY-th one.
 */
public class CacheCounter {
    private static final String KEY_COUNTER = "CACHE_COUNTER_RELOAD";
    /**
     * The first open always reloads, because the stored count starts at 0.
     */
    private static final int RELOAD_EVERY = 5;
    private static CacheCounter mSelf;

    public static CacheCounter getInstance() {
        if (mSelf == null) {
            mSelf = new CacheCounter();
        }
        return mSelf;
    }

    private CacheCounter() {
    }

    /**
     * Counts this open and answers true when a reload is due.
     */
    public boolean IsReload() {
        int counter = SharePrefUtils.getInt(KEY_COUNTER, 0);
        SharePrefUtils.putInt(KEY_COUNTER, counter + 1);
        // The count before this open decides: stored 0, 5 or 10 give true, 1 to 4 give false.
        return counter % RELOAD_EVERY == 0;
    }
}
