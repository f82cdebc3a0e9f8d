/*
 * Schedules delayed notifications. scheduleNotification builds a notification on the library
 * channel, packs it into a broadcast intent for the nested Reciever and sets an exact alarm. When
 * the alarm fires, Reciever posts the notification and vibrates. The drawable-to-bitmap helpers
 * supply the large icon. One shared instance holds a weak reference to a Context, and every
 * instance method reads that reference, so F must first be given a live Context.
 */
package pw.eldelio.eve.mgp_lib.U;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.VectorDrawable;
import android.media.RingtoneManager;
import android.os.Parcel;
import android.os.SystemClock;
import android.os.VibrationEffect;
import android.os.Vibrator;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import java.lang.ref.WeakReference;
import java.util.logging.Level;
import java.util.logging.Logger;

import pw.eldelio.eve.mgp_lib.R;

public class NotificationSender {
    /**
     * Weak, so the held Context can still be garbage-collected, and context.get() may then return
     * null.
     */
    private WeakReference<Context> context;
    private NotificationSender(Context context){
        instance=this;
        refresh_context(context);
    }
    /**
     * Replaces the stored Context only when none is held or the old one was collected. A live
     * stored Context is kept even when a different one is passed.
     */
    private NotificationSender refresh_context(Context context){
        if (this.context==null || this.context.get()==null)
            this.context=new WeakReference<>(context);
        return this;
    }
    private static NotificationSender instance;
    public static NotificationSender F(Context ctx){
        return instance==null?
                new NotificationSender(ctx):
                instance.refresh_context(ctx);
    }

    /**
     * A bitmap drawable returns its own bitmap. Vector and state-list drawables are drawn onto a
     * new ARGB_8888 bitmap at their intrinsic size. Any other drawable type gives null.
     */
    public Bitmap mk_bitmap_from_drawable(int drawable_id){
        Bitmap result=null;
        Drawable drawable = AppCompatResources.getDrawable(context.get(), drawable_id);
        if (drawable instanceof BitmapDrawable)
            result=((BitmapDrawable) drawable).getBitmap();
        else if (drawable instanceof VectorDrawableCompat || drawable instanceof VectorDrawable) {
            result=Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }else if (drawable instanceof StateListDrawable){
            result=Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
        return result;
    }
    /**
     * Unlike mk_bitmap_from_drawable, vector and state-list drawables are rendered at the system
     * large-icon size from android.R.dimen rather than their intrinsic size. Other types give
     * null.
     */
    public Bitmap mk_large_icon_from_drawable(int inputDrawableId) {
        Drawable inputDrawable = AppCompatResources.getDrawable(context.get(), inputDrawableId);
        int w,h;
        Bitmap finalBitmap=null;
        if (inputDrawable instanceof BitmapDrawable)
            finalBitmap=((BitmapDrawable) inputDrawable).getBitmap();
        else if (inputDrawable instanceof VectorDrawableCompat || inputDrawable instanceof VectorDrawable) {
            h=context.get().getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_height);
            w=context.get().getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_width);
            finalBitmap=Bitmap.createBitmap(w,h,Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(finalBitmap);
            // getCurrent yields the drawable actually shown, for a state list the one matching its
            // current state. A layer drawable gets each layer bounded to the full w by h so that
            // every layer fills the bitmap.
            Drawable drawabelCurrent=inputDrawable.getCurrent();
            if (drawabelCurrent instanceof LayerDrawable){
                for (int i=0; i<((LayerDrawable) drawabelCurrent).getNumberOfLayers(); i++)
                    ((LayerDrawable) drawabelCurrent).getDrawable(i).setBounds(0, 0, w, h);
            }else
                drawabelCurrent.setBounds(0, 0, w, h);
            drawabelCurrent.draw(canvas);
        }else if (inputDrawable instanceof StateListDrawable){
            h=context.get().getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_height);
            w=context.get().getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_width);
            finalBitmap=Bitmap.createBitmap(w,h,Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(finalBitmap);
            Drawable drawabelCurrent=inputDrawable.getCurrent();
            if (drawabelCurrent instanceof LayerDrawable){
                for (int i=0; i<((LayerDrawable) drawabelCurrent).getNumberOfLayers(); i++)
                    ((LayerDrawable) drawabelCurrent).getDrawable(i).setBounds(0, 0, w, h);
            }else
                drawabelCurrent.setBounds(0, 0, w, h);
            drawabelCurrent.draw(canvas);
        }
        return finalBitmap;
    }
    public boolean notifications_enabled(Context caller){
        // Uses the caller's Context when one is given and the stored one when caller is null.
        return NotificationManagerCompat.from(caller==null?context.get():caller).areNotificationsEnabled();
    }
    public void scheduleNotification(long delay ,int notification_id,String title,String text) {
        // The same provider-chosen id serves as the small icon and as the source of the large
        // icon.
        int drawableResId=NotificationIconProvider.F().get_drawable_id();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context.get(),context.get().getString(R.string.lib_mgp_blind_notification_channel))
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setSmallIcon(drawableResId)
                .setOngoing(false)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        // The helper returns null for drawable types it does not handle, and the notification then
        // has no large icon.
        Bitmap large_icon=mk_large_icon_from_drawable(drawableResId);
        if (large_icon!=null)
            builder.setLargeIcon(large_icon);
        NotificationManager notificationManager = (NotificationManager) context.get().getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel's id and visible name both come from the same string resource. The channel
        // is created only if missing, with high importance, vibration and public lock-screen
        // visibility, because on Android 8 and later a notification on a missing channel is not
        // shown.
        NotificationChannel channel=notificationManager.getNotificationChannel(context.get().getString(R.string.lib_mgp_blind_notification_channel));
        if (channel == null) {
            channel = new NotificationChannel(context.get().getString(R.string.lib_mgp_blind_notification_channel), context.get().getString(R.string.lib_mgp_blind_notification_channel), NotificationManager.IMPORTANCE_HIGH);
            channel.enableVibration(true);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationManager.createNotificationChannel(channel);
        }
        builder.setChannelId(channel.getId());
        // Tapping the notification sends a broadcast to Reciever with operation "afaik", using
        // notification_id as the request code.
        Intent contentIntent=new Intent(context.get(), Reciever.class);
        contentIntent.putExtra("operation","afaik");
        PendingIntent contentPendingIntent= PendingIntent.getBroadcast(context.get(),notification_id,contentIntent,PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(contentPendingIntent);
        // The posted notification is removed automatically after 50000 ms, that is 50 seconds.
        builder.setTimeoutAfter(50000);
        Notification notification = builder.build();
        Intent notificationIntent = new Intent(context.get(), Reciever.class);
        notificationIntent.putExtra("operation","show");
        notificationIntent.putExtra("nid",notification_id);
        // The built Notification travels as a Parcelable extra, so the receiver posts it without
        // rebuilding it. FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast reach the app even while
        // it is in the stopped state.
        notificationIntent.putExtra("not",notification);
        notificationIntent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        // Serialises the intent into a temporary Parcel only to log its byte size, then recycles
        // the Parcel, and the intent itself is left as it was.
        Parcel parcel=Parcel.obtain();
        notificationIntent.writeToParcel(parcel,0);
        Logger.getLogger("A").log(Level.SEVERE,String.valueOf(parcel.dataSize()));
        parcel.recycle();
        // FLAG_CANCEL_CURRENT cancels an earlier matching pending broadcast with the same request
        // code, so scheduling the same notification_id again replaces it.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context.get(), notification_id, notificationIntent,PendingIntent.FLAG_CANCEL_CURRENT|PendingIntent.FLAG_IMMUTABLE);
        // delay is in seconds on the elapsed-realtime clock, which keeps counting during sleep.
        // For delay 30, the alarm fires 30000 ms from now.
        long futureInMillis = SystemClock.elapsedRealtime() + delay*1000;
        AlarmManager alarmManager = (AlarmManager)context.get().getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME_WAKEUP wakes the device, and setExactAndAllowWhileIdle lets the alarm
        // fire even in idle mode.
        alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, futureInMillis, pendingIntent);
    }
    /**
     * A static nested class that needs no NotificationSender instance and works only from the
     * Context and Intent it is given.
     */
    public static class Reciever extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents with no "operation" extra, or with a "nid" that is absent or not positive,
            // are ignored, so notification ids passed to scheduleNotification must be above 0.
            if (!intent.hasExtra("operation"))
                return;
            int notification_id=intent.getIntExtra("nid",0);
            if (notification_id<=0)
                return;
            // Ensures the channel exists before posting, with the same settings
            // scheduleNotification uses.
            NotificationManager notificationManager=(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = notificationManager.getNotificationChannel(context.getString(R.string.lib_mgp_blind_notification_channel));
            if (notificationChannel == null) {
                notificationChannel = new NotificationChannel(context.getString(R.string.lib_mgp_blind_notification_channel), context.getString(R.string.lib_mgp_blind_notification_channel), NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.enableVibration(true);
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                notificationManager.createNotificationChannel(notificationChannel);
            }
            // The operation is compared ignoring case. "show" posts the notification, "afaik"
            // cancels it by id, and any other value only ensures the channel exists.
            if("show".equalsIgnoreCase(intent.getStringExtra("operation"))) {
                Notification notification=intent.getParcelableExtra("not");
                try {
                    // Any exception from posting or vibrating is caught and dropped.
                    notificationManager.notify(notification_id, notification);
                    Vibrator vibrator =(Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
                    if (vibrator.hasVibrator()){
                        // The waveform waits 0 ms, then alternates 300 ms on and 300 ms off for
                        // three pulses in all, and repeat index -1 plays it once.
                        vibrator.vibrate(VibrationEffect.createWaveform(new long[]{0,300,300,300,300,300},-1));
                    }
                }catch (Exception e){}
            }else if ("afaik".equalsIgnoreCase(intent.getStringExtra("operation")))
                notificationManager.cancel(notification_id);
        }
    }
}
