/*
 * Builds a Spannable: the creator chains onto ImmutableSpannableStringBuilder.start, and the
 * builder it returns is built against this Context.
 */
package ru.garratra.core__android.span

import android.content.Context
import android.text.Spannable
import javax.annotation.CheckReturnValue

@CheckReturnValue
public fun Context.spannedString(
  creator: (SpannableStringBuilder.Start) -> SpannableStringBuilder
): Spannable = creator.invoke(ImmutableSpannableStringBuilder.start).build(this)
