/*
 * Catches the back key before the soft keyboard consumes it, hides the keyboard, and finishes the
 * attached StickerSelectorDialog. Depending on the dialog's text and settings, it either hands the
 * result to the dialog's listener and closes the dialog, or shows a "please enter text" toast.
 * setDialogFragment must be called before any back press, since the handler reads the dialog
 * without a null check.
 */
package com.dravotor.videoeditor.photovideomaker.EditPhoto.editphoto.features.addtext;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.dravotor.videoeditor.photovideomaker.R;

import java.util.Objects;

import androidx.appcompat.widget.AppCompatEditText;

import dialogs.StickerSelectorDialog;

public class CustomEditText extends AppCompatEditText {

    public CustomEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }


    public StickerSelectorDialog dialogFragment;

    /**
     * Every path returns false, so the back event still continues to normal handling after this
     * runs.
     */
    public boolean onKeyPreIme(int keyCode, KeyEvent keyEvent) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindowToken(), 0);
        StickerSelectorDialog dialog = dialogFragment;
        // The text is read from the dialog's own editText field, not from this view.
        Editable text = dialog.editText.getText();
        Objects.requireNonNull(text);
        StickerSelectorDialog.StickerSelectListener stickerSelectListener;
        // Non-empty text is delivered only when a listener exists. With no listener, the method
        // returns and the dialog stays open.
        if (text.length() > 0) {
            stickerSelectListener = dialog.listener;
            if (stickerSelectListener == null) {
                return false;
            }
        } else if (StickerSelectorDialog.warnOnEmptyText) {
            Toast.makeText(dialog.getContext(), dialog.getResources().getString(R.string.please_enter_text), Toast.LENGTH_SHORT).show();
            return false;
        } else {
            stickerSelectListener = dialog.listener;
        }
        dialog.deliverTo(stickerSelectListener);
        dialog.closeDialog(false, false);
        return false;
    }

    public void setDialogFragment(StickerSelectorDialog dialog) {
        dialogFragment = dialog;
    }
}
