/*
 * Draws a 3x3 grid of LockCell children, follows one finger across them and reports the drawn path
 * to a PatternCallback. Touch events append each newly entered cell's 1-based index to
 * inputBuilder and record a segment from the previous cell in linePairs. onDraw paints those
 * segments plus a trailing line to the finger. On finger-up the path is turned into 0-based digits
 * and handed to the callback: true clears the grid at once, while false marks the drawn cells as
 * errors, blocks touches and posts a ResetRunnable that clears everything after errorDelay ms.
 */
package com.qz.qian.gestruelock;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.qz.qian.R;
import com.qz.qian.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class Lock9View extends ViewGroup {

    /**
     * Last cell added to the path and the start of the trailing line; null between gestures.
     */
    LockCell currentCell;
    private float touchX;
    private float touchY;
    Drawable normalDrawable;
    Drawable highlightDrawable;
    Drawable errorDrawable;
    /**
     * Segments between consecutive cells in input order, so a path of n cells holds n-1 pairs.
     */
    List<Pair<LockCell, LockCell>> linePairs = new ArrayList<>();
    private int lineColor = 0xFF006699;
    private int errorColor = 0xFFF00000;
    private float strokeWidth = 16.0f;
    private float padding = 56.0f;
    private float spacing = 56.0f;
    private Paint linePaint;
    private PatternCallback callBack;
    /**
     * True while the error display is up; touches are swallowed until ResetRunnable clears it.
     */
    boolean showingError = false;
    private int errorDelay = 1000;
    private int minLockSize = 4;
    /**
     * Shared path state: Error switches the line color in onDraw, and ResetRunnable sets it back
     * to Normal.
     */
    CellState state = CellState.Normal;
    /**
     * 1-based cell indexes in the order entered; for example, "159" is the diagonal from the
     * top-left cell.
     */
    StringBuilder inputBuilder = new StringBuilder();
    private Context context;

    /**
     * Every other constructor ends up here. context is assigned before loadAttributes runs, which
     * matters because the fallback drawables are read through it.
     */
    public Lock9View(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        loadAttributes(attrs, defStyleAttr);
    }

    public void setCallBack(PatternCallback callBack) {
        this.callBack = callBack;
    }

    public Lock9View(Context context) {
        this(context, null);
        this.context = context;
    }

    public Lock9View(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public Lock9View(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
        this.context = context;
    }

    private void loadAttributes(AttributeSet attrs, int defStyleAttr) {
        // Attributes missing from XML fall back to the defaults below, which match the field
        // initializers.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.Lock9View, defStyleAttr, 0);
        normalDrawable = typedArray.getDrawable(R.styleable.Lock9View_normalDrawable);
        highlightDrawable = typedArray.getDrawable(R.styleable.Lock9View_highlightDrawable);
        errorDrawable = typedArray.getDrawable(R.styleable.Lock9View_errorDrawable);


        // Drawables must be resolved before the cells are created, since each LockCell reads
        // normalDrawable in its constructor.
        if (null == normalDrawable) {
            normalDrawable = context.getResources().getDrawable(R.drawable.gesture_node_normal);
        }
        if (null == highlightDrawable) {
            highlightDrawable = context.getResources().getDrawable(R.drawable.gesture_node_highlight);
        }
        if (null == errorDrawable) {
            errorDrawable = context.getResources().getDrawable(R.drawable.gesture_node_error);
        }


        lineColor = typedArray.getColor(R.styleable.Lock9View_lineColor, 0xFF006699);
        errorColor = typedArray.getColor(R.styleable.Lock9View_errorColor, 0xFFF00000);
        strokeWidth = typedArray.getDimension(R.styleable.Lock9View_lineWidth, 16.0f);
        padding = typedArray.getDimension(R.styleable.Lock9View_padding, 56.0f);
        spacing = typedArray.getDimension(R.styleable.Lock9View_spacing, 56.0f);
        errorDelay = typedArray.getInteger(R.styleable.Lock9View_errorDelay, 1000);
        typedArray.recycle();

        linePaint = new Paint(Paint.DITHER_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setColor(lineColor);
        linePaint.setAntiAlias(true);

        // Cells are numbered 1 to 9 row by row, in the same child order that onLayout and
        // findCellAt walk.
        for (int i = 0; i < 9; i++) {
            addView(new LockCell(Lock9View.this, getContext(), i + 1));
        }

        // A ViewGroup skips onDraw by default; without this call the path lines would never be
        // painted.
        setWillNotDraw(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the spec sizes as given, whatever the mode; the children get their bounds only in
        // onLayout.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (changed) {
            // Square cells share the width left after two paddings and two gaps. For example, a
            // width of 1080 with padding 56 and spacing 56 gives (1080-112-112)/3 = 285. Height is
            // not used, so rows step down by the same amounts.
            int cellWidth = (int) ((r - l - padding * 2.0f - spacing * 2.0f) / 3);

            for (int i = 0; i < 9; i++) {
                LockCell child = (LockCell) getChildAt(i);
                int row = i / 3;
                int col = i % 3;
                // Continuing the example, column 1 starts at 56 + 1*(285+56) = 397, and rows use
                // the same step from the top.
                int childLeft = (int) (padding + col * (cellWidth + spacing));
                int childTop = (int) (padding + row * (cellWidth + spacing));

                child.layout(childLeft, childTop, childLeft + cellWidth, childTop + cellWidth);
            }
        }
    }

    /**
     * Linear hit test over the nine cells. The half-open bounds give a shared edge to only one
     * cell, and points in the padding or gaps return null.
     */
    private LockCell findCellAt(float x, float y) {
        for (int i = 0; i < getChildCount(); i++) {
            LockCell cell = (LockCell) getChildAt(i);

            if ((x >= cell.getLeft()) && (x < cell.getRight()) && (y >= cell.getTop()) && (y < cell.getBottom())) {
                return cell;
            }
        }
        return null;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // While the error is shown, the gesture is consumed but not recorded.
                if (showingError) {
                    Logger.logInfo(Lock9View.class.getSimpleName(), "isShowingError: " + showingError);
                    return true;
                }

                touchX = event.getX();
                touchY = event.getY();

                LockCell selectedCell = findCellAt(touchX, touchY);
                // The path starts only once the finger enters a cell; a touch that begins in a gap
                // waits for the first cell reached during the move.
                if (currentCell == null) {
                    if (selectedCell != null) {
                        currentCell = selectedCell;
                        state = CellState.HightLight;
                        currentCell.setState(state);
                        inputBuilder.append(currentCell.getIndex());
                        invalidate();
                    }
                } else {
                    // Each cell joins the path at most once. Cells crossed between two touch
                    // samples are not added, only the one under the finger.
                    if ((selectedCell != null) && (!selectedCell.isHighlighted())) {

                        state = CellState.HightLight;
                        selectedCell.setState(state);
                        Pair<LockCell, LockCell> linePair = new Pair<LockCell, LockCell>(currentCell, selectedCell);
                        linePairs.add(linePair);
                        currentCell = selectedCell;
                        inputBuilder.append(currentCell.getIndex());
                    }
                    // Redraws even without a new cell so the trailing line follows the finger.
                    invalidate();
                }
                break;

            case MotionEvent.ACTION_UP:
                // A tap that touched no cell, or a finger-up during the error display, changes
                // nothing.
                if ((showingError) || (inputBuilder.length() <= 0)) {
                    break;
                }
                boolean validComplete = false;

                // With no callback, validComplete stays false but the else branch below still
                // runs, so the grid is simply cleared.
                if (callBack != null) {
                    //验证图案是否规范
                    validComplete = callBack.onPatternComplete(convertPath(inputBuilder.toString()));
                }

                if ((callBack != null) && (!validComplete)) {
                    // Dropping currentCell removes the trailing line, while linePairs stay to be
                    // drawn in errorColor.
                    currentCell = null;

                    String path = inputBuilder.toString();
                    for (int i = 0; i < getChildCount(); i++) {
                        LockCell cell = (LockCell) getChildAt(i);
                        // Indexes are single digits from 1 to 9, so a substring match finds
                        // exactly the cells in the path.
                        if (path.indexOf(String.valueOf(cell.getIndex())) != -1) {
                            state = CellState.Error;
                            cell.setState(state);
                        }
                    }

                    showingError = true;

                    // The reset runs after errorDelay ms on the UI thread; showingError blocks new
                    // input until then.
                    postDelayed(new ResetRunnable(this), errorDelay);
                } else {
                    // The pattern was accepted or there is no callback: clear the path now and
                    // return every cell to Normal.
                    linePairs.clear();
                    currentCell = null;
                    inputBuilder.setLength(0);

                    for (int j = 0; j < getChildCount(); j++) {
                        ((LockCell) getChildAt(j)).setState(state = CellState.Normal);
                    }
                }
                invalidate();
                break;

            default:
                break;
        }
        return true;
    }

    /**
     * Turns the 1-based cell numbers of the path into 0-based digits.
     */
    private String convertPath(String gesturePath) {
        if (TextUtils.isEmpty(gesturePath)) {
            return "";
        }
        StringBuffer buffer = new StringBuffer();
        char[] spath = gesturePath.toCharArray();
        for (int i = 0; i < gesturePath.length(); i++) {
            // Each character must be a digit. For example, '1' becomes 0 and '9' becomes 8, so
            // "159" yields "048"; the length never changes, which the callers' length checks rely
            // on.
            int  value = Integer.valueOf(String.valueOf(spath[i]))-1;
            buffer.append(value);
        }
        return buffer.toString();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Line color follows the shared state, so a rejected path stays in errorColor until the
        // reset.
        if (state == CellState.Error) {
            linePaint.setColor(errorColor);
        } else {
            linePaint.setColor(lineColor);
        }
        for (Pair<LockCell, LockCell> linePair : linePairs) {
            canvas.drawLine(linePair.first.getCenterX(), linePair.first.getCenterY(), linePair.second.getCenterX(), linePair.second.getCenterY(), linePaint);
        }

        // Trailing segment from the last cell to the latest touch point; it exists only during a
        // live gesture.
        if (currentCell != null) {
            canvas.drawLine(currentCell.getCenterX(), currentCell.getCenterY(), touchX, touchY, linePaint);
        }
    }

    public int getErrorDelay() {
        return errorDelay;
    }

    /**
     * Takes effect on the next error; a reset that is already posted keeps its old delay.
     */
    public void setErrorDelay(int errorDelay) {
        this.errorDelay = errorDelay;
    }

    public int getMinLockSize() {
        return minLockSize;
    }

    public void setMinLockSize(int minLockSize) {
        // Only the range is enforced here.
        if (minLockSize < 0 || minLockSize > 9) {
            throw new IllegalArgumentException("The minLockSize must be >=0 and <=9.");
        }
        this.minLockSize = minLockSize;
    }
}
