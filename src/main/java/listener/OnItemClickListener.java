package listener;

import android.view.View;

/**
 * Click on one row of a list adapter; position is the adapter position.
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
