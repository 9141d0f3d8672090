/*
 * Click callback that receives the view and the lifting touch event.
 */
package lansatix.myinterface;

import android.view.MotionEvent;
import android.view.View;

public interface OnCustomClickListener {
    void OnCustomClick(View view, MotionEvent event);
}
