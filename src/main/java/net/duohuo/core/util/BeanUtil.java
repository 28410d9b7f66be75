package net.duohuo.core.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reflection helpers over a bean's instance fields (any visibility, inherited ones included).
 */
public class BeanUtil {

    /**
     * The value of property name: a map entry, a field, or a getName()/isName() getter; null if none.
     */
    public static Object getProperty(Object bean, String name) {
        if (bean == null || name == null || name.isEmpty()) {
            return null;
        }
        if (bean instanceof Map) {
            return ((Map<?, ?>) bean).get(name);
        }
        for (Field f : fields(bean.getClass())) {
            if (f.getName().equals(name)) {
                try {
                    return f.get(bean);
                } catch (IllegalAccessException e) {
                    return null;
                }
            }
        }
        String cap = Character.toUpperCase(name.charAt(0)) + name.substring(1);
        for (String getter : new String[]{"get" + cap, "is" + cap}) {
            try {
                Method m = bean.getClass().getMethod(getter);
                return m.invoke(bean);
            } catch (Exception e) {
                // try the next form
            }
        }
        return null;
    }

    /**
     * Copies every field of src into dest (dest must be of src's class or a subclass of the fields' owner).
     */
    public static void copyBean(Object dest, Object src) {
        copy(dest, src, false);
    }

    /**
     * Like copyBean, but fields that are null in src keep dest's value.
     */
    public static void copyBeanWithOutNull(Object dest, Object src) {
        copy(dest, src, true);
    }

    private static void copy(Object dest, Object src, boolean skipNull) {
        if (dest == null || src == null) {
            return;
        }
        for (Field f : fields(src.getClass())) {
            if (!f.getDeclaringClass().isInstance(dest) || Modifier.isFinal(f.getModifiers())) {
                continue;
            }
            try {
                Object v = f.get(src);
                if (v != null || !skipNull) {
                    f.set(dest, v);
                }
            } catch (IllegalAccessException e) {
                // skip unreadable field
            }
        }
    }

    /**
     * Non-static fields of clazz and its superclasses up to Object, made accessible.
     */
    static List<Field> fields(Class<?> clazz) {
        List<Field> list = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) {
                    continue;
                }
                try {
                    f.setAccessible(true);
                    list.add(f);
                } catch (RuntimeException e) {
                    // inaccessible platform field
                }
            }
        }
        return list;
    }
}
