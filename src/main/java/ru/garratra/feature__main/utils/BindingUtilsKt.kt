package ru.garratra.feature__main.utils
