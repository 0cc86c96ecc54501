/*
 * An image view whose touch area is the non-transparent part of its background bitmap, and whose
 * default size is that bitmap's size. onMeasure stores the measured size in mwidth and mheight.
 * The first ACTION_DOWN scales the background bitmap to that size once, caches it in newBitmap,
 * and then tests the pixel under the finger. A zero pixel rejects the press; any other pixel
 * passes it to normal ImageView handling. The background must be a BitmapDrawable, since both
 * paths cast it.
 */
package com.cynemex.passenger.module.function.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class PolygonImageview extends AppCompatImageView {
    private Bitmap bitmap;
    /**
     * Background scaled to the measured size; built on the first press and reused afterwards.
     */
    Bitmap newBitmap;
    /**
     * -1 marks that the bitmap size has not been read yet, which triggers the scaling step.
     */
    private int width = -1; //位图宽度
    private int height = -1;//位图高度
    /**
     * Measured width and height from onMeasure, used as the scale target so view coordinates line
     * up with bitmap pixels.
     */
    private int mwidth;
    private int mheight;

    public PolygonImageview(Context context) {
        super(context);
    }

    public PolygonImageview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PolygonImageview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean isContain = false;//多边形是否包含当前位置
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                int x = (int) event.getX();
                int y = (int) event.getY();
                //图片进行缩放
                if (width == -1 || height == -1) {
                    Drawable mDrawable;
                    mDrawable = getBackground().getCurrent();
                    bitmap = ((BitmapDrawable) mDrawable).getBitmap();
                    width = bitmap.getWidth();
                    height = bitmap.getHeight();

                    //缩放新图片
                    float scalyNumX = (float) mwidth / width; //宽
                    float scalyNumY = (float) mheight / height; //高
                    Matrix matrix = new Matrix();
                    matrix.postScale(scalyNumX, scalyNumY);
                    newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                            bitmap.getHeight(), matrix, true);
                }
                int w = newBitmap.getWidth();
                int h = newBitmap.getHeight();
                // Touches outside the scaled bitmap's bounds are rejected.
                if (x >= 0 && y >= 0 && x < w && y < h) {
                    int p = newBitmap.getPixel(x, y);
                    // getPixel returns ARGB, so only a fully zero pixel counts as outside. A pixel
                    // with alpha 0 but non-zero colour bits still counts as a hit.
                    if (p == 0) {
                        isContain = false;
                    } else {
                        // Returning false for a down event means the view receives no further
                        // events of that gesture.
                        isContain = super.onTouchEvent(event);
                    }
                } else {
                    isContain = false;
                }
                break;

            // Moves, ups and other actions go straight to the normal handling.
            default:
                isContain = super.onTouchEvent(event);
                break;
        }
        return isContain;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure is not called, so setMeasuredDimension below is what records the size.
        mwidth = getMeasuredSize(widthMeasureSpec, true);
        mheight = getMeasuredSize(heightMeasureSpec, false);
        setMeasuredDimension(mwidth, mheight);
    }

    /**
     * 测量图片呈现所需的宽度和高度
     *
     * @param length  当前维度的约束（即可以是宽度也可以是高度），如果是AT_MOST则对应wrap_content,
     *                如果是EXACTLY则对应match_parent或具体数值，如果为UNSPECIFIED表示没有约束可以任意大。
     * @param isWidth 是否为宽度
     * @return Measured size
     */
    private int getMeasuredSize(int length, boolean isWidth) {
        //Drawable作为图片资源加载进来
        Drawable mDrawable;
        // Reassigns the shared bitmap field on every measure pass.
        mDrawable = getBackground().getCurrent();
        bitmap = ((BitmapDrawable) mDrawable).getBitmap();
        int specMode = View.MeasureSpec.getMode(length);
        int specSize = View.MeasureSpec.getSize(length);
        int size;
        //控件四个边的间距
        int padding = isWidth ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
        // Example: under wrap_content, a 120 px wide bitmap with 10 + 10 padding gives 140.
        // AT_MOST 100 caps this to 100, and UNSPECIFIED keeps 140.
        if (specMode == View.MeasureSpec.EXACTLY) { //如果是具体的值,直接赋值
            size = specSize;
        } else {
            //如果是wrap_content,按照计算方式计算
            size = isWidth ? bitmap.getWidth() + padding : bitmap.getHeight() + padding;
            //如果有约束（即wrap_content），需要检测计算结果是否超过最大值；无约束情况则直接返回计算后的值
            if (specMode == View.MeasureSpec.AT_MOST) {
                size = Math.min(size, specSize);
            }
        }
        return size;
    }
}
