package ru.garratra.core.rx

import javax.annotation.CheckReturnValue

/**
 * Набор функций для одинакового преобразования входящего потока.
 */
object RxTransformers {
    /**
     * Each call creates a new MapErrorTransformer; the mapper runs once for every error that
     * reaches it.
     */
    @CheckReturnValue
    fun <Upstream> mapError(mapper: (Throwable) -> Throwable): ThroughObservableSourceTransformer<Upstream> {
        return MapErrorTransformer(mapper)
    }
}
