/*
 * One square node of the grid. It shows the owner Lock9View's drawable for its CellState and
 * exposes its 1-based index and center point for hit testing and line drawing.
 */
package com.qz.qian.gestruelock;

import android.content.Context;
import android.view.View;

class LockCell extends View {

    final Lock9View owner;
    private boolean highlighted = false;
    private CellState state;
    private int index;

    public LockCell(Lock9View owner, Context context, int index) {
        super(context);
        this.owner = owner;
        this.index = index;
        setBackgroundDrawable(owner.normalDrawable);
    }

    public boolean isHighlighted() {
        // Recomputed from state on every call; state starts null, so a fresh cell counts as not
        // highlighted.
        highlighted = state == CellState.HightLight;
        return highlighted;
    }

    public void setState(CellState newState) {
        this.state = newState;
        switch (state) {
            case HightLight:
                setBackgroundDrawable(owner.highlightDrawable);
                break;
            case Error:
                setBackgroundDrawable(owner.errorDrawable);
                break;
            default:
                setBackgroundDrawable(owner.normalDrawable);
                break;
        }
    }

    /**
     * Integer midpoint; for example, left 56 and right 341 give 198.
     */
    public int getCenterX() {
        return (getLeft() + getRight()) / 2;
    }

    public int getCenterY() {
        return (getTop() + getBottom()) / 2;
    }

    public int getIndex() {
        return index;
    }
}
