/*
 * Builds solid GradientDrawable backgrounds with a chosen set of rounded corners, and wraps two
 * drawables in a StateListDrawable that switches between them on press.
 */
package com.unionpay.mobile.android.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public final class DrawableUtils
{

    public static Drawable roundedBackground(boolean normal)
    {
        // 15 sets all four corner bits, so every corner gets the 10-pixel radius.
        return background(normal ? -787971 : -12607521, 15);
    }

    /**
     * corners bits: 1 top-left, 2 top-right, 4 bottom-right, 8 bottom-left.
     */
    public static Drawable background(int color, int corners)
    {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        float[] radii = new float[8];
        // setCornerRadii takes an x,y pair per corner in the order top-left, top-right,
        // bottom-right, bottom-left, so k/2 is the corner bit. For example, corners 3 gives radii
        // 0 to 3 the value 10 and rounds only the top two corners.
        for(int k = 0; k < 8; k++)
            if((corners & (1 << (k / 2))) != 0)
                radii[k] = 10F;
        drawable.setCornerRadii(radii);
        return drawable;
    }

    public static Drawable pressedSelector(Drawable normal, Drawable pressed)
    {
        StateListDrawable drawable = new StateListDrawable();
        // A StateListDrawable uses the first state set that matches. The empty set matches any
        // state, so the pressed entry has to be added before it or it would never be chosen.
        drawable.addState(new int[] {android.R.attr.state_pressed}, pressed);
        drawable.addState(new int[0], normal);
        return drawable;
    }
}
