/*
 * Checks several bundled helpers in one test. It covers TagLog prefixes, IndicatorConfig defaults,
 * the link between builder and built config, AdSessionConfiguration flag and name state,
 * AdSessionContext expiry and CacheEntry validity.
 */
package app.sdk.model.entry.settings.config

import org.robolectric.RuntimeEnvironment
import me.relex.circleindicator.IndicatorConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import vivo.util.TagLog

@RunWith(RobolectricTestRunner::class)
class BundledConfigTest {
    @Test
    fun tagsIndicatorFlagsExpiry() {
        // A null tag becomes the text "null" after the prefix.
        assertEquals(listOf("_V_Net", "_V_null"), listOf(TagLog.prefixTag("Net"), TagLog.prefixTag(null)))

        val res = RuntimeEnvironment.getApplication().resources
        val builder = IndicatorConfig.Builder()
        val config = builder.setIndicatorWidth(8).build()
        // This is set after build(), yet config.gravity reads 3, so the built config follows later
        // builder changes.
        builder.setGravity(3)
        // The width set above is kept and the height defaults to -1.
        assertEquals(listOf("animator/scale_with_alpha", "drawable/white_radius", 8, -1, 3), listOf(
            res.getResourceName(config.scaleAnimatorRes).substringAfter(':'),
            res.getResourceName(config.unselectedDrawableRes).substringAfter(':'), config.indicatorWidth, config.indicatorHeight, config.gravity))

        val flags = AdSessionConfiguration()
        // Before any name is set, matches("") is false.
        val seen = mutableListOf(flags.hasFlag(), flags.isFlag, flags.matches(""))
        // setFlag(false) makes hasFlag true while isFlag stays false, so having a flag and its
        // value are tracked apart.
        flags.setFlag(false)
        flags.setName("a")
        seen += listOf(flags.hasFlag(), flags.isFlag, flags.matches("a"))
        assertEquals(listOf(false, false, false, true, false, true), seen)

        val now = System.currentTimeMillis()
        // Expiry is about one day (86,400,000 ms) after creation, within a second.
        assertEquals(86_400_000.0, (AdSessionContext("v", 1).expired - now).toDouble(), 1000.0)

        val entry = CacheEntry("v")
        val valid = mutableListOf(entry.isValid)
        entry.setExpireTime(System.currentTimeMillis() + 60_000)
        valid += entry.isValid
        // Clearing the expire time makes the entry invalid again, like a new one.
        entry.clearExpireTime()
        valid += entry.isValid
        assertEquals(listOf(false, true, false), valid)
    }
}
