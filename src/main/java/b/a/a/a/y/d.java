package b.a.a.a.y;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.R;
import com.google.android.material.resources.TextAppearanceConfig;
import com.google.android.material.resources.TextAppearanceFontCallback;

/**
 * Snapshot of a TextAppearance style. l_2 is the typeface, built lazily; k records that font
 * loading has finished, whether it succeeded or failed.
 */
public class d {

    public final ColorStateList b_4;
    public final ColorStateList f_3;
    public final float a_4;
    public final float g;
    public final float h;
    public final float i;
    public final String e_3;
    public final int d_3;
    public final int c_3;

    private final int j;
    private boolean k = false;
    private Typeface l_2;

    public d(Context context, int id) {
        // Every attribute must be read before recycle() below.
        TypedArray a = context.obtainStyledAttributes(id, R.styleable.TextAppearance);
        a_4 = a.getDimension(R.styleable.TextAppearance_android_textSize, 0);
        b_4 =
                c.a(
                        context, a, R.styleable.TextAppearance_android_textColor);

        // hint and link colors are read but not kept
        c.a(
                context, a, R.styleable.TextAppearance_android_textColorHint);
        c.a(
                context, a, R.styleable.TextAppearance_android_textColorLink);

        c_3 = a.getInt(R.styleable.TextAppearance_android_textStyle, Typeface.NORMAL);
        // The default 1 selects SANS_SERIF in d().
        d_3 = a.getInt(R.styleable.TextAppearance_android_typeface, 1);

        // prefers app:fontFamily, falls back to android:fontFamily
        int fontFamilyId = c.e(
                a, R.styleable.TextAppearance_fontFamily, R.styleable.TextAppearance_android_fontFamily);
        // Zero when the font family is given as a plain name; then only e_3 is used.
        j = a.getResourceId(fontFamilyId, 0);
        e_3 = a.getString(fontFamilyId);

        a.getBoolean(R.styleable.TextAppearance_textAllCaps, false);

        f_3 = c.a(context, a, R.styleable.TextAppearance_android_shadowColor);
        g = a.getFloat(R.styleable.TextAppearance_android_shadowDx, 0);
        h = a.getFloat(R.styleable.TextAppearance_android_shadowDy, 0);
        i = a.getFloat(R.styleable.TextAppearance_android_shadowRadius, 0);

        a.recycle();
    }

    /**
     * Builds a fallback typeface only when none is loaded yet: the family name first, then the
     * generic family from d_3, always with style c_3.
     */
    private void d() {
        if (l_2 == null && e_3 != null) {
            l_2 = Typeface.create(e_3, c_3);
        }

        if (l_2 == null) {
            switch (d_3) {
                case 1:
                    l_2 = Typeface.SANS_SERIF;
                    break;
                case 2:
                    l_2 = Typeface.SERIF;
                    break;
                case 3:
                    l_2 = Typeface.MONOSPACE;
                    break;
                default:
                    l_2 = Typeface.DEFAULT;
                    break;
            }
            l_2 = Typeface.create(l_2, c_3);
        }
    }

    public Typeface e() {
        // load the typeface from the set typeface source
        d();
        return l_2;
    }

    /**
     * Loads the Typeface that is referenced by this TextAppearance synchronously, once.
     *
     * @param context the Context used to create and/or retrieve the Typeface
     * @return the loaded {@link Typeface}, otherwise a best effort
     * {@link Typeface} based on the TextAppearance information (such as fontFamily and textStyle attributes)
     */
    public Typeface f(Context context) {
        // Once k is set, the cached result is returned and loading is never retried.
        if (k) {
            return l_2;
        }
        // Restricted contexts skip resource loading and get the fallback from d().
        if (!context.isRestricted()) {
            try {
                l_2 = ResourcesCompat.getFont(context, j);
                if (l_2 != null) {
                    l_2 = Typeface.create(l_2, c_3);
                }
            } catch (UnsupportedOperationException e) {
                // Falls back to a default.
            } catch (Resources.NotFoundException e) {
                // Falls back to a default.
            } catch (Exception e) {
                Log.d("TextAppearance", "Error loading font " + e_3, e);
            }
        }
        // A no-op if the font loaded; otherwise fills l_2 with the fallback.
        d();
        k = true;
        return l_2;
    }

    public void k(TextPaint textPaint, Typeface typeface) {
        textPaint.setTypeface(typeface);
        // Style bits requested but missing from the typeface. For example, c_3 = BOLD_ITALIC (3)
        // with a BOLD (1) typeface gives 2, so only italic is faked.
        int fakeStyle = c_3 & ~typeface.getStyle();

        textPaint.setFakeBoldText((fakeStyle & Typeface.BOLD) != 0);
        //通过让字体的文本倾斜x角度来实现"斜体"
        textPaint.setTextSkewX((fakeStyle & Typeface.ITALIC) != 0 ? -0.25f : 0);
        textPaint.setTextSize(a_4);
    }

    /**
     * Applies the current typeface to the paint, then fetches the font with {@link #h(Context, TextAppearanceFontCallback)}.
     * The paint is updated again and the {@link TextAppearanceFontCallback} is called once the font is retrieved.
     *
     * @param context the Context used to create and/or retrieve the Typeface
     * @param paint   the TextPaint object used to draw the text
     * @param future  the callback to be invoked
     */
    public void g(
            final Context context,
            final TextPaint paint,
            final TextAppearanceFontCallback future) {
        // apply a default typeface until the font is fetched
        k(paint, e());
        // Wraps the callback so the paint is updated with the fetched font before the caller is
        // notified.
        h(context, new TextAppearanceFontCallback() {
            @Override
            public void onFontRetrieved(Typeface tf, boolean fontResolvedSynchronously) {
                k(paint, tf);
                future.onFontRetrieved(tf, fontResolvedSynchronously);
            }

            @Override
            public void onFontRetrievalFailed(int reason) {
                future.onFontRetrievalFailed(reason);
            }
        });
    }

    /**
     * Retrieves the Typeface that is referenced by this TextAppearance asynchronously.
     *
     * <p>After the font is fetched, the {@link TextAppearanceFontCallback} will be invoked.
     *
     * @param context the Context used to create and/or retrieve the Typeface
     * @param future  the callback to be invoked
     */
    public void h(Context context, final TextAppearanceFontCallback future) {
        // When TextAppearanceConfig.shouldLoadFontSynchronously() is true the font is loaded here synchronously; otherwise only the fallback is
        // prepared before the async fetch.
        if (TextAppearanceConfig.shouldLoadFontSynchronously()) {
            f(context);
        } else {
            d();
        }
        // Without a resource id there is nothing to fetch, so the fallback is final.
        if (j == 0) {
            k = true;
        }
        if (k) {
            // Called on the caller's thread before returning, with the synchronous flag true.
            future.onFontRetrieved(l_2, true);
            return;
        }
        try {
            ResourcesCompat.getFont(
                    context,
                    j,
                    new ResourcesCompat.FontCallback() {
                        @Override
                        public void onFontRetrieved(Typeface tf) {
                            d.this.l_2 = Typeface.create(tf, d.this.c_3);
                            d.this.k = true;
                            future.onFontRetrieved(d.this.l_2, false /* fontResolvedSynchronously */);
                        }

                        @Override
                        public void onFontRetrievalFailed(int reason) {
                            // k is set on failure too, so later calls return the fallback instead
                            // of fetching again.
                            d.this.k = true;
                            future.onFontRetrievalFailed(reason);
                        }
                    },
                    null /* handler */);
        } catch (Resources.NotFoundException e) {
            k = true;
            future.onFontRetrievalFailed(1);
        } catch (Exception e) {
            Log.d("TextAppearance", "Error loading font " + e_3, e);
            k = true;
            future.onFontRetrievalFailed(-3);
        }
    }

    public void i(
            Context context,
            TextPaint dest,
            final TextAppearanceFontCallback future) {
        // Typeface first, then color and shadow from the paint's drawableState.
        j(context, dest, future);
        // color
        ColorStateList textColor = this.b_4;
        final int currentTextColor =
                textColor != null
                        ? textColor.getColorForState(dest.drawableState, textColor.getDefaultColor())
                        : Color.BLACK;
        dest.setColor(currentTextColor);
        // shadow
        final float shadowRadius = this.i;
        final float shadowDx = this.g;
        final float shadowDy = this.h;
        final ColorStateList shadowColor = this.f_3;
        final int shadowColorCurrent =
                shadowColor != null
                        ? shadowColor.getColorForState(dest.drawableState, shadowColor.getDefaultColor())
                        : Color.TRANSPARENT;
        dest.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColorCurrent);
    }

    public void j(
            Context context, TextPaint dest, final TextAppearanceFontCallback future) {
        if (TextAppearanceConfig.shouldLoadFontSynchronously()) {
            Typeface typeface = f(context);
            k(dest, typeface);
        } else {
            g(context, dest, future);
        }
    }
}
