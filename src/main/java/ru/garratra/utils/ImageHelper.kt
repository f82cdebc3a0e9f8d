package ru.garratra.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.util.Base64
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.exifinterface.media.ExifInterface
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import ru.garratra.R
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Photos for avatars, appeals and face pay: camera files, decoding, rotation, upload parts, and
 * bitmaps drawn from views and PDFs.
 */
class ImageHelper {

    /** The file the last [createImageFile] made; the camera writes the photo into it. */
    var imageFile: File? = null
        private set

    /** Makes an empty JPEG file in the app's pictures folder and remembers it as [imageFile]. */
    @Throws(IOException::class)
    fun createImageFile(context: Context?): File {
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        val storageDir = context?.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: context?.cacheDir
        return File.createTempFile("JPEG_${timeStamp}_", ".jpg", storageDir).also { imageFile = it }
    }

    /**
     * Decodes the image at [uri], scaled down by a power of two so that it is not much larger than
     * [reqWidth] x [reqHeight]. Null when it cannot be read.
     */
    fun decodeSampledBitmapFromUriNew(
        context: Context,
        uri: Uri,
        reqWidth: Int = DEFAULT_SIZE,
        reqHeight: Int = DEFAULT_SIZE,
    ): Bitmap? {
        return try {
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
            var sampleSize = 1
            while (bounds.outWidth / (sampleSize * 2) >= reqWidth && bounds.outHeight / (sampleSize * 2) >= reqHeight) {
                sampleSize *= 2
            }
            val options = BitmapFactory.Options().apply { inSampleSize = sampleSize }
            context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
        } catch (e: IOException) {
            null
        } catch (e: SecurityException) {
            null
        }
    }

    /** Turns [bitmap] upright by the EXIF orientation of the image at [uri]. */
    fun turnAvatarNew(context: Context, bitmap: Bitmap, uri: Uri): Bitmap {
        val orientation = try {
            context.contentResolver.openInputStream(uri)?.use {
                ExifInterface(it).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
            } ?: ExifInterface.ORIENTATION_NORMAL
        } catch (e: IOException) {
            ExifInterface.ORIENTATION_NORMAL
        }
        val degrees = when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90f
            ExifInterface.ORIENTATION_ROTATE_180 -> 180f
            ExifInterface.ORIENTATION_ROTATE_270 -> 270f
            else -> return bitmap
        }
        val matrix = Matrix().apply { postRotate(degrees) }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /** The bitmap as a JPEG file part named [name]. */
    fun bitmapToMultipart(bitmap: Bitmap, name: String): MultipartBody.Part {
        val body = toJpeg(bitmap).toRequestBody("image/jpeg".toMediaType())
        return MultipartBody.Part.createFormData(name, "$name.jpg", body)
    }

    /** Writes [bitmap] into a temporary JPEG file and returns its uri, null when that fails. */
    fun bitmapToUriConverter(bitmap: Bitmap): Uri? {
        return try {
            val file = File.createTempFile("IMG_", ".jpg")
            FileOutputStream(file).use { it.write(toJpeg(bitmap)) }
            Uri.fromFile(file)
        } catch (e: IOException) {
            null
        }
    }

    /** JPEG bytes of [bitmap] in Base64 (no line breaks). */
    fun convertBitmapToBase64(bitmap: Bitmap): String = Base64.encodeToString(toJpeg(bitmap), Base64.NO_WRAP)

    /**
     * Asks whether to take a photo (result code 1100, the thumbnail in the result's "data" extra)
     * or to pick an image (result code 1101, its uri in the result's data).
     */
    fun showDialog(activity: Activity) {
        AlertDialog.Builder(activity)
            .setItems(arrayOf(activity.getString(R.string.take_photo), activity.getString(R.string.choose_from_gallery))) { _, which ->
                if (which == 0) {
                    activity.startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1100)
                } else {
                    val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                    activity.startActivityForResult(intent, 1101)
                }
            }
            .show()
    }

    /** Draws [view] into a bitmap, laying it out first at its own wrap-content size if needed. */
    fun loadBitmapFromView(view: View): Bitmap {
        if (view.width == 0 || view.height == 0) {
            val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            view.measure(spec, spec)
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        }
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    /** The first page of the PDF [file], on white, at twice its point size. */
    fun getBitmapFromPdf(file: File): Bitmap {
        ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY).use { descriptor ->
            PdfRenderer(descriptor).use { renderer ->
                renderer.openPage(0).use { page ->
                    val bitmap = Bitmap.createBitmap(page.width * 2, page.height * 2, Bitmap.Config.ARGB_8888)
                    bitmap.eraseColor(Color.WHITE)
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                    return bitmap
                }
            }
        }
    }

    private fun toJpeg(bitmap: Bitmap): ByteArray = ByteArrayOutputStream().also {
        bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, it)
    }.toByteArray()

    private companion object {
        const val DEFAULT_SIZE = 800
        const val JPEG_QUALITY = 90
    }
}
