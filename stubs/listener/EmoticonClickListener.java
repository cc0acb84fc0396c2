package listener;

/**
 * Stand-in for the emoticon keyboard library's cell tap callback (listener.EmoticonClickListener);
 * the library is not served by any registry.
 */
public interface EmoticonClickListener {
    void onEmoticonClick(Object o, int actionType, boolean isDelBtn);
}
