package com.gartevan.callback;

/**
 * Listener handed to CallbackPresenter for the VIP list screen.
 */
public interface VipListCallback {
}
