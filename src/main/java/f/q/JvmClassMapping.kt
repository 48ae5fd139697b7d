/*
 * Maps a KClass to its boxed Java class. The getter reads the backing Class through
 * ClassBasedDeclarationContainer. When that class is primitive, it picks the wrapper by the
 * primitive's name, so int gives java.lang.Integer and void gives java.lang.Void.
 */
package f.q

import java.lang.Double as JDouble
import java.lang.Integer as JInteger
import java.lang.Byte as JByte
import java.lang.Character as JCharacter
import java.lang.Long as JLong
import java.lang.Void as JVoid
import java.lang.Boolean as JBoolean
import java.lang.Float as JFloat
import java.lang.Short as JShort
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
public val <T : Any> KClass<T>.javaObjectType: Class<T>
    get() = (this as ClassBasedDeclarationContainer).jClass.let { (if (it.isPrimitive) {
        when (it.name) {
            "double" -> JDouble::class.java
            "int" -> JInteger::class.java
            "byte" -> JByte::class.java
            "char" -> JCharacter::class.java
            "long" -> JLong::class.java
            "void" -> JVoid::class.java
            "boolean" -> JBoolean::class.java
            "float" -> JFloat::class.java
            "short" -> JShort::class.java
            else -> it
        }
    } else {
        // Classes that are not primitive, such as arrays and the wrapper types themselves, are
        // returned unchanged.
        it
    }) as Class<T>}
