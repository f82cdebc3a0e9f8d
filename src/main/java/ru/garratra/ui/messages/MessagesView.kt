/*
 * Shows a list of transport messages that follows a shared LiveData list, and opens a chosen
 * message as a fragment inside a bottom panel. The constructor inflates the layout, starts
 * observing InfoMessageHelper.messagesList and sets up the RecyclerView on one shared data source.
 * Each observed update replaces the data source's contents and shows or hides the list. Tapping
 * "more" on a row builds a BottomCustomView whose add and remove callbacks run fragment
 * transactions, and onBackPressed closes that panel. Detaching from the window clears the helper's
 * message and stops observing.
 */
package ru.garratra.ui.messages

import android.app.Activity
import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.recyclical.datasource.emptySelectableDataSourceTyped
import com.afollestad.recyclical.setup
import com.afollestad.recyclical.withItem
import ru.garratra.R
import ru.garratra.card.view.metro.SubwayCardView
import ru.garratra.data.message.TransportMessage
import ru.garratra.databinding.InformationMessageItemBinding
import ru.garratra.databinding.ViewCustomMessagesBinding
import ru.garratra.main.helpers.InfoMessageHelper
import ru.garratra.new_profile.message.TransportMessageFragment
import ru.garratra.utils.BottomCustomView

class MessagesView : ConstraintLayout {
    val binding: ViewCustomMessagesBinding

    private var bottomCustomView : BottomCustomView? = null
    private val dataSource = emptySelectableDataSourceTyped<TransportMessage>()

    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        binding = ViewCustomMessagesBinding.inflate(LayoutInflater.from(context), this)

        // The context must be a LifecycleOwner, or this cast throws ClassCastException; the same
        // cast is repeated when observers are removed.
        InfoMessageHelper.messagesList.observe(context as LifecycleOwner) {
            // Null and empty lists are treated alike: the data source is emptied and the list is
            // collapsed with GONE so it takes no space.
            if (!it.isNullOrEmpty()) {
                dataSource.clear()
                dataSource.addAll(it)
                binding.informationMessage.visibility = View.VISIBLE
            } else {
                dataSource.clear()
                binding.informationMessage.visibility = View.GONE
            }
        }

        setInformationMessage()
    }

    private fun setInformationMessage() {
        binding.informationMessage.setup {
            withDataSource(this@MessagesView.dataSource)
            withLayoutManager(LinearLayoutManager(context))
            withItem<TransportMessage, InfoViewHolder>(R.layout.information_message_item) {
                onBind(::InfoViewHolder) { _, item ->
                    setIsRecyclable(false)
                    itemBinding.messageTitle.text = item.title
                    // Messages whose type is exactly "close" get one icon, and every other type
                    // gets the other.
                    itemBinding.messageInfoIcon.setImageDrawable(ContextCompat.getDrawable(context, if (item.type == "close") 2131235097 else 2131235096))
                    val description = HtmlCompat.fromHtml(item.content, HtmlCompat.FROM_HTML_MODE_LEGACY)
                    itemBinding.messageDescription.text = description
                    itemBinding.messageDescription.movementMethod = LinkMovementMethod.getInstance()
                    itemBinding.messageTitleContainer.setOnClickListener {
                        // The arrow is snapped to a base angle first, so the 180 degree animation
                        // always ends at the same place. Open: 180 plus 180 gives 360. Closed: 0
                        // plus 180 gives 180.
                        itemBinding.arrowFullShow.rotation = if (itemBinding.messageDescription.isVisible) 180f else 0f
                        itemBinding.arrowFullShow.animate().rotationBy(180f).start()
                        itemBinding.messageDescription.visibility = if (itemBinding.messageDescription.isVisible) GONE else View.VISIBLE
                        // This reads the visibility just set on the line above, so "more" is
                        // hidden whenever the description is collapsed.
                        itemBinding.messageMore.visibility = if (!itemBinding.messageDescription.isVisible) GONE else View.VISIBLE
                    }
                    itemBinding.messageMore.setOnClickListener {
                        openFullMessage(item)
                    }

                    // Show "more" when the description is truncated or the message has an image
                    drawListener = ViewTreeObserver.OnDrawListener {
                        if (itemBinding.messageDescription.isVisible) {
                            itemBinding.messageDescription.layout?.let { layout ->
                                val lines = layout.lineCount
                                // Only the last laid-out line is checked for ellipsis, because
                                // truncation by a max line count shows up there.
                                val ellipsisCount = layout.getEllipsisCount(lines - 1)
                                if (ellipsisCount > 0) {
                                    itemBinding.messageMore.visibility = View.VISIBLE
                                } else {
                                    // INVISIBLE keeps the button's space, so the row height does
                                    // not jump between redraws.
                                    itemBinding.messageMore.visibility = if (item.imageUrl != null) View.VISIBLE else View.INVISIBLE
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true when an open bottom panel was closed, so the caller can treat the back press as
     * handled.
     */
    fun onBackPressed() : Boolean {
        bottomCustomView?.let {
            if (it.isBottomViewVisible) {
                bottomCustomView?.removeCustomView()
                return true
            }
        }
        return false
    }

    override fun onDetachedFromWindow() {
        // The helper's message is cleared before this view stops observing. Observers are removed
        // for the whole owner, not just this view's lambda.
        InfoMessageHelper.setInfoMessage(null)
        InfoMessageHelper.messagesList.removeObservers(context as LifecycleOwner)

        super.onDetachedFromWindow()
    }

    private fun openFullMessage(item: TransportMessage) {
        Log.d("TestClick", "i")
        // The bottom panel is hosted in the activity's containerMessage frame, so the context must
        // be an Activity that has that view.
        val viewGroup = (context as Activity).findViewById<FrameLayout>(R.id.containerMessage)

        // The fragment's close action goes through the panel, so closing it hides the panel the
        // same way the back press does.
        val messageFragment = TransportMessageFragment.newInstance(object : SubwayCardView.CustomFragmentInterface {
            override fun closeAction() {
                bottomCustomView?.removeCustomView()
            }
        }, item)
        val bottomCustomViewAction = object : BottomCustomView.BottomCustomViewAction {
            override fun addFragment() {
                val fragmentManager = (context as AppCompatActivity).supportFragmentManager.beginTransaction()
                fragmentManager.add(R.id.bottomEditContainer, messageFragment)
                // commitAllowingStateLoss lets the add go through even after the activity has
                // saved its state. The removal below uses a plain commit.
                fragmentManager.commitAllowingStateLoss()
            }

            override fun removeFragment() {
                val fragmentManager = (context as AppCompatActivity).supportFragmentManager.beginTransaction()
                fragmentManager.remove(messageFragment).commit()
            }
        }
        // Each tap replaces the stored panel, so onBackPressed only sees the most recently opened
        // one.
        bottomCustomView = BottomCustomView(bottomCustomViewAction)
        bottomCustomView!!.createBottomView(context, viewGroup)
    }

    class InfoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemBinding = InformationMessageItemBinding.bind(itemView)

        /**
         * At most one draw listener is registered per holder. On rebind the old listener is
         * removed before the new one is added, so listeners do not pile up.
         */
        var drawListener: ViewTreeObserver.OnDrawListener? = null
            set(value) {
                val description = itemBinding.messageDescription
                // While detached, the value is only stored. The attach listener in init registers
                // it when the view reaches a window.
                if (description.isAttachedToWindow) {
                    field?.let { description.viewTreeObserver.removeOnDrawListener(it) }
                    value?.let { description.viewTreeObserver.addOnDrawListener(it) }
                }
                field = value
            }

        init {
            // This ties the draw listener's registration to attach and detach, so a detached view
            // keeps no listener on a view tree observer.
            itemBinding.messageDescription.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    drawListener?.let { v.viewTreeObserver.addOnDrawListener(it) }
                }

                override fun onViewDetachedFromWindow(v: View) {
                    drawListener?.let { v.viewTreeObserver.removeOnDrawListener(it) }
                }
            })
        }
    }
}
