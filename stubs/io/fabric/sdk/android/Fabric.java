/*
 * Stand-in for io.fabric.sdk.android.Fabric (the Fabric SDK that starts Crashlytics), which can't
 * be had here. Setting it up is only logged.
 */
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {
    private static final String TAG = "Fabric";
    private final boolean mDebuggable;

    private Fabric(boolean debuggable) {
        mDebuggable = debuggable;
    }

    public static Fabric with(Fabric fabric) {
        Log.d(TAG, "with debuggable=" + fabric.mDebuggable);
        return fabric;
    }

    public static class Builder {
        private boolean mDebuggable;

        public Builder(Context context) {
        }

        public Builder kits(Object... kits) {
            return this;
        }

        public Builder debuggable(boolean debuggable) {
            mDebuggable = debuggable;
            return this;
        }

        public Fabric build() {
            return new Fabric(mDebuggable);
        }
    }
}
