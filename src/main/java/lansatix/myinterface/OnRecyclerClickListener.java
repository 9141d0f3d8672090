/*
 * List item tap: position, the item's view and its data.
 */
package lansatix.myinterface;

import android.view.View;

public interface OnRecyclerClickListener {
    void onItemClicked(int position, View v, Object item);
}
