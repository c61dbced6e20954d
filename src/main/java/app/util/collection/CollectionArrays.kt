/*
 * Copies a collection's elements into a caller-supplied array, reusing that array when it is large
 * enough and otherwise allocating one of the same component type. The loop trusts the iterator
 * rather than size. It grows the array if more elements turn up, and trims or null-terminates it
 * if fewer do, so the result holds exactly the elements the iterator produced.
 */
package app.util.collection

import java.util.Arrays

/**
 * 集合转化为数组
 */
public object CollectionArrays {
    @JvmField
    val EMPTY_ARRAY = arrayOfNulls<Any>(0)

    // 将collection中的元素转移到a数组中，并且+ null
    @JvmStatic
    fun toArray(collection: Collection<*>, os: Array<Any?>): Array<Any?> {
        val size = collection.size
        var r: Array<Any?> = os
        // validate size
        if (size == 0) {
            if (r.size > 0) {
                r[0] = null
            }
        } else {
            val it = collection.iterator()
            // validate has elements
            if (!it.hasNext()) {
                if (r.size > 0) {
                    r[0] = null
                }
            } else {
                var i = 0
                // 使用自身a数组，还是新重建数组
                var a = if (size <= r.size) r else java.lang.reflect.Array.
                    newInstance(r.javaClass.componentType, size) as Array<Any?>
                while (true) {
                    a[i++] = it.next()
                    // more elements than expected
                    if (i >= a.size) { // 填满了a
                        // done?
                        if (!it.hasNext()) { // 拷贝完成，并且a数组已满
                            r = a
                            break
                        }
                        // grow capacity by about 1.5x
                        var newCapacity = i * 3 + 1 ushr 1
                        // If the computed capacity does not exceed i, it is raised to
                        // Int.MAX_VALUE - 2. If i has already reached that limit, OutOfMemoryError
                        // is thrown instead.
                        if (newCapacity <= i) {
                            // grow up to Int.MAX_VALUE - 2
                            if (i < Int.MAX_VALUE - 2) {
                                newCapacity = Int.MAX_VALUE - 2
                            } else {
                                throw OutOfMemoryError()
                            }
                        }
                        a = Arrays.copyOf(a, newCapacity)
                    } else if (!it.hasNext()) { // 数组未填满，而且已经拷贝完成啦
                        // shrink to size
                        r = if (a === r) {
                            r[i] = null // null-terminate
                            break
                        } else {
                            Arrays.copyOf(a, i)
                        }
                        break
                    }
                    // else continue
                }
            }
        }
        // The result is either os itself or a new array with its component type.
        return r
    }
}
