package ru.garratra.core.rx

/**
 * Designates input transformer which may also serve as Out.
 */
interface ThroughObservableSourceTransformer<Stream> :
    ObservableSourceTransformer<Stream, Stream>
