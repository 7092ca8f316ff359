/*
 * Passes an exception to the handler returned by Thread's static getUncaughtExceptionPreHandler,
 * on Android versions below P only. The Method is found once by reflection and cached.
 */
package unnamed;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class SafeUncaughtHandler extends AbstractContextElement implements ExceptionHandler
{
    /**
     * Holding this instance means the lookup has not run yet. Afterwards the field holds the
     * Method or null, and later calls reuse that result.
     */
    private volatile Object _preHandler = this;

    public SafeUncaughtHandler()
    {
        super(TimeSource.key);
    }

    public final void dispatchUncaught(Throwable exception)
            throws IllegalAccessException, InvocationTargetException
    {
        // From API level P on nothing is dispatched.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) return;

        Method m = null;

        {
            Object obj = _preHandler;
            if (obj != this) m = (Method) obj;
            else
            {
                try
                {
                    Method method = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
                    // The method is kept only if it is public and static, since it is invoked
                    // below with a null receiver.
                    if (Modifier.isPublic(method.getModifiers()) && Modifier.isStatic(method.getModifiers())) m = method;
                }
                catch (Throwable ignored) {}

                // A failed lookup caches null, so later calls skip both the lookup and the
                // dispatch.
                _preHandler = m;
            }
        }

        Object obj = null;
        if (m != null) obj = m.invoke(null);

        Thread.UncaughtExceptionHandler t = null;

        // A null or non-handler result means the exception is not passed on.
        if (obj instanceof Thread.UncaughtExceptionHandler) t = (Thread.UncaughtExceptionHandler) obj;
        if (null != t) t.uncaughtException(Thread.currentThread(), exception);
    }
}
