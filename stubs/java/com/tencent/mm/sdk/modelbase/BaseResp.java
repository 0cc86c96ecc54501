// Stand-in for the legacy WeChat SDK's BaseResp (libammsdk, package com.tencent.mm.sdk), not served.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public int errCode;

    public abstract int getType();
}
