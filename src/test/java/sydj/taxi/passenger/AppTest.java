package sydj.taxi.passenger;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.cynemex.base.utils.LoginUtil;
import com.cynemex.passenger.R;
import com.cynemex.passenger.module.guide.GuideAty;
import com.cynemex.passenger.module.home.HomeActivity;
import com.cynemex.passenger.module.launch.LaunchAty;
import com.cynemex.passenger.module.login.LoginAty;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * Base of the job tests: the app as its manifest starts it (AndroidApplication, then LaunchAty with its
 * permissions granted) against the backend stand-in (stubs/server, started before the tests; its
 * control port is the system property stub.control). Each test uses its own phone number, so tests
 * don't share server state.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    private static final AtomicInteger PHONES = new AtomicInteger();

    protected Application app;

    /** EventBus.getDefault() outlives a test in this JVM: screens of earlier tests must not get this one's events. */
    @Before
    public void newEventBus() throws Exception {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    @Before
    public void grantPermissions() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.CALL_PHONE, Manifest.permission.SEND_SMS);
    }

    /** Lets the replies still on their way land, and runs what falls due, while this test's app is set up:
     *  left over, they would run in the next test's set-up, on screens of an app that is gone. */
    @After
    public void letRepliesLand() {
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
        idleFor(100);
    }

    /** The controller of the activity created last, to put it through a configuration change. */
    protected ActivityController<? extends Activity> created;

    /** Creates the activity for the intent as the system does, up to resumed and visible. */
    protected <A extends Activity> A create(Class<A> cls, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(cls, intent).setup();
        created = controller;
        return controller.get();
    }

    /** A phone number no other test (or earlier run against the same server) has used. */
    protected static String newPhone() {
        long n = (System.currentTimeMillis() / 10 + PHONES.incrementAndGet()) % 100000000L;
        return String.format("136%08d", n);
    }

    /** Runs the main looper (and lets network threads answer) until cond holds; false after 15 s. */
    protected static boolean waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return true;
            }
            sleep(20);
        }
        return false;
    }

    /** Moves the app's clock on by ms, running what falls due, while network threads go on. */
    protected static void idleFor(long ms) {
        for (long done = 0; done < ms; done += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, ms - done)));
            sleep(5);
        }
    }

    /** Waits until the app starts an activity of the given class, and creates it as the system would. */
    protected <A extends Activity> A next(Class<A> cls) {
        Intent[] found = new Intent[1];
        boolean ok = waitFor(() -> {
            Intent i;
            while ((i = shadowOf(app).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        if (!ok) {
            throw new AssertionError("not started: " + cls.getSimpleName());
        }
        return create(cls, found[0]);
    }

    /** The program's start: LaunchAty, its menu request and its 2 s splash, then the next screen. */
    protected LaunchAty launch() {
        LaunchAty splash = create(LaunchAty.class, null);
        long end = System.currentTimeMillis() + 15000;
        while (!splash.isFinishing() && (dialog() == null || dialog().getOwnerActivity() != splash)
                && System.currentTimeMillis() < end) {
            idleFor(100);
        }
        return splash;
    }

    /** The start, the guide's skip, and the home screen it opens (the menu's switch is "0"). */
    protected HomeActivity home() {
        launch();
        click(next(GuideAty.class).findViewById(R.id.textView_skip));
        return next(HomeActivity.class);
    }

    /** Logs in through LoginAty as a user does (phone, SMS code read from the stand-in's inbox, agreement); the
     *  screen it was opened from is paused meanwhile and resumed after, as the system does. */
    protected LoginAty login(Activity from, String phone) {
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        LoginUtil.jumpToLoginAty(from);
        system.callActivityOnPause(from);
        LoginAty login = next(LoginAty.class);
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(phone);
        click(login.findViewById(R.id.tx_login_verify_btn));
        String[] code = new String[1];
        waitFor(() -> (code[0] = control("GET", "/control/sms?mobile=" + phone)).contains("\"code\""));
        ((EditText) login.findViewById(R.id.et_login_verify)).setText(code[0].replaceAll(".*\"code\":\"?(\\d+).*", "$1"));
        idleFor(500);
        click(login.findViewById(R.id.cb_login_agree));
        click(login.findViewById(R.id.btn_login));
        waitFor(login::isFinishing);
        system.callActivityOnResume(from);
        return login;
    }

    /** The home screen after a new passenger (newPhone()) logged in; the name screen the app opens for a first login stays unopened. */
    protected HomeActivity loggedInHome() {
        HomeActivity home = home();
        login(home, newPhone());
        return home;
    }

    protected static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The texts of the shown TextViews under root, in layout order. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Calls the backend stand-in's control port (the driver side, the SMS inbox) and returns its body. */
    protected static String control(String method, String pathAndQuery) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("stub.control",
                    "http://localhost:8099") + pathAndQuery).openConnection();
            c.setRequestMethod(method);
            InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            return body.toString(StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new AssertionError("backend stand-in not reachable: " + e);
        }
    }

    protected static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
