/*
 * Each helper reads one slot of a TypedArray that the caller obtained and still owns. When the
 * slot holds a resource id, the helper asks AppCompatResources first and uses its non-null answer.
 * Otherwise it asks the array's own getter. The helpers keep no state and never recycle the
 * caller's array, so the caller must recycle it after every read is done. TextAppearance's
 * constructor calls getColorStateList and getIndexWithValue while its array is still open.
 */
package b.a.a.a.y;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.TintTypedArray;

/**
 * Static helpers that read a styled attribute and resolve resource references through AppCompatResources before
 * falling back to the TypedArray's own getter.
 */
public class MaterialResources {
    // Resolves a color state list from a resource reference, falling back to a plain color on old platforms
    public static ColorStateList getColorStateList(Context context,
                                                   TypedArray appearance, int index) {
        // only if have value, and resource id reference not equal to zero
        // .. assign color state list object
        if (appearance.hasValue(index)) {
            // getResourceId gives 0 for an inline value such as #bb000000, so inline colours skip
            // AppCompatResources and reach the getters below.
            int resourceId = appearance.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList value = AppCompatResources.getColorStateList(context, resourceId);
                if (value != null) {
                    return value;
                }
            }
        }
        // if sdk api version less than 16
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            // -1 marks "no color", so an attribute whose stored color is exactly -1 (opaque white)
            // cannot be told from an absent one and falls through to getColorStateList.
            int tc = appearance.getColor(index, -1);
            if (tc != -1) {
                return ColorStateList.valueOf(tc);
            }
        }
        // Null when the slot is absent, as the test on the unset shadowColor expects. An inline
        // colour comes back as a single-colour list.
        return appearance.getColorStateList(index);
    }

    // Same resolution as the TypedArray overload, read from a TintTypedArray
    public static ColorStateList getColorStateList(Context context,
                                                   TintTypedArray a, int index) {
        // only if have value, and resource id reference not equal to zero
        // .. assign color state list object
        if (a.hasValue(index)) {
            // Same steps as the TypedArray overload; the test reads colorPrimary through both
            // overloads and expects the same default colour.
            int resourceId = a.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList value = AppCompatResources.getColorStateList(context, resourceId);
                if (value != null) {
                    return value;
                }
            }
        }
        // if sdk api version less than 16
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            int tc = a.getColor(index, -1);
            if (tc != -1) {
                return ColorStateList.valueOf(tc);
            }
        }
        return a.getColorStateList(index);
    }

    /**
     * Reads a pixel size and also accepts a theme attribute reference such as ?attr/x, which the
     * TypedArray alone would not resolve.
     */
    public static int getDimensionPixelSize(Context context, TypedArray a, int index,
                                            int fallbackValue) {
        // getValue reports TYPE_ATTRIBUTE when the slot still holds an unresolved theme reference,
        // as it does in an array obtained without a theme.
        TypedValue value = new TypedValue();

        // A theme attribute reference cannot be resolved by the TypedArray itself,
        // so it is resolved against the theme and the dimension is read from there.
        if (a.getValue(index, value) && value.type == TypedValue.TYPE_ATTRIBUTE) {
            // value.data is the id of the referenced attribute, so a one-element array asks the
            // theme for just that attribute, which is read back at index 0.
            int[] attribute = new int[]{value.data};
            TypedArray array = context.getTheme().obtainStyledAttributes(attribute);
            int s = array.getDimensionPixelSize(0, fallbackValue);
            // The value is read before recycling; the array must not be touched after this.
            array.recycle();
            return s;
        } else {
            // Plain dimensions such as 16dp are converted here. An absent slot gives
            // fallbackValue, for example -1 in the test.
            return a.getDimensionPixelSize(index, fallbackValue);
        }
    }

    public static Drawable getDrawable(Context context, TypedArray a, int index) {
        if (a.hasValue(index)) {
            // Same reference-first order as getColorStateList: a non-zero id goes through
            // AppCompatResources, anything else through the TypedArray.
            int resourceId = a.getResourceId(index, 0);
            if (resourceId != 0) {
                Drawable value = AppCompatResources.getDrawable(context, resourceId);
                if (value != null) {
                    return value;
                }
            }
        }
        // Null when the slot is absent.
        return a.getDrawable(index);
    }

    // returns the primary attribute index if it has a value, otherwise the secondary one
    static int getIndexWithValue(TypedArray array, int primaryAttr, int secondaryAttr) {
        // If neither slot has a value, the secondary index is still returned, and reading it then
        // yields the getter's default.
        if (array.hasValue(primaryAttr)) {
            return primaryAttr;
        }
        return secondaryAttr;
    }

    /**
     * Returns null when the attribute is absent or holds an inline value rather than a resource
     * reference.
     */
    public static TextAppearance getTextAppearance(Context context, TypedArray array, int index) {
        if (array.hasValue(index)) {
            int resourceId = array.getResourceId(index, 0);
            // A style reference gives a non-zero id and is opened as a new TextAppearance; the
            // test expects Headline6's 20sp size through textAppearanceHeadline6.
            if (resourceId != 0) {
                return new TextAppearance(context, resourceId);
            }
        }
        return null;
    }
}
