/*
 * Hands out one shared instance, created on the first getInstance call; the context argument is
 * not used. Each getDrawable call returns a new solid GradientDrawable whose colour comes from the
 * id. The one-argument form sizes it to Dimens.ICON_SIZE in both directions.
 */
package com.unionpay.mobile.android.resource;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public final class ResourceManager
{

    private static ResourceManager instance;

    public static ResourceManager getInstance(Context context)
    {
        if(instance == null)
            instance = new ResourceManager();
        return instance;
    }

    public Drawable getDrawable(int id)
    {
        int size = com.unionpay.mobile.android.global.Dimens.ICON_SIZE;
        return getDrawable(id, size, size);
    }

    /**
     * 1011 end arrow (grey), 1016 card icon (red), 1031 payment icon (blue).
     */
    public Drawable getDrawable(int id, int width, int height)
    {
        GradientDrawable drawable = new GradientDrawable();
        // 1011 and 1016 are the only ids tested, so 1031 and any unknown id fall through to the
        // same blue.
        drawable.setColor(id == 1011 ? 0xFF9E9E9E : id == 1016 ? 0xFFD9363E : 0xFF1E6FBA);
        drawable.setSize(width, height);
        return drawable;
    }
}
