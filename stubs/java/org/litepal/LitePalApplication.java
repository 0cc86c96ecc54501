// Stand-in for LitePal's LitePalApplication (org.litepal.android:core), which no registry serves.
package org.litepal;

import android.app.Application;

public class LitePalApplication extends Application {
}
