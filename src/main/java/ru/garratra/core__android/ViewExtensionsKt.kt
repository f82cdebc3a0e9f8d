/*
 * Extension helpers for Android views: click streams, tag-backed properties, outline clipping,
 * alpha animation, layout-pass callbacks, rendering to a drawable and visibility shortcuts. The
 * click streams share one PublishProcessor kept in the view's tag. It is created lazily through
 * viewTag on the first read of _onClick, along with the view's click listener. onClick and
 * onThrottledClick expose that processor only through hide(), so callers can read it but not push
 * into it. Layout callbacks attach to the ViewTreeObserver and are added only while it is alive.
 */
package ru.garratra.core__android

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Outline
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewOutlineProvider
import android.view.ViewTreeObserver
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.processors.FlowableProcessor
import io.reactivex.processors.PublishProcessor
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import kotlin.properties.Delegates
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import ru.garratra.core.rx.throttleUserInput
import ru.garratra.core__android.dimentions.Dimension
import ru.garratra.core__android.dimentions.dimensions

/**
 * The first read installs the shared click listener and creates the processor. Later reads return
 * the stored processor, so the listener is set once per view.
 */
internal var View._onClick by viewTag<View, FlowableProcessor<ClickEvent>>(R.id.widget__view__on_click) {
    it.setOnClickListener(OnViewClickListenerDelegate)
    PublishProcessor.create()
}

val View.onClick: Flowable<ClickEvent> by Delegates.map { view ->
    view._onClick.hide()
}

val View.onThrottledClick: Flowable<ClickEvent> by Delegates.map { view ->
    view._onClick.hide().throttleUserInput()
}

fun View.click(): Observable<View> {
    val subject = PublishSubject.create<View>()
    setOnClickListener { subject.onNext(it) }
    // Each call replaces the view's click listener, so it displaces the listener installed for
    // onClick. Only the first click in each 700 ms window passes: clicks at 0, 300 and 800 ms emit
    // at 0 and 800.
    return subject.throttleFirst(700, TimeUnit.MILLISECONDS)
}

/**
 * Property stored in the view's tag under [tagId]; created by [defaultValueFactory] on first access.
 */
fun <View : android.view.View, Tag : Any> viewTag(
    tagId: Int,
    defaultValueFactory: (View) -> Tag
): ReadWriteProperty<View, Tag> = object : ReadWriteProperty<View, Tag> {
    override fun getValue(thisRef: View, property: KProperty<*>): Tag {
        @Suppress("UNCHECKED_CAST")
        var tag = thisRef.getTag(tagId) as? Tag
        // A missing tag triggers the factory once and stores the result, so later reads return the
        // same instance until setValue replaces it.
        if (tag == null) {
            tag = defaultValueFactory(thisRef)
            thisRef.setTag(tagId, tag)
        }
        return tag
    }

    override fun setValue(thisRef: View, property: KProperty<*>, value: Tag) {
        thisRef.setTag(tagId, value)
    }
}

fun View.setOutlineProviderWithCorners(dimension: Dimension) {
    clipToOutline = true
    outlineProvider = object : ViewOutlineProvider() {
        val cornerRadiusPx = context.dimensions().toPX(dimension).toInt()

        override fun getOutline(view: View, outline: Outline?) {
            outline ?: return
            with(view) {
                // The rectangle extends cornerRadiusPx below the view, so the bottom corners fall
                // outside and only the top ones look rounded. With height 100 and radius 16, the
                // rect ends at 116.
                outline.setRoundRect(0, 0, width, height + cornerRadiusPx, cornerRadiusPx.toFloat())
            }
        }
    }
}

fun View.setAlphaAnimated(value: Float, duration: Long = 300, delay: Long = 0) {
    ObjectAnimator.ofFloat(this, "alpha", value).apply {
        this.duration = duration
        this.startDelay = delay
    }.start()
}

fun View.setViewTreeObserverOnce(action: () -> Unit) {
    if (viewTreeObserver.isAlive) {
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                // The listener removes itself before running action, so action runs only on the
                // first layout pass after registration.
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                action()
            }
        })
    }
}

fun View.visibilityChanged(action: View.() -> Unit) {
    if (viewTreeObserver.isAlive) {
        viewTreeObserver.addOnGlobalLayoutListener {
            // The last seen visibility lives in the view's plain tag, so action also runs on the
            // first layout, while the tag is still null.
            if (tag as Int? != visibility) {
                tag = visibility
                action()
            }
        }
    }
}

fun View.toDrawable(context: Context): Drawable {
    // Width is capped at the screen width and height is unconstrained, so the bitmap fits the
    // content's natural height.
    measure(
        View.MeasureSpec.makeMeasureSpec(context.resources.displayMetrics.widthPixels, View.MeasureSpec.AT_MOST),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    )
    val width = measuredWidth
    val height = measuredHeight
    layout(0, 0, width, height)
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    draw(Canvas(bitmap))
    return BitmapDrawable(context.resources, bitmap).apply {
        setBounds(0, 0, width, height)
    }
}

fun View.visible() {
    this.visibility = View.VISIBLE
}

fun View.gone() {
    this.visibility = View.GONE
}

fun View.invisible() {
    this.visibility = View.INVISIBLE
}
