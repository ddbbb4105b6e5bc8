package com.ys.power.strongest.utils

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.widget.TextView

/** Builds a TextView's text piece by piece; each style applies to the piece appended last. */
class SpanUtils private constructor(private val view: TextView?) {
    private val builder = SpannableStringBuilder()
    private var start = 0

    fun append(text: CharSequence): SpanUtils {
        start = builder.length
        builder.append(text)
        return this
    }

    fun setForegroundColor(color: Int) = span(ForegroundColorSpan(color))

    /** A tappable piece: the view gets link movement so taps reach the span. */
    fun setClickSpan(clickSpan: ClickableSpan): SpanUtils {
        view?.movementMethod = LinkMovementMethod.getInstance()
        return span(clickSpan)
    }

    private fun span(what: Any): SpanUtils {
        builder.setSpan(what, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    fun create(): SpannableStringBuilder {
        view?.text = builder
        return builder
    }

    companion object {
        @JvmStatic
        fun with(view: TextView?) = SpanUtils(view)
    }
}
