package ru.garratra.metro_old.base

/**
 * The metro screens' base activity is the app's own (AppCompatActivity with the app's DI).
 */
typealias BaseActivity = ru.garratra.BaseActivity
