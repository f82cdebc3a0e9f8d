/*
 * Tagged logger contract; createChildLogger derives a logger from a subtag, and message-only warn
 * and error calls default to no throwable.
 */
package cydator.metrolog

public interface Metrologger {
  fun getTag(): String
  public fun debug(message: String)
  public fun info(message: String)
  public fun warn(t: Throwable)
  public fun warn(message: String, t: Throwable? = null)
  public fun error(t: Throwable)
  public fun error(message: String, t: Throwable? = null)

  public fun createChildLogger(subtag: String): Metrologger
}
