// Stand-in for the stats SDK (stubs/, see README): starting it reports nowhere.
package com.tencent.stat;

import android.content.Context;

public class StatService {

    public static void startStatService(Context context, String appKey, String sdkVersion)
            throws MtaSDkException {
    }
}
