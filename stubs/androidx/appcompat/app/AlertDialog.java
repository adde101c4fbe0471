/*
 * Unlike AppCompat's AlertDialog, this one shows only the given view in a title-less framework
 * Dialog, with no title, message or buttons.
 */
package androidx.appcompat.app;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * Stand-in for AppCompat's AlertDialog: a framework Dialog showing the view the Builder was given.
 * show() and dismiss() are the framework's.
 */
public class AlertDialog extends Dialog {

    public AlertDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** Stand-in for AppCompat's AlertDialog.Builder. */
    public static class Builder {

        /** Cancelable: back key and outside taps close the dialog. */
        private boolean cancelable = true;
        private View view;
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** Sets the content view. */
        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(context);
            if (view != null) {
                dialog.setContentView(view);
            }
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }
}
