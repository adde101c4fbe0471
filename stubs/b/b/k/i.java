package b.b.k;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * Stand-in for AppCompat's AlertDialog (b.b.k.i): a framework Dialog showing the view the builder
 * a_2 was given. show() and dismiss() are the framework's.
 */
public class i extends Dialog {

    public i(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** The builder's settings. */
    public static class AlertParams {
        /** Cancelable: back key and outside taps close the dialog. */
        public boolean h = true;
        View view;
    }

    /** Stand-in for AppCompat's AlertDialog.Builder. */
    public static class a_2 {

        public final AlertParams a = new AlertParams();
        private final Context context;

        public a_2(Context context) {
            this.context = context;
        }

        /** Sets the content view. */
        public a_2 b(View view) {
            a.view = view;
            return this;
        }

        /** Creates the dialog. */
        public i a() {
            i dialog = new i(context);
            if (a.view != null) {
                dialog.setContentView(a.view);
            }
            dialog.setCancelable(a.h);
            return dialog;
        }
    }
}
