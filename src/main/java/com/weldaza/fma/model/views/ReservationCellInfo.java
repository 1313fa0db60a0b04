/*
 * Carries a title, body text and an arrow flag for one reservation display cell.
 */
package com.weldaza.fma.model.views;

public class ReservationCellInfo {
    private String title;
    private String text;
    /**
     * The arrow stays hidden unless setShowArrow(true) is called, and title and text start null.
     */
    private boolean showArrow = false;

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public boolean isShowArrow() {
        return showArrow;
    }

    public void setShowArrow(final boolean showArrow) {
        this.showArrow = showArrow;
    }

    public void setText(final String text) {
        this.text = text;
    }

    public void setTitle(final String title) {
        this.title = title;
    }
}
