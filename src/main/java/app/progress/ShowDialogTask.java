/*
 * Runnable that creates the host controller's loading dialog on first use, stores it on the host,
 * applies the cancelable flag, then shows it.
 */
package app.progress;

final class ShowDialogTask implements Runnable {

    final ProgressController host;

    ShowDialogTask(final ProgressController host) {
        this.host = host;
    }

    @Override
    public final void run() {
        if (this.host.dialog == null) {
            this.host.dialog = this.host.new LoadingDialog(this.host.context);
            this.host.dialog.setCancelable(this.host.cancelable);
        }

        try {
            // Checking isShowing lets repeated runs do nothing while the dialog is visible.
            if (!this.host.dialog.isShowing()) {
                this.host.dialog.show();
            }
        } catch (Exception e) {
        }
    }
}
