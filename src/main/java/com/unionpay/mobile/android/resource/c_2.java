package com.unionpay.mobile.android.resource;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public final class c_2
{

    private static c_2 b;

    public static c_2 a(Context context)
    {
        if(b == null)
            b = new c_2();
        return b;
    }

    public Drawable a(int id)
    {
        int size = com.unionpay.mobile.android.global.a_2.E;
        return a(id, size, size);
    }

    /**
     * 1011 end arrow (grey), 1016 card icon (red), 1031 payment icon (blue).
     */
    public Drawable a(int id, int width, int height)
    {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(id == 1011 ? 0xFF9E9E9E : id == 1016 ? 0xFFD9363E : 0xFF1E6FBA);
        drawable.setSize(width, height);
        return drawable;
    }
}
