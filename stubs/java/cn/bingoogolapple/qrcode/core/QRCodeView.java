// Stand-in for BGA-QRCode's QRCodeView (cn.bingoogolapple:bga-qrcode 1.2.x), which no registry serves.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 没有摄像头：扫描的“画面”是系统属性 stub.qr.image 指向的图片文件；没有文件或识别不出二维码则不回调
 */
public abstract class QRCodeView extends RelativeLayout {

    private Delegate mDelegate;

    private final Runnable mSpot = new Runnable() {
        @Override
        public void run() {
            String path = System.getProperty("stub.qr.image");
            Bitmap frame = null;
            // 用流解码：decodeFile 在 JVM 上关闭文件描述符时会失败
            if (path != null) try (InputStream in = new FileInputStream(path)) {
                frame = BitmapFactory.decodeStream(in);
            } catch (IOException ignored) {
            }
            String result = frame == null ? null : processBitmap(frame);
            if (result != null && mDelegate != null) mDelegate.onScanQRCodeSuccess(result);
        }
    };

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public void startSpotAndShowRect() {
        startSpotDelay(0);
    }

    public void startSpotDelay(int delay) {
        removeCallbacks(mSpot);
        postDelayed(mSpot, delay);
    }

    public void stopCamera() {
        removeCallbacks(mSpot);
    }

    /**
     * @return 二维码内容，识别失败返回 null
     */
    protected abstract String processBitmap(Bitmap bitmap);

    public interface Delegate {

        void onScanQRCodeSuccess(String result);

        /**
         * Never called here, as there is no camera to fail; the library calls it when opening the
         * camera fails.
         */
        void onScanQRCodeOpenCameraError();
    }
}
