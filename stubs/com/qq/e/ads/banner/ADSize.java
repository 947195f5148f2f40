// Stand-in for the ad SDK's banner size (stubs/, see README): only the size the app asks for.
package com.qq.e.ads.banner;

public enum ADSize {
    BANNER
}
