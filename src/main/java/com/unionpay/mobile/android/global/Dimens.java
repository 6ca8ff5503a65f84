/*
 * Fixed sizes shared by the picker and list views for rows, icons and card headers.
 */
package com.unionpay.mobile.android.global;

public final class Dimens
{
    public static final int ROW_HEIGHT = 96;
    public static final int ICON_SIZE = 48;
    public static final int CARD_HEADER_HEIGHT = 96;
}
