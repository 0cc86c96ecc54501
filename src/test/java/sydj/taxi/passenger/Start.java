package sydj.taxi.passenger;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.cynemex.passenger.R;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The program's start (README): AndroidApplication from the manifest, then the launcher activity LaunchAty,
 * followed from screen to screen until the app settles; prints the screen on top with its visible texts and
 * saves its picture. On a first start the app settles on the guide; the start then taps its skip, as a user
 * would, and settles on the home screen. Run with: mvn -q test -Dtest=Start (backend stand-in started).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTest {

    @Test
    public void start() throws Exception {
        Activity screen = settle(launch());
        View skip = screen.findViewById(R.id.textView_skip);
        if (skip != null && skip.getVisibility() == View.VISIBLE) {
            show(screen);
            click(skip);
            screen = settle(screen);
        }
        show(screen);
        File picture = new File(System.getProperty("start.picture", "target/start-screen.png")).getAbsoluteFile();
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture of the screen: " + picture);
    }

    /** Follows each activity the app starts until none more is started. */
    private Activity settle(Activity screen) throws Exception {
        while (true) {
            idleFor(3000);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                return screen;
            }
            screen = create(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        }
    }

    private static void show(Activity screen) {
        System.out.println("on screen: " + screen.getClass().getName());
        for (String text : texts(screen.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }
}
