package app.progress;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * Shows and hides one loading dialog from any thread; the work is posted to the main thread as a
 * ShowDialogTask or a DismissDialogTask.
 */
public class ProgressController {
    final Context context;
    final boolean cancelable;
    LoadingDialog dialog;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ProgressController(Context context, boolean cancelable) {
        this.context = context;
        this.cancelable = cancelable;
    }

    public void show() {
        handler.post(new ShowDialogTask(this));
    }

    public void dismiss() {
        handler.post(new DismissDialogTask(this));
    }

    /**
     * A spinner on a window without a title.
     */
    class LoadingDialog extends Dialog {
        LoadingDialog(Context context) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(new ProgressBar(context));
        }
    }
}
