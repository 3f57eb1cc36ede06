/*
 * Finds by reflection the concrete class that a subclass or implementer supplies for a
 * one-parameter generic supertype. resolveTypeArgument validates and dispatches: for an interface
 * target, findGenericInterface climbs superclasses to the first class declaring a matching
 * interface and resolveInterfaceArgument reads or recurses into it; for a class target,
 * resolveSuperclassArgument climbs to the direct subclass of the target. Failures return null
 * rather than throwing.
 */
package com.zendavo.basemodule.network;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class GenericTypes {
    /**
     * Example: for class A implements ResponseListener<String>, passing (A.class,
     * ResponseListener.class) returns String.class; a raw implementation, or an argument such as
     * List<String> or a type variable, gives null because only a plain Class argument is returned.
     */
    public static Class<?> resolveTypeArgument(Class<?> clazz, Class<?> dstType) {
        if (clazz == null || dstType == null) {
            return null;
        }
        final int argCount = dstType.getTypeParameters().length;
        if (argCount != 1) {
            return null;
        }
        if (!dstType.isAssignableFrom(clazz) || dstType.isPrimitive() || dstType.isArray() || dstType.isEnum() || dstType.isAnnotation()) {
            return null;
        }
        if (dstType.isInterface()) {
            return findGenericInterface(clazz, dstType);
        } else {
            return resolveSuperclassArgument(clazz, dstType);
        }
    }

    private static Class<?> findGenericInterface(Class<?> clazz, Class<?> dstType) {
        Class<?> result;
        boolean found = false;
        // Stops at the first class in the superclass chain whose own declared interfaces include
        // the target or a subinterface of it.
        while (clazz != null && dstType.isAssignableFrom(clazz) && !found) {
            Class<?>[] interfaces = clazz.getInterfaces();
            for (int i = 0; i < interfaces.length; i++) {
                if (!found) {
                    if (dstType.isAssignableFrom(interfaces[i])) {
                        found = true;
                        break;
                    }
                }
            }
            if (found) {
                break;
            }
            clazz = clazz.getSuperclass();
        }

        if (found) {
            result = resolveInterfaceArgument(clazz, dstType);
        } else {
            result = null;
        }

        return result;
    }

    private static Class<?> resolveInterfaceArgument(Class<?> clazz, Class<?> dstType) {
        Class<?>[] interfaces = clazz.getInterfaces();
        Type[] genericInterfaces = clazz.getGenericInterfaces();
        // interfaces and genericInterfaces are index-aligned, so entry i of each describes the
        // same declared interface.
        for (int i = 0; i < interfaces.length && i < genericInterfaces.length; i++) {
            if (dstType == interfaces[i]) {
                if (!(genericInterfaces[i] instanceof ParameterizedType)) {
                    continue;
                }

                ParameterizedType pType = (ParameterizedType) genericInterfaces[i];
                Type[] typeArgs = pType.getActualTypeArguments();
                if (typeArgs == null || typeArgs.length < 1) {
                    return null;
                }

                if (!(typeArgs[0] instanceof Class)) {
                    return null;
                }

                return (Class<?>) typeArgs[0];
            }

            // Descends into the first superinterface that extends the target and returns its
            // result even when null, so later sibling interfaces are not tried.
            if (dstType.isAssignableFrom(interfaces[i])) {
                return resolveInterfaceArgument(interfaces[i], dstType);
            }
        }

        return null;
    }

    private static Class<?> resolveSuperclassArgument(Class<?> clazz, Class<?> dstType) {
        Class<?> superClass = clazz.getSuperclass();
        boolean found = false;

        // The loop ends when superClass is the target; after a hit clazz is its direct subclass,
        // e.g. C extends B<Integer> yields Integer.
        while (dstType.isAssignableFrom(superClass)) {
            if (dstType == superClass) {
                found = true;
                break;
            }

            clazz = superClass;
            superClass = superClass.getSuperclass();
        }
        Class<?> result;
        if (found) {
            Type superClassType = clazz.getGenericSuperclass();
            if (!(superClassType instanceof ParameterizedType)) {
                return null;
            }
            ParameterizedType pType = (ParameterizedType) superClassType;
            Type[] typeArgs = pType.getActualTypeArguments();
            if (typeArgs == null || typeArgs.length < 1) {
                return null;
            }
            if (!(typeArgs[0] instanceof Class)) {
                return null;
            }
            result = (Class<?>) typeArgs[0];
        } else {
            result = null;
        }
        return result;
    }
}
