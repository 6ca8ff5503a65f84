/*
 * Holds the explanation text of one lookup. DictionaryDb fills it and QueryActivity reads it for
 * display.
 */
package com.jallano.chinesehigh.query;

import java.io.Serializable;

public final class QueryResult implements Serializable {

    private String explain;

    private boolean ready = true;

    public final String getExplain() {
        return explain;
    }

    public final void setExplain(final String explain) {
        this.explain = explain;
    }
}
