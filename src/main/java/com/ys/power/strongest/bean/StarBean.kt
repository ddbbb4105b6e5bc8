/*
 * Immutable values: icon Int, name, two date texts, four Float ratings, fortune.
 */
package com.ys.power.strongest.bean

class StarBean(
    val icon: Int,
    val name: String,
    val dates: String,
    val shortDates: String,
    val allStar: Float,
    val loveStar: Float,
    val workStar: Float,
    val moneyStar: Float,
    val fortune: String
)
