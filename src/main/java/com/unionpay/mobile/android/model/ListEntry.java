package com.unionpay.mobile.android.model;

/**
 * One list entry: getTitle() its title, getType() its type (0 shows the list's icon).
 */
public final class ListEntry
{

    private final String title;
    private final int type;

    public ListEntry(String title, int type)
    {
        this.title = title;
        this.type = type;
    }

    public String getTitle()
    {
        return title;
    }

    public int getType()
    {
        return type;
    }
}
