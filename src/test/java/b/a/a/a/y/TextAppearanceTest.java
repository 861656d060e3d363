/*
 * Robolectric tests that run the helpers and TextAppearance against the app's AppThemeBlue theme
 * and against framework and Material Components styles. Shared fixtures give one TypedArray with
 * an unset attribute and one with an inline colour, so each helper is checked on a reference, an
 * inline value and nothing. Native graphics mode makes typefaces and text measuring behave as on a
 * device. The synchronous-loading flag is global, so the test that sets it restores it in a
 * finally block.
 */
package b.a.a.a.y;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

import androidx.appcompat.widget.TintTypedArray;
import androidx.core.content.ContextCompat;

import com.google.android.material.R;
import com.google.android.material.resources.TextAppearanceConfig;
import com.google.android.material.resources.TextAppearanceFontCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The material resource helpers and text appearance snapshot, on the app's own context and theme
 * and the libraries' styles.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextAppearanceTest {

    /**
     * Wrapping the application in AppThemeBlue lets theme attributes such as colorPrimary and
     * actionBarSize resolve.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.minenix.R.style.AppThemeBlue);
    /**
     * Pixels per sp, so expected sizes such as 20 * sp match whatever density Robolectric uses.
     */
    private final float sp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1, context.getResources().getDisplayMetrics());
    /** Not set by the app's theme. */
    private final TypedArray absent = context.obtainStyledAttributes(new int[]{android.R.attr.shadowColor});
    /** An inline colour (#bb000000) in a framework style. */
    private final TypedArray inline = context.obtainStyledAttributes(android.R.style.Widget_KeyboardView, new int[]{android.R.attr.shadowColor});

    @Test
    public void colorStateListFromReferenceInlineValueOrNothing() {
        int primary = ContextCompat.getColor(context, com.minenix.R.color.colorPrimary);
        // Reference case: the result must match the app's colorPrimary colour resource.
        assertEquals(primary, MaterialResources.getColorStateList(context, context.obtainStyledAttributes(new int[]{R.attr.colorPrimary}), 0).getDefaultColor());
        // Inline case: there is no resource id, so the colour comes from the TypedArray getter.
        assertEquals(0xbb000000, MaterialResources.getColorStateList(context, inline, 0).getDefaultColor());
        assertNull(MaterialResources.getColorStateList(context, absent, 0));
        // With a null AttributeSet the TintTypedArray reads only the theme, so this checks that
        // the second overload gives the same colour.
        TintTypedArray tint = TintTypedArray.obtainStyledAttributes(context, null, new int[]{R.attr.colorPrimary});
        assertEquals(primary, MaterialResources.getColorStateList(context, tint, 0).getDefaultColor());
    }

    @Test
    public void dimensionResolvesAttrReference() {
        // padding holds an unresolved ?attr reference, paddingTop a plain dimension and
        // paddingBottom nothing, so indexes 0, 1 and 2 cover the three outcomes.
        AttributeSet set = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.padding, "?attr/actionBarSize")
                .addAttribute(android.R.attr.paddingTop, "16dp")
                .build();
        // obtainAttributes applies no theme, so the ?attr value stays a TYPE_ATTRIBUTE reference
        // for getDimensionPixelSize to resolve.
        TypedArray a = context.getResources().obtainAttributes(set,
                new int[]{android.R.attr.padding, android.R.attr.paddingTop, android.R.attr.paddingBottom});
        TypedValue actionBarSize = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.actionBarSize, actionBarSize, true);
        assertEquals(TypedValue.complexToDimensionPixelSize(actionBarSize.data, context.getResources().getDisplayMetrics()), MaterialResources.getDimensionPixelSize(context, a, 0, -1));
        // 16dp becomes 16 times the density, rounded; at density 1.5 that is 24 pixels.
        assertEquals(Math.round(16 * context.getResources().getDisplayMetrics().density), MaterialResources.getDimensionPixelSize(context, a, 1, -1));
        assertEquals(-1, MaterialResources.getDimensionPixelSize(context, a, 2, -1));
    }

    @Test
    public void drawablePrimaryAttributeAndTextAppearanceFromTheme() {
        assertNotNull(MaterialResources.getDrawable(context, context.obtainStyledAttributes(new int[]{R.attr.selectableItemBackground}), 0));
        assertNull(MaterialResources.getDrawable(context, absent, 0));

        // Index 0 is shadowColor, which Headline6 leaves unset, and index 1 is fontFamily, which
        // it sets.
        TypedArray headline = context.obtainStyledAttributes(R.style.TextAppearance_MaterialComponents_Headline6,
                new int[]{android.R.attr.shadowColor, R.attr.fontFamily});
        assertEquals(1, MaterialResources.getIndexWithValue(headline, 1, 0));
        // Both orders return 1 because only the fontFamily slot has a value.
        assertEquals(1, MaterialResources.getIndexWithValue(headline, 0, 1));

        assertEquals(20 * sp, MaterialResources.getTextAppearance(context, context.obtainStyledAttributes(new int[]{R.attr.textAppearanceHeadline6}), 0).textSize, 0.01);
        assertNull(MaterialResources.getTextAppearance(context, inline, 0));
        assertNull(MaterialResources.getTextAppearance(context, absent, 0));
    }

    @Test
    public void readsTextAppearanceStyle() {
        TextAppearance headline = new TextAppearance(context, R.style.TextAppearance_MaterialComponents_Headline6);
        assertEquals(20 * sp, headline.textSize, 0.01);
        assertEquals("sans-serif-medium", headline.fontFamily);
        // The expected colour is read from the theme rather than written out, so it follows the
        // app theme.
        int textColorPrimary = context.obtainStyledAttributes(new int[]{android.R.attr.textColorPrimary}).getColorStateList(0).getDefaultColor();
        assertEquals(textColorPrimary, headline.textColor.getDefaultColor());

        TextAppearance title = new TextAppearance(context, android.R.style.TextAppearance_WindowTitle);
        assertEquals(Typeface.BOLD, title.textStyle);
        assertEquals(Color.WHITE, title.textColor.getDefaultColor());
        // Bold because WindowTitle's BOLD textStyle is passed to Typeface.create in the fallback.
        assertTrue(title.getFallbackFont().isBold());

        TextAppearance keyboard = new TextAppearance(context, android.R.style.Widget_KeyboardView);
        assertEquals(0xbb000000, keyboard.shadowColor.getDefaultColor());
        assertEquals(2.75f, keyboard.shadowRadius, 0);
        // KeyboardView sets no textColor, so the field is null.
        assertNull(keyboard.textColor);
        assertFalse(keyboard.getFallbackFont().isBold());
    }

    @Test
    public void loadsFontAtOnceAndCachesIt() {
        TextAppearance headline = new TextAppearance(context, R.style.TextAppearance_MaterialComponents_Headline6);
        // After one load, the second getFont and getFallbackFont must return the very same object,
        // since fontResolved is set and font is not null.
        Typeface loaded = headline.getFont(context);
        assertSame(loaded, headline.getFont(context));
        assertSame(loaded, headline.getFallbackFont());
    }

    @Test
    public void appliesTypefaceSizeColourAndShadowToPaint() {
        TextAppearance title = new TextAppearance(context, android.R.style.TextAppearance_WindowTitle);
        TextPaint paint = new TextPaint();
        // DEFAULT lacks the BOLD bit WindowTitle asks for, so the paint fakes it; DEFAULT_BOLD has
        // the bit, so fake bold is then cleared.
        title.updateTextPaintMeasureState(paint, Typeface.DEFAULT);
        assertTrue(paint.isFakeBoldText());
        assertEquals(14 * sp, paint.getTextSize(), 0.01);
        title.updateTextPaintMeasureState(paint, Typeface.DEFAULT_BOLD);
        assertFalse(paint.isFakeBoldText());

        List<Typeface> retrieved = new ArrayList<>();
        // In the default async mode a style with no font resource id reports at once with
        // fontResolvedSynchronously true, which the callback asserts.
        title.updateDrawState(context, paint, callback(retrieved));
        assertEquals(1, retrieved.size());
        assertSame(title.getFallbackFont(), retrieved.get(0));
        assertSame(title.getFallbackFont(), paint.getTypeface());
        assertEquals(Color.WHITE, paint.getColor());

        new TextAppearance(context, android.R.style.Widget_KeyboardView).updateDrawState(context, paint, callback(retrieved));
        // KeyboardView has no textColor, so the paint turns black, while its inline shadow colour
        // and 2.75 radius are applied.
        assertEquals(Color.BLACK, paint.getColor());
        assertEquals(2.75f, paint.getShadowLayerRadius(), 0);
        assertEquals(0xbb000000, paint.getShadowLayerColor());

        TextAppearance headline = new TextAppearance(context, R.style.TextAppearance_MaterialComponents_Headline6);
        // The flag is static and shared by all tests, hence the finally that switches it back.
        TextAppearanceConfig.setShouldLoadFontSynchronously(true);
        try {
            // Passing a null callback works here only because the synchronous branch never calls
            // it.
            headline.updateMeasureState(context, paint, null);
        } finally {
            TextAppearanceConfig.setShouldLoadFontSynchronously(false);
        }
        assertSame(headline.getFont(context), paint.getTypeface());
        assertEquals(20 * sp, paint.getTextSize(), 0.01);
    }

    /**
     * Records each result; a failure adds null, so the count still shows that exactly one callback
     * happened.
     */
    private static TextAppearanceFontCallback callback(List<Typeface> retrieved) {
        return new TextAppearanceFontCallback() {
            @Override
            public void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
                assertTrue(fontResolvedSynchronously);
                retrieved.add(typeface);
            }

            @Override
            public void onFontRetrievalFailed(int reason) {
                retrieved.add(null);
            }
        };
    }
}
