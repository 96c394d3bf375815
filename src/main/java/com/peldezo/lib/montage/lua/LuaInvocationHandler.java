/*
 * Lets a Java interface be backed by a Lua table. Each interface call is sent to the Lua field
 * that has the method's name, and the whole call runs under the Lua state's lock, the same lock
 * JavaFunction.register takes.
 */
package com.peldezo.lib.montage.lua;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class LuaInvocationHandler implements InvocationHandler {

    private LuaObject obj;

    public LuaInvocationHandler(LuaObject obj) {
        this.obj = obj;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args)
            throws LuaException {


        synchronized (obj.L) {
            String name = method.getName();
            LuaObject field = obj.getField(name);
            // A missing Lua field makes the call return null instead of failing.
            if (field.isNil()) {
                return null;
            } else {
                Object ret = null;
                Class<?> c_ret = method.getReturnType();
                // Non-void methods ask Lua for exactly one result and use it. Void methods ask for
                // none, and the call then returns null.
                if (!c_ret.equals(Void.class) && !c_ret.equals(Void.TYPE)) {
                    ret = field.call(args, 1)[0];

                    if (ret != null) {
                        // Lua numbers arrive as Double, so they are converted to the declared
                        // return type, for example a method declared as int gets its Double passed
                        // to convertLuaNumber with int.class.
                        if (ret instanceof Double) {
                            ret = LuaState.convertLuaNumber((Double) ret, c_ret);
                        }
                    }
                } else {
                    field.call(args, 0);
                }

                return ret;
            }
        }

    }
}
