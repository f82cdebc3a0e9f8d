/*
 * Collects the shared Gson adapters into one GsonBuilder extension and returns the builder for
 * further chaining. It mixes direct registrations with the helper extensions defined in the
 * neighbouring files.
 */
package ru.garratra.serialization.adapters

import com.google.gson.GsonBuilder
import com.mapbox.geojson.Feature
import javax.annotation.CheckReturnValue
import ru.garratra.core.Color
import ru.garratra.core.Coordinates
import ru.garratra.core.email.Email
import ru.garratra.core.map.Polyline
import ru.garratra.core.price.Price
import ru.garratra.core.time.Seconds
import java.time.LocalDateTime

@CheckReturnValue
public fun GsonBuilder.registerGlobalAdapters(): GsonBuilder = this
	.registerTypeAdapter(LocalDateTime::class.java, LocalDateTimeAdapter())
	.registerPersistentList()
	.registerOrderedPersistentSet()
	.registerUri()
	.registerTypeAdapter(Price::class.java, PriceAdapter)
	.registerTypeAdapter(Color::class.java, ColorAdapter)
	.registerTypeAdapter(
		Email::class.java,
		Email.gsonWithCyrillicAdapter(),
	)
	.registerTypeAdapter(
		Coordinates::class.java,
		Coordinates.gsonAsStringAdapter(),
	)
	.registerTypeAdapter(Feature::class.java, FeatureAdapter)
	.registerTypeAdapter(Seconds::class.java, SecondAdapter)
	.registerTypeAdapter(Polyline::class.java, PolylineAdapter)
	.registerPhoneNumberE164WithoutDefaultRegion()
