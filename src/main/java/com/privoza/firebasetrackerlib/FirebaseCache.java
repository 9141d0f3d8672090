/*
 * Keeps app-usage milestones in shared preferences through SharePrefUtils. It stores counters for
 * app opens, filter downloads and saved videos, flags for reaching five and ten opens and for
 * keeping the app five days, and the time of the first open. The object holds no state of its own,
 * so every value lives in preferences and survives restarts. Callers read a counter or flag and
 * decide when to set the matching completion flag.
 */
package com.privoza.firebasetrackerlib;

import lansatix.util.SharePrefUtils;

public class FirebaseCache {
    private static FirebaseCache sSelf;
    private static final String CACHE_COUNTER_OPEN_APP = "OPEN_APP_EVERY_DAY";
    private static final String CACHE_OPEN_5_TIMES_COMPLETED = "FIVE_TIMES_COMPLETED";
    private static final String CACHE_OPEN_10_TIMES_COMPLETED = "TEN_TIMES_COMPLETED";
    private static final String CACHE_FIRST_TIME_OPEN_APP = "TIME_OPEN_APP";
    private static final String CACHE_COUNTER_DOWNLOAD_FILTER_5_TIMES = "DOWNLOAD_FILTER_5_TIMES";
    private static final String CACHE_COUNTER_SAVE_VIDEO_5_TIMES = "SAVE_VIDEO_5_TIMES";
    private static final String CACHE_KEEP_APP_5_DAYS_COMPLETED = "KEEP_APP_5_DAYS";

    /**
     * Lazily creates one shared instance on the first call.
     */
    public static FirebaseCache getInstance(){
        if(sSelf == null){
            sSelf = new FirebaseCache();
        }
        return sSelf;
    }

    private FirebaseCache(){};


    /**===============================================================================
     * CHECK COUNTER OPEN APP
     ================================================================================*/
    public void setOpenApp(){
        // Read-then-write increment: a missing key reads as 0, so the first call stores 1.
        int counter = getOpenApp();
        SharePrefUtils.putInt(CACHE_COUNTER_OPEN_APP, ++counter);
    }

    public int getOpenApp(){
        return SharePrefUtils.getInt(CACHE_COUNTER_OPEN_APP,0);
    }

    /**===============================================================================
     * CHECK OPEN 5 TIMES COMPLETED
     ================================================================================*/
    public void setOpen5TimesCompleted(){
        // Only ever sets the flag to true; nothing here resets it.
        SharePrefUtils.putBoolean(CACHE_OPEN_5_TIMES_COMPLETED,true);
    }

    public boolean isOpen5TimesCompleted(){
        return SharePrefUtils.getBoolean(CACHE_OPEN_5_TIMES_COMPLETED,false);
    }

    /**===============================================================================
     * CHECK OPEN 10 TIMES COMPLETED
     ================================================================================*/
    public void setOpen10TimesCompleted(){
        SharePrefUtils.putBoolean(CACHE_OPEN_10_TIMES_COMPLETED,true);
    }

    public boolean isOpen10TimesCompleted(){
        return SharePrefUtils.getBoolean(CACHE_OPEN_10_TIMES_COMPLETED,false);
    }

    /**==============================================================================
     * FIRST OPEN TIME / KEEP APP 5 DAYS
     ================================================================================*/
    public void setFirstTimeOpen(){
        // Each call overwrites the stored time with the current epoch milliseconds, so it records
        // the first open only if it is called once.
        SharePrefUtils.putLong(CACHE_FIRST_TIME_OPEN_APP,System.currentTimeMillis());
    }

    public long getOpenFirstTime(){
        // Returns 0 until setFirstTimeOpen has run, so 0 means no first open has been recorded.
        return SharePrefUtils.getLong(CACHE_FIRST_TIME_OPEN_APP,0);
    }

    public void setKeepApp5DaysCompleted(){
        SharePrefUtils.putBoolean(CACHE_KEEP_APP_5_DAYS_COMPLETED,true);
    }

    /**===============================================================================
     * COUNTER EVENT DOWNLOAD FILTER 5 TIMES
     ================================================================================*/
    public void setDownloadFilter(){
        // Uses the same read-then-increment as the open counter, so after five calls the stored
        // total is 5.
        int counter =getTotalDownloadFilter();
        SharePrefUtils.putInt(CACHE_COUNTER_DOWNLOAD_FILTER_5_TIMES,++counter);
    }
    public int getTotalDownloadFilter(){
        return SharePrefUtils.getInt(CACHE_COUNTER_DOWNLOAD_FILTER_5_TIMES,0);
    }

    /**===============================================================================
     * COUNTER EVENT SAVE VIDEO 5 TIMES
     ================================================================================*/
    public void setSaveVideoSuccess(){
        // Counts saved videos the same way; the total keeps growing past five because nothing here
        // caps or resets it.
        int counter =getTotalSaveVideo();
        SharePrefUtils.putInt(CACHE_COUNTER_SAVE_VIDEO_5_TIMES,++counter);
    }
    public int getTotalSaveVideo(){
        return SharePrefUtils.getInt(CACHE_COUNTER_SAVE_VIDEO_5_TIMES,0);
    }

}
