/*
 * Holds the share bridge and its class and calls the bridge's public methods by name. Calls are
 * skipped when no bridge exists, and reflection errors are logged rather than thrown.
 */
package share;

import cn.evmevex.commsdk.base.utils.Logger;

import java.lang.reflect.Method;

final class ShareReflector {
    static Class targetClass;
    static Object target;

    public static void invoke(String methodName, Class[] parameterTypes, Object[] args) {
        if (target == null) {
            return;
        }
        try {
            Method method = targetClass.getMethod(methodName, parameterTypes);
            method.invoke(target, args);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(e);
        }
    }
}
