package sydj.taxi.passenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cynemex.passenger.http.bean.common.GetMenuDisplayListBean;
import com.cynemex.passenger.module.guide.GuideAty;
import com.cynemex.passenger.module.launch.LaunchAty;

import org.junit.Test;

/** J1: the splash loads the service menu from the server and opens the guide on a first start. */
public class StartTest extends AppTest {

    @Test
    public void firstStartLoadsMenuAndOpensGuide() {
        LaunchAty splash = launch();
        GuideAty guide = next(GuideAty.class);
        GetMenuDisplayListBean menu = (GetMenuDisplayListBean) guide.getIntent().getSerializableExtra("INTENT_OBJ");
        assertEquals("0", menu.getMenuMainSwitch());
        assertTrue(menu.getMenuDisplayList().contains("7"));
        assertTrue(splash.isFinishing());
    }
}
