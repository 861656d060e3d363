/*
 * The font is applied after the superclass has handled the XML attributes, so it replaces any
 * typeface they set, and each instance reads the asset again in this two-argument constructor.
 */
package com.minenix.textview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.minenix.R;

/**
 * TextView whose typeface is loaded from the asset path held in the R.string.medium resource.
 */
public class TextviewMedium extends AppCompatTextView {

    public TextviewMedium(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setTypeface(Typeface.createFromAsset(context.getAssets(), getResources().getString(R.string.medium)));
    }
}
