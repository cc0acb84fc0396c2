package listener;

/**
 * Told when the soft keyboard shows or hides.
 */
public interface OnKeyboardStateListener {
    void onKeyboardStateChanged(boolean isKeyboardShow);
}
