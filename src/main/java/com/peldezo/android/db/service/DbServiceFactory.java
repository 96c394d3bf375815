package com.peldezo.android.db.service;

public class DbServiceFactory {

    /**
     * 反射获取一个 Service
     * @param clazz Service Class
     * @param <T> Service 类型
     */
    @SuppressWarnings("unchecked")
    public static <T extends BaseDbService> T createDbService(Class<T> clazz){
        T dbService = null;
        try {
            // Reflection can reach the package-private constructors because this factory is in the
            // same package. Any failure yields null.
            Class<?> cls = Class.forName(clazz.getName());
            dbService = (T) cls.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dbService;
    }
}
