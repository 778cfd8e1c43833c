// Stand-in of the host form platform: the properties of a row type and their defaults.
package kd.bos.dataentity.metadata.dynamicobject;

import java.util.HashMap;
import java.util.Map;

public class DynamicObjectType {

    private final Map<String, Object> defaultValues = new HashMap<>();

    public void registerProperty(String name, Class<?> propertyType, Object defaultValue, boolean isDbIgnore) {
        defaultValues.put(name, defaultValue);
    }

    public Object getDefaultValue(String name) {
        return defaultValues.get(name);
    }
}
