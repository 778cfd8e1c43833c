// Stand-in of the HR base platform: calls a service method by name on the object registered under
// its app and service; a service that is not registered throws, as an unreachable server would.
package kd.hr.hbp.business.servicehelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class HRMServiceHelper {

    private static final Map<String, Object> SERVICES = new HashMap<>();

    public static void register(String app, String service, Object implementation) {
        SERVICES.put(app + "." + service, implementation);
    }

    public static Object invokeHRMPService(String app, String service, String method, Object[] args) {
        return invoke(app, service, method, args);
    }

    /**
     * The cloud argument is ignored in this stub: lookup uses app and service alone, whereas the
     * platform uses the cloud to route the call.
     */
    public static Object invokeBizService(String cloud, String app, String service, String method, Object[] args) {
        return invoke(app, service, method, args);
    }

    private static Object invoke(String app, String service, String method, Object[] args) {
        Object implementation = SERVICES.get(app + "." + service);
        if (implementation == null) {
            throw new IllegalStateException("service not reachable: " + app + "." + service);
        }
        for (Method m : implementation.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                try {
                    return m.invoke(implementation, args);
                } catch (InvocationTargetException e) {
                    throw new IllegalStateException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalStateException("no method " + method + " on " + app + "." + service);
    }
}
