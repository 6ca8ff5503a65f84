package com.unionpay.mobile.android.global;

public final class a_2
{
    public static final int y = 96;
    public static final int E = 48;
    public static final int m = 96;
}
