package listener;

/**
 * Callbacks of the tip (charge) dialog: submit a payment, and keep the input when it closes.
 */
public interface ChargeCallback {
    void onPay(int topicId, int userId, int type, int platform, int tipType, double tipVgCurrency, String tipPayPrice, String tipSubject, String tipBody);

    void onSaveInput(String tipPayPrice, String tipBody);
}
