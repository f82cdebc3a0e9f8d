/*
 * Enum entries pair each soft-input adjust mode with the raw integer flag a window's soft input
 * mode setting expects.
 */
package ru.garratra.core

enum class SoftInputMode(val value: Int) {
    AdjustUnspecified(0x00000000), // WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED
    AdjustResize(0x00000010), // WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
    AdjustPan(0x00000020), // WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
    AdjustNothing(0x00000030) // WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
}
