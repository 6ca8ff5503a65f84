package com.unionpay.mobile.android.model;

/**
 * One list entry: c() its title, d() its type (0 shows the list's icon).
 */
public final class c_2
{

    private final String a;
    private final int b;

    public c_2(String title, int type)
    {
        a = title;
        b = type;
    }

    public String c()
    {
        return a;
    }

    public int d()
    {
        return b;
    }
}
