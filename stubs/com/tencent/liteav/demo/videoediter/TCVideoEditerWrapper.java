// Stand-in for the video SDK demo's editor session holder: keeps the one TXVideoEditer of the edit, the chosen
// video's info, the cut range and the strip frames, and passes the editer's preview progress on to every screen
// that listens (on the main thread).
package com.tencent.liteav.demo.videoediter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TCVideoEditerWrapper {

    public interface TXVideoPreviewListenerWrapper {
        void onPreviewProgressWrapper(int time);

        void onPreviewFinishedWrapper();
    }

    /** Number of strip frames of the video being edited (one per second). */
    public static int mThumbnailCount;
    private static final TCVideoEditerWrapper INSTANCE = new TCVideoEditerWrapper();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<TXVideoPreviewListenerWrapper> mListeners = new CopyOnWriteArrayList<>();
    private final List<Bitmap> mThumbnails = new ArrayList<>();
    private TXVideoEditer mEditer;
    private TXVideoEditConstants.TXVideoInfo mVideoInfo;
    private long mCutterStartTime, mCutterEndTime;

    private final TXVideoEditer.TXVideoPreviewListener mPreviewListener = new TXVideoEditer.TXVideoPreviewListener() {
        @Override
        public void onPreviewProgress(final int timeMs) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    for (TXVideoPreviewListenerWrapper listener : mListeners) listener.onPreviewProgressWrapper(timeMs);
                }
            });
        }

        @Override
        public void onPreviewFinished() {
            onMain(new Runnable() {
                @Override
                public void run() {
                    for (TXVideoPreviewListenerWrapper listener : mListeners) listener.onPreviewFinishedWrapper();
                }
            });
        }
    };

    public static TCVideoEditerWrapper getInstance() {
        return INSTANCE;
    }

    public void setEditer(TXVideoEditer editer) {
        mEditer = editer;
        if (editer != null) editer.setTXVideoPreviewListener(mPreviewListener);
    }

    public TXVideoEditer getEditer() {
        return mEditer;
    }

    public void setTXVideoInfo(TXVideoEditConstants.TXVideoInfo info) {
        mVideoInfo = info;
    }

    public TXVideoEditConstants.TXVideoInfo getTXVideoInfo() {
        return mVideoInfo;
    }

    /** The chosen part of the video, in ms. */
    public void setCutterStartTime(long startTime, long endTime) {
        mCutterStartTime = startTime;
        mCutterEndTime = endTime;
    }

    public long getCutterStartTime() {
        return mCutterStartTime;
    }

    public long getCutterEndTime() {
        return mCutterEndTime;
    }

    public void addTXVideoPreviewListenerWrapper(TXVideoPreviewListenerWrapper listener) {
        if (!mListeners.contains(listener)) mListeners.add(listener);
    }

    public void removeTXVideoPreviewListenerWrapper(TXVideoPreviewListenerWrapper listener) {
        mListeners.remove(listener);
    }

    public synchronized void addThumbnailBitmap(long timeMs, Bitmap bitmap) {
        mThumbnails.add(bitmap);
    }

    /** A copy of the strip frames gathered so far, in arrival order. */
    public synchronized List<Bitmap> getAllThumbnails() {
        return new ArrayList<>(mThumbnails);
    }

    public synchronized void cleaThumbnails() {
        mThumbnails.clear();
    }

    /** Ends the session: forgets the editer, the video's info and the cut range. */
    public void clear() {
        if (mEditer != null) mEditer.setTXVideoPreviewListener(null);
        mEditer = null;
        mVideoInfo = null;
        mCutterStartTime = 0;
        mCutterEndTime = 0;
    }

    private void onMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run();
        else mMainHandler.post(runnable);
    }
}
