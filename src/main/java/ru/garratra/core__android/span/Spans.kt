package ru.garratra.core__android.span

import android.content.Context
import android.graphics.Typeface.BOLD
import android.graphics.Typeface.BOLD_ITALIC
import android.graphics.Typeface.ITALIC
import android.graphics.Typeface.NORMAL
import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.style.AbsoluteSizeSpan
import android.text.style.AlignmentSpan
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan

import androidx.annotation.DimenRes

import javax.annotation.CheckReturnValue

import ru.garratra.core__android.dimentions.Dimension
import ru.garratra.core__android.dimentions.dimensions

/**
 * Provides useful span factory methods
 */
object Spans {

    /**
     * The return type is Any to match the (Context) -> Any? factories that
     * SpannableStringBuilder.Conjoiner.spans accepts. [family] is a font family name such as
     * "serif" or "monospace".
     */
    @CheckReturnValue
    fun typeface( family: String ): Any = TypefaceSpan( family )

    /**
     * Resulting string [style]ed
     */
    @CheckReturnValue
    fun style( style: Typeface ): Any = StyleSpan( style.code )

    /**
     * Resulting string normal
     */
    @CheckReturnValue
    fun styleNormal(): Any = style( Typeface.Normal )

    /**
     * Resulting string bold
     */
    @CheckReturnValue
    fun styleBold(): Any = style( Typeface.Bold )

    /**
     * Resulting string italic
     */
    @CheckReturnValue
    fun styleItalic(): Any = style( Typeface.Italic )

    /**
     * Resulting string bold-italic
     */
    @CheckReturnValue
    fun styleBoldItalic(): Any = style( Typeface.BoldItalic )

    /**
     * Resulting string will have background color [color]
     */
    @CheckReturnValue
    fun backgroundColor( color: Int ): Any = BackgroundColorSpan( color )

    /**
     * Resulting string will have foreground color [color]
     */
    @CheckReturnValue
    fun foregroundColor( color: Int ): Any = ForegroundColorSpan( color )

    /**
     * Resulting string will have size [size]
     */
    @CheckReturnValue
    fun size( size: Dimension, context: Context ): Any = context.dimensions().toPX( size ).toInt().let( ::AbsoluteSizeSpan )

    /**
     * Resulting string will have size [sizeId]
     */
    @CheckReturnValue
    fun sizeDimen( context: Context, @DimenRes sizeId: Int ): Any = AbsoluteSizeSpan( context.resources.getDimensionPixelSize( sizeId ) )

    /**
     * Resulting string will have size [multiplier] of default size
     */
    @CheckReturnValue
    fun sizeMultiplier( multiplier: Float ): Any = RelativeSizeSpan( multiplier )

    /**
     * Resulting string will have alignment [alignment]
     */
    @CheckReturnValue
    fun alignment( alignment: Layout.Alignment ): Any = AlignmentSpan.Standard( alignment )

    /**
     * Image that will be shown instead of corresponding symbols
     */
    @CheckReturnValue
    fun image( image: Drawable, alignment: DrawableAlignment ): Any = image.apply { setBounds( 0, 0, intrinsicWidth, intrinsicHeight ) }.let { image ->
            when ( alignment ) {
                // The passed drawable itself has just had its bounds set to its intrinsic size, so
                // any other holder of that instance sees the new bounds. ImageSpan draws within
                // them.
                DrawableAlignment.Baseline ->
                    ImageSpan( image, ImageSpan.ALIGN_BASELINE )
                // ALIGN_BOTTOM aligns the image with the bottom of the line, including descent.
                // ALIGN_BASELINE above uses the text baseline.
                DrawableAlignment.Bottom   ->
                    ImageSpan( image, ImageSpan.ALIGN_BOTTOM )
                // Center is the default alignment in every PlaceConjoiner image method.
                DrawableAlignment.Center   ->
                    CenteredImageSpan( image )
            }
        }

    /**
     * [code] holds the android.graphics.Typeface style constant that StyleSpan expects.
     */
    enum class Typeface( val code: Int ) {

        Normal( NORMAL ), Bold( BOLD ), Italic( ITALIC ), BoldItalic( BOLD_ITALIC )
    }

    enum class DrawableAlignment {

        Baseline, Bottom, Center
    }
}
