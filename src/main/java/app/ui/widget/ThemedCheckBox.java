package app.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.dravotor.videoeditor.photovideomaker.R;

import d6.b_2;

import v6.k_2;

public class ThemedCheckBox extends AppCompatCheckBox {
    /**
     * Rows are matched in order and the first match wins. Rows line up with the colors array by
     * index. A negative attribute means that state is absent.
     */
    public static final int[][] STATE_COLORS = {{android.R.attr.state_enabled, android.R.attr.state_checked},
            {android.R.attr.state_enabled, -android.R.attr.state_checked},
            {-android.R.attr.state_enabled, android.R.attr.state_checked},
            {-android.R.attr.state_enabled, -android.R.attr.state_checked}};
    public ColorStateList tintList;
    public boolean useMaterialThemeColors;

    public ThemedCheckBox(Context context, AttributeSet attributeSet) {
        // The context is wrapped before super runs, so getContext returns the themed context that
        // the attributes are read from.
        super(f7.a_2.a(context, attributeSet, R.attr.checkboxStyle, R.style.Widget_MaterialComponents_CompoundButton_CheckBox), attributeSet, R.attr.checkboxStyle);
        Context themedContext = getContext();
        int defStyleRes = R.style.Widget_MaterialComponents_CompoundButton_CheckBox;
        TypedArray attributes = k_2.d(themedContext, attributeSet, b_2.q, R.attr.checkboxStyle, defStyleRes);
        // Index 0 holds an explicit button tint. Index 1 is the theme-colors flag, which defaults
        // to false.
        if (attributes.hasValue(0)) {
            setButtonTintList(d6.a_2.n(themedContext, attributes, 0));
        }
        this.useMaterialThemeColors = attributes.getBoolean(1, false);
        attributes.recycle();
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        // Built once and cached, so later theme changes are not picked up.
        if (this.tintList == null) {
            int[] colors = new int[STATE_COLORS.length];
            int activatedColor = d6.a_2.m(this, R.attr.colorControlActivated);
            int surfaceColor = d6.a_2.m(this, R.attr.colorSurface);
            int onSurfaceColor = d6.a_2.m(this, R.attr.colorOnSurface);
            // Surface is the base for every state. Weights are 1.0 for enabled-checked, 0.54 for
            // enabled-unchecked and 0.38 for disabled.
            colors[0] = d6.a_2.F(surfaceColor, activatedColor, 1.0f);
            colors[1] = d6.a_2.F(surfaceColor, onSurfaceColor, 0.54f);
            colors[2] = d6.a_2.F(surfaceColor, onSurfaceColor, 0.38f);
            colors[3] = d6.a_2.F(surfaceColor, onSurfaceColor, 0.38f);
            this.tintList = new ColorStateList(STATE_COLORS, colors);
        }
        return this.tintList;
    }

    @Override // android.widget.CompoundButton, android.view.View
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Theme colours are applied only when no tint is set, so an explicit tint wins.
        if (this.useMaterialThemeColors && getButtonTintList() == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        if (useMaterialThemeColors) {
            setButtonTintList(getMaterialThemeColorsTintList());
        } else {
            // Passing false clears any tint, including one set from attributes.
            setButtonTintList(null);
        }
    }
}
