/*
 * An ImageView that shows its drawable through a matrix and lets the user pinch-zoom, drag, fling
 * and double-tap to zoom. The applied matrix is baseMatrix, which fits the drawable centred,
 * followed by suppMatrix, which holds the user's scale and translation. Every change goes through
 * checkAndDisplayMatrix, which pulls the image back inside the view and records which horizontal
 * edge it touches. onTouchEvent feeds a ScaleAwareGestureDetector that calls back onDrag, onScale
 * and onFling, and a GestureDetector for taps. At an edge, onDrag hands the gesture back to an
 * enclosing ViewPager, and zoom and fling run as runnables posted once per frame.
 */
package com.qz.qian.widgets;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.OverScroller;

/**
 * 可缩放的图片：双指缩放、拖动、惯性滑动、双击放大，单击回调OnViewTapListener。
 * 图片放大后拖到左右边缘时，触摸交给父容器(ViewPager)翻页。
 */
public class PhotoView extends ImageView implements OnGestureListener {
    /**
     * Scales are read from suppMatrix alone, so 1.0 is the fitted size.
     */
    private static final float MIN_SCALE = 1.0f;
    private static final float MID_SCALE = 1.75f;
    private static final float MAX_SCALE = 3.0f;
    private static final int ZOOM_DURATION = 200;

    /**
     * Horizontal edges the image touches, written by checkMatrixBounds and read by onDrag: BOTH
     * when it is no wider than the view, NONE when it overhangs both sides.
     */
    private static final int EDGE_NONE = -1;
    private static final int EDGE_LEFT = 0;
    private static final int EDGE_RIGHT = 1;
    private static final int EDGE_BOTH = 2;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    /**
     * Scratch buffer reused by getScale.
     */
    private final float[] matrixValues = new float[9];
    private final Interpolator zoomInterpolator = new AccelerateDecelerateInterpolator();

    private BaseGestureDetector scaleDragDetector;
    private GestureDetector tapDetector;
    private OnViewTapListener viewTapListener;
    private FlingRunnable currentFling;
    private int scrollEdge = EDGE_BOTH;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The scale type must be MATRIX for setImageMatrix to take effect.
        super.setScaleType(ScaleType.MATRIX);
        scaleDragDetector = new ScaleAwareGestureDetector(context);
        scaleDragDetector.setOnGestureListener(this);
        // A separate platform detector handles taps so a single tap waits until no double tap can
        // follow.
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (viewTapListener != null) {
                    viewTapListener.onViewTap(PhotoView.this, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Steps min -> mid -> max -> min around the tap point.
                float scale = getScale();
                // Example: at 1.2 the target is 1.75, at 2.0 it is 3.0, and at 3.0 or more it goes
                // back to 1.0.
                float target = scale < MID_SCALE ? MID_SCALE : (scale < MAX_SCALE ? MAX_SCALE : MIN_SCALE);
                zoomTo(target, e.getX(), e.getY());
                return true;
            }
        });
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        viewTapListener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new drawable starts unzoomed and fitted to the view.
        resetMatrix();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        resetMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The fit depends on the view size, so it is recomputed on every size change.
        resetMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Without a drawable the view behaves as a plain ImageView.
        if (getDrawable() == null) {
            return super.onTouchEvent(ev);
        }
        ViewParent parent = getParent();
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Keep the gesture until onDrag finds the image at an edge.
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                // A new touch stops any fling that is still running.
                cancelFling();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Pinching below the fitted size is allowed during the gesture and snaps back to
                // 1.0 about the image centre when the finger lifts.
                if (getScale() < MIN_SCALE) {
                    RectF rect = getDisplayRect();
                    if (rect != null) {
                        zoomTo(MIN_SCALE, rect.centerX(), rect.centerY());
                    }
                }
                break;
        }
        scaleDragDetector.onTouchEvent(ev);
        tapDetector.onTouchEvent(ev);
        // Always consumes the event so the following moves and the up arrive here too.
        return true;
    }

    @Override
    public void onDrag(float dx, float dy) {
        // Moves during a pinch are left to onScale, so no drag translation is added.
        if (scaleDragDetector.isScaling()) {
            return;
        }
        suppMatrix.postTranslate(dx, dy);
        checkAndDisplayMatrix();

        ViewParent parent = getParent();
        // Gives the gesture back to the parent when the image is no wider than the view, or when
        // it touches the left edge and the finger moves right by at least one pixel, or touches
        // the right edge and moves left.
        if (parent != null && (scrollEdge == EDGE_BOTH
                || (scrollEdge == EDGE_LEFT && dx >= 1f)
                || (scrollEdge == EDGE_RIGHT && dx <= -1f))) {
            parent.requestDisallowInterceptTouchEvent(false);
        }
    }

    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
        // Stored so the next ACTION_DOWN can cancel it through cancelFling.
        currentFling = new FlingRunnable();
        currentFling.fling((int) velocityX, (int) velocityY);
        ViewUtils.postOnAnimation(this, currentFling);
    }

    @Override
    public void onScale(float focusX, float focusY, float scaleFactor) {
        // Growing stops once the scale reaches MAX_SCALE, but the step that crosses it is applied
        // whole: 2.9 times 1.1 ends near 3.19. Shrinking is always applied.
        if (getScale() < MAX_SCALE || scaleFactor < 1f) {
            suppMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
            checkAndDisplayMatrix();
        }
    }

    public float getScale() {
        // The length of the matrix's x basis vector, which equals the x scale while suppMatrix
        // holds only scaling and translation.
        suppMatrix.getValues(matrixValues);
        return (float) Math.sqrt(matrixValues[Matrix.MSCALE_X] * matrixValues[Matrix.MSCALE_X]
                + matrixValues[Matrix.MSKEW_Y] * matrixValues[Matrix.MSKEW_Y]);
    }

    private void zoomTo(float scale, float focusX, float focusY) {
        // Posted rather than run at once; the start scale is read now, and the runnable then
        // reposts itself each frame until it is done.
        post(new AnimatedZoomRunnable(getScale(), scale, focusX, focusY));
    }

    private void cancelFling() {
        if (currentFling != null) {
            currentFling.cancel();
            currentFling = null;
        }
    }

    private void resetMatrix() {
        // ImageView's constructor may set a drawable (android:src) before these fields exist.
        if (suppMatrix == null) {
            return;
        }
        // Order matters: suppMatrix is cleared and the fit recomputed before the bounds check maps
        // the drawable through both.
        suppMatrix.reset();
        updateBaseMatrix();
        checkAndDisplayMatrix();
    }

    /**
     * Fits the drawable centred in the view, like FIT_CENTER.
     */
    private void updateBaseMatrix() {
        Drawable d = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        baseMatrix.reset();
        // With no drawable, no size yet, or a drawable without intrinsic size such as a plain
        // colour, baseMatrix stays the identity.
        if (d == null || viewWidth <= 0 || viewHeight <= 0
                || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        RectF dst = new RectF(0, 0, viewWidth, viewHeight);
        // Example: a 1000x500 image in a 400x400 view is scaled by 0.4 to 400x200 and moved down
        // 100 to centre it.
        baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
    }

    private Matrix getDrawMatrix() {
        drawMatrix.set(baseMatrix);
        // postConcat applies suppMatrix after baseMatrix, so zoom and pan act in view coordinates
        // on the already fitted image.
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }

    /**
     * Returns the shared displayRect, which the next call overwrites, so callers must not keep it.
     */
    private RectF getDisplayRect() {
        Drawable d = getDrawable();
        if (d == null) {
            return null;
        }
        displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getDrawMatrix().mapRect(displayRect);
        return displayRect;
    }

    private void checkAndDisplayMatrix() {
        if (checkMatrixBounds()) {
            // The check fails only without a drawable; otherwise its correction is already in
            // suppMatrix when the matrix is applied.
            setImageMatrix(getDrawMatrix());
        }
    }

    /**
     * Keeps the image inside the view: centred on an axis where it is smaller than the view,
     * otherwise with no gap at either edge. Also records which horizontal edge is reached.
     */
    private boolean checkMatrixBounds() {
        // Example with a 400 px wide view: an image 800 wide with left at 50 moves by -50 and is
        // marked EDGE_LEFT; one 300 wide with left 20 moves to left 50, centred, and is marked
        // EDGE_BOTH.
        RectF rect = getDisplayRect();
        if (rect == null) {
            return false;
        }
        float height = rect.height(), width = rect.width();
        float deltaX = 0, deltaY = 0;

        // The display rect has its origin at the content's top-left corner, so bounds are checked
        // against the content size without padding.
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (height <= viewHeight) {
            deltaY = (viewHeight - height) / 2 - rect.top;
        } else if (rect.top > 0) {
            deltaY = -rect.top;
        } else if (rect.bottom < viewHeight) {
            deltaY = viewHeight - rect.bottom;
        }

        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= viewWidth) {
            deltaX = (viewWidth - width) / 2 - rect.left;
            scrollEdge = EDGE_BOTH;
        } else if (rect.left > 0) {
            deltaX = -rect.left;
            scrollEdge = EDGE_LEFT;
        } else if (rect.right < viewWidth) {
            deltaX = viewWidth - rect.right;
            scrollEdge = EDGE_RIGHT;
        } else {
            // When the image overhangs both sides, onDrag keeps the gesture from the parent.
            scrollEdge = EDGE_NONE;
        }

        // The correction goes into suppMatrix, so it carries over to later gestures.
        suppMatrix.postTranslate(deltaX, deltaY);
        return true;
    }

    /**
     * Animates the scale from its value at posting time to the target over ZOOM_DURATION
     * milliseconds about a fixed focus point, one step per run.
     */
    private class AnimatedZoomRunnable implements Runnable {
        private final float focusX, focusY;
        private final long startTime;
        private final float zoomStart, zoomEnd;

        AnimatedZoomRunnable(float currentZoom, float targetZoom, float focusX, float focusY) {
            this.focusX = focusX;
            this.focusY = focusY;
            startTime = System.currentTimeMillis();
            zoomStart = currentZoom;
            zoomEnd = targetZoom;
        }

        @Override
        public void run() {
            // Fraction of the duration elapsed, capped at 1 so the last frame lands exactly on
            // zoomEnd.
            float t = Math.min(1f, (System.currentTimeMillis() - startTime) / (float) ZOOM_DURATION);
            t = zoomInterpolator.getInterpolation(t);
            float scale = zoomStart + t * (zoomEnd - zoomStart);
            // Each frame scales relative to the current scale: going from 1.0 to 3.0, an eased t
            // of 0.5 targets 2.0, and at a current 1.5 the step is 2.0 / 1.5, about 1.33.
            float deltaScale = scale / getScale();
            suppMatrix.postScale(deltaScale, deltaScale, focusX, focusY);
            checkAndDisplayMatrix();
            if (t < 1f) {
                // Reposts until t reaches 1, so the frame that reaches it is the last.
                ViewUtils.postOnAnimation(PhotoView.this, this);
            }
        }
    }

    /**
     * Turns an OverScroller fling into per-frame translations of suppMatrix.
     */
    private class FlingRunnable implements Runnable {
        private final OverScroller scroller = new OverScroller(getContext());
        private int currentX, currentY;

        void cancel() {
            scroller.forceFinished(true);
        }

        /**
         * Velocities arrive with reversed sign (see OnGestureListener), so the scroller moves the
         * viewport, and the image follows in the opposite direction.
         */
        void fling(int velocityX, int velocityY) {
            RectF rect = getDisplayRect();
            if (rect == null) {
                return;
            }
            int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
            // The scroll position is how far the image's left and top edges lie before the view
            // origin: left -150 gives startX 150.
            int startX = Math.round(-rect.left);
            int startY = Math.round(-rect.top);
            int minX, maxX, minY, maxY;
            // The range runs from showing the left edge (0) to showing the right edge (image width
            // minus view width); on an axis where the image fits, the range has zero length and
            // the image stays put.
            if (viewWidth < rect.width()) {
                minX = 0;
                maxX = Math.round(rect.width() - viewWidth);
            } else {
                minX = maxX = startX;
            }
            if (viewHeight < rect.height()) {
                minY = 0;
                maxY = Math.round(rect.height() - viewHeight);
            } else {
                minY = maxY = startY;
            }
            currentX = startX;
            currentY = startY;
            // The scroller is started unless the position is already at maxX and maxY together.
            if (startX != maxX || startY != maxY) {
                scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, 0, 0);
            }
        }

        @Override
        public void run() {
            // Stops once cancel was called or the scroll ended, and then no longer reposts itself.
            if (scroller.isFinished()) {
                return;
            }
            if (scroller.computeScrollOffset()) {
                int newX = scroller.getCurrX();
                int newY = scroller.getCurrY();
                // The scroller moves the viewport, so the image moves the opposite way: a scroll
                // from 150 to 170 shifts the image 20 px left.
                suppMatrix.postTranslate(currentX - newX, currentY - newY);
                // Applied without checkMatrixBounds, since the scroller's range already keeps the
                // image's edges in the view.
                setImageMatrix(getDrawMatrix());
                currentX = newX;
                currentY = newY;
                ViewUtils.postOnAnimation(PhotoView.this, this);
            }
        }
    }
}
