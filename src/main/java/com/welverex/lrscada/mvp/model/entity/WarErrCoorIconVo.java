/*
 * Stores the screen rectangle of one drawn warning icon as its start and end corner coordinates,
 * in float pixels.
 */
package com.welverex.lrscada.mvp.model.entity;

/**
 * Screen rectangle of one drawn warning icon; client-side only, not server data.
 */
public class WarErrCoorIconVo {
    /**
     * If start is the top-left corner, a point (x, y) lies inside when startX <= x <= endX and
     * startY <= y <= endY; for example, (15, 15) is inside (10, 10)-(30, 30).
     */
    private float startX;
    private float startY;
    private float endX;
    private float endY;

    public float getStartX() {
        return startX;
    }

    public void setStartX(float startX) {
        this.startX = startX;
    }

    public float getStartY() {
        return startY;
    }

    public void setStartY(float startY) {
        this.startY = startY;
    }

    public float getEndX() {
        return endX;
    }

    public void setEndX(float endX) {
        this.endX = endX;
    }

    public float getEndY() {
        return endY;
    }

    public void setEndY(float endY) {
        this.endY = endY;
    }
}
