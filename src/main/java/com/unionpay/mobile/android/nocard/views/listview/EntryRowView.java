/*
 * Builds one horizontal row: an optional background, the start icon, a title that takes all the
 * width left over, and the end icon at the far right. setTitle changes only the text. setPosition
 * and setIconClickListener both act on the start icon, so a click handler attached there can read
 * the row's position back from the clicked view's tag.
 */
package com.unionpay.mobile.android.nocard.views.listview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row: icon, title and end icon side by side. The icon takes the listener and the position tag.
 */
public final class EntryRowView extends LinearLayout
{

    private ImageView icon;
    private TextView title;

    public EntryRowView(Context context, Drawable background, Drawable icon, Drawable endIcon)
    {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // A null background leaves the layout's default background in place.
        if(background != null)
            setBackgroundDrawable(background);
        this.icon = new ImageView(context);
        // Rows share one icon drawable, so each row takes its own copy.
        if(icon != null)
            this.icon.setImageDrawable(icon.getConstantState().newDrawable());
        addView(this.icon);
        title = new TextView(context);
        title.setTextColor(0xFF333333);
        // Width 0 with weight 1 gives the title every pixel the two icons leave, which pushes the
        // end icon against the right edge.
        addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1F));
        ImageView end = new ImageView(context);
        // Unlike the start icon, endIcon is set exactly as passed.
        end.setImageDrawable(endIcon);
        addView(end);
    }

    public void setTitle(String title)
    {
        this.title.setText(title);
    }

    public void setPosition(int position)
    {
        // IconClickListener unboxes this tag as an Integer on each click, so setPosition has to
        // run before the icon can be clicked.
        icon.setTag(Integer.valueOf(position));
    }

    public void setIconClickListener(View.OnClickListener listener)
    {
        icon.setOnClickListener(listener);
    }
}
