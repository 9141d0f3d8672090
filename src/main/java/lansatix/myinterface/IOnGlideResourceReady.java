/*
 * Image load callback: the drawable when ready, otherwise a failure.
 */
package lansatix.myinterface;

import android.graphics.drawable.Drawable;

public interface IOnGlideResourceReady {
    void OnResourceReady(Drawable resource);

    void onLoadFailed();
}
