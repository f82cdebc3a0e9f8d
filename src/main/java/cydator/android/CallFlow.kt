package cydator.android

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * 一个仅表示发生（或已被请求）的通知器（Fire and Forget）
 * 这在观察者模式中非常有用：某个事件已发生，需要将该事件通知其他观察者。事件本身并不携带数据，
 * 只表明事件已经发生。
 *
 * 常见错误示范：
 * ```kotlin
 * class CallFlowViewModel : ViewModel() {
 *
 *      private val cameraPermissionError: MutableStateFlow<CallFlow?> = MutableStateFlow(null)
 *      val cameraPermissionErrorFlow = cameraPermissionError.filterNotNull()
 *
 *      fun onCameraProviderError() {
 *          cameraPermissionError.value = CallFlow()
 *      }
 *
 * }
 *
 * viewModelScope.launch {
 *      state.cameraPermissionErrorFlow.collect {
 *           ......
 *      }
 * }
 * ```
 * 思考：这样，当界面从后台重新回退到前台时，之前的请求值会立即被 collect 到，作为初始值。这会导致界面重复启动
 *
 * 正如 CallFlow 的命名一样，本 class 应该如下使用：
 *
 * ```kotlin
 * class CallFlowViewModel : ViewModel() {
 *
 *      private val cameraPermissionError = CallFlow()
 *      val cameraPermissionErrorFlow = cameraPermissionError()
 *
 *      fun onCameraProviderError() {
 *          cameraPermissionError.call()
 *      }
 *
 * }
 *
 * viewModelScope.launch {
 *      state.cameraPermissionErrorFlow
 *          .drop(1)
 *          .collect {
 *              ......
 *          }
 * }
 * ```
 *
 */
public class CallFlow {
    /**
     * Each call() makes the value new, so StateFlow never drops a repeated event. A collector gets
     * the current count first, which is why callers drop(1).
     */
    private val state = MutableStateFlow(0)

    public operator fun invoke(): StateFlow<Int> = state.asStateFlow()

    public fun call() {
        // The increment is atomic, so calls from several threads each emit. On overflow it wraps
        // but still differs from the previous value.
        state.update { it + 1 }
    }
}
