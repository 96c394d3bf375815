/*
 * Builds ParameterizedType values at run time from a raw class and its type arguments, for code
 * that needs a generic type such as List<String> without a declared field that carries it. The
 * returned anonymous object keeps its own copy of the arguments, and it compares and hashes by raw
 * type and arguments, so it can be compared with other ParameterizedType implementations or used
 * as a map key.
 */
package com.bilibili.api.base.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;

public final class Types {
    private Types() {
    }

    /** raw<args...>, e.g. newParameterizedType(List.class, String.class) for List<String>. */
    public static ParameterizedType newParameterizedType(final Class<?> raw, final Type... args) {
        // Cloning the varargs array means later changes to the caller's array cannot alter this
        // type.
        final Type[] arguments = args.clone();
        return new ParameterizedType() {
            @Override
            public Type[] getActualTypeArguments() {
                // A copy is returned so callers cannot change the stored arguments.
                return arguments.clone();
            }

            @Override
            public Type getRawType() {
                return raw;
            }

            @Override
            public Type getOwnerType() {
                // This is null for a top-level class and the enclosing class for a nested one.
                return raw.getEnclosingClass();
            }

            @Override
            public boolean equals(Object o) {
                // The owner type is not compared: any type with the same raw class and an equal
                // argument array is equal.
                return o instanceof ParameterizedType && raw.equals(((ParameterizedType) o).getRawType())
                        && Arrays.equals(arguments, ((ParameterizedType) o).getActualTypeArguments());
            }

            @Override
            public int hashCode() {
                // The hash combines the argument-array hash and the raw-class hash with XOR, in
                // line with equals.
                return Arrays.hashCode(arguments) ^ raw.hashCode();
            }

            @Override
            public String toString() {
                // Example: List.class with String.class and Integer.class gives
                // "java.util.List<java.lang.String, java.lang.Integer>"; with no arguments it
                // gives "java.util.List<>".
                StringBuilder sb = new StringBuilder(raw.getName()).append('<');
                for (int i = 0; i < arguments.length; i++) {
                    sb.append(i == 0 ? "" : ", ").append(arguments[i].getTypeName());
                }
                return sb.append('>').toString();
            }
        };
    }
}
