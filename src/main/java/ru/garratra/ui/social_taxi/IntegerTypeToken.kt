package ru.garratra.ui.social_taxi

import com.google.gson.reflect.TypeToken

class IntegerTypeToken : TypeToken<Int>()
