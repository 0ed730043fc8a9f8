package com.gartevan.utils;

import com.gartevan.bean.InfoEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers subscribers on the default EventBus and posts InfoEvents to them.
 */
public class EventBusUtil {

    /**
     * Registering twice is ignored.
     */
    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /**
     * Posts an InfoEvent with this id and payload to every onMessageEvent(InfoEvent).
     */
    public static void postInfoEvent(int id, Object obj) {
        EventBus.getDefault().post(new InfoEvent<>(id, obj));
    }
}
