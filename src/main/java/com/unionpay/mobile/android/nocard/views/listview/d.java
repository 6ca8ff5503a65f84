package com.unionpay.mobile.android.nocard.views.listview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row: icon, title and end icon side by side. The icon takes the listener and the position tag.
 */
public final class d extends LinearLayout
{

    private ImageView a;
    private TextView b;

    public d(Context context, Drawable background, Drawable icon, Drawable endIcon)
    {
        super(context);
        setOrientation(0);
        setGravity(16);
        if(background != null)
            setBackgroundDrawable(background);
        a = new ImageView(context);
        // Rows share one icon drawable, so each row takes its own copy.
        if(icon != null)
            a.setImageDrawable(icon.getConstantState().newDrawable());
        addView(a);
        b = new TextView(context);
        b.setTextColor(0xFF333333);
        addView(b, new LinearLayout.LayoutParams(0, -2, 1F));
        ImageView end = new ImageView(context);
        end.setImageDrawable(endIcon);
        addView(end);
    }

    public void a(String title)
    {
        b.setText(title);
    }

    public void a(int position)
    {
        a.setTag(Integer.valueOf(position));
    }

    public void a(View.OnClickListener listener)
    {
        a.setOnClickListener(listener);
    }
}
