/*
 * Both choices share one click handler, which writes the ratio first, then dismisses, then runs
 * the callback, so the callback already sees the new defaultRatio.
 */
package dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.dravotor.videoeditor.photovideomaker.MyApplication;
import com.dravotor.videoeditor.photovideomaker.R;

/**
 * Asks for the video ratio, Square or Portrait, before photos are picked. The choice goes to
 * MyApplication.defaultRatio; then the callback carries the flow on.
 */
public class MultipleSelectDialog extends DialogFragment implements View.OnClickListener {
    public SelectCallback callback;

    public interface SelectCallback {
        void onSelected();
    }

    /**
     * Leaves callback null, as when the system recreates the fragment, which is why onClick checks
     * for null.
     */
    public MultipleSelectDialog() {
    }

    public MultipleSelectDialog(SelectCallback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_multiple_select, container, false);
        view.findViewById(R.id.layoutSquare).setOnClickListener(this);
        view.findViewById(R.id.layoutPortrait).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        MyApplication app = MyApplication.instance;
        // Only the portrait id picks portraitRatio; any other click, which here can only be the
        // square layout, picks squareRatio.
        app.defaultRatio = v.getId() == R.id.layoutPortrait ? app.portraitRatio : app.squareRatio;
        dismiss();
        if (callback != null) {
            callback.onSelected();
        }
    }
}
