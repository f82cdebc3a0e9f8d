/*
 * A shared in-process event bus. Listeners register with on and leave with off. trigger calls each
 * registered listener in registration order with an event type, an optional Intent and an optional
 * message.
 */
package pw.eldelio.eve.mgp_lib.U;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class Notificator {

    public enum notificationType{
        NOTIFICATION_RECREATE,
        NOTIFICATION_FINISH
    }

    public interface listener{
        void lib_mgp_blind_notification(notificationType type, Intent data,String message);
    }

    private List<listener> listeners;
    private Notificator(){
        instance=this;
        listeners=new ArrayList<>();
    }

    /**
     * Null and already registered listeners are ignored, so each listener receives each event
     * once.
     */
    public synchronized Notificator on(listener friendlistener){
        if (friendlistener!=null && !listeners.contains(friendlistener))
            listeners.add(friendlistener);
        return this;
    }

    public synchronized Notificator off(listener friendlistener){
        if (friendlistener!=null && listeners.contains(friendlistener))
            listeners.remove(friendlistener);
        return this;
    }

    /**
     * The shorter overloads pass null for the missing Intent or message.
     */
    public void trigger(notificationType msg,String details){
        trigger(msg,null,details);
    }

    public void trigger(notificationType msg, Intent data){
        trigger(msg,data,null);
    }

    public void trigger(notificationType msg){
        trigger(msg,null,null);
    }

    public synchronized void trigger(notificationType msg,Intent data,String details){
        // Iterates over a copy, so a listener can call on or off during dispatch without breaking
        // the loop. Both methods re-enter the same lock on the calling thread.
        ArrayList<listener>templisteners=new ArrayList<>();
        templisteners.addAll(listeners);
        for (listener friendlistener:templisteners){
            friendlistener.lib_mgp_blind_notification(msg,data,details);
        }
    }

    private static Notificator instance;
    public static Notificator F(){
        return instance==null?new Notificator():instance;
    }
}
