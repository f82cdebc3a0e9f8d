package ru.garratra.ui

import ru.garratra.BaseActivity

/**
 * Base of the service profile screens.
 */
open class BaseProfileActivity : BaseActivity()
