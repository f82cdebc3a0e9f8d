/*
 * Subclassing Gson's TypeToken lets MainRequest be read as a full type at runtime.
 */
package ru.garratra.feature__main.ui.map

import com.google.gson.reflect.TypeToken
import ru.garratra.base.data.model.main.MainRequest

class MainMapRequestType : TypeToken<MainRequest>()
