// Stand-in for a push service client: keeps its state in memory.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JPushInterface {
    public static boolean stopped;
    public static String alias;
    /** What setAlias reports: 0 when the alias is taken; a test may set a failure code. */
    public static int result;

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        JPushInterface.alias = alias;
        new Handler(Looper.getMainLooper()).post(() -> callback.gotResult(result, alias, null));
    }
}
