/*
 * Builds a CarouselPicker inside a plain activity with the app theme and three items: a red colour
 * item, a drawable item and a blue colour item. It measures the picker and checks that every item
 * becomes a child. Colour items show their colour and hide the icon, while the drawable item shows
 * it.
 */
package com.dravotor.videoeditor.photovideomaker.EditPhoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.dravotor.videoeditor.photovideomaker.EditPhoto.editphoto.features.CarouselPicker;
import com.dravotor.videoeditor.photovideomaker.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorWidgetTest {

    @Test
    public void carouselShowsEveryPickerItem() {
        Activity context = Robolectric.setupActivity(Activity.class);
        context.setTheme(R.style.AppTheme);
        // The attribute set is null, so the picker runs only on its defaults.
        CarouselPicker picker = new CarouselPicker(context, null);
        BitmapDrawable image = new BitmapDrawable(context.getResources(), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        picker.setAdapter(new CarouselPicker.PickerAdapter(context, Arrays.asList(
                new CarouselPicker.ColorPickerItem("#FF0000"), new CarouselPicker.DrawablePickerItem(image),
                new CarouselPicker.ColorPickerItem("#0000FF")), 0));
        context.setContentView(picker);
        // Measured twice at an exact width of 600 px with unbounded height; the assertions run
        // only after both passes.
        for (int i = 0; i < 2; i++) {
            picker.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        }

        assertEquals(3, picker.getChildCount());
        // Children are looked up by tag, and the tag is the item's adapter position, so tag 2 is
        // the blue colour item.
        View last = picker.findViewWithTag(2);
        assertEquals(Color.BLUE, ((ColorDrawable) last.findViewById(R.id.color).getBackground()).getColor());
        assertEquals(View.GONE, last.findViewById(R.id.icon).getVisibility());
        // Tag 1 is the drawable item, whose icon stays visible.
        assertEquals(View.VISIBLE, picker.findViewWithTag(1).findViewById(R.id.icon).getVisibility());
        assertTrue(picker.getMeasuredHeight() > 0);
    }
}
