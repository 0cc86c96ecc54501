/*
 * Application base that hands the application context to the preference, toast and resource
 * helpers at process start, registers two crash handlers and sets up image selection. Subclasses
 * call setLoginAty to name the login screen that LoginUtil opens.
 */
package com.cynemex.base;

import com.pgyersdk.crash.PgyCrashManager;
import com.cynemex.base.cash.CrashHandler;
import com.cynemex.base.utils.LoginUtil;
import com.cynemex.base.utils.ResFinder;
import com.cynemex.base.utils.SPUtil;
import com.cynemex.base.utils.ToastUtil;
import com.cynemex.base.utils.selectimage.ImageSelectorConfig;

import org.litepal.LitePalApplication;

public class BaseApplication extends LitePalApplication {

    @Override
    public void onCreate() {
        // The LitePalApplication setup runs first, before the helpers below are initialised.
        super.onCreate();

        SPUtil.initContext(getApplicationContext());

        ToastUtil.init(getApplicationContext());

        ResFinder.initContext(getApplicationContext());

        // 蒲公英
        PgyCrashManager.register(this);
        CrashHandler.getInstance().init(this);


        ImageSelectorConfig.init(this);
    }


    protected void setLoginAty(Class loginAty) {
        LoginUtil.setLoginAty(loginAty);
    }

}
