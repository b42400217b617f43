/*
 * Stand-in for the WeChat SDK's request base class (a billing service, not rebuilt here).
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
