/*
 * Holds the system property name kotlinx.coroutines reads to size Dispatchers.IO.
 */
package app.config

object CoroutineConfig {
    const val PARALLELISM_KEY = "kotlinx.coroutines.io.parallelism"
}
