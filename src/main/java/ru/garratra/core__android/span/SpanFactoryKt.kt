package ru.garratra.core__android.span
