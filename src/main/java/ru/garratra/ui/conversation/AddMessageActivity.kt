/*
 * Lets the user write a message of up to 500 characters, optionally attach a photo from the camera
 * or a picked document, and post it to the server through RequestService. The screen is started
 * with extras for coordinates, an object id and a card type, and these choose which RequestService
 * call is made. Tapping the image opens AttachDialogFragment; the camera path goes through a
 * permission request, and both pickers return through onActivityResult, which stores the image
 * Uri. The send menu item calls onSubmitClick, then sendRequest, then sendWithImage or
 * sendWithoutImage, and all of these share responseCallback, which hides the progress dialog and
 * closes the screen.
 */
package ru.garratra.ui.conversation

import android.Manifest
import android.app.ProgressDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider

import java.io.File
import java.io.IOException
import java.util.Locale

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.BaseActivity
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.data.message.MapMessage
import ru.garratra.server.RequestService
import ru.garratra.ui.conversation.fragments.AttachDialogFragment
import ru.garratra.utils.Analytics
import ru.garratra.utils.ImageHelper
import ru.garratra.utils.Utils

/**
 * Create new conversation
 */
class AddMessageActivity : BaseActivity(), View.OnClickListener {

    /**
     * MAX_MESSAGE_LENGTH is both the hard input limit set in onCreate and the starting value of
     * the remaining-characters counter.
     */
    companion object {
        private const val MAX_MESSAGE_LENGTH = 500
        private const val MESSAGE_LENGTH_HINT = "%d"
    }

    private var app: MGPApplication? = null

    private var deleteImg: ImageView? = null
    private var image: ImageView? = null
    private var text: EditText? = null
    private var leftCount: TextView? = null

    private val imageHelper = ImageHelper()
    /**
     * Null means no picture is attached, and sendRequest then takes the text-only route;
     * loadPicture sets it and the delete button clears it.
     */
    private var imageUriFilePath: Uri? = null

    private val selectUserPictureDialog = AttachDialogFragment()

    private var dialog: ProgressDialog? = null

    /**
     * Both default to 0.0 when the extras are absent, and responseCallback treats 0.0/0.0 as a
     * conversation that was not placed on the map.
     */
    private var lat: Double = 0.0
    private var lon: Double = 0.0
    /**
     * id and type come from the "objectId" and "type" extras and select the endpoint in
     * sendWithoutImage and sendWithImage; either may be null.
     */
    private var id: String? = null
    private var type: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.fragment_new_conversation)
        app = application as MGPApplication
        deleteImg = findViewById(R.id.new_conversation_image_delete)
        image = findViewById(R.id.new_conversation_image)
        text = findViewById(R.id.new_conversation_body)
        leftCount = findViewById(R.id.new_conversation_left_count)
        deleteImg?.visibility = View.GONE
        image?.setOnClickListener(this)
        deleteImg?.setOnClickListener(this)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        val title = toolbar.findViewById<TextView>(R.id.toolbarTitle)
        setSupportActionBar(toolbar)
        val supportActionBar = supportActionBar
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true)
            supportActionBar.setDisplayShowTitleEnabled(false)
            title.setText(R.string.new_conversation)
        }
        if (intent != null) {
            lat = intent.getDoubleExtra(
                "conversation_location_lat",
                0.0
            )
            lon = intent.getDoubleExtra(
                "conversation_location_lon",
                0.0
            )
            type = intent.getStringExtra("type")
            id = intent.getStringExtra("objectId")
        }
        // LengthFilter cuts typed or pasted input at 500 characters, so the counter computed below
        // never goes negative.
        val filterArray = arrayOfNulls<InputFilter>(1)
        filterArray[0] = InputFilter.LengthFilter(MAX_MESSAGE_LENGTH)
        setLeftLettersCount(MAX_MESSAGE_LENGTH)
        text?.filters = filterArray
        text?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            // invalidateOptionsMenu makes the system call onPrepareOptionsMenu again so the send
            // button colour follows the text; for example, 120 characters show a counter of 380.
            override fun afterTextChanged(editable: Editable) {
                invalidateOptionsMenu()
                setLeftLettersCount(MAX_MESSAGE_LENGTH - editable.length)
            }
        })
    }

    /**
     * The parameter hides the field of the same name, so the TextView is reached through
     * this.leftCount.
     */
    private fun setLeftLettersCount(leftCount: Int) {
        if (this.leftCount != null) {
            this.leftCount?.text =
                String.format(Locale.getDefault(), MESSAGE_LENGTH_HINT, leftCount)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.send_message_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Runs on first display and after every invalidateOptionsMenu call from the text watcher, and
     * replaces the send title with a freshly coloured copy.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val sendItem = menu.findItem(R.id.send)
        sendItem.setTitle(rebuildSendButtonText(sendItem))
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.send) {
            onSubmitClick()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Colours the whole title blue when the field holds at least one character, whitespace
     * included, and grey when it is empty or the field is missing; onSubmitClick still rejects
     * whitespace-only text.
     */
    private fun rebuildSendButtonText(item: MenuItem): SpannableString {
        val coloredMenuName = SpannableString(item.title)
        val colorRes = resources
        val color: Int = if (text != null) {
            colorRes.getColor(
                if (text?.length()!! > 0) {
                    R.color.dodger_blue
                } else {
                    R.color.grey_back
                }
            )
        } else {
            colorRes.getColor(R.color.grey_back)
        }
        coloredMenuName.setSpan(ForegroundColorSpan(color), 0, coloredMenuName.length, 0)
        return coloredMenuName
    }

    /**
     * The delete button restores the placeholder drawable and drops the stored Uri; tapping the
     * image opens the attach dialog with a fresh listener each time.
     */
    override fun onClick(view: View) {
        if (view.id == R.id.new_conversation_image_delete) {
            image?.setImageResource(R.drawable.add_photo)
            imageUriFilePath = null
            deleteImg?.visibility = View.GONE
        } else if (view.id == R.id.new_conversation_image) {
            // The camera asks for its permission first; onRequestPermissionsResult opens it (37).
            selectUserPictureDialog.setMenuDialogControlListener(object :
                AttachDialogFragment.MenuDialogControl {
                override fun onCameraClick() {
                    requestPermissions(arrayOf(Manifest.permission.CAMERA), 37)
                }

                override fun onGalleryClick() {
                    goToGalleryToSelectUserPicture()
                }
            })
            selectUserPictureDialog.show(supportFragmentManager, "attach_dialog")
        }
    }

    /**
     * Code 1100 is the camera, which writes to the file passed as EXTRA_OUTPUT, so the image is
     * read from imageHelper.imageFile and not from data; code 1101 is the document picker, whose
     * Uri comes in data.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1100 && resultCode == RESULT_OK
            && imageHelper.imageFile != null
        ) {
            val selectedImage = Uri.fromFile(imageHelper.imageFile)
            loadPicture(selectedImage)
        } else if (requestCode == 1101 && resultCode == RESULT_OK &&
            data != null
        ) {
            loadPicture(data.getData())
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Only shows and remembers the Uri; decoding and resizing wait until sendRequest.
     */
    private fun loadPicture(selectedImage: Uri?) {
        imageUriFilePath = selectedImage
        image?.setImageURI(selectedImage)
        deleteImg?.visibility = View.VISIBLE
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    /**
     * trim { it <= ' ' } strips spaces and control characters at both ends, so text such as "  \n
     * " counts as empty and shows the too-short toast. The progress dialog is shown before the
     * request is built, and it is closed by responseCallback or by the catch in sendRequest.
     */
    private fun onSubmitClick() {
        val message = text?.getText().toString()
        if (message.trim { it <= ' ' }.length > 0) {
            val requestService = app?.defaultRequestService
            dialog = ProgressDialog(this)
            dialog?.setTitle(R.string.adding_conversation)
            dialog?.setMessage(getString(R.string.please_wait))
            dialog?.setCancelable(false)
            dialog?.show()
            if (requestService == null) {
                return
            }
            sendRequest(lat, lon, requestService)
        } else {
            Toast.makeText(this, R.string.text_to_short, Toast.LENGTH_LONG).show()
            text?.clearComposingText()
        }
    }

    /**
     * With a picture, the image is decoded with 800 and 800 passed as the size limits, passed
     * through turnAvatarNew with its source Uri, and packed as the multipart part "file". Text and
     * coordinates become text/plain parts; a latitude of 55.75 is sent as the string "55.75". Any
     * exception while preparing the request shows an error toast and closes the progress dialog,
     * and the screen stays open.
     */
    private fun sendRequest(lat: Double, lon: Double, requestService: RequestService) {
        try {
            val selectedImage = imageUriFilePath
            if (selectedImage != null) {
                val bitmap = imageHelper.decodeSampledBitmapFromUriNew(this, selectedImage, 800, 800)
                    ?: throw IOException("Image could not be decoded")

                val fixedBitmap = imageHelper.turnAvatarNew(this, bitmap, selectedImage)
                val imageMultipart = imageHelper.bitmapToMultipart(fixedBitmap, "file")
                sendWithImage(
                    requestService,
                    imageMultipart,
                    text?.getText().toString().trim { it <= ' ' }.toRequestBody("text/plain".toMediaType()),
                    lat.toString()
                        .toRequestBody("text/plain".toMediaType()),
                    lon.toString()
                        .toRequestBody("text/plain".toMediaType())
                )
            } else {
                sendWithoutImage(requestService, lat, lon)
            }
        } catch (e: Exception) {
            Toast.makeText(this, R.string.error_occurred, Toast.LENGTH_LONG).show()
            e.printStackTrace()
            dialog?.dismiss()
        }
    }

    /**
     * Branches are tested in order: the four known card types come first, then any other non-null
     * id and type pair goes to the facility endpoint with type passed through, and only without
     * both does it post a plain conversation with just text and coordinates. For example, type
     * "PoiCardView" with an id takes the id-and-type branch here.
     */
    private fun sendWithoutImage(requestService: RequestService, lat: Double, lon: Double) {
        val body = text?.getText().toString().trim { it <= ' ' }

        if (type == "TransportCardView") {
            requestService.newTransportConversationWithOutImage(id, body, lat, lon)
                .enqueue(responseCallback)
        } else if (type == "StopCardView" || type == "SubwayCardView") {
            requestService.newStopCommentWithOutImage(id, body, lat, lon)
                .enqueue(responseCallback)
        } else if (type == "CommercialObjectCard") {
            requestService.newFacilityCreateCommentWithOutImage(id, type, body, lat, lon)
                .enqueue(responseCallback)
        } else if (type == "ParkingCardView") {
            requestService.newParkingCommentWithOutImage(id, body, lat, lon)
                .enqueue(responseCallback)
        } else if (id != null && type != null) {
            requestService.newFacilityCreateCommentWithOutImage(id, type, body, lat, lon)
                .enqueue(responseCallback)
        } else {
            requestService.newConversationWithOutImage(body, lat, lon).enqueue(responseCallback)
        }
    }

    /**
     * Routing differs from sendWithoutImage: the "CommercialObjectCard" call does not receive
     * type, "PoiCardView" has its own endpoint and also reports the "message_poi" event, and any
     * other type, null included, posts a plain conversation without the id.
     */
    private fun sendWithImage(
        requestService: RequestService,
        image: MultipartBody.Part,
        text: RequestBody,
        lat: RequestBody,
        lon: RequestBody
    ) {
        if (type == "TransportCardView") {
            requestService.newTransportConversationWithImage(id, text, lat, lon, image)
                .enqueue(responseCallback)
        } else if (type == "StopCardView" || type == "SubwayCardView") {
            requestService.newStopCommentWithImage(id, text, lat, lon, image)
                .enqueue(responseCallback)
        } else if (type == "CommercialObjectCard") {
            requestService.newFacilityCommentWithImage(id, text, lat, lon, image)
                .enqueue(responseCallback)
        } else if (type == "ParkingCardView") {
            requestService.newParkingCommentWithImage(id, text, lat, lon, image)
                .enqueue(responseCallback)
        } else if (type == "PoiCardView") {
            requestService.newPoiCommentWithImage(id, text, lat, lon, image)
                .enqueue(responseCallback)
            Analytics.reportEvent("message_poi")
        } else {
            requestService.newConversationWithImage(text, lat, lon, image).enqueue(responseCallback)
        }
    }

    private fun goToGalleryToSelectUserPicture() {
        selectUserPictureDialog.closeDialog()
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "image/*"
        startActivityForResult(
            intent,
            1101
        )
    }

    /**
     * The target file is created first and handed to the camera through FileProvider under the
     * "ru.garratra.provider" authority. If no camera app resolves the intent, or createImageFile
     * throws (the exception is ignored), nothing is launched and the user gets no message. The
     * result arrives under code 1100.
     */
    private fun goToCameraUserPicture() {
        selectUserPictureDialog.closeDialog()
        var photoFile: File? = null
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (takePictureIntent.resolveActivity(packageManager) != null) {
            try {
                photoFile = imageHelper.createImageFile(this)
            } catch (ex: IOException) {}
            if (photoFile != null) {
                val photoURI = FileProvider.getUriForFile(
                    this,
                    "ru.garratra.provider",
                    photoFile
                )
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                startActivityForResult(
                    takePictureIntent,
                    1100
                )
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Code 37 comes from the camera choice in onClick, and the picker opens only when the
        // first result is granted; a denial does nothing.
        when (requestCode) {
            37 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
            ) {
                goToCameraUserPicture()
            }
            38 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
            ) {
                goToGalleryToSelectUserPicture()
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Shared by every endpoint in sendWithImage and sendWithoutImage, and it reads the activity's
     * dialog, lat and lon fields.
     */
    private val responseCallback: Callback<MapMessage> = object : Callback<MapMessage> {
        override fun onResponse(call: Call<MapMessage>, response: Response<MapMessage>) {
            dialog?.dismiss()
            if (response.isSuccessful) {
                val mapMessage = response.body()
                if (mapMessage != null) {
                    mapMessage.type = "message"
                    val eventName =
                        if (lat == 0.0 && lon == 0.0) "message_conv" else "message_map"
                    Analytics.reportEvent(eventName)
                    Toast.makeText(
                        this@AddMessageActivity,
                        R.string.conversation_added,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else {
                val errorBody = response.errorBody()
                if (errorBody != null) {
                    val body: String
                    try {
                        body = errorBody.string()
                        val error = Utils.checkNetworkError(body)
                        var errorText = getString(R.string.error_occurred)
                        // The server's own message is shown only when checkNetworkError returns an
                        // error with code 33; in every other case the generic error text is shown.
                        if (error != null && error.code == 33) {
                            errorText = error.message
                        }
                        Toast.makeText(this@AddMessageActivity, errorText, Toast.LENGTH_SHORT)
                            .show()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
            // Any HTTP response, success or error, ends the screen with RESULT_OK; a network
            // failure in onFailure only closes the dialog, so the user can send again.
            if (!isFinishing) {
                setResult(RESULT_OK)
                finish()
            }
        }

        override fun onFailure(call: Call<MapMessage>, t: Throwable) {
            t.printStackTrace()
            dialog?.dismiss()
        }
    }
}
