package ad;

/**
 * Told when a scroll view reaches its bottom or its top.
 */
public interface BorderListener {
    void onBottom();

    void onTop();
}
