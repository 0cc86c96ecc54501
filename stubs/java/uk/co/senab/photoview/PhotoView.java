// Stand-in for PhotoView (1.3-style API; the served 1.2.4 lacks onOutsidePhotoTap).
package uk.co.senab.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * The image is fitted to the view (centred) and then scaled by getScale() about the view centre.
 */
public class PhotoView extends ImageView {

    private Matrix mMatrix;
    private float mScale = 1f;
    private PhotoViewAttacher.OnPhotoTapListener mListener;
    private GestureDetector mTaps;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setScaleType(ScaleType.MATRIX);
        mMatrix = new Matrix();
        mTaps = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                RectF rect = getDisplayRect();
                if (rect != null && rect.contains(e.getX(), e.getY())) {
                    mListener.onPhotoTap(PhotoView.this, (e.getX() - rect.left) / rect.width(), (e.getY() - rect.top) / rect.height());
                } else {
                    mListener.onOutsidePhotoTap();
                }
                return true;
            }
        });
        updateMatrix();
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        mListener = listener;
    }

    public float getScale() {
        return mScale;
    }

    /**
     * This stub takes any value, without the minimum and maximum scale bounds that PhotoView
     * enforces.
     */
    public void setScale(float scale) {
        mScale = scale;
        updateMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateMatrix();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        updateMatrix();
        return changed;
    }

    /**
     * Touches in this stub only produce single taps. PhotoView's pinch zoom, double-tap zoom and
     * dragging do nothing here. With no listener set, events go to ImageView unchanged.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mListener == null) return super.onTouchEvent(event);
        mTaps.onTouchEvent(event);
        return true;
    }

    private RectF getDisplayRect() {
        Drawable d = getDrawable();
        if (d == null) return null;
        RectF rect = d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0
                ? new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()) : new RectF(0, 0, getWidth(), getHeight());
        mMatrix.mapRect(rect);
        return rect;
    }

    private void updateMatrix() {
        if (mMatrix == null) return; // still inside ImageView's constructor
        Drawable d = getDrawable();
        mMatrix.reset();
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            mMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        mMatrix.postScale(mScale, mScale, getWidth() / 2f, getHeight() / 2f);
        setImageMatrix(mMatrix);
    }
}
