/*
 * A text view that loads a bundled font from assets and applies it in bold from each of its three
 * constructors, so every instance draws with the same face.
 */
package cn.jzvd;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class VarelaRoundTextView extends AppCompatTextView {
    public VarelaRoundTextView(Context context) {
        super(context);
        init();
    }

    public VarelaRoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VarelaRoundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 自定义字体在这里
     */
    public void init() {
        // The typeface is read from assets again for each new view; nothing is cached between
        // instances.
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "font/varelaround_regular.ttf");
        setTypeface(tf,Typeface.BOLD);
    }
}
