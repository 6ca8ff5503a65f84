/*
 * Holds a result row's title and value views, kept as the row's tag for reuse.
 */
package com.jallano.chinesehigh.idiom;

import android.widget.TextView;

final class IdiomResultViewHolder {

    TextView titleView;
    TextView valueView;
}
