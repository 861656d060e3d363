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
 * Jobs 14 and 15, on the app's own context and theme and the libraries' styles.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextAppearanceTest {

    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.minenix.R.style.AppThemeBlue);
    private final float sp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1, context.getResources().getDisplayMetrics());
    /** Not set by the app's theme. */
    private final TypedArray absent = context.obtainStyledAttributes(new int[]{android.R.attr.shadowColor});
    /** An inline colour (#bb000000) in a framework style. */
    private final TypedArray inline = context.obtainStyledAttributes(android.R.style.Widget_KeyboardView, new int[]{android.R.attr.shadowColor});

    @Test
    public void colorStateListFromReferenceInlineValueOrNothing() {
        int primary = ContextCompat.getColor(context, com.minenix.R.color.colorPrimary);
        assertEquals(primary, c.a(context, context.obtainStyledAttributes(new int[]{R.attr.colorPrimary}), 0).getDefaultColor());
        assertEquals(0xbb000000, c.a(context, inline, 0).getDefaultColor());
        assertNull(c.a(context, absent, 0));
        TintTypedArray tint = TintTypedArray.obtainStyledAttributes(context, null, new int[]{R.attr.colorPrimary});
        assertEquals(primary, c.b(context, tint, 0).getDefaultColor());
    }

    @Test
    public void dimensionResolvesAttrReference() {
        AttributeSet set = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.padding, "?attr/actionBarSize")
                .addAttribute(android.R.attr.paddingTop, "16dp")
                .build();
        TypedArray a = context.getResources().obtainAttributes(set,
                new int[]{android.R.attr.padding, android.R.attr.paddingTop, android.R.attr.paddingBottom});
        TypedValue actionBarSize = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.actionBarSize, actionBarSize, true);
        assertEquals(TypedValue.complexToDimensionPixelSize(actionBarSize.data, context.getResources().getDisplayMetrics()), c.c(context, a, 0, -1));
        assertEquals(Math.round(16 * context.getResources().getDisplayMetrics().density), c.c(context, a, 1, -1));
        assertEquals(-1, c.c(context, a, 2, -1));
    }

    @Test
    public void drawablePrimaryAttributeAndTextAppearanceFromTheme() {
        assertNotNull(c.d(context, context.obtainStyledAttributes(new int[]{R.attr.selectableItemBackground}), 0));
        assertNull(c.d(context, absent, 0));

        TypedArray headline = context.obtainStyledAttributes(R.style.TextAppearance_MaterialComponents_Headline6,
                new int[]{android.R.attr.shadowColor, R.attr.fontFamily});
        assertEquals(1, c.e(headline, 1, 0));
        assertEquals(1, c.e(headline, 0, 1));

        assertEquals(20 * sp, c.f(context, context.obtainStyledAttributes(new int[]{R.attr.textAppearanceHeadline6}), 0).a_4, 0.01);
        assertNull(c.f(context, inline, 0));
        assertNull(c.f(context, absent, 0));
    }

    @Test
    public void readsTextAppearanceStyle() {
        d headline = new d(context, R.style.TextAppearance_MaterialComponents_Headline6);
        assertEquals(20 * sp, headline.a_4, 0.01);
        assertEquals("sans-serif-medium", headline.e_3);
        int textColorPrimary = context.obtainStyledAttributes(new int[]{android.R.attr.textColorPrimary}).getColorStateList(0).getDefaultColor();
        assertEquals(textColorPrimary, headline.b_4.getDefaultColor());

        d title = new d(context, android.R.style.TextAppearance_WindowTitle);
        assertEquals(Typeface.BOLD, title.c_3);
        assertEquals(Color.WHITE, title.b_4.getDefaultColor());
        assertTrue(title.e().isBold());

        d keyboard = new d(context, android.R.style.Widget_KeyboardView);
        assertEquals(0xbb000000, keyboard.f_3.getDefaultColor());
        assertEquals(2.75f, keyboard.i, 0);
        assertNull(keyboard.b_4);
        assertFalse(keyboard.e().isBold());
    }

    @Test
    public void loadsFontAtOnceAndCachesIt() {
        d headline = new d(context, R.style.TextAppearance_MaterialComponents_Headline6);
        Typeface loaded = headline.f(context);
        assertSame(loaded, headline.f(context));
        assertSame(loaded, headline.e());
    }

    @Test
    public void appliesTypefaceSizeColourAndShadowToPaint() {
        d title = new d(context, android.R.style.TextAppearance_WindowTitle);
        TextPaint paint = new TextPaint();
        title.k(paint, Typeface.DEFAULT);
        assertTrue(paint.isFakeBoldText());
        assertEquals(14 * sp, paint.getTextSize(), 0.01);
        title.k(paint, Typeface.DEFAULT_BOLD);
        assertFalse(paint.isFakeBoldText());

        List<Typeface> retrieved = new ArrayList<>();
        title.i(context, paint, callback(retrieved));
        assertEquals(1, retrieved.size());
        assertSame(title.e(), retrieved.get(0));
        assertSame(title.e(), paint.getTypeface());
        assertEquals(Color.WHITE, paint.getColor());

        new d(context, android.R.style.Widget_KeyboardView).i(context, paint, callback(retrieved));
        assertEquals(Color.BLACK, paint.getColor());
        assertEquals(2.75f, paint.getShadowLayerRadius(), 0);
        assertEquals(0xbb000000, paint.getShadowLayerColor());

        d headline = new d(context, R.style.TextAppearance_MaterialComponents_Headline6);
        TextAppearanceConfig.setShouldLoadFontSynchronously(true);
        try {
            headline.j(context, paint, null);
        } finally {
            TextAppearanceConfig.setShouldLoadFontSynchronously(false);
        }
        assertSame(headline.f(context), paint.getTypeface());
        assertEquals(20 * sp, paint.getTextSize(), 0.01);
    }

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
