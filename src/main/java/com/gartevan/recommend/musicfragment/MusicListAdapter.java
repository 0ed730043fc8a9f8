/*
 * Renders each music entry as a row with its title, a play-state icon and a "use" button that is
 * visible only on the selected row. The activity sets the selection through setSelectName and then
 * calls notifyDataSetChanged, which makes convert redraw every row. Tapping "use" downloads the
 * track under a progress HUD; on success the adapter stores the path, posts an event and closes
 * the activity, and on failure it only hides the HUD.
 */
package com.gartevan.recommend.musicfragment;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.gartevan.R;
import com.gartevan.bean.MusicListBean;
import com.gartevan.config.StorageConfig;
import com.gartevan.constant.RequestCodes;
import com.gartevan.utils.EventBusUtil;
import com.gartevan.utils.FileDownloader;
import com.gartevan.utils.GsonUtil;

import java.util.List;

public class MusicListAdapter extends BaseQuickAdapter<MusicListBean.PlatformMaterialMusicList, BaseViewHolder> implements RequestCodes {

    /**
     * Title of the row last tapped, compared with each item's title in convert.
     */
    private String selectName = "";
    private Context mContext;
    /**
     * Created on the first download and reused for all later ones.
     */
    private KProgressHUD mKProgressHUD;

    /**
     * The context is kept for building the HUD and for closing the activity after a download.
     */
    public MusicListAdapter(int layoutResId, @Nullable List<MusicListBean.PlatformMaterialMusicList> data, Context context) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MusicListBean.PlatformMaterialMusicList item) {
        TextView tvUse = helper.getView(R.id.tv_use);
        ImageView imgPlay = helper.getView(R.id.img_play);
        TextView tvTitle = helper.getView(R.id.tv_title);
        tvTitle.setText(item.getTitle());
        //点击下载音乐
        tvUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownLoadMusicUrl(item.getVideoUrl(), StorageConfig.musicDirPath, item);
            }
        });

        // 当前选中的条目
        if (selectName.equals(item.getTitle())) {
            helper.setVisible(R.id.tv_use, true);
            imgPlay.setImageResource(R.mipmap.stop);

        } else {
            imgPlay.setImageResource(R.mipmap.stop2);
            helper.setVisible(R.id.tv_use, false);
        }
    }

    public void setSelectName(String selectName) {
        this.selectName = selectName;
    }

    /**
     * On success the saved path goes to StorageConfig.musicPath, event 3 carries the item as JSON,
     * and the screen closes. mContext must be a MusicListActivity or the cast throws.
     */
    private void DownLoadMusicUrl(String url, String saveDir, final MusicListBean.PlatformMaterialMusicList item) {
        Log.e(TAG, "DownLoadMusicUrl:" + item.getVideoUrl() + "filesUrl:" + saveDir);
        // cancellable only takes effect when the HUD is first created, because later calls reuse
        // the existing one.
        showProgress(false);
        FileDownloader.getInstance().download(url, saveDir, new FileDownloader.DownloadListener() {
            @Override
            public void onDownloadSuccess(String savePath) {
                dissmissProgress();
                // A static field, so the downloaded path stays readable after this screen closes.
                StorageConfig.musicPath = savePath;
                EventBusUtil.postInfoEvent(3, GsonUtil.toJson2(item));
                ((MusicListActivity) mContext).finish();
            }

            @Override
            public void onDownloading(int progress) {
                Log.e(TAG, "LoadVideo:" + progress);
            }

            @Override
            public void onDownloadFailed() {

                // A failed download only hides the HUD, and the screen stays open so the user can
                // try again.
                Log.e(TAG, "onDownloadFailed");
                dissmissProgress();
            }
        });
    }

    private void showProgress(boolean cancellable) {
        if (mKProgressHUD == null) {
            mKProgressHUD = KProgressHUD.create(mContext)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f)
                    .setLabel(mContext.getString(R.string.loading))
                    .setCancellable(cancellable);
        }
        mKProgressHUD.show();
    }

    private void dissmissProgress() {
        // Guards against dismissing before any download has created the HUD.
        if (mKProgressHUD != null) {
            mKProgressHUD.dismiss();
        }
    }
}
