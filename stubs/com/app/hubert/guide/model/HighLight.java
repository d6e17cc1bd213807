// Stand-in for NewbieGuide (com.app.hubert.guide): the shape cut out of the dimmed overlay around a view.
package com.app.hubert.guide.model;

public final class HighLight {
    private HighLight() {
    }

    public enum Shape {
        CIRCLE
    }
}
