/*
 * Draws the image as a circle. Each onDraw lets ImageView paint its drawable, with scaleType and
 * padding applied, into an offscreen bitmap the size of the view. That bitmap is then painted
 * through a clamped shader as the largest circle that fits the padded content area. The offscreen
 * bitmap is reused for as long as the view size stays the same.
 */
package com.cynemex.base.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片：按scaleType绘制的图片只显示内切圆部分，背景不裁剪
 */
public class CircleImageView extends ImageView {

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap mBitmap;

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        // Nothing is drawn when there is no drawable or the view has no size yet, since
        // createBitmap rejects a zero width or height.
        if (getDrawable() == null || w == 0 || h == 0) return;
        if (mBitmap == null || mBitmap.getWidth() != w || mBitmap.getHeight() != h) {
            mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        // Clears the previous frame; otherwise transparent parts of the new image would show the
        // old one.
        mBitmap.eraseColor(0);
        super.onDraw(new Canvas(mBitmap));
        mPaint.setShader(new BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        int left = getPaddingLeft(), top = getPaddingTop();
        float cw = w - left - getPaddingRight(), ch = h - top - getPaddingBottom();
        // For example, a 100x80 view with 10 px padding on every side has an 80x60 area, a circle
        // centre at (50,40) and a radius of 30.
        canvas.drawCircle(left + cw / 2, top + ch / 2, Math.min(cw, ch) / 2, mPaint);
    }
}
