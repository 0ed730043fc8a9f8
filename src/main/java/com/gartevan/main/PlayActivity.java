/*
 * Plays one video full screen from the URL passed in the intent, routed through the application's
 * proxy, with its title and cover shown. A long press on the player opens a dialog with save and
 * delete actions. Save first checks whether a file with the same name is already in the download
 * folder; if not, it streams the raw URL into that folder and shows progress. Delete asks the
 * server to remove the video, then reopens the class that launched the player, if known, and
 * closes this screen. Each pause releases all players.
 */
package com.gartevan.main;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.gartevan.R;
import com.gartevan.base.BaseActivity;
import com.gartevan.base.BaseApplication;
import com.gartevan.callback.ToggleCallback;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.RxCallback;
import com.gartevan.network.UserManager;
import com.gartevan.utils.CommonParams;
import com.gartevan.utils.FileUtil2;
import com.gartevan.utils.RxTransformers;
import com.gartevan.view.CustomJzvd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class PlayActivity extends BaseActivity {

    @BindView(R.id.jz_play)
    CustomJzvd jzvdStd;
    @BindView(R.id.tv_play_title)
    TextView mTitle;

    private String proxyUrl;
    private ProgressDialog progressDialog;
    private AlertDialog saveDeleteDialog;
    /**
     * Downloads go to a YBVideo folder at the root of external storage.
     */
    private String downloadDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/YBVideo";
    /**
     * Set in initData from the last path segment of the URL. It is used both for the duplicate
     * check and as the saved file's name.
     */
    private String fileName;
    /**
     * This static field holds the class of whichever context called start() most recently. After
     * a delete, deleteVideoTask reopens that class when it is known. It stays null if the screen
     * was opened without start().
     */
    private static Class<?> launchClass;

    private String tag = "PlayActivity";
    /**
     * Records the caller's class before starting, so a later delete can return there. videoId and
     * taskId are sent only with the delete request.
     */
    public static void start(Context context, String url,String title,String cover,int videoId,int taskId) {
        launchClass = context.getClass();
        Intent starter = new Intent(context, PlayActivity.class);
        starter.putExtra("url", url);
        starter.putExtra("title", title);
        starter.putExtra("cover", cover);
        starter.putExtra("videoId", videoId);
        starter.putExtra("taskId", taskId);
        context.startActivity(starter);
    }

    @Override
    protected View initView(Bundle savedInstanceState) {
        View mView = View.inflate(this, R.layout.activity_play, null);
        frameLayout.addView(mView);
        ButterKnife.bind(this, mView);
        mTvTitle.setText(getString(R.string.video_play));
        return mView;
    }

    @Override
    protected void initData() {

        String url = getIntent().getStringExtra("url");
        // For example, "a/b/clip.mp4" splits on "/" and gives "clip.mp4". A URL ending in "/"
        // gives an empty name.
        String[] split = url.split("/");
        fileName = split[split.length - 1];
        String title = getIntent().getStringExtra("title");
        String cover = getIntent().getStringExtra("cover");
        // Playback uses the proxy's URL, while DownloadTask reads the original "url" extra
        // directly.
        proxyUrl = BaseApplication.getProxy(this).getProxyUrl(url);
        jzvdStd.setUp(proxyUrl, "", Jzvd.SCREEN_WINDOW_FULLSCREEN);
        mTitle.setText(title);
        Glide.with(this).load(cover).into(jzvdStd.thumbImageView);
        // The cover is loaded into the player's thumbnail and playback starts at once, with no
        // user action.
        jzvdStd.startVideo();

        jzvdStd.setListener(new ToggleCallback() {
            @Override
            public void onLongPress(boolean longPressed) {
                // The dialog opens on every long press, whatever the longPressed value is.
                showSaveDeleteDialog();
            }
        });
    }


    @Override
    protected void initEvent() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The back press ends here whenever Jzvd.backPress() returns true.
        if (Jzvd.backPress()) return;
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing releases every Jzvd player, so playback stops when another screen or app comes
        // to the front.
        Jzvd.releaseAllVideos();
    }


    /**
     * Each call builds a new dialog and overwrites saveDeleteDialog, so only the latest one is
     * dismissed after a delete.
     */
    public void showSaveDeleteDialog() {
        final AlertDialog.Builder builder;
        AlertDialog    dialog;
        builder = new AlertDialog.Builder(this);
        View dialogView = View.inflate(this, R.layout.layout_standard_with_share_button, null);
        ImageView saveImg = dialogView.findViewById(R.id.standard_with_save_img);
        ImageView deleteImg = dialogView.findViewById(R.id.standard_with_delete_img);
        saveImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downloadVideo();
            }
        });
        deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteVideoTask();
            }
        });
        builder.setView(dialogView);
        dialog = builder.create();
        saveDeleteDialog = dialog;
        // Only the layout's own drawing shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
    }

    private void deleteVideoTask() {
        final String userId = UserManager.getInstance().getUserIdString();
        // A missing extra is sent as 0.
        int videoId = getIntent().getIntExtra("videoId", 0);
        int taskId = getIntent().getIntExtra("taskId", 0);
        Log.e("zh", videoId + "----");
        ApiClient2.api().deleteVideo(CommonParams.appPackageName, CommonParams.timeStamp, CommonParams.language, userId, videoId, taskId)

                .compose(RxTransformers.bindActivity(this))
                .subscribe(new RxCallback<Object>(this) {
                    @Override
                    public void onSuccess(Object o, String msg) {
                        // Opens a new instance of the launching context's class when it is known,
                        // then closes the player.
                        if (saveDeleteDialog != null && saveDeleteDialog.isShowing()) {
                            saveDeleteDialog.dismiss();
                        }
                        if (launchClass != null) {
                            final Intent intent = new Intent(PlayActivity.this, launchClass);
                            startActivity(intent);
                        }
                        finish();
                    }
                });
    }

    public void downloadVideo() {

        // The pre-check runs in onPreExecute, which is on the UI thread. Its background step does
        // nothing and returns null.
        class DownloadPrecheckTask extends AsyncTask<String, Void, String> {
            @Override
            protected void onPreExecute() {

                // skip the download when the file is already in the download folder
                List<String> fileList = new ArrayList<>();
                // Compares file names only, so any file named like the video, even a partial one,
                // counts as already saved.
                fileList = FileUtil2.getInstance().listFileNames(downloadDir);
                for (String item : fileList) {
                    if (item.equals(fileName)) {
                        Toast.makeText(PlayActivity.this, "视频文件已存在!", Toast.LENGTH_LONG).show();
                        return;
                    }
                }

                // The progress dialog must exist before DownloadTask starts, because that task's
                // onPreExecute shows it during execute().
                progressDialog = new ProgressDialog(PlayActivity.this);
                progressDialog.setMessage("正在下载,请稍后...");
                progressDialog.setProgressStyle(progressDialog.STYLE_HORIZONTAL);
                progressDialog.setCancelable(false);
                new DownloadTask().execute();
            }

            @Override
            protected String doInBackground(String... params) {
                return runInBackground(params);
            }

            protected String runInBackground(String... params) {
                return null;
            }
        }

        new DownloadPrecheckTask().execute("");
    }

    /**
     * Streams the video to downloadDir/fileName on a background thread. It returns 1 on success
     * and null on any exception, and onPostExecute uses that result to choose the toast.
     */
    private class DownloadTask extends AsyncTask<Void, Integer, Integer> {
        @Override
        protected void onPreExecute() {
            progressDialog.show();
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            HttpURLConnection connection = null;
            InputStream inputStream = null;
            FileOutputStream fileOutputStream = null;
            try {
                // Downloads from the original URL, not the proxy URL used for playback.
                URL url = new URL(getIntent().getStringExtra("url"));
                connection = (HttpURLConnection) url.openConnection();
                inputStream = connection.getInputStream();
                // getContentLength gives an int, widened here, and -1 when the server sends no
                // length.
                long fileLength = connection.getContentLength();
                File file = new File(downloadDir);
                if (!file.exists()) {
                    // mkdir creates only the last folder level, so the external storage root must
                    // already exist.
                    file.mkdir();
                }
                fileOutputStream = new FileOutputStream(new File(downloadDir + "/" + fileName));
                // Reads in 1 MiB chunks.
                byte[] buffer = new byte[1024 * 1024];
                int len;
                long readLength = 0;
                while ((len = inputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, len);
                    readLength += len;
                    // For example, with 524288 bytes read of 2097152, (float)524288/2097152*100
                    // gives 25.
                    int curProgress = (int) ((float) readLength / fileLength * 100);
                    publishProgress(curProgress);
                    // an unknown length (-1) means reading until the end of the stream
                    if (fileLength > 0 && readLength >= fileLength) {
                        Log.e(tag, "执行至--readLength >= fileLength");
                        break;
                    }
                }

                // Returns 1 only after the stream is flushed. The finally block still closes
                // everything before the result is delivered.
                fileOutputStream.flush();
                return 1;
            } catch (Exception e) {
                e.printStackTrace();
                // A partial file is deleted only if the output stream was opened, since before
                // that no file was created.
                if (fileOutputStream != null) {
                    new File(downloadDir + "/" + fileName).delete();
                }
            } finally {
                // Closes the output, then the input, then disconnects; each step runs even if an
                // earlier one failed.
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            progressDialog.setProgress(values[0]);
        }

        @Override
        protected void onPostExecute(Integer result) {
            // The completion toast appears only when result is not null.
            onDownloadComplete(result);
        }

        protected void onDownloadComplete(Integer result) {
            // The dialog is dismissed on both success and failure before the result toast.
            progressDialog.dismiss();
            if (result == null) {
                Toast.makeText(PlayActivity.this, "视频下载失败", Toast.LENGTH_LONG).show();
                return;
            }
            Toast.makeText(PlayActivity.this, "视频下载已完成,保存地址为:" + downloadDir + "/" + fileName, Toast.LENGTH_LONG).show();
        }
    }
}
