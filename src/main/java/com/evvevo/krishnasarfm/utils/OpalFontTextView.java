/*
 * A TextView that draws its text in the font from the asset file fonts/Opal.TTF. The two shorter
 * constructors chain into the three-argument one, which loads the typeface into a static field and
 * applies it.
 */
package com.evvevo.krishnasarfm.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class OpalFontTextView extends TextView
{
    private static Typeface sTypeface;

    public OpalFontTextView(Context context)
    {
        // A null attribute set and a zero defStyle mean no XML attributes and no default style are
        // applied.
        this(context, null);
    }

    public OpalFontTextView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public OpalFontTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        // The typeface is loaded once and shared by all instances
        if (sTypeface == null)
        {
            sTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Opal.TTF");

        }
        setTypeface(sTypeface);
    }

}
