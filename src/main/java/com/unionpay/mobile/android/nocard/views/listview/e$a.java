package com.unionpay.mobile.android.nocard.views.listview;

/**
 * e's listener: a(list) after the list was opened or closed, f(position) when a row was picked.
 */
public interface e$a
{
    void a(a_2 list);

    void f(int position);
}
