package com.unionpay.mobile.android.nocard.views.listview;

/**
 * g's listener: f(position) when a row's icon was clicked.
 */
public interface g$a
{
    void f(int position);
}
