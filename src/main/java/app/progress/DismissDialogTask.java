/*
 * Runnable that dismisses the host controller's dialog when one exists, ignoring any exception the
 * dismiss call throws.
 */
package app.progress;

final class DismissDialogTask implements Runnable {

    final ProgressController host;

    DismissDialogTask(final ProgressController host) {
        this.host = host;
    }

    @Override
    public final void run() {
        if (this.host.dialog != null) {
            try {
                this.host.dialog.dismiss();
            } catch (Exception e) { }
        }
    }
}
