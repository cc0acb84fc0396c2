package listener;

/**
 * Called when a dialog closes with the value entered or chosen in it (image code, PSN retcode or
 * pay channel).
 */
public interface ImageCodeListener {
    void onDismiss(String value);
}
