package ru.garratra.ui.social_taxi

import com.google.gson.reflect.TypeToken

class StringTypeToken : TypeToken<String>()
