// Stand-in for Umeng social SDK's SHARE_MEDIA (com.umeng.socialize, not served by any registry): the platforms the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    GENERIC,
    QQ,
    QZONE,
    SINA,
    WEIXIN,
    WEIXIN_CIRCLE
}
