/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk), which no public Maven repository serves under this
 * package. A request to the WeChat app; getType() tells its kind (5 = pay).
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    public abstract int getType();
}
