/*
 * Compile-time constants: one database name string and integer values named after their own
 * numbers, with VALUE_15 and VALUE_15_ALT both 15.
 */
package app.project.cache

object AppConstants {

    const val DB_NAME = "my-db"
    const val VALUE_20 = 20
    const val VALUE_150 = 150
    const val VALUE_15 = 15
    const val VALUE_100 = 100
    const val VALUE_15_ALT = 15
    const val VALUE_50 = 50
    const val VALUE_360 = 360
    const val VALUE_1000 = 1000
    const val VALUE_30 = 30
    const val VALUE_270 = 270
    const val VALUE_40 = 40
}
