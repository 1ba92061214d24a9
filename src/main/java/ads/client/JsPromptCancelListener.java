/*
 * Cancels a WebView JavaScript prompt when its dialog is cancelled, so the page gets a cancelled
 * result instead of waiting on the prompt.
 */
package ads.client;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

public final class JsPromptCancelListener implements DialogInterface.OnCancelListener {
    public final JsPromptResult promptResult;

    public JsPromptCancelListener(JsPromptResult result) {
        this.promptResult = result;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.promptResult.cancel();
    }
}
