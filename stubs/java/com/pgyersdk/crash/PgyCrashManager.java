// Stand-in for Pgyer's crash reporter (com.pgyersdk:sdk), served only from Pgyer's own repository.
package com.pgyersdk.crash;

import android.content.Context;

public class PgyCrashManager {

    static Context registered;

    public static void register(Context context) {
        registered = context;
    }
}
