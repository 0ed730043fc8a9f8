package com.gartevan.base;

import android.content.Context;

/**
 * The three MVP roles. Views show loading and errors and give a Context; views, presenters and
 * models release what they hold when the screen goes away.
 */
public interface IBase {

    interface IView {
        void showLoading(boolean show);

        Context getContext();

        void showError(String msg, String errorCode);

        /** Called with the permissions the user has just granted. */
        void checkPermissionsSuccessful(String... permissions);

        void release();
    }

    interface IPresenter {
        void release();
    }

    interface IModel {
        void release();
    }
}
