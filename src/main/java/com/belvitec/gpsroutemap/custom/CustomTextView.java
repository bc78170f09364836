/*
 * A TextView that sets the font from the asset "fonts/KlinicSlabMedium.otf" in each of its three
 * constructors. The font therefore applies whether the view is inflated from XML or created in
 * code.
 */
package com.belvitec.gpsroutemap.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTextView extends TextView {

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setTypeface(getTypeFaceKlinicSlabMedium(context));

    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setTypeface(getTypeFaceKlinicSlabMedium(context));
    }

    public CustomTextView(Context context) {
        super(context);

        setTypeface(getTypeFaceKlinicSlabMedium(context));
    }

    /**
     * A new Typeface is created from the assets on each call, so each view instance loads the font
     * file itself.
     */
    private Typeface getTypeFaceKlinicSlabMedium(Context context) {

        return Typeface.createFromAsset(context.getAssets(),
                "fonts/KlinicSlabMedium.otf");

    }
}
