/*
 * Checkbox that applies the Material checkbox theme overlay and reads a button tint and a
 * useMaterialThemeColors flag from attributes. When the flag is set and no tint exists by the time
 * the view is attached, it builds a four-state tint from the theme's activated, surface and
 * on-surface colors. That tint is built once per view and reused afterwards.
 */
package app.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.dravotor.videoeditor.photovideomaker.R;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

public class ThemedCheckBox extends AppCompatCheckBox {
    /**
     * Rows match in order: enabled and checked, enabled and unchecked, disabled and checked,
     * disabled and unchecked. A negative attribute means that state is absent, and the first
     * matching row wins.
     */
    public static final int[][] STATE_COLORS = {{android.R.attr.state_enabled, android.R.attr.state_checked},
            {android.R.attr.state_enabled, -android.R.attr.state_checked},
            {-android.R.attr.state_enabled, android.R.attr.state_checked},
            {-android.R.attr.state_enabled, -android.R.attr.state_checked}};
    public ColorStateList tintList;
    public boolean useMaterialThemeColors;

    public ThemedCheckBox(Context context, AttributeSet attributeSet) {
        // Attributes are read from getContext(), which is the overlay-wrapped context passed to
        // super, so theme defaults from the overlay apply.
        super(MaterialThemeOverlay.wrap(context, attributeSet, R.attr.checkboxStyle, R.style.Widget_MaterialComponents_CompoundButton_CheckBox), attributeSet, R.attr.checkboxStyle);
        Context themedContext = getContext();
        int defStyleRes = R.style.Widget_MaterialComponents_CompoundButton_CheckBox;
        TypedArray attributes = ThemeEnforcement.obtainStyledAttributes(themedContext, attributeSet, R.styleable.MaterialCheckBox, R.attr.checkboxStyle, defStyleRes);
        // An explicit button tint, then the theme-colors flag, which defaults to false.
        if (attributes.hasValue(R.styleable.MaterialCheckBox_buttonTint)) {
            setButtonTintList(MaterialResources.getColorStateList(themedContext, attributes, R.styleable.MaterialCheckBox_buttonTint));
        }
        this.useMaterialThemeColors = attributes.getBoolean(R.styleable.MaterialCheckBox_useMaterialThemeColors, false);
        attributes.recycle();
    }

    /**
     * Built lazily and cached in tintList, so later theme changes do not rebuild it.
     */
    private ColorStateList getMaterialThemeColorsTintList() {
        if (this.tintList == null) {
            int[] colors = new int[STATE_COLORS.length];
            int activatedColor = MaterialColors.getColor(this, R.attr.colorControlActivated);
            int surfaceColor = MaterialColors.getColor(this, R.attr.colorSurface);
            int onSurfaceColor = MaterialColors.getColor(this, R.attr.colorOnSurface);
            // Each color is surface with another color laid over it: activated at full opacity,
            // on-surface at 0.54 for enabled and unchecked, and on-surface at 0.38 for both
            // disabled states.
            colors[0] = MaterialColors.layer(surfaceColor, activatedColor, 1.0f);
            colors[1] = MaterialColors.layer(surfaceColor, onSurfaceColor, 0.54f);
            colors[2] = MaterialColors.layer(surfaceColor, onSurfaceColor, 0.38f);
            colors[3] = MaterialColors.layer(surfaceColor, onSurfaceColor, 0.38f);
            this.tintList = new ColorStateList(STATE_COLORS, colors);
        }
        return this.tintList;
    }

    @Override // android.widget.CompoundButton, android.view.View
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // An explicit buttonTint from the attributes makes getButtonTintList non-null, so it takes
        // precedence over theme colors here.
        if (this.useMaterialThemeColors && getButtonTintList() == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        if (useMaterialThemeColors) {
            setButtonTintList(getMaterialThemeColorsTintList());
        } else {
            // Turning the flag off clears any tint, including one that came from the buttonTint
            // attribute.
            setButtonTintList(null);
        }
    }
}
