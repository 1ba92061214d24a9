/*
 * Builds the editor from a text field and a row of swatches made from COLORS; a swatch tap sets
 * both the field's colour and the colour the sticker will get. Done passes the text to deliverTo,
 * which either reports an empty result or fills a StickerItem, the edited one or a new one, and
 * draws it with render; then the dialog closes. Cancelling also reports an empty result.
 */
package dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.dravotor.videoeditor.photovideomaker.EditPhoto.editphoto.features.addtext.CustomEditText;
import com.dravotor.videoeditor.photovideomaker.R;

import stickerpicker.StickerItem;

/**
 * The text dialog: the text typed and the colour picked become a text sticker, handed to the
 * listener with its rendered bitmap.
 */
public class StickerSelectorDialog extends DialogFragment {
    public static final String TAG = StickerSelectorDialog.class.getSimpleName();
    public static boolean editMode = false;
    public static boolean warnOnEmptyText = false;
    /**
     * Opaque ARGB colours; the first is the default text colour.
     */
    private static final int[] COLORS = {0xFFFFFFFF, 0xFF000000, 0xFFE53935, 0xFFFDD835, 0xFF1E88E5, 0xFF43A047};

    public StickerItem editingItem;
    public StickerSelectListener listener;
    public CustomEditText editText;
    private int textColor = COLORS[0];

    public interface StickerSelectListener {
        void onStickerReady(StickerItem item, Bitmap bitmap);

        void onStickersEmpty();
    }

    public static StickerSelectorDialog show(AppCompatActivity activity) {
        StickerSelectorDialog dialog = new StickerSelectorDialog();
        dialog.show(activity.getSupportFragmentManager(), TAG);
        // editMode is a shared static flag and is reset on each call.
        editMode = false;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_text_sticker, container, false);
        editText = root.findViewById(R.id.editText);
        editText.setDialogFragment(this);
        editText.setTextColor(textColor);
        if (editingItem != null) {
            editText.setText(editingItem.text);
            textColor = editingItem.textColor;
        }
        LinearLayout colors = root.findViewById(R.id.colors);
        for (int color : COLORS) {
            View swatch = inflater.inflate(R.layout.item_text_color, colors, false);
            swatch.setBackgroundColor(color);
            // Each lambda captures its own loop colour.
            swatch.setOnClickListener(v -> {
                textColor = color;
                editText.setTextColor(color);
            });
            colors.addView(swatch);
        }
        root.findViewById(R.id.done).setOnClickListener(v -> {
            deliverTo(listener);
            closeDialog(false, false);
        });
        return root;
    }

    /** Hands the typed text to the listener as a sticker, or reports that there is none. */
    public void deliverTo(StickerSelectListener target) {
        if (target == null) {
            return;
        }
        // A null Editable counts as empty text, and whitespace-only text also gives no sticker.
        String text = editText.getText() == null ? "" : editText.getText().toString();
        if (text.trim().isEmpty()) {
            target.onStickersEmpty();
            return;
        }
        // When editing, the given item is changed in place, so the caller gets the same object
        // back with new text and colour.
        StickerItem item = editingItem != null ? editingItem : new StickerItem();
        item.text = text;
        item.textColor = textColor;
        target.onStickerReady(item, render(item));
    }

    /** Draws the text, line by line, on a transparent bitmap just large enough to hold it. */
    public static Bitmap render(StickerItem item) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(item.textSize);
        paint.setColor(item.textColor);
        // split drops trailing empty strings, so a final newline adds no blank line at the bottom.
        String[] lines = item.text.split("\n");
        Paint.FontMetrics fm = paint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        // Starts at 1 so lines that measure 0 wide still give a valid bitmap width.
        int width = 1;
        for (String line : lines) {
            width = Math.max(width, (int) Math.ceil(paint.measureText(line)));
        }
        // A quarter of the text size, truncated: size 40 gives 10 px on each side.
        int pad = (int) (item.textSize / 4);
        Bitmap bitmap = Bitmap.createBitmap(width + 2 * pad, (int) Math.ceil(lineHeight * lines.length) + 2 * pad, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A bgColor of 0 leaves the bitmap transparent.
        if (item.bgColor != 0) {
            canvas.drawColor(item.bgColor);
        }
        for (int i = 0; i < lines.length; i++) {
            // ascent is negative, so subtracting it puts each line's top at pad plus i line
            // heights. Example: pad 10, lineHeight 50 and ascent -37 put the second line's
            // baseline at 10 + 50 + 37 = 97.
            canvas.drawText(lines[i], pad, pad + i * lineHeight - fm.ascent, paint);
        }
        return bitmap;
    }

    /** Dismissed without Done: the listener hears that no sticker came, so an edited sticker shows again. */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null) {
            listener.onStickersEmpty();
        }
    }

    public void closeDialog(boolean b1, boolean b2) {
        // The keyboard is hidden first, using the field's window token, while the view and context
        // still exist.
        if (editText != null && getContext() != null) {
            ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        // Allowing state loss keeps a close after the activity has saved its state from throwing.
        dismissAllowingStateLoss();
    }
}
