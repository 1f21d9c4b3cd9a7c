/*
 * A text view that applies an OpenSans Semibold typeface from the app assets when it is created.
 * Each constructor ends in setCustomFont(Context). The attrs overload passes straight through and
 * does not read its attributes.
 */
package com.bratevio.tus.utils.text;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TextViewPlus extends AppCompatTextView {

    public TextViewPlus(Context context) {
        super(context);
        setCustomFont(context);
    }

    public TextViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomFont(context, attrs);
    }

    public TextViewPlus(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setCustomFont(context, attrs);
    }

    private void setCustomFont(Context context, AttributeSet attrs) {
        setCustomFont(context);
    }

    @SuppressWarnings("UnusedReturnValue")
    public boolean setCustomFont(Context context) {
        Typeface tf;
        try {
            // A tag of "0" and any other tag both load fonts/OpenSans-Semibold.ttf.
            if (this.getTag() != null && this.getTag().equals("0")) {
                tf = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/OpenSans-Semibold.ttf");
            } else {
                tf = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/OpenSans-Semibold.ttf");
            }
        } catch (Exception e) {
            // If the asset cannot be loaded, tf is set to null and null is passed to setTypeface.
            e.printStackTrace();
            tf = null;
        }
        setTypeface(tf);
        // Returns true even when loading failed.
        return true;
    }
}
