// Stand-in for the old WeChat SDK's SendMessageToWX (com.tencent.mm.sdk, not served by any registry).
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendMessageToWX {

    private SendMessageToWX() {
    }

    public static class Resp extends BaseResp {
    }
}
