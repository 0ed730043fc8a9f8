// Stand-in for com.xmlconvert.core.XmlConverter: writes an object as XML, one element per
// non-null field (its name and text value, escaped), inside a root element named by the alias
// given for its class (the class's simple name otherwise).
package com.xmlconvert.core;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public class XmlConverter {

    private final Map<Class<?>, String> aliases = new HashMap<>();

    public void alias(String name, Class<?> type) {
        aliases.put(type, name);
    }

    public String toXml(Object object) {
        Class<?> type = object.getClass();
        String root = aliases.containsKey(type) ? aliases.get(type) : type.getSimpleName();
        StringBuilder xml = new StringBuilder("<").append(root).append(">\n");
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) continue;
                field.setAccessible(true);
                Object value;
                try {
                    value = field.get(object);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
                if (value == null) continue;
                xml.append("  <").append(field.getName()).append(">").append(escape(String.valueOf(value)))
                        .append("</").append(field.getName()).append(">\n");
            }
        }
        return xml.append("</").append(root).append(">").toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
