/*
 * Declares an empty class that has no members or behaviour.
 */
package com.yandex.go.platform.ui.components.common

class UiComponents
