package ru.garratra.ui.social_taxi

import android.os.Bundle
import io.reactivex.exceptions.Exceptions
import ru.garratra.utils.bundler.Bundler

// Reads the Int fragment result from a bundle and fails when it is missing
class OnFragmentResultFunction(val bundler: Bundler) : (Bundle) -> Int {
    override fun invoke(it: Bundle): Int {
        val integer = try {
            bundler.fromBundle(IntegerTypeToken().type, it) as Int?
        } catch (e: Throwable) {
            throw Exceptions.propagate(e)
        }
        if (integer == null) {
            throw RuntimeException(
                "Invalid fragment result (bundle: `" + it + "`, expected type: `" + Int::class.javaObjectType.kotlin + "`)."
            )
        }
        return integer
    }
}
