/*
 * Inflates the close card, tells the listener it is shown, and on the close tap dismisses before
 * telling the listener.
 */
package app.ads;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.dravotor.videoeditor.photovideomaker.R;

/**
 * The promo card shown after an interstitial sequence; its close button releases the caller.
 */
public class QurekaCloseDialog extends Dialog {
    public DialogListener listener;

    public QurekaCloseDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_qureka_close);
        // The listener must be set before show(), since onCreate runs then; set later, it misses
        // onNativeShow.
        if (listener != null) {
            listener.onNativeShow();
        }
        findViewById(R.id.txtClose).setOnClickListener(v -> {
            // Dismissing first means onClose runs with the card already gone.
            dismiss();
            if (listener != null) {
                listener.onClose();
            }
        });
    }

    public interface DialogListener {
        void onNativeShow();

        void onClose();
    }
}
