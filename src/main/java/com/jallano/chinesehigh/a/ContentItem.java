package com.jallano.chinesehigh.a;

import java.io.Serializable;

/**
 * Serializable holder of a title and a body. Both stay null until their setters are called.
 */
public final class ContentItem implements Serializable {

    private String title;
    private String body;

    /**
     * @return the title
     */
    public final String getTitle() {
        return title;
    }

    /**
     * @param title the title to set
     */
    public final void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return the body
     */
    public final String getBody() {
        return body;
    }

    /**
     * @param body the body to set
     */
    public final void setBody(String body) {
        this.body = body;
    }
}
