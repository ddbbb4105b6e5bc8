/*
 * isEmpty is true for null and for a zero-length string. Whitespace counts as content.
 */
package common.library.core.utils.tools

object StringUtils {
    fun isEmpty(text: String?) = text.isNullOrEmpty()
}
