// Stand-in for PhotoView's PhotoViewAttacher (1.3-style API; the served 1.2.4 lacks onOutsidePhotoTap).
package uk.co.senab.photoview;

import android.view.View;

public class PhotoViewAttacher {

    public interface OnPhotoTapListener {

        /**
         * @param x 点击位置在图片内的相对横坐标 (0..1)
         * @param y 点击位置在图片内的相对纵坐标 (0..1)
         */
        void onPhotoTap(View view, float x, float y);

        void onOutsidePhotoTap();
    }
}
