package listener;

import android.view.ViewGroup;

import adapter.EmoticonAdapter;

/**
 * Stand-in for the emoticon keyboard library's cell binding callback
 * (listener.EmoticonDisplayListener); the library is not served by any registry. It fills one grid
 * cell for its emoticon (null on an empty cell) or for the delete cell.
 */
public interface EmoticonDisplayListener<T> {
    void onBindView(int position, ViewGroup parent, EmoticonAdapter.ViewHolder viewHolder, T object, boolean isDelBtn);
}
