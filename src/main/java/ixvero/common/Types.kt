/*
 * Static helpers, callable from Java, that build and resolve reflective Type objects through
 * Gson's internal $Gson$Types.
 */
package ixvero.common

import com.google.gson.internal.`$Gson$Types`

import java.lang.reflect.Type
import java.lang.reflect.WildcardType

object Types {

    @JvmStatic
    fun parameterizedType(raw: Class<out Any?>, params: Array<Type>): Type {
        return `$Gson$Types`.newParameterizedTypeWithOwner(null, raw, *params)
    }

    @JvmStatic
    fun arrayTypeOf(type: Type): Type {
        return `$Gson$Types`.arrayOf(type)
    }

    @JvmStatic
    fun typeVariable(name: String, declaringClass: Class<*>): Type {
        // Throws NoSuchElementException when declaringClass has no type parameter with that name.
        return declaringClass.typeParameters.first { it.name == name }
    }

    @JvmStatic
    fun resolve(type: Type, toResolve: Type): Type {
        // Resolves against type's own raw class; for example, resolve(Box<String>, T) gives
        // String.
        return `$Gson$Types`.resolve(type, `$Gson$Types`.getRawType(type), toResolve)
    }

    @JvmStatic
    fun wildcardType(upperBounds: Array<Type>, lowerBounds: Array<Type>): Type {
        // Returns the given arrays directly and inherits identity equality from Object.
        return object : WildcardType {
            override fun getUpperBounds(): Array<Type> = upperBounds
            override fun getLowerBounds(): Array<Type> = lowerBounds
        }
    }
}
