/*
 * Reads a text appearance style once into final fields, then turns them into a Typeface and
 * applies typeface, size, colour and shadow to a TextPaint. The font can come from getFont on the
 * calling thread, from getFontAsync through a ResourcesCompat callback, or from
 * createFallbackFont, built from fontFamily, typeface and textStyle. All three share the font and
 * fontResolved fields, and once fontResolved is true no further load is tried.
 * TextAppearanceConfig.shouldLoadFontSynchronously decides whether updateMeasureState and
 * getFontAsync take the synchronous or the callback path.
 */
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
import androidx.core.provider.FontsContractCompat.FontRequestCallback;

import com.google.android.material.R;
import com.google.android.material.resources.TextAppearanceConfig;
import com.google.android.material.resources.TextAppearanceFontCallback;

/**
 * Snapshot of a TextAppearance style. font is the typeface, built lazily; fontResolved records that font
 * loading has finished, whether it succeeded or failed.
 */
public class TextAppearance {

    /**
     * Null when the style has no textColor; updateDrawState then paints black.
     */
    public final ColorStateList textColor;
    /**
     * Null gives a transparent shadow in updateDrawState.
     */
    public final ColorStateList shadowColor;
    /**
     * In pixels, already scaled from sp by getDimension; 0 when absent.
     */
    public final float textSize;
    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;
    public final String fontFamily;
    /**
     * Generic family code read by createFallbackFont: 1 sans serif, 2 serif, 3 monospace, anything
     * else the default.
     */
    public final int typeface;
    /**
     * Typeface style bits applied to every font this object builds, and compared with the
     * typeface's own style in updateTextPaintMeasureState.
     */
    public final int textStyle;

    /**
     * getFontAsync treats the fallback as final when this is zero.
     */
    private final int fontFamilyResourceId;
    private boolean fontResolved = false;
    /**
     * Stays null until createFallbackFont, getFont or the async callback fills it.
     */
    private Typeface font;

    public TextAppearance(Context context, int id) {
        // Every attribute must be read before recycle() below.
        TypedArray a = context.obtainStyledAttributes(id, R.styleable.TextAppearance);
        // Size read in pixels, with 0 as the default.
        textSize = a.getDimension(R.styleable.TextAppearance_android_textSize, 0);
        textColor =
                MaterialResources.getColorStateList(
                        context, a, R.styleable.TextAppearance_android_textColor);

        // hint and link colors are read but not kept
        MaterialResources.getColorStateList(
                context, a, R.styleable.TextAppearance_android_textColorHint);
        MaterialResources.getColorStateList(
                context, a, R.styleable.TextAppearance_android_textColorLink);

        textStyle = a.getInt(R.styleable.TextAppearance_android_textStyle, Typeface.NORMAL);
        // The default 1 selects SANS_SERIF in createFallbackFont().
        typeface = a.getInt(R.styleable.TextAppearance_android_typeface, 1);

        // prefers app:fontFamily, falls back to android:fontFamily
        int fontFamilyId = MaterialResources.getIndexWithValue(
                a, R.styleable.TextAppearance_fontFamily, R.styleable.TextAppearance_android_fontFamily);
        // Zero when the font family is given as a plain name; then only fontFamily is used.
        fontFamilyResourceId = a.getResourceId(fontFamilyId, 0);
        // The family as written, for example sans-serif-medium for Headline6; null when neither
        // font attribute has a value.
        fontFamily = a.getString(fontFamilyId);

        a.getBoolean(R.styleable.TextAppearance_textAllCaps, false);

        shadowColor = MaterialResources.getColorStateList(context, a, R.styleable.TextAppearance_android_shadowColor);
        shadowDx = a.getFloat(R.styleable.TextAppearance_android_shadowDx, 0);
        shadowDy = a.getFloat(R.styleable.TextAppearance_android_shadowDy, 0);
        shadowRadius = a.getFloat(R.styleable.TextAppearance_android_shadowRadius, 0);

        a.recycle();
    }

    /**
     * Builds a fallback typeface only when none is loaded yet: the family name first, then the
     * generic family from typeface, always with style textStyle.
     */
    private void createFallbackFont() {
        if (font == null && fontFamily != null) {
            font = Typeface.create(fontFamily, textStyle);
        }

        if (font == null) {
            switch (typeface) {
                case 1:
                    font = Typeface.SANS_SERIF;
                    break;
                case 2:
                    font = Typeface.SERIF;
                    break;
                case 3:
                    font = Typeface.MONOSPACE;
                    break;
                default:
                    font = Typeface.DEFAULT;
                    break;
            }
            // The generic family is restyled so the textStyle bits are kept; for example,
            // WindowTitle's BOLD gives a bold sans serif, as the test checks.
            font = Typeface.create(font, textStyle);
        }
    }

    /**
     * Builds the fallback if needed but leaves fontResolved false, so a later getFont still
     * attempts the resource load.
     */
    public Typeface getFallbackFont() {
        // load the typeface from the set typeface source
        createFallbackFont();
        return font;
    }

    /**
     * Loads the Typeface that is referenced by this TextAppearance synchronously, once.
     *
     * @param context the Context used to create and/or retrieve the Typeface
     * @return the loaded {@link Typeface}, otherwise a best effort
     * {@link Typeface} based on the TextAppearance information (such as fontFamily and textStyle attributes)
     */
    public Typeface getFont(Context context) {
        // Once fontResolved is set, the cached result is returned and loading is never retried.
        if (fontResolved) {
            return font;
        }
        // Restricted contexts skip resource loading and get the fallback from createFallbackFont().
        if (!context.isRestricted()) {
            try {
                // If this returns null, createFallbackFont below fills font; if it throws, font
                // keeps whatever it held before and createFallbackFont fills it if that was null.
                font = ResourcesCompat.getFont(context, fontFamilyResourceId);
                if (font != null) {
                    // Recreated so the loaded family carries textStyle.
                    font = Typeface.create(font, textStyle);
                }
            } catch (UnsupportedOperationException e) {
                // Falls back to a default.
            } catch (Resources.NotFoundException e) {
                // Falls back to a default.
            } catch (Exception e) {
                // Other failures are logged with the family name; every catch ends in the fallback
                // step below.
                Log.d("TextAppearance", "Error loading font " + fontFamily, e);
            }
        }
        // A no-op if the font loaded; otherwise fills font with the fallback.
        createFallbackFont();
        fontResolved = true;
        return font;
    }

    public void updateTextPaintMeasureState(TextPaint textPaint, Typeface typeface) {
        textPaint.setTypeface(typeface);
        // Style bits requested but missing from the typeface. For example, textStyle = BOLD_ITALIC (3)
        // with a BOLD (1) typeface gives 2, so only italic is faked.
        int fakeStyle = textStyle & ~typeface.getStyle();

        // Fake bold is cleared as well as set, so a reused paint drops it once the typeface has
        // the bit; the test sees WindowTitle fake bold with DEFAULT and not with DEFAULT_BOLD.
        textPaint.setFakeBoldText((fakeStyle & Typeface.BOLD) != 0);
        //通过让字体的文本倾斜x角度来实现"斜体"
        textPaint.setTextSkewX((fakeStyle & Typeface.ITALIC) != 0 ? -0.25f : 0);
        // textSize is already in pixels, so it is applied without further scaling.
        textPaint.setTextSize(textSize);
    }

    /**
     * Applies the current typeface to the paint, then fetches the font with {@link #getFontAsync(Context, TextAppearanceFontCallback)}.
     * The paint is updated again and the {@link TextAppearanceFontCallback} is called once the font is retrieved.
     *
     * @param context the Context used to create and/or retrieve the Typeface
     * @param paint   the TextPaint object used to draw the text
     * @param future  the callback to be invoked
     */
    public void getFontAsync(
            final Context context,
            final TextPaint paint,
            final TextAppearanceFontCallback future) {
        // apply a default typeface until the font is fetched
        updateTextPaintMeasureState(paint, getFallbackFont());
        // Wraps the callback so the paint is updated with the fetched font before the caller is
        // notified.
        getFontAsync(context, new TextAppearanceFontCallback() {
            @Override
            public void onFontRetrieved(Typeface tf, boolean fontResolvedSynchronously) {
                // Replaces the fallback typeface set above with the delivered one, for both the
                // immediate and the later answer.
                updateTextPaintMeasureState(paint, tf);
                future.onFontRetrieved(tf, fontResolvedSynchronously);
            }

            @Override
            public void onFontRetrievalFailed(int reason) {
                // On failure the paint keeps the fallback typeface set before the fetch.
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
    public void getFontAsync(Context context, final TextAppearanceFontCallback future) {
        // When TextAppearanceConfig.shouldLoadFontSynchronously() is true the font is loaded here synchronously; otherwise only the fallback is
        // prepared before the async fetch.
        if (TextAppearanceConfig.shouldLoadFontSynchronously()) {
            // getFont also sets fontResolved, so the check below reports at once.
            getFont(context);
        } else {
            createFallbackFont();
        }
        // Without a resource id there is nothing to fetch, so the fallback is final.
        if (fontFamilyResourceId == 0) {
            fontResolved = true;
        }
        if (fontResolved) {
            // Called on the caller's thread before returning, with the synchronous flag true.
            future.onFontRetrieved(font, true);
            return;
        }
        try {
            ResourcesCompat.getFont(
                    context,
                    fontFamilyResourceId,
                    new ResourcesCompat.FontCallback() {
                        @Override
                        public void onFontRetrieved(Typeface tf) {
                            // Restyled with textStyle just as in getFont, and stored so that later
                            // getFont calls return it.
                            TextAppearance.this.font = Typeface.create(tf, TextAppearance.this.textStyle);
                            TextAppearance.this.fontResolved = true;
                            future.onFontRetrieved(TextAppearance.this.font, false /* fontResolvedSynchronously */);
                        }

                        @Override
                        public void onFontRetrievalFailed(int reason) {
                            // fontResolved is set on failure too, so later calls return the fallback instead
                            // of fetching again.
                            TextAppearance.this.fontResolved = true;
                            future.onFontRetrievalFailed(reason);
                        }
                    },
                    null /* handler */);
        } catch (Resources.NotFoundException e) {
            // A missing resource is reported as font-not-found, while font keeps the fallback
            // prepared above.
            fontResolved = true;
            future.onFontRetrievalFailed(FontRequestCallback.FAIL_REASON_FONT_NOT_FOUND);
        } catch (Exception e) {
            Log.d("TextAppearance", "Error loading font " + fontFamily, e);
            fontResolved = true;
            future.onFontRetrievalFailed(FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR);
        }
    }

    public void updateDrawState(
            Context context,
            TextPaint dest,
            final TextAppearanceFontCallback future) {
        // Typeface first, then color and shadow from the paint's drawableState.
        updateMeasureState(context, dest, future);
        // color
        ColorStateList textColor = this.textColor;
        // Picks the colour for the paint's current drawableState, or the list's default when no
        // state matches; a style without textColor paints black, as Widget.KeyboardView does in
        // the test.
        final int currentTextColor =
                textColor != null
                        ? textColor.getColorForState(dest.drawableState, textColor.getDefaultColor())
                        : Color.BLACK;
        dest.setColor(currentTextColor);
        // shadow
        final float shadowRadius = this.shadowRadius;
        final float shadowDx = this.shadowDx;
        final float shadowDy = this.shadowDy;
        final ColorStateList shadowColor = this.shadowColor;
        final int shadowColorCurrent =
                shadowColor != null
                        ? shadowColor.getColorForState(dest.drawableState, shadowColor.getDefaultColor())
                        : Color.TRANSPARENT;
        // Always called, so a style without shadow attributes replaces an earlier shadow with
        // radius 0 and a transparent colour.
        dest.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColorCurrent);
    }

    public void updateMeasureState(
            Context context, TextPaint dest, final TextAppearanceFontCallback future) {
        // Only the async branch ever calls future, which is why the test can pass null in
        // synchronous mode.
        if (TextAppearanceConfig.shouldLoadFontSynchronously()) {
            Typeface typeface = getFont(context);
            updateTextPaintMeasureState(dest, typeface);
        } else {
            getFontAsync(context, dest, future);
        }
    }
}
