package listener;

import android.text.Editable;

/**
 * Receives the text that the chat input sends.
 */
public interface ChatSendListener {
    void onTextEdited(Editable text);
}
