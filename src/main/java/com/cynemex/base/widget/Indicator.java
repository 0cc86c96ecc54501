/*
 * Draws a row of outlined page dots plus one filled dot that slides along them. The dots sit 3
 * radii apart and are centred on half the screen width, shifted left by c. onDraw recomputes the
 * start cx every frame, so values set in the constructor or setCount are replaced. move sets the
 * filled dot's offset from the first dot.
 */
package com.cynemex.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.cynemex.base.R;
import com.cynemex.base.utils.ScreenUtil;

/**
 * 说明:滑动指示器   有一个大的圆 一个小的圆
 */
public class Indicator extends View {
    //圆心X
    private float cx = 50.0f;
    //圆心Y
    private float cy = 20.0f;
    private int c ;
    //圆半径
    private float radius = 9.0f;
    //移动圆半径
    private float radiusTop = 9.0f;
    private Paint mPaint, mPaintSroke;
    //个数
    private int count = 4;
    //移动距离
    private float offsetX;
    //像素密度
    private float density;
    private Context context;
    public Indicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initX(context);
        initPaint();
    }

    private void initX(Context context) {
        cx = ScreenUtil.getScreenWitdh(context)/2 - 4.5f * radius;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // density starts at 0, so this runs only on the first measure and sets both radii to 5 dp
        // in pixels.
        if (density == 0) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            density = dm.density;
            radius = 5 * density;
            radiusTop = 5 * density;
        }
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaintSroke = new Paint();
        mPaintSroke.setAntiAlias(true);
        mPaintSroke.setColor(getResources().getColor(R.color.indicator_around));
        mPaintSroke.setStrokeWidth(1);
        mPaintSroke.setStyle(Paint.Style.STROKE);
    }

    public void setCount(int count) {
        this.count = count;
        cx = ScreenUtil.getScreenWitdh(context)/2 - c - ((count -1)*3 *radius *0.5f );
        invalidate();
    }

    /**
     * Takes effect on the next draw, since no invalidate is called here.
     */
    public void setC(int c) {
        this.c = c;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example with screen width 1080, c 0, count 4 and radius 10: cx = 540 − 45 = 495, giving
        // dots at 495, 525, 555 and 585, centred on 540.
        cx = ScreenUtil.getScreenWitdh(context)/2 - c - ((count -1)*3 *radius *0.5f );
        //外部
        mPaint.setColor(getResources().getColor(R.color.indicator_in));
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(cx + radius * 3 * i, cy, radius, mPaint);
            canvas.drawCircle(cx + radius * 3 * i, cy, radius, mPaintSroke);
        }
        //内部圆
        mPaint.setColor(getResources().getColor(R.color.clr_main));
        canvas.drawCircle(cx + offsetX, cy, radiusTop, mPaint);

    }

    /**
     * 移动圆
     *
     * @param pos
     * @param x
     */

    public void move(int pos, float x) {
        // With radius 10, pos 1 and x 0.5 give an offset of 45, which puts the filled dot halfway
        // between the second and third dots.
        offsetX = ((pos + x) * radius * 3);
        invalidate();
    }

}
