// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi, 2.x), not served here.
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {
    public String transaction;
}
