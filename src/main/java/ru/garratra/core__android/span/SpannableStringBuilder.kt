package ru.garratra.core__android.span

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.Spannable
import android.text.style.ClickableSpan

import androidx.annotation.DrawableRes

import java.util.regex.Pattern

import javax.annotation.CheckReturnValue

import kotlin.ranges.ClosedRange

import ru.garratra.core__android.dimentions.Dimension

/**
 * Each call returns the next stage type, so the order append, select, style is enforced by types.
 * Every stage except PlaceConjoiner extends this interface, so build can follow any step except a
 * bare append().
 */
interface SpannableStringBuilder {

    /**
     * Conjoins spans to some part of resulting string
     */
    interface Conjoiner: Appender, SpannableStringBuilder {

        /**
         * Resulting string bold
         */
        @CheckReturnValue
        fun styleBold(): ConjoinerChain

        /**
         * Resulting string normal
         */
        @CheckReturnValue
        fun styleNormal(): ConjoinerChain

        /**
         * Resulting string italic
         */
        @CheckReturnValue
        fun styleItalic(): ConjoinerChain

        /**
         * Resulting string bold-italic
         */
        @CheckReturnValue
        fun styleBoldItalic(): ConjoinerChain

        /**
         * Resulting string [style]ed
         */
        @CheckReturnValue
        fun style( style: Spans.Typeface ): ConjoinerChain

        /**
         * Resulting string built using [family] typeface
         */
        @CheckReturnValue
        fun typeface( family: String ): ConjoinerChain

        /**
         * Resulting string will have foreground color [color]
         */
        @CheckReturnValue
        fun foreground( color: Int ): ConjoinerChain

        /**
         * Resulting string will have background color [color]
         */
        @CheckReturnValue
        fun background( color: Int ): ConjoinerChain

        /**
         * Resulting string will have alignment [alignment]
         */
        @CheckReturnValue
        fun alignment( alignment: Layout.Alignment ): ConjoinerChain

        /**
         * Resulting string will have size [size]
         */
        @CheckReturnValue
        fun size( size: Dimension ): ConjoinerChain

        /**
         * Resulting string will have size [multiplier] of default size
         */
        @CheckReturnValue
        fun sizeMultiplier( multiplier: Float ): ConjoinerChain

        /**
         * Resulting string will have spans created by given factories
         */
        @CheckReturnValue
        fun spans( vararg factories: ( Context ) -> Any? ): ConjoinerChain

        /**
         * Resulting string will have spans created by given factories
         */
        @CheckReturnValue
        fun spans( factories: Collection<( Context ) -> Any?> ): ConjoinerChain

        /**
         * Resulting string will have span created by given factory
         */
        @CheckReturnValue
        fun spans( factory: ( Context ) -> Any? ): ConjoinerChain
    }

    /**
     * A ConjoinerChain is still a Conjoiner, so more styles can stack on the same selection.
     * also() opens a new selection instead.
     */
    interface ConjoinerChain: Conjoiner {

        /**
         * Apply another part
         */
        @CheckReturnValue
        fun also(): Selector
    }

    /**
     * Appends some part to resulting string
     */
    interface Appender: AndroidStringAppender, SpannableStringBuilder {

        /**
         * Prepares appending of a special part, such as an image, to resulting string
         */
        @CheckReturnValue
        fun append(): PlaceConjoiner

        /**
         * Appends given char to resulting string
         */
        @CheckReturnValue
        override fun append( c: Char ): Selector

        /**
         * Appends string resource [stringId] to resulting string
         */
        @CheckReturnValue
        override fun append( stringId: Int ): Selector

        /**
         * Appends string resource [stringId] formatted with [formatArgs] to resulting string
         */
        @CheckReturnValue
        override fun append( stringId: Int, vararg formatArgs: Any? ): Selector

        /**
         * Appends given chars to resulting string
         */
        @CheckReturnValue
        override fun append( chars: CharSequence? ): Selector

        /**
         * Appends given chars from [start] to [end] to resulting string
         */
        @CheckReturnValue
        override fun append( chars: CharSequence?, start: Int, end: Int ): Selector

        /**
         * Appends [value] formatted with [formatArgs] to resulting string
         */
        @CheckReturnValue
        override fun append( value: String, vararg formatArgs: Any? ): Selector
    }

    /**
     * Additional preparations before selection after using of [Appender.append]
     */
    interface PlaceConjoiner {

        /**
         * Returns Appender, not Selector, so an image part cannot be selected or styled right
         * away. The next call must append or build.
         */
        @CheckReturnValue
        fun image( @DrawableRes imageRes: Int, alignment: Spans.DrawableAlignment = Spans.DrawableAlignment.Center ): Appender

        @CheckReturnValue
        fun image( image: Drawable, alignment: Spans.DrawableAlignment = Spans.DrawableAlignment.Center ): Appender

        /**
         * clickableSpan comes after a defaulted parameter, so keeping the Center default needs a
         * named argument, e.g. clickableImage(res, clickableSpan = span).
         */
        @CheckReturnValue
        fun clickableImage( @DrawableRes imageRes: Int, alignment: Spans.DrawableAlignment = Spans.DrawableAlignment.Center, clickableSpan: ClickableSpan ): Appender
    }

    /**
     * Selects some part of the current resulting string for conjoining
     */
    interface Selector: Conjoiner {

        /**
         * Sets explicit range to be conjoined.
         */
        @CheckReturnValue
        fun region( range: ClosedRange<Int> ): Conjoiner

        /**
         * Sets explicit range to be conjoined.
         */
        @CheckReturnValue
        fun region( from: Int, to: Int ): Conjoiner

        /**
         * Sets part to be conjoined by [pattern]
         */
        @CheckReturnValue
        fun pattern( pattern: Pattern ): Conjoiner

        /**
         * Sets part to be conjoined starting at [value]
         */
        @CheckReturnValue
        fun from( value: Int ): Conjoiner

        /**
         * Sets part to be conjoined ending at [value]
         */
        @CheckReturnValue
        fun to( value: Int ): Conjoiner
    }

    /**
     * Entry stage: only appending or building is possible until something is appended.
     */
    interface Start: Appender

    /**
     * The Context is supplied only here, so the (Context) -> Any? span factories can only receive
     * it at this point.
     */
    @CheckReturnValue
    fun build( context: Context ): Spannable
}
