/*
 * Copies a collection's elements into an Object array. Both functions size the array from
 * collection.size but go by the iterator, so they grow the array if more elements arrive and trim
 * it if fewer do. The first returns a fresh array, or a shared empty one. The second fills the
 * caller's array when it is large enough, and otherwise a new array of its component type.
 */
package f.q.c

import java.util.Arrays

@Suppress("UNCHECKED_CAST")
fun copyToArray(collection: Collection<*>): Array<Any?>  {
    val size = collection.size
    if (size != 0) {
        val iter = collection.iterator()
        if (iter.hasNext()) {
            var result = arrayOfNulls<Any?>(size)
            var idx = 0
            while (true) {
                result[idx++] = iter.next()
                if (idx >= result.size) {
                    if (!iter.hasNext()) return result
                    // grow by about half, capped just below Int.MAX_VALUE
                    var newSize = (idx * 3 + 1) ushr 1
                    if (newSize <= idx) {
                        if (idx >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                        newSize = Int.MAX_VALUE - 2
                    }
                    result = Arrays.copyOf(result, newSize)
                } else if (!iter.hasNext()) {
                    // The iterator ran out before reaching size, so the result is cut to the count
                    // actually copied.
                    return Arrays.copyOf(result, idx)
                }
            }
        }
    }
    // Collections that are empty, or whose iterator yields nothing, all get the same zero-length
    // array.
    return EMPTY
}

@Suppress("UNCHECKED_CAST")
fun copyToArray(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
    val size = collection.size
    if (size == 0) {
        if (array.isNotEmpty()) array[0] = null
        return array
    }
    val iter = collection.iterator()
    if (!iter.hasNext()) {
        if (array.isNotEmpty()) array[0] = null
        return array
    }
    var ret = if (size <= array.size) array
    else java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
    var idx = 0
    while (true) {
        ret[idx++] = iter.next()
        if (idx >= ret.size) {
            if (!iter.hasNext()) return ret
            // grow by about half, capped just below Int.MAX_VALUE
            var newSize = (idx * 3 + 1) ushr 1
            if (newSize <= idx) {
                if (idx >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                newSize = Int.MAX_VALUE - 2
            }
            ret = Arrays.copyOf(ret, newSize)
        } else if (!iter.hasNext()) {
            if (ret === array) {
                // mark the end of the copied elements in the caller's array
                array[idx] = null
                return array
            }
            // An array that was grown or newly made is trimmed to exactly the copied elements.
            return Arrays.copyOf(ret, idx)
        }
    }
}

private val EMPTY: Array<Any?> = arrayOfNulls(0)
