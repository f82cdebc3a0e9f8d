/*
 * Records text pieces and span instructions in persistent lists, and resolves strings, regions and
 * span objects only when build receives a Context. Each append adds a Segment whose single default
 * SpanSet covers that whole segment. Region calls narrow the last SpanSet of the last Segment,
 * spans adds factories to that set, and also opens a fresh set on the same segment. Every step
 * returns a new builder that shares structure with the previous one, so earlier instances stay
 * valid and reusable. Region and span calls act on the last segment, so an append must come before
 * them.
 */
package ru.garratra.core__android.span

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.Spannable
import android.text.Spanned
import android.text.style.ClickableSpan

import java.util.regex.Pattern

import javax.annotation.CheckReturnValue

import kotlin.collections.lastIndex
import kotlin.ranges.ClosedRange
import kotlin.ranges.IntRange
import kotlin.ranges.until

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

import ru.garratra.core__android.dimentions.Dimension
import ru.garratra.core__android.getSupportDrawable

/**
 * Implements all the stage interfaces of the fluent chain in one class, so the narrowed return
 * types only limit which call comes next. The whole state is the single persistent list of
 * segments.
 */
internal class ImmutableSpannableStringBuilder private constructor(
    private val _segments: PersistentList<Segment> = persistentListOf(),
) : SpannableStringBuilder.Start,
    SpannableStringBuilder.Appender,
    SpannableStringBuilder.Selector,
    SpannableStringBuilder.Conjoiner,
    SpannableStringBuilder.PlaceConjoiner,
    SpannableStringBuilder.ConjoinerChain,
    SpannableStringBuilder {
    companion object {
        /**
         * One empty builder can serve as the entry point for every chain, because no operation
         * changes an existing instance.
         */
        val start: SpannableStringBuilder.Start = ImmutableSpannableStringBuilder()

        /**
         * The two sentinel bounds mean "segment start" and "segment end". build maps them to the
         * segment's actual offsets instead of adding them to the start offset.
         */
        private const val _openStart = Int.MIN_VALUE
        private const val _openEnd = Int.MAX_VALUE
        /**
         * The default region for a new SpanSet. _addRegion compares against this exact instance to
         * tell whether a set still has only its untouched default.
         */
        private val _fullRegionProvider: (value: String) -> ImmutableList<ClosedRange<Int>> =
            { persistentListOf(_openStart.._openEnd) }
        /**
         * Gives append() a one-character segment, so spans such as images have text to cover.
         */
        private const val _placeholder = '\u0000'
    }

    /**
     * Only the text producer is stored. Resource lookup and formatting run during build, with the
     * Context passed there, once per build call.
     */
    @CheckReturnValue
    private fun _append(value: (context: Context) -> String): ImmutableSpannableStringBuilder =
        ImmutableSpannableStringBuilder(
            _segments = this._segments.add(Segment(value = value)),
        )

    @CheckReturnValue
    override fun append(chars: CharSequence?): SpannableStringBuilder.Selector =
        _append { chars.toString() }
    @CheckReturnValue
    override fun append(chars: CharSequence?, start: Int, end: Int): SpannableStringBuilder.Selector =
        _append { chars?.subSequence(start, end)?.toString().orEmpty() }

    @CheckReturnValue
    override fun append(c: Char): SpannableStringBuilder.Selector =
        _append { c.toString() }

    @CheckReturnValue
    override fun append(value: String, vararg formatArgs: Any?): SpannableStringBuilder.Selector =
        _append { value.format(*formatArgs) }

    @CheckReturnValue
    override fun append(stringId: Int): SpannableStringBuilder.Selector =
        _append { it.getString(stringId) }

    @CheckReturnValue
    override fun append(stringId: Int, vararg formatArgs: Any?): SpannableStringBuilder.Selector =
        _append { it.getString(stringId, *formatArgs) }

    @CheckReturnValue
    override fun append(): SpannableStringBuilder.PlaceConjoiner =
        _append { _placeholder.toString() }

    @CheckReturnValue
    private fun _addRegion(region: (String) -> ImmutableList<ClosedRange<Int>>): ImmutableSpannableStringBuilder =
        this._segments.lastIndex.let { index ->
            val segment = this._segments[index]
            val setIndex = segment.spanSets.lastIndex
            val set = segment.spanSets[setIndex]

            ImmutableSpannableStringBuilder(
                _segments = this._segments.set(
                    index = index,
                    element = segment.copy(
                        spanSets = segment.spanSets.set(
                            index = setIndex,
                            element = set.copy(
                                // the first explicit region replaces the default full-text region
                                regions = set.regions.run {
                                    // For example, a fresh set holds [full]. region(0, 3) replaces
                                    // it, giving [0..2]. A later pattern call is appended, and the
                                    // set then spans the union of both.
                                    firstOrNull().takeIf { it == _fullRegionProvider }?.let { this.set(0, region) }
                                        ?: add(region)
                                },
                            )
                        )
                    )
                ),
            )
        }

    @CheckReturnValue
    override fun region(from: Int, to: Int): SpannableStringBuilder.Conjoiner =
        _addRegion { persistentListOf(from until to) }

    @CheckReturnValue
    override fun region(range: ClosedRange<Int>): SpannableStringBuilder.Conjoiner =
        region(range.start, range.endInclusive + 1)

    @CheckReturnValue
    override fun from(value: Int): SpannableStringBuilder.Conjoiner =
        _addRegion { persistentListOf(value.._openEnd) }

    @CheckReturnValue
    override fun to(value: Int): SpannableStringBuilder.Conjoiner =
        _addRegion { persistentListOf(_openStart..value) }

    @CheckReturnValue
    override fun pattern(pattern: Pattern): SpannableStringBuilder.Conjoiner =
        _addRegion { it: String ->
            persistentListOf<IntRange>().let { ranges ->
                var ranges1 = ranges
                pattern.matcher(it).apply { while (find()) ranges1 = ranges1.add(start() until end()) }
                ranges1
            }
        }

    @CheckReturnValue
    private fun _addSpan(span: Collection<(context: Context) -> Any?>): ImmutableSpannableStringBuilder {
        val index = _segments.lastIndex
        val segment = _segments[index]
        val spanIndex = segment.spanSets.lastIndex
        val set = segment.spanSets[spanIndex]

        return ImmutableSpannableStringBuilder(
            _segments = _segments.set(
                index = index,
                element = segment.copy(
                    spanSets = segment.spanSets.set(
                        index = spanIndex,
                        element = set.copy(
                            factories = set.factories.addAll(span)
                        )
                    )
                )
            ),
        )
    }

    @CheckReturnValue
    override fun spans(factory: (context: Context) -> Any?): SpannableStringBuilder.ConjoinerChain =
        _addSpan(listOf(factory))

    @CheckReturnValue
    override fun spans(vararg factories: (context: Context) -> Any?): SpannableStringBuilder.ConjoinerChain =
        _addSpan(factories.toList())

    @CheckReturnValue
    override fun spans(factories: Collection<(context: Context) -> Any?>): SpannableStringBuilder.ConjoinerChain =
        _addSpan(factories)

    @CheckReturnValue
    override fun typeface(family: String): SpannableStringBuilder.ConjoinerChain =
        spans { Spans.typeface(family) }

    @CheckReturnValue
    override fun style(style: Spans.Typeface): SpannableStringBuilder.ConjoinerChain =
        spans { Spans.style(style) }

    @CheckReturnValue
    override fun styleNormal(): SpannableStringBuilder.ConjoinerChain =
        spans { Spans.styleNormal() }

    @CheckReturnValue
    override fun styleBold(): SpannableStringBuilder.ConjoinerChain =
        spans { Spans.styleBold() }

    @CheckReturnValue
    override fun styleItalic(): SpannableStringBuilder.ConjoinerChain =
        spans { Spans.styleItalic() }

    @CheckReturnValue
    override fun styleBoldItalic(): SpannableStringBuilder.ConjoinerChain =
        spans { Spans.styleBoldItalic() }

    @CheckReturnValue
    override fun background(color: Int): SpannableStringBuilder.ConjoinerChain =
        spans { Spans.backgroundColor(color) }

    @CheckReturnValue
    override fun foreground(color: Int): SpannableStringBuilder.ConjoinerChain =
        spans { Spans.foregroundColor(color) }

    @CheckReturnValue
    override fun size(size: Dimension): SpannableStringBuilder.ConjoinerChain =
        spans { Spans.size(size, it) }

    @CheckReturnValue
    override fun sizeMultiplier(multiplier: Float): SpannableStringBuilder.ConjoinerChain =
        spans { Spans.sizeMultiplier(multiplier) }

    @CheckReturnValue
    override fun alignment(alignment: Layout.Alignment): SpannableStringBuilder.ConjoinerChain =
        spans { Spans.alignment(alignment) }

    @CheckReturnValue
    override fun image(image: Drawable, alignment: Spans.DrawableAlignment): SpannableStringBuilder.ConjoinerChain =
        spans { Spans.image(image, alignment) }

    @CheckReturnValue
    override fun image(imageRes: Int, alignment: Spans.DrawableAlignment): SpannableStringBuilder.ConjoinerChain =
        spans { Spans.image(it.getSupportDrawable(imageRes)!!, alignment) }

    /**
     * The image span stays in the current set with its regions. also() opens a new set whose
     * default region is the full segment, so the clickable span covers the whole segment even if
     * the image was narrowed.
     */
    override fun clickableImage(
        imageRes: Int,
        alignment: Spans.DrawableAlignment,
        clickableSpan: ClickableSpan
    ): SpannableStringBuilder.Appender =
        spans { Spans.image(it.getSupportDrawable(imageRes)!!, alignment) }.also()
            .spans { clickableSpan }

    @CheckReturnValue
    override fun also(): SpannableStringBuilder.Selector =
        _segments.lastIndex.let { index ->
            ImmutableSpannableStringBuilder(
                _segments = this._segments.set(
                    index = index,
                    element = this._segments[index].copy(
                        spanSets = this._segments[index].spanSets.add(
                            SpanSet()
                        )
                    )
                ),
            )
        }

    @CheckReturnValue
    override fun build(context: Context): Spannable =
        android.text.SpannableStringBuilder().apply {
            _segments.forEach { segment ->
                val start = length
                val value = segment.value.invoke(context).also { append(it) }
                val end = length

                segment.spanSets.forEach { set ->
                    set.regions
                        .map { provider -> provider.invoke(value) }
                        .forEach { ranges ->
                            if (ranges.isEmpty()) return@forEach

                            ranges.forEach { range ->
                                val s = if (range.start == _openStart) start else start + range.start
                                val e = if (range.endInclusive == _openEnd) end else start + range.endInclusive + 1

                                // Empty or reversed ranges, such as those from empty pattern
                                // matches, are skipped without error.
                                if (e <= s) return@forEach

                                // A range wider than its segment, or ending past the segment's end,
                                // throws.
                                if ((e - s) > (end - start) || e > end) throw IllegalArgumentException()

                                // Each factory is invoked per range, because Android moves a span
                                // object that is set again rather than duplicating it.
                                set.factories.forEach {
                                    // With exclusive flags on both ends, text later inserted at
                                    // either edge does not extend the span.
                                    setSpan(it.invoke(context), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                }
                            }
                        }
                }
            }
        }

    /**
     * spanSets starts with one set, and also() only adds to it, so the last-index lookups in
     * _addRegion, _addSpan and also always find a set.
     */
    private data class Segment(
        val value: (Context) -> String,
        val spanSets: PersistentList<SpanSet> = persistentListOf(SpanSet()),
    )

    /**
     * Every factory is applied to every range produced by every region provider in this set.
     */
    private data class SpanSet(
        val regions: PersistentList<(value: String) -> ImmutableList<ClosedRange<Int>>> =
            persistentListOf(_fullRegionProvider),
        val factories: PersistentList<(Context) -> Any?> = persistentListOf(),
    )
}
