/*
 * Checks three RecyclerView adapters by binding a list into a real RecyclerView under Robolectric
 * and reading back each row's views. rows() attaches the adapter, feeds it the list through
 * setList, then measures and lays out a fixed box so every row gets a view holder. The tests then
 * read visibility, text, text colour and the resource id each drawable was created from. Each test
 * builds fresh beans, and only the activity is shared as their context.
 */
package com.ys.power.strongest.adapter

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ys.power.strongest.R
import com.ys.power.strongest.bean.BatteryProtectBean
import com.ys.power.strongest.bean.CustomItemData
import com.ys.power.strongest.bean.GameHdyhBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdaptersTest {
    /**
     * Serves as the context for the adapters and the RecyclerView, and resolves colour ids into
     * ints for comparison.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun <T> rows(adapter: BaseQuickAdapter<T, *>, list: List<T>): List<View> {
        val rv = RecyclerView(activity)
        rv.layoutManager = LinearLayoutManager(activity)
        rv.adapter = adapter
        adapter.setList(list)
        // Without measure and layout no view holders exist, and findViewHolderForAdapterPosition
        // returns null. The 4000-pixel height must hold every row, because the !! below fails for
        // any row left off screen.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 4000)
        return list.indices.map { rv.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    private fun View.vis(id: Int) = findViewById<View>(id).visibility
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * createdFromResId comes from Robolectric's drawable shadow, so the test can compare an R id
     * rather than a drawable object.
     */
    private fun View.res(id: Int) = shadowOf(findViewById<ImageView>(id).drawable).createdFromResId

    @Test
    fun completeRowShowsTickAndGreenBadge_otherShowsSpinner() {
        val (done, todo) = rows(GameHdyhAdapter(activity), listOf(GameHdyhBean("a", true), GameHdyhBean("b", false)))
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(done.vis(R.id.im_system_select), done.vis(R.id.progressbar)))
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(todo.vis(R.id.im_system_select), todo.vis(R.id.progressbar)))
        assertEquals(R.drawable.round_green, shadowOf(done.findViewById<View>(R.id.tv_state).background).createdFromResId)
        assertEquals(R.drawable.round_9ac3ff, shadowOf(todo.findViewById<View>(R.id.tv_state).background).createdFromResId)
    }

    @Test
    fun weixinScanShowsCompleteScanningWaiting() {
        // scan is set after construction, so the middle row is incomplete but scanning, which
        // gives the three states in list order.
        val scanning = BatteryProtectBean("b", false).apply { scan = true }
        val v = rows(WeixinScanAdapter(activity), listOf(BatteryProtectBean("a", true), scanning, BatteryProtectBean("c", false)))
        assertEquals(listOf("完成", "扫描中", "等待中"), v.map { it.text(R.id.tv_state) })
        // currentTextColor returns an ARGB int, so the expected colour ids are resolved through
        // getColor first.
        assertEquals(listOf(R.color.colorAccent, R.color.color333333, R.color.color_999999).map { activity.getColor(it) },
            v.map { it.findViewById<TextView>(R.id.tv_state).currentTextColor })
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE), v.map { it.vis(R.id.im_system_select) })
    }

    @Test
    fun largeFileRowsByTypeAndLastRowHidesDivider() {
        // The first argument runs 1 to 5, and each value is expected to produce a different
        // tv_trim label. Only item 4 is selected, and its path points at nothing.
        val items = (1..5).map { CustomItemData(it, "f$it", "/nowhere/f$it", isSelect = it == 4) }
        val v = rows(LargeFileAndInstallPackageAdapter(activity, 0), items)
        assertEquals(listOf("建议清理", "图片", "视频", "pdf", "zip"), v.map { it.text(R.id.tv_trim) })
        // Only rows 0, 3 and 4 have their icon checked; rows 1 and 2 are checked through their
        // label alone.
        assertEquals(listOf(R.mipmap.iv_nol_apk, R.mipmap.im_pdf, R.mipmap.im_zip), listOf(0, 3, 4).map { v[it].res(R.id.im_icon) })
        assertEquals(listOf(R.mipmap.im_no_selected, R.mipmap.loading_complete_green), listOf(0, 3).map { v[it].res(R.id.im_system_select) })
        // The last row (index 4) hides its divider as INVISIBLE, so the divider keeps its space,
        // while the first row shows it.
        assertEquals(listOf(View.VISIBLE, View.INVISIBLE), listOf(0, 4).map { v[it].vis(R.id.tv_line) })
        assertEquals("f5", v[4].text(R.id.tv_name))
    }
}
