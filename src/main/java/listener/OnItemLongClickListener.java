package listener;

import android.view.View;

/**
 * Long click on one row of a list adapter; position is the adapter position.
 */
public interface OnItemLongClickListener {
    void onItemLongClick(View view, int position);
}
