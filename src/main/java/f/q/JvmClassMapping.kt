package f.q

import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass

/**
 * Maps a primitive class to its boxed wrapper, e.g. int to java.lang.Integer. Non-primitive
 * classes come back unchanged.
 */
@Suppress("UNCHECKED_CAST")
public val <T : Any> KClass<T>.javaObjectType: Class<T>
    get() = (this as ClassBasedDeclarationContainer).jClass.let { (if (it.isPrimitive) {
        when (it.name) {
            "double" -> java.lang.Double::class.java
            "int" -> java.lang.Integer::class.java
            "byte" -> java.lang.Byte::class.java
            "char" -> java.lang.Character::class.java
            "long" -> java.lang.Long::class.java
            "void" -> java.lang.Void::class.java
            "boolean" -> java.lang.Boolean::class.java
            "float" -> java.lang.Float::class.java
            "short" -> java.lang.Short::class.java
            else -> it
        }
    } else {
        it
    }) as Class<T>}
