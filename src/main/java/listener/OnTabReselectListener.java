package listener;

/**
 * A main tab fragment that reacts when its tab is tapped again (refreshes its current list).
 */
public interface OnTabReselectListener {
    void onTabReselect();
}
