/*
 * Turns a ViewPager into a carousel that shows neighbouring pages beside the current one, each
 * page being a colour swatch or an image. PickerItem abstracts the two item kinds. PickerAdapter
 * inflates one layout per item, fills either its icon or its colour view, and adds the view to the
 * pager. The pager sizes its height to the tallest page and uses a negative page margin so that
 * pages overlap. setAdapter keeps every page instantiated.
 */
package com.dravotor.videoeditor.photovideomaker.EditPhoto.editphoto.features;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dravotor.videoeditor.photovideomaker.R;

import java.util.List;

import app.ads.AppUtils;

public class CarouselPicker extends ViewPager {

    public int pageMarginDp;
    public Context context;

    public CarouselPicker(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;

        // Disabling child clipping lets the overlapping side pages draw outside the current page's
        // bounds.
        setClipChildren(false);
        setFadingEdgeLength(0);

        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.CarouselPicker, 0, 0);

        // Visible gap between page starts, in dp, taken from the items_visible_margin attribute;
        // it defaults to 15 when the attribute is absent.
        pageMarginDp = typedArray.getInt(R.styleable.CarouselPicker_items_visible_margin, 15);

        // The TypedArray must be recycled after its last read.
        typedArray.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            // Each page is measured with an unspecified height so it reports its natural height
            // rather than being squeezed by the pager's own spec.
            childAt.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int measuredHeight = childAt.getMeasuredHeight();
            if (measuredHeight > maxHeight) {
                maxHeight = measuredHeight;
            }
        }
        // The tallest page height becomes an exact height, so a wrap_content carousel matches its
        // largest item.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY));
        // The margin is the page width minus the chosen gap, taken negative. For a 1080 px wide
        // pager, 15 dp at density 3 is 45 px, giving a margin of -1035, so each page starts 45 px
        // after the previous one.
        setPageMargin(-getMeasuredWidth() + AppUtils.dpToPx(context, pageMarginDp));
    }

    /**
     * The adapter must be non-null, because its count is read right after it is set.
     */
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        // Every page stays attached.
        setOffscreenPageLimit(adapter.getCount());
    }


    public interface PickerItem {
        boolean isImage();

        String getColor();

        Bitmap getBitmap();

        Drawable getDrawable();
    }

    /**
     * Holds a colour string that instantiateItem passes to Color.parseColor, such as "#FF0000". A
     * string that method cannot parse throws when the page is built.
     */
    public static class ColorPickerItem implements PickerItem {

        public String color;

        public ColorPickerItem(String color) {
            this.color = color;
        }

        public boolean isImage() {
            return false;
        }

        public String getColor() {
            return color;
        }

        public Bitmap getBitmap() {
            return null;
        }

        public Drawable getDrawable() {
            return null;
        }
    }

    public static class DrawablePickerItem implements PickerItem {

        public Drawable drawable;
        public Bitmap bitmap;

        public DrawablePickerItem(Drawable drawable) {
            this.drawable = drawable;
            // The drawable must be a BitmapDrawable; any other kind throws ClassCastException
            // here.
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        }

        public boolean isImage() {
            return true;
        }

        public String getColor() {
            return null;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }

    public static class PickerAdapter extends PagerAdapter {

        public int layoutResId;

        public Context context;
        public List<PickerItem> items;

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // instantiateItem returns the inflated view itself as the page key, so identity decides ownership.
            return view == obj;
        }

        public PickerAdapter(Context context, List<PickerItem> items, int layoutResId) {
            this.context = context;
            this.layoutResId = layoutResId;
            this.items = items;
            // A resource id of 0 selects the default carousel item layout. Any layout used must
            // contain views with ids icon and color.
            if (this.layoutResId == 0) {
                this.layoutResId = R.layout.photo_edit_carousel_picker;
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int position) {
            // Inflating with a null parent drops the root layout params from the XML. The view is
            // attached explicitly below.
            View inflate = LayoutInflater.from(context).inflate(layoutResId, null);
            ImageView imageView = inflate.findViewById(R.id.icon);
            View colorView = inflate.findViewById(R.id.color);
            PickerItem pickerItem = items.get(position);
            imageView.setVisibility(View.VISIBLE);
            // Image items hide the colour view and colour items hide the icon. An item that is
            // neither keeps both views as inflated, with the icon visible and empty.
            if (pickerItem.isImage()) {
                imageView.setVisibility(View.VISIBLE);
                colorView.setVisibility(View.GONE);
                imageView.setImageDrawable(pickerItem.getDrawable());
            } else if (pickerItem.getColor() != null) {
                imageView.setVisibility(View.GONE);
                colorView.setVisibility(View.VISIBLE);
                colorView.setBackgroundColor(Color.parseColor(pickerItem.getColor()));
            }
            // The adapter position is stored as the tag so a page view can be mapped back to its
            // item.
            inflate.setTag(position);
            viewGroup.addView(inflate);
            return inflate;
        }

        @Override
        public void destroyItem(ViewGroup viewGroup, int position, Object obj) {
            // Removes the same view instance that instantiateItem returned as the page key.
            viewGroup.removeView((View) obj);
        }
    }


}
