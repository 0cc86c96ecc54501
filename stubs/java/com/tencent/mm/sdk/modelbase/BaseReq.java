// Stand-in for the legacy WeChat SDK's BaseReq (libammsdk, package com.tencent.mm.sdk), not served.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    public abstract int getType();
}
