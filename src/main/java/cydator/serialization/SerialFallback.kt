/*
 * Marks the constant that SafeEnumSerializer returns for strings it cannot match.
 */
package cydator.serialization

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class SerialFallback
