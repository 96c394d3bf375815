/*
 * Gathers precondition checks that throw on bad input, plus helpers that rethrow or inspect
 * exceptions. The propagate family builds up in layers: propagateIfInstanceOf rethrows one type,
 * and propagateIfPossible chains it so listed checked types are tried first and Error and
 * RuntimeException last. propagate then wraps anything still left in a RuntimeException. The check
 * methods return normally on valid input and throw otherwise.
 */
package com.peldezo.android.lib.common.utils;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 异常的工具类
 */
public final class Throwables {
    private Throwables() {
    }

    /**
     * 判断指定条件是否成立
     * 否则抛出异常
     *
     * @param expression   指定需要判断的条件
     * @param errorMessage 当条件不成立时的提示信息
     */
    public static void checkArgument(boolean expression, String errorMessage) {
        if (!expression) {
            // A failed check throws IllegalStateException, not IllegalArgumentException.
            throw new IllegalStateException(errorMessage);
        }
    }

    /**
     * 处理异常
     * 抛出异常或者打印异常
     *
     * @param throwable 抛出的异常
     * @param crash     是否要抛出异常，为true的时候程序终止
     */
    public static void handleExceptionSmartly(Throwable throwable, boolean crash) {
        if (throwable == null)
            return;
        // An Error is always rethrown wrapped, even when crash is false; only non-Error throwables
        // with crash false are just printed.
        if (throwable instanceof Error || crash) {
            throw new RuntimeException(throwable);
        } else {
            throwable.printStackTrace();
        }
    }

    /**
     * 抛出对应类型的异常
     *
     * @param throwable 异常实例
     * @param clz       指定类型
     */
    public static <X extends Throwable> void propagateIfInstanceOf(Throwable throwable, Class<X> clz) throws X {
        // A null throwable or one of another type returns normally, so callers can chain several
        // calls.
        if (throwable != null && clz.isInstance(throwable)) {
            throw clz.cast(throwable);
        }
    }

    /**
     * 抛出可达异常
     *
     * @param throwable 异常实例
     */
    public static void propagateIfPossible(Throwable throwable) {
        propagateIfInstanceOf(throwable, Error.class);
        propagateIfInstanceOf(throwable, RuntimeException.class);
    }

    /**
     * 抛出可达异常
     *
     * @param throwable 异常实例
     * @param clz       类型
     */
    public static <X extends Throwable> void propagateIfPossible(Throwable throwable, Class<X> clz) throws X {
        propagateIfInstanceOf(throwable, clz);
        // The given type is tried before Error and RuntimeException, so a caller's checked type
        // wins.
        propagateIfPossible(throwable);
    }

    /**
     * 抛出可达异常
     *
     * @param throwable 异常实例
     * @param clz1      异常类型
     * @param clz2      异常类型
     */
    public static <X1 extends Throwable, X2 extends Throwable> void propagateIfPossible(Throwable throwable, Class<X1> clz1, Class<X2> clz2) throws X1, X2 {
        propagateIfInstanceOf(throwable, clz1);
        // Order is clz1, then clz2, then Error and RuntimeException; the first match is thrown.
        propagateIfPossible(throwable, clz2);
    }

    /**
     * 抛出运行时异常
     */
    public static RuntimeException propagate(Throwable throwable) {
        propagateIfPossible(throwable);
        // Unchecked throwables are rethrown unchanged above; only checked ones reach this wrapper.
        // The declared return type lets callers write "throw propagate(e)", though the method
        // never returns.
        throw new RuntimeException(throwable);
    }

    /**
     * 获取异常的根源
     */
    public static Throwable getRootCause(Throwable throwable) {
        Throwable cause;
        // A null argument throws NullPointerException at the first getCause call.
        while ((cause = throwable.getCause()) != null) {
            throwable = cause;
        }
        return throwable;
    }

    /**
     * 获取异常的因果链
     */
    public static List<Throwable> getCausalChain(Throwable throwable) {
        // The list runs from the given throwable to its root cause and is unmodifiable; a null
        // argument gives an empty list.
        List<Throwable> chain = new ArrayList<>(4);
        while (throwable != null) {
            chain.add(throwable);
            throwable = throwable.getCause();
        }
        return Collections.unmodifiableList(chain);
    }

    /**
     * 获取异常的堆栈信息
     */
    public static String getStackTraceAsString(Throwable throwable) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        // printStackTrace on a PrintWriter also writes the cause chain, and the StringWriter
        // collects all of it.
        throwable.printStackTrace(printWriter);
        return stringWriter.toString();
    }

    /**
     * 检验Obj是否为空
     */
    public static void checkNull(Object obj) {
        if (obj == null) {
            throw new NullPointerException();
        }
    }

    /**
     * Throws IllegalStateException when nothing exists at the path, whether file or directory.
     */
    public static void checkFileExist(String filePath) {
        boolean exists = new File(filePath).exists();
        if (!exists) {
            throw new IllegalStateException("must be dir");
        }
    }

    /**
     * 检验数组是否为空
     *
     * @param objs 数组实例
     */
    public static <T> void checkEmpty(T[] objs) {
        if (objs == null) {
            throw new NullPointerException();
        } else if (objs.length == 0) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * 检验集合是否为空
     */
    public static <T> void checkEmpty(Collection<T> collection) {
        if (collection == null) {
            throw new NullPointerException();
        } else if (collection.size() == 0) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * 检查Map是否为空
     */
    public static <K, V> void checkEmpty(Map<K, V> map) {
        if (map == null) {
            throw new NullPointerException();
        } else if (map.size() == 0) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * 检查数组是否为空
     */
    public static void checkEmpty(int[] objs) {
        if (objs == null) {
            throw new NullPointerException();
        } else if (objs.length == 0) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * 检查数值为正
     */
    public static void checkNonPositiveValue(int value) {
        // Rejects zero too, so only values of 1 and above pass.
        if (value <= 0) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * 检查数值非负
     */
    public static void checkNegativeValue(int value) {
        // Zero passes; only values below zero throw.
        if (value < 0) {
            throw new IllegalArgumentException();
        }
    }
}
