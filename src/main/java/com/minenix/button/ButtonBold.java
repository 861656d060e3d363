/*
 * Button that, when inflated from a layout with attributes, loads a typeface from the asset path
 * held in the bold string resource and applies it, loading the asset again for each instance.
 */
package com.minenix.button;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.minenix.R;

public class ButtonBold extends AppCompatButton {

    Typeface font;

    public ButtonBold(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        applyFont(context);
    }

    private void applyFont(Context context) {
        font = Typeface.createFromAsset(context.getAssets(), getResources().getString(R.string.bold));
        super.setTypeface(font);
    }
}
