package ru.garratra.core__android.span

import javax.annotation.CheckReturnValue

/**
 * Appends text into a spannable string
 */
public interface AndroidStringAppender: StringAppender {

  /**
   * Overrides narrow the return type so chained calls keep the string-resource overloads. Callers
   * must keep each result and continue from it.
   */
  @CheckReturnValue
  override fun append(char: Char): AndroidStringAppender

  /**
   * Append string resource into current spannable
   */
  @CheckReturnValue
  public fun append(stringId: Int): AndroidStringAppender

  /**
   * Append string with formatting args into current spannable
   */
  @CheckReturnValue
  public fun append(stringId: Int, vararg formatArgs: Any?): AndroidStringAppender

  @CheckReturnValue
  override fun append(chars: CharSequence?): AndroidStringAppender

  @CheckReturnValue
  override fun append(chars: CharSequence?, start: Int, end: Int): AndroidStringAppender

  @CheckReturnValue
  override fun append(value: String, vararg formatArgs: Any?): AndroidStringAppender

}
