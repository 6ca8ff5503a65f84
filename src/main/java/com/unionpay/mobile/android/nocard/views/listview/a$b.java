package com.unionpay.mobile.android.nocard.views.listview;

/**
 * a_2's listener: a(position) for a row click, b(position) for a click on the row's icon.
 */
public interface a$b
{
    void a(int position);

    void b(int position);
}
