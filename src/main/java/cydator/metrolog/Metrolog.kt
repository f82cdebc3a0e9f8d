/*
 * Wraps a Metrologger and makes each logging call while holding this wrapper's monitor, so calls
 * through one instance never interleave; getTag and createChildLogger are delegated without
 * locking.
 */
package cydator.metrolog

public class Metrolog private constructor(private val logger: Metrologger) :
  Metrologger by logger {

  @Synchronized
  override fun debug(message: String) {
    logger.debug(message)
  }

  @Synchronized
  override fun info(message: String) {
    logger.info(message)
  }

  @Synchronized
  override fun warn(t: Throwable) {
    logger.warn(t)
  }

  @Synchronized
  override fun warn(message: String, t: Throwable?) {
    logger.warn(message, t)
  }

  @Synchronized
  override fun error(t: Throwable) {
    logger.error(t)
  }

  @Synchronized
  override fun error(message: String, t: Throwable?) {
    logger.error(message, t)
  }

  public companion object {

    /**
     * The wrapper is built only when the returned Lazy is first read.
     */
    public fun create(logger: Metrologger): Lazy<Metrolog> = lazy {
      Metrolog(logger)
    }
  }

  /**
   * Returns a new wrapper with its own lock, so it does not serialize with its parent.
   */
  public fun create(subtag: String): Metrolog = Metrolog(
    logger.createChildLogger(
      subtag
    )
  )

  public fun create(any: Any): Metrolog = create(any::class.java.simpleName)
}
