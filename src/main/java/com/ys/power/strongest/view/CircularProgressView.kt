/*
 * A progress ring. setProgress stores the value and invalidates the view, and onDraw paints a
 * faint full circle and then a blue arc that sweeps clockwise from the top by that amount.
 */
package com.ys.power.strongest.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/** A ring whose arc, from the top clockwise, shows a progress of 0..100. */
class CircularProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private var progress = 0
    private val stroke = 10 * resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = stroke
        strokeCap = Paint.Cap.ROUND
    }
    private val oval = RectF()

    fun setProgress(progress: Int) {
        this.progress = progress
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // The oval is inset by half the stroke width so the thick line stays inside the view's
        // bounds.
        oval.set(stroke / 2, stroke / 2, width - stroke / 2, height - stroke / 2)
        paint.color = Color.parseColor("#33FFFFFF")
        canvas.drawArc(oval, 0f, 360f, false, paint)
        paint.color = Color.parseColor("#3A7CFF")
        // 360f * progress is float arithmetic, so progress 33 sweeps 118.8 degrees and progress 25
        // draws a quarter ring.
        canvas.drawArc(oval, -90f, 360f * progress / 100, false, paint)
    }
}
