/*
 * Substring search over any CharSequence, with optional case folding and optional backward
 * scanning. indexOfRange clamps the bounds, builds an ascending or descending progression of
 * positions and tests each one. It uses String.regionMatches when both sides are Strings and
 * matchAt otherwise. contains and lastIndexOf use the JDK String methods for case-sensitive
 * searches and call indexOfRange only when ignoreCase is set.
 */
package app.text

// 从指定索引范围indexOfRange中，查找是否出现other
// 如果字符相同则尝试是否存在不同大小写字符相同，或者使用者说不区分大小写，直至匹配完成这个索引
fun CharSequence.indexOfRange(other: CharSequence, startIndex: Int, endIndex: Int, ignoreCase: Boolean, last: Boolean = false): Int {
    // last为true时从后往前查找
    val indexRange = if (!last) {
        // Forward bounds are clamped to 0..length and the range is inclusive. For "jojo" with
        // startIndex -5 and endIndex 10, positions 0 to 4 are tried, and a position too close to
        // the end simply fails to match.
        val start = if (startIndex < 0) 0 else startIndex
        val end = if (endIndex > this.length) this.length else endIndex
        IntRange(start, end)
    } else {
        // Backward bounds run from startIndex down to endIndex, clamped to lastIndex and 0.
        // Searching "jojo" for "jo" from 3 rejects position 3 and returns 2.
        val start = if (startIndex > this.lastIndex) this.lastIndex else startIndex
        val end = if (endIndex < 0) 0 else endIndex
        IntProgression.fromClosedRange(start, end, -1)
    }
    // The first matching position in progression order is returned, so a backward scan yields the
    // last occurrence.
    if (this is String && other is String) {
        for (index in indexRange) {
            if (other.regionMatches(0, this, index, other.length, ignoreCase)) {
                return index
            }
        }
    } else {
        for (index in indexRange) {
            if (matchAt(other, this, index, ignoreCase)) {
                return index
            }
        }
    }
    // No position matched, which includes an empty range.
    return -1
}
// 因数使用者说不区分大小写，如果字符相同则直接跳过，
// 否则尝试是否存在不同大小写字符相同，因为text.contains("JO", true)，可以匹配jojo
private fun matchAt(other: CharSequence, text: CharSequence, index: Int, ignoreCase: Boolean): Boolean {
    val length = other.length
    // A candidate that would run past the end of text is rejected here, which also keeps
    // text[index + i] in bounds in the loop.
    if (index < 0 || index + length > text.length) {
        return false
    }

    for (i in 0 until length)
        // Characters match when equal, or, under ignoreCase, when either their upper-case or their
        // lower-case forms agree, so "JO" matches inside "jojo".
        if (!(other[i] == text[index + i] || ignoreCase &&
                    (Character.toUpperCase(other[i]) == Character.toUpperCase(text[index + i])
                            || Character.toLowerCase(other[i]) == Character.toLowerCase(text[index + i]))))
            return false
    return true
}



// 区分大小写时直接用String.indexOf，否则indexOfRange查询
fun CharSequence.contains(other: CharSequence, ignoreCase: Boolean = false): Boolean {
    val string = other as String
    // Case-sensitive searches cast the receiver to String and use indexOf from 0. Otherwise the
    // whole receiver, 0..length, is scanned forwards.
    return (if (!ignoreCase) (this as String).indexOf(string, 0)
    else indexOfRange(string, 0, length, ignoreCase)) >= 0 // 索引大于等于0即包含
}



/**
 * Without ignoreCase this uses java.lang.String.lastIndexOf from startIndex. With ignoreCase it
 * scans backwards from startIndex to 0.
 */
fun CharSequence.lastIndexOf(string: String, startIndex: Int = lastIndex, ignoreCase: Boolean = false) =
    if (!ignoreCase) (this as java.lang.String).lastIndexOf(string, startIndex)
    else indexOfRange(string, startIndex, 0, ignoreCase, last = true)
