/*
 * Drives ProjectCache through add, rename, delete and clear. It compares the list as "id:name"
 * strings and checks the stored "project_manager" value. It also checks the fixed StarSigns table:
 * its count, first and last entries, ratings and distinct icons.
 */
package app.project.cache

import com.ys.power.strongest.bean.MRProjectListBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProjectCacheTest {
    private fun names() = ProjectCache.getProjectList().map { "${it.id}:${it.projectName}" }

    @Test
    fun addRenameDeleteClear() {
        ProjectCache.addProject(MRProjectListBean(1, "A"))
        ProjectCache.addProject(MRProjectListBean(2, "B"))
        // updateProject matches by id: project 2 is renamed in place and keeps its position.
        assertTrue(ProjectCache.updateProject(MRProjectListBean(2, "B2")))
        assertEquals(listOf("1:A", "2:B2"), names())
        // a missing id renames nothing, yet reports true
        assertTrue(ProjectCache.updateProject(MRProjectListBean(9, "X")))
        assertEquals(listOf("1:A", "2:B2"), names())
        // A bean carrying only the id is enough to delete.
        assertTrue(ProjectCache.deleteProject(MRProjectListBean(1)))
        assertEquals(listOf("2:B2"), names())
        // deleting the last one clears the key
        assertTrue(ProjectCache.deleteProject(MRProjectListBean(2)))
        assertEquals("", CacheStore.get("project_manager"))
        assertEquals(listOf<String>(), names())
        ProjectCache.addProject(MRProjectListBean(3, "C"))
        // clear empties the list even right after an add.
        ProjectCache.clear()
        assertEquals(listOf<String>(), names())
    }

    @Test
    fun starSignsInDateOrder() {
        val signs = StarSigns.starSigns
        assertEquals(12, signs.size)
        // The table starts with the sign beginning on 1/20, and the last entry wraps over the year
        // end.
        assertEquals(listOf("水瓶座", "1/20~2/18"), listOf(signs[0].name, signs[0].shortDates))
        assertEquals(listOf("摩羯座", "12/22~1/19"), listOf(signs[11].name, signs[11].shortDates))
        // The first sign's overall, love, work and money ratings, in that order.
        assertEquals(listOf(3f, 3f, 2.5f, 3f), signs[0].run { listOf(allStar, loveStar, workStar, moneyStar) })
        assertEquals(12, signs.map { it.icon }.toSet().size)
    }
}
