/*
 * Holds a history cell's text view, kept as the cell's tag for reuse.
 */
package com.jallano.chinesehigh.idiom;

import android.widget.TextView;

final class IdiomHistoryViewHolder {

    TextView textView;
}
