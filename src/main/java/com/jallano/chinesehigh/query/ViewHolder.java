/*
 * Caches a grid cell's label view in the cell's tag, so recycled cells skip findViewById.
 */
package com.jallano.chinesehigh.query;

import android.widget.TextView;

final class ViewHolder {

    TextView label;
}
