/*
 * Posted by Lock9View after a rejected pattern. After errorDelay it clears the path and lines and
 * returns every cell and the shared state to Normal.
 */
package com.qz.qian.gestruelock;

class ResetRunnable implements Runnable {

    final Lock9View lockView;

    ResetRunnable(Lock9View lockView) {
        this.lockView = lockView;
    }

    @Override
    public void run() {
        lockView.linePairs.clear();
        lockView.currentCell = null;
        lockView.inputBuilder.setLength(0);

        for (int j = 0; j < lockView.getChildCount(); j++) {
            LockCell cell = (LockCell) lockView.getChildAt(j);
            cell.setState(lockView.state = CellState.Normal);
        }

        lockView.invalidate();
        // Cleared last, so touches resume only after the grid is fully reset.
        lockView.showingError = false;
    }
}
