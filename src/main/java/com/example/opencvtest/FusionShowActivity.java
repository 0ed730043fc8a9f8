/*
 * Turns a chosen user photo and a background video into a face-morphed video, with a seek bar that
 * sets the blend percentage. On submit, startFaceFusion runs FaceExtract landmark detection on the
 * copy of the user image kept in userDir on a worker thread. If a face is found, it starts
 * backgroundThread, which uses ffmpeg to split the background video into numbered PNG frames in
 * bgDir at 15 fps and sorts them numerically. For each frame it detects points, morphs the frame
 * with the user face through MainActivity.getInstance().FaceMorph and saves the result as a
 * numbered JPEG under HappyBirthday. encodeVideo then joins those JPEGs with the background
 * video's audio. Worker threads report to the UI only through handler message codes, and terminal
 * codes delete the working folders; frameCount, maxWidth/maxHeight, progress, faceFound and the
 * static paths are shared across these threads.
 */
package com.example.opencvtest;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.lightweh.dlib.FaceExtract;
import com.lightweh.dlib.FacePoint;
import com.gartevan.R;
import com.gartevan.recommend.ResultsPreviewActivity;

import ffmpeg.FFmpeg;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FusionShowActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static so the static encodeVideo can read bgVideoPath as its audio input. It is overwritten
     * each time onCreate runs.
     */
    private static String userMediaPath;//param "show"
    private static String bgVideoPath;//param "show2"
    /**
     * Message codes posted by worker threads to handler; MSG_STEP_4 has no case in handleMessage
     * and falls to default.
     */
    public static final int MSG_NO_FACE = 0;
    public static final int MSG_GETTING_USER_POINTS = 1;
    public static final int MSG_GETTING_BG_POINTS = 2;
    public static final int MSG_PARSING_BG_MASK = 3;
    public static final int MSG_STEP_4 = 4;
    public static final int MSG_COMPOSING_VIDEO = 5;
    public static final int MSG_VIDEO_FAILED = 6;
    /**
     * MSG_NO_FACE, MSG_VIDEO_FAILED and MSG_SUCCESS are terminal, and each of them removes the
     * working folders.
     */
    public static final int MSG_SUCCESS = 7;
    //图片显示控件
    private ImageView previewImage;
    private TextView percentageText;
    private SeekBar seekBar;
    private Button submitButton;
    private LinearLayout inputLayout;
    private LinearLayout resultLayout;
    private TextView resultText;
    private Button historyVideoButton;
    private Button backHomeButton;
    private VideoView videoView;
    private ImageView backImage;
    public static final String TAG = "FusionShowActivity";
    /**
     * Built anew on the first worker thread of each run and used by every later detectFaces call,
     * so it must be assigned before any detection starts.
     */
    private FaceExtract faceExtractor;
    /**
     * Overwritten by every detectFaces call; the thread that tests it reads the result of its own
     * detection just before the test.
     */
    private boolean faceFound;
    //SDCARD
    String storagePath = Environment.getExternalStorageDirectory().getPath();
    //用户图片帧存储
    String userDir = storagePath + File.separator + "test"+File.separator + "user";
    //背景视频帧存储
    String bgDir = storagePath + File.separator + "test" + File.separator + "bg";
    //背景视频点文件生成线程
    public Thread backgroundThread;
    //合并线程
    public Thread compositeThread;
    //背景视频帧生成完毕
    public boolean firstHalfDone=false;
    /**
     * Set by the two frame threads in startFusion; onFramesReady encodes only once both this and
     * firstHalfDone are true, so the half that finishes last triggers encoding.
     */
    public boolean secondHalfDone = false;
    /**
     * Seek bar value from 0 to 100. Morph steps read it again for each frame as (100 - progress) /
     * 100.0, so a value of 30 gives an alpha of 0.7.
     */
    private int progress;
    /**
     * Number of user video frames from startCompositeFusion; it limits how many background frames
     * are morphed.
     */
    private int userImageCount;
    /**
     * Set by encodeVideo to a timestamped file in the test folder, then handed to
     * ResultsPreviewActivity or played in videoView.
     */
    public static String outputVideoPath;
    private boolean videoReady;

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Ends the run when the user image, or every background frame, has no face, and
                // shows the navigation buttons again.
                case MSG_NO_FACE:
                    resultText.setText("合成失败,未检测到人脸！");
                    backHomeButton.setVisibility(View.VISIBLE);
                    historyVideoButton.setVisibility(View.VISIBLE);
                    deleteFolder(storagePath + File.separator + "HappyBirthday/");
                    deleteFolder(userDir);
                    deleteFolder(bgDir);
                    deleteFolder(storagePath+ File.separator + "tri.txt");
                    break;
                // The progress cases only log and update resultText, and they leave the buttons
                // hidden.
                case MSG_GETTING_USER_POINTS:
                    Log.e(TAG, "正在获取用户图片点位！");
                    resultText.setText("正在获取用户图片点位！");
                    break;
                case MSG_GETTING_BG_POINTS:
                    Log.e(TAG, "正在获取背景图片点位！");
                    resultText.setText("正在获取背景图片点位！");
                    break;
                case MSG_PARSING_BG_MASK:
                    Log.e(TAG, "正在解析背景视频Mask图！");
                    resultText.setText("正在解析背景视频Mask图！");
                    break;
                case MSG_COMPOSING_VIDEO:
                    Log.e(TAG, "正在合成视频！请稍后...");
                    resultText.setText("正在合成视频！请稍后...");
                    break;
                // Sent when ffmpeg frame extraction or encoding returns non-zero, or when the
                // background thread throws.
                case MSG_VIDEO_FAILED:
                    Log.e(TAG, "视频合成失败!请检查视频尺寸是否一致！");
                    resultText.setText("视频合成失败!请检查视频尺寸是否一致！");
                    backHomeButton.setVisibility(View.VISIBLE);
                    historyVideoButton.setVisibility(View.VISIBLE);
                    deleteFolder(storagePath + File.separator + "HappyBirthday/");
                    deleteFolder(userDir);
                    deleteFolder(bgDir);
                    deleteFolder(storagePath+ File.separator + "tri.txt");
                    break;
                // The working data is deleted first, then the preview opens with the output path,
                // and finish() removes this screen from the back stack.
                case MSG_SUCCESS:
                    Log.e(TAG, "处理成功！");
                    resultText.setText("处理成功!");
                    backHomeButton.setVisibility(View.VISIBLE);
                    historyVideoButton.setVisibility(View.VISIBLE);
                    deleteFolder(storagePath + File.separator + "HappyBirthday/");
                    deleteFolder(userDir);
                    deleteFolder(bgDir);
                    deleteFolder(storagePath + File.separator + "tri.txt/");
                    Intent intent = new Intent(FusionShowActivity.this, ResultsPreviewActivity.class);
                    intent.putExtra("path", outputVideoPath);
                    startActivity(intent);
                    finish();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    //保存的帧序号
    int frameCount = 0;
    //帧的最大宽高
    int maxWidth = 0;
    /**
     * maxWidth and maxHeight only grow across morphFrame calls and set the pixel buffer size for
     * each morphed frame.
     */
    int maxHeight = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView; Android refuses window features
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_fusion_show);
        previewImage = findViewById(R.id.fusion_show_img);
        seekBar = findViewById(R.id.fusion_show_seekbar);
        percentageText = findViewById(R.id.fusion_show_percentage_text);
        submitButton = findViewById(R.id.submit_fusion);
        inputLayout = findViewById(R.id.fusion_show_ll);
        resultLayout = findViewById(R.id.fusion_show_ll2);
        resultText = findViewById(R.id.fusion_show_result_text);
        historyVideoButton = findViewById(R.id.fusion_show_history_video_btn);
        backHomeButton = findViewById(R.id.fusion_show_back_home_btn);

        videoView = findViewById(R.id.fusion_show_video);

        backImage = findViewById(R.id.fusion_show_back_img);
        // A maximum of 100 makes the progress value a percentage.
        seekBar.setMax(100);
        //获取传过来的参数
        userMediaPath = getIntent().getStringExtra("show");
        // May be null when the extra is absent; encodeVideo reads this static field as its second
        // ffmpeg input.
        bgVideoPath = getIntent().getStringExtra("show2");

        // userMediaPath must be non-null, because new File(null) throws a NullPointerException.
        Glide.with(FusionShowActivity.this)
                .load(Uri.fromFile(new File(userMediaPath)))
                .into(previewImage);
        //添加seekBar监听
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                percentageText.setText(progress + "%");
                FusionShowActivity.this.progress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        //设置按钮动作
        submitButton.setOnClickListener(this);
        // One listener serves all four clickable views, and onClick switches on the view id.
        historyVideoButton.setOnClickListener(this);
        backImage.setOnClickListener(this);
        backHomeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_fusion:
                inputLayout.setVisibility(View.GONE);
                resultLayout.setVisibility(View.VISIBLE);
                historyVideoButton.setVisibility(View.INVISIBLE);
                backHomeButton.setVisibility(View.INVISIBLE);
                startFaceFusion();
                break;
            // The back arrow and the home button both return to ShowActivity and close this
            // screen.
            case R.id.fusion_show_back_img:
            case R.id.fusion_show_back_home_btn:
                Intent intent = new Intent(this, ShowActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.fusion_show_history_video_btn:
                startActivity(new Intent(this, HistoryVideoActivity.class));
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * 开始人脸识别
     */
    private void startFusion() {
        // Runs the same pipeline as startFaceFusion but splits the sorted background frames
        // between two threads. Only the first half is morphed; the second half only gets point
        // files. Each thread calls onFramesReady when it reaches its own last index.
        final String userFile = userMediaPath;
        final String bgVideoFile = bgVideoPath;
        // The last path segment: "/a/b/face.jpg" gives "face.jpg". Point detection reads the image
        // from userDir under this name, not from userMediaPath, so the image must already be there.
        String fileName = userFile.split("/")[userFile.split("/").length - 1];
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The message is obtained up front but sent only after what is set below.
                Message m = handler.obtainMessage();
                faceExtractor = new FaceExtract();
                //获取用户图片点位
                m.what = MSG_GETTING_USER_POINTS;
                handler.sendMessage(m);
                // Point files go to userDir as <fileName>.txt, next to the image they describe.
                detectFaces(fileName, userDir + File.separator + fileName, userDir);
                // backgroundThread is assigned below by the calling thread after this one starts,
                // and it is started only when the user image has a face.
                if (faceFound) {
                    backgroundThread.start();
                } else {
                    //提示用户重新选择图片
                    Message msg = handler.obtainMessage();
                    msg.what = MSG_NO_FACE;
                    handler.sendMessage(msg);

                }
            }
        }).start();
        backgroundThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Prepares a Looper for this worker; the matching Looper.loop sits at the end of
                // run.
                Looper.prepare();
                //提取背景视频帧,同时获取背景视频帧点
                try {
                    Message m = handler.obtainMessage();
                    m.what = MSG_PARSING_BG_MASK;
                    handler.sendMessage(m);
                    // Writes 0001.png, 0002.png and so on into bgDir; the flag argument does not
                    // change the command.
                    boolean framesExtracted = extractFrames(bgVideoFile, bgDir + File.separator, "bg");
                    //获取背景视频帧列表
                    List<String> fileList = listImageNames(bgDir);
                    //排序
                    for (int pos1 = 0; pos1 < fileList.size() - 1; pos1++) {
                        // Bubble sort on the number before the first dot, because listFiles gives
                        // no order. For example, ["0010.png", "0002.png"] becomes ["0002.png",
                        // "0010.png"]. A name with a non-numeric prefix throws
                        // NumberFormatException, and a null list from listImageNames throws here;
                        // the catch below handles both.
                        for (int pos2 = 0; pos2 < fileList.size() - pos1 - 1; pos2++) {
                            if ((Integer.parseInt(fileList.get(pos2).split("\\.")[0])) > Integer.parseInt(fileList.get(pos2 + 1).split("\\.")[0])) {
                                String tmp = fileList.get(pos2);
                                fileList.set(pos2, fileList.get(pos2 + 1));
                                fileList.set(pos2 + 1, tmp);
                            }
                        }

                    }
                    // The list is read and sorted before this check, so an extraction failure may
                    // have already thrown above.
                    if (framesExtracted) {
                        Message msg = handler.obtainMessage();
                        msg.what = MSG_GETTING_BG_POINTS;
                        handler.sendMessage(msg);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Integer division splits the list: with 9 frames, this thread
                                // takes indexes 0 to 3 and the other takes 4 to 8.
                                for (int j = 0; j < fileList.size()/2; j++) {
                                    Log.e("fileList", "当前进度:" + j + "------" + fileList.size() / 2);
                                    //背景视频帧获取点位
                                    detectFaces(fileList.get(j), bgDir + File.separator + fileList.get(j), bgDir);
                                    //生成合成帧
                                    double fusionRate = (100 - progress) / 100.0;
                                    morphFrame(fusionRate, userDir + File.separator + fileName, bgDir + File.separator + fileList.get(j));
                                    if(j == (fileList.size()/2 - 1)){
                                        firstHalfDone = true;
                                        onFramesReady(fileList,fileName);
                                    }
                                }
                            }
                        }).start();
                        // This half runs detection only, so its frames get point files but no
                        // morphed JPEGs.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                for (int j = fileList.size()/2; j < fileList.size(); j++) {
                                    Log.e("fileList", "当前进度last:" + j);
                                    detectFaces(fileList.get(j), bgDir + File.separator + fileList.get(j), bgDir);
                                    if(j == (fileList.size() - 1)){
                                        secondHalfDone = true;
                                        onFramesReady(fileList,fileName);
                                    }
                                }
                            }
                        }).start();
                    }
                } catch (Exception e) {
                    Log.e("run2Catch:", e.toString());
                }
                // Looper.loop blocks here, and nothing in this method quits it, so the thread
                // stays parked after its work.
                Looper.loop();
            }
        });
    }

    /**
     * Called from both frame threads in startFusion. Encoding happens only when both flags are
     * true, and a failed encode sends no message.
     */
    public  void onFramesReady(List<String> fileList,String fileName){
        if(firstHalfDone && secondHalfDone){
            Log.e("zh","compound");
            Message msg = handler.obtainMessage();
            msg.what = MSG_COMPOSING_VIDEO;
            handler.sendMessage(msg);
            videoReady = encodeVideo();
            if(videoReady){
                Message msg1 = handler.obtainMessage();
                msg1.what = MSG_SUCCESS;
                handler.sendMessage(msg1);
            }
        }
    }

    /**
     * Run by the submit button. It detects the user face on one thread, then backgroundThread
     * processes every background frame in order. Frames without a face are skipped, and the saved
     * frames are encoded into the output video. Each path through backgroundThread ends with
     * MSG_NO_FACE, MSG_VIDEO_FAILED or MSG_SUCCESS.
     */
    private void startFaceFusion() {
        final String userFile = userMediaPath;
        final String bgVideoFile = bgVideoPath;
        // The last path segment; "/a/b/face.jpg" gives "face.jpg", which is then looked up in
        // userDir.
        String fileName = userFile.split("/")[userFile.split("/").length - 1];
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message m = handler.obtainMessage();
                faceExtractor = new FaceExtract();
                //获取用户图片点位
                m.what = MSG_GETTING_USER_POINTS;
                handler.sendMessage(m);
                detectFaces(fileName, userDir + File.separator + fileName, userDir);
                if (faceFound) {
                    // backgroundThread is assigned below by the calling thread, and it runs only
                    // after the user image yields points.
                    backgroundThread.start();
                } else {
                    //提示用户重新选择图片
                    Message msg = handler.obtainMessage();
                    msg.what = MSG_NO_FACE;
                    handler.sendMessage(msg);

                }
            }
        }).start();
        backgroundThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Prepares a Looper so the quit and loop calls at the end of run have one to act
                // on.
                Looper.prepare();
                //提取背景视频帧,同时获取背景视频帧点,若未检测到人脸,则丢弃此帧
                try {
                    Message m = handler.obtainMessage();
                    m.what = MSG_PARSING_BG_MASK;
                    handler.sendMessage(m);
                    // A non-zero ffmpeg result leaves framesExtracted false, and the else branch
                    // below then reports MSG_VIDEO_FAILED.
                    boolean framesExtracted = extractFrames(bgVideoFile, bgDir + File.separator, "bg");
                    //获取背景视频帧列表
                    List<String> fileList = listImageNames(bgDir);
                    //排序
                    for (int pos1 = 0; pos1 < fileList.size() - 1; pos1++) {
                        // Same numeric bubble sort as in startFusion, so morphed frames follow the
                        // video order. For example, "0003.png" sorts before "0012.png".
                        for (int pos2 = 0; pos2 < fileList.size() - pos1 - 1; pos2++) {
                            if ((Integer.parseInt(fileList.get(pos2).split("\\.")[0])) > Integer.parseInt(fileList.get(pos2 + 1).split("\\.")[0])) {
                                String tmp = fileList.get(pos2);
                                fileList.set(pos2, fileList.get(pos2 + 1));
                                fileList.set(pos2 + 1, tmp);
                            }
                        }

                    }
                    if (framesExtracted) {
                        Message msg = handler.obtainMessage();
                        msg.what = MSG_GETTING_BG_POINTS;
                        handler.sendMessage(msg);
                        // Runs on this one thread, so frames are detected, morphed and saved
                        // strictly in sorted order.
                        for (int j = 0; j < fileList.size(); j++) {
                            //当前文件取点,若未取到,则继续循环
                            int detectResult = detectFaces(fileList.get(j), bgDir + File.separator + fileList.get(j), bgDir);
                            // A frame with no face produces no morphed frame. saveFrame numbers by
                            // call count, so the JPEG sequence stays gapless. Encoding runs after
                            // the last frame in the list if any frame had a face.
                            if (detectResult == 1) {
                                continue;
                            }
                            //获取百分比
                            //生成合成帧
                            double fusionRate = (100 - progress) / 100.0;
                            morphFrame(fusionRate, userDir + File.separator + fileName, bgDir + File.separator + fileList.get(j));
                        }
                        // frameCount rises once per saved frame, so zero means no background frame
                        // had a face and there is nothing to encode.
                        if (frameCount == 0) {
                            handler.sendEmptyMessage(MSG_NO_FACE);
                        } else {
                            Message msg2 = handler.obtainMessage();
                            msg2.what = MSG_COMPOSING_VIDEO;
                            handler.sendMessage(msg2);
                            videoReady = encodeVideo();
                            if (videoReady) {
                                Message msg3 = handler.obtainMessage();
                                msg3.what = MSG_SUCCESS;
                                handler.sendMessage(msg3);
                            } else {
                                handler.sendEmptyMessage(MSG_VIDEO_FAILED);
                            }
                        }
                    } else {
                        handler.sendEmptyMessage(MSG_VIDEO_FAILED);
                    }
                } catch (Exception e) {
                    Log.e("run2Catch:", e.toString());
                    // Any exception in extraction, sorting, detection, morphing or encoding ends
                    // the run as a video failure, so the UI still leaves the waiting state.
                    handler.sendEmptyMessage(MSG_VIDEO_FAILED);
                }
                // quit() is called before loop(), so loop() returns at once and the thread ends.
                Looper.myLooper().quit();
                Looper.loop();
            }
        });
    }

    /**
     * Variant for a user video. The first thread extracts the user frames into userDir and detects
     * points on each. After the last one, it starts compositeThread, which extracts the background
     * frames, detects their points and morphs user and background frames that share the same file
     * name. It then encodes the result and plays it in place in videoView.
     */
    private void startCompositeFusion() {
        final String userFile = userMediaPath; //用户视频路径
        final String bgVideoFile = bgVideoPath;//背景视频路径
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    faceExtractor = new FaceExtract();
                    //生成用户帧
                    if (extractFrames(userFile, userDir + File.separator, "user")) {
                        //获取用户视频帧列表
                        List<String> fileList = listImageNames(userDir);
                        // Stored for compositeThread, which uses it to decide how many background
                        // frames have a user frame to pair with.
                        userImageCount = fileList.size();
                        //遍历文件进行取点
                        for (int j = 0; j < fileList.size(); j++) {
                            Log.e("zh1111", fileList.get(j));
                            detectFaces(fileList.get(j), userDir + File.separator + fileList.get(j), userDir);
                            if (j == (fileList.size() - 1)) {
                                // Reached only after the last user frame's points are written, so
                                // compositeThread never reads a partial set of user point files.
                                compositeThread.start();
                            }
                        }

                    }
                } catch (Exception e) {
                    resultText.setText("视频合成失败!请检查视频尺寸是否一致！");
                    backHomeButton.setVisibility(View.VISIBLE);
                    historyVideoButton.setVisibility(View.VISIBLE);
                    deleteFolder(storagePath + File.separator + "HappyBirthday/");
                    deleteFolder(userDir);
                    deleteFolder(bgDir);
                    deleteFolder(storagePath + File.separator + "tri.txt");
                }
            }
        }).start();
        compositeThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Both extractions use the same 0001.png naming, which is what lets the user
                    // and background frames pair up by name below.
                    if (extractFrames(bgVideoFile, bgDir + File.separator, "bg")) {

                        List<String> bgFileList = listImageNames(bgDir);
                        for (int i = 0; i < bgFileList.size(); i++) {
                            Log.e("zh1111", bgFileList.get(i));
                            //背景视频帧获取点位
                            detectFaces(bgFileList.get(i), bgDir + File.separator + bgFileList.get(i), bgDir);
                            double fusionRate = (100 - progress) / 100.0;
                            // When the user video has more frames, every background frame is
                            // morphed; otherwise only list positions below userImageCount are. For
                            // example, 50 user and 80 background frames give 50 morphed frames.
                            if (userImageCount > bgFileList.size()) {
                                morphFrame(fusionRate, userDir + File.separator + bgFileList.get(i), bgDir + File.separator + bgFileList.get(i));
                            } else {
                                if (i < userImageCount) {
                                    morphFrame(fusionRate, userDir + File.separator + bgFileList.get(i), bgDir + File.separator + bgFileList.get(i));
                                }
                            }
                            if (i == (bgFileList.size() - 1)) {
                                // Encodes after the last background frame, whether or not that
                                // frame was morphed.
                                videoReady = encodeVideo();
                                if (videoReady) {
                                    // The view and VideoView updates must run on the main thread,
                                    // so they are posted from this worker.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            resultText.setText("处理成功!");
                                            backHomeButton.setVisibility(View.VISIBLE);
                                            historyVideoButton.setVisibility(View.VISIBLE);
                                            deleteFolder(storagePath + File.separator + "HappyBirthday/");
                                            deleteFolder(userDir);
                                            deleteFolder(bgDir);
                                            deleteFolder(storagePath + File.separator + "tri.txt/");
                                            MediaController mediacontroller = new MediaController(FusionShowActivity.this);
                                            // The controller is attached but hidden, so playback
                                            // shows no on-screen controls.
                                            mediacontroller.setVisibility(View.GONE);
                                            previewImage.setVisibility(View.GONE);
                                            videoView.setVisibility(View.VISIBLE);
                                            videoView.setMediaController(mediacontroller);
                                            videoView.setVideoPath(outputVideoPath);
                                            videoView.start();
                                            // Looping is enabled once the player is prepared, so
                                            // the result repeats until the user leaves.
                                            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                                @Override
                                                public void onPrepared(MediaPlayer mediaPlayer) {
                                                    mediaPlayer.setLooping(true);
                                                }
                                            });
                                        }
                                    });
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Failure cleanup is posted to the UI thread and matches the MSG_VIDEO_FAILED
                    // handler case.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            resultText.setText("视频合成失败!请检查视频尺寸是否一致！");
                            backHomeButton.setVisibility(View.VISIBLE);
                            historyVideoButton.setVisibility(View.VISIBLE);
                            deleteFolder(storagePath + File.separator + "HappyBirthday/");
                            deleteFolder(userDir);
                            deleteFolder(bgDir);
                            deleteFolder(storagePath + File.separator + "tri.txt");
                        }
                    });
                }
            }
        });
    }

    //视频转帧图像
    public static boolean extractFrames(String file_path, String sdcard_path, String flag) {
        // The extension is shared by the logged command and the one that runs; listImageNames
        // accepts png.
        String imageExtension = "png";
        // "%%04d" becomes "%04d" after String.format, so ffmpeg writes 0001.png, 0002.png and so
        // on at 15 frames per second. Each path is passed as a single argument.
        String cmd = String.format("ffmpeg -i %s -r 15 %s%%04d.%s -loglevel error", file_path, sdcard_path, imageExtension);
        Log.e("zh11", cmd);
        // Only this array is executed; the formatted cmd string is used only for the log line
        // above.
        String[] commond = new String[]{"ffmpeg", "-i", file_path, "-r", "15", sdcard_path + "%04d." + imageExtension, "-loglevel", "error"};
        // A result of 0 is the only success; any other value returns false.
        int result = FFmpeg.getInstance().run(commond);
        return result == 0;
    }

    //调用ffmpeg将处理好的图片转换为视频
    public static boolean encodeVideo() {
        //sdcard的路径
        String SDPath = Environment.getExternalStorageDirectory()
                .getPath();
        //时间戳
        Date date = new Date();
        // A 14-digit second-resolution stamp keeps runs apart; two runs in the same second write
        // the same name, and -y lets the second one overwrite.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String curTime = simpleDateFormat.format(date);
        // Must match the folder and the 4-digit JPEG names that saveFrame writes.
        String framePath = SDPath + File.separator + "HappyBirthday/";
        String videoPath = SDPath + File.separator + "test"+File.separator + "a.mp4";
        outputVideoPath = SDPath + File.separator + "test"+File.separator + "b" + curTime + ".mp4";

        // Reads HappyBirthday/%04d.jpg at 15 per second, matching the extraction rate and
        // saveFrame's naming, so timing matches the background video. The audio comes from
        // bgVideoPath, and -y overwrites an existing output.
        String cmd = String.format("ffmpeg -y -r 15 -i %s%%04d.jpg  -i %s -absf aac_adtstoasc %s", framePath, bgVideoPath, outputVideoPath);
        Log.e("zh11", cmd);
        // The aac_adtstoasc bitstream filter rewraps ADTS AAC audio from the second input so it
        // can go into the MP4 container.
        String[] commond = new String[]{"ffmpeg", "-y", "-r", "15", "-i", framePath + "%04d.jpg", "-i", bgVideoPath, "-absf", "aac_adtstoasc", outputVideoPath};
        for (String val : commond) {
            Log.e("zh", val);
        }
        int result = FFmpeg.getInstance().run(commond);
        return result == 0;
    }

    /**
     * Returns bare file names, not paths, for png and jpg files in the folder, in the order
     * listFiles gives. It returns null when the path is missing or is not a directory.
     */
    public static List<String> listImageNames(String path) {
        File[] files = new File(path).listFiles();
        if (files == null) {
            Log.e("error", "空目录");
            return null;
        }
        List<String> list = new ArrayList<>();
        for (int i = 0; i < files.length; i++) {
            String[] firstSplit = files[i].getAbsolutePath().split("/");
            String imageName = firstSplit[firstSplit.length - 1];
            // Case-sensitive test on the last three characters, which leaves out the .txt point
            // files that detectFaces writes into the same folder. A name shorter than three
            // characters makes substring throw.
            if (imageName.substring(imageName.length() - 3, imageName.length()).equals("png") || imageName.substring(imageName.length() - 3, imageName.length()).equals("jpg")) {
                String[] secondSplit = files[i].getAbsolutePath().split("/");
                String imageName2 = secondSplit[secondSplit.length - 1];
                list.add(imageName2);
            }
        }
        return list;
    }

    //保存帧图像
    public void saveFrame(Context context, Bitmap bitmap, String outputPath) {
        // Incremented before naming, so the first saved frame is 0001.jpg and the numbering
        // follows the call order, not the input file name.
        ++frameCount;
        //保存图像路径
        String SDPath = Environment.getExternalStorageDirectory()
                .getPath();
        // mkdir creates only the last level, which is enough because the storage root already
        // exists.
        File appDir = new File(SDPath, "HappyBirthday");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String filename;
        // Zero-pads to four digits to match ffmpeg's %04d input pattern; 7 gives "0007.jpg" and 42
        // gives "0042.jpg".
        if (frameCount < 10) {
            filename = "000" + frameCount + ".jpg";
        } else if (frameCount >= 10 && frameCount < 100) {
            filename = "00" + frameCount + ".jpg";
        } else if (frameCount >= 100 && frameCount < 1000) {
            filename = "0" + frameCount + ".jpg";
        } else {
            filename = frameCount + ".jpg";
        }
        File file = new File(appDir, filename);
        // Write errors are printed and not rethrown, and frameCount has already been advanced.
        try {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        //保存图片后发送广播通知更新数据库
        Uri uri = Uri.fromFile(file);
        // The scan broadcast asks the media scanner to index the new JPEG so media apps can see
        // it.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(uri);
        sendBroadcast(intent);
    }

    /*
     *@description
     * 检测图片人脸区域
     *@param fileName  文件名称
     * @param filePath  待识别图像路径
     * @param outDir  点位文件输出目录
     * @return 未检测到人脸时返回1,否则返回0
     **/
    public int detectFaces(String fileName, String filePath, String outDir) {
        // Returns 1 when FaceExtract finds no points and 0 otherwise, and sets faceFound to match.
        // If the file cannot be decoded, decodeFile returns null and the width call below throws.
        int flag = 0;
        Bitmap src = BitmapFactory.decodeFile(filePath);
        Log.e("zh", filePath);
        Log.e(TAG, String.format(" detectAsync start, width = %d, height = %d", src.getWidth(), src.getHeight()));
        //获取宽度和高度
        int width = src.getWidth();
        int height = src.getHeight();
        //检测人脸
        List<FacePoint> pointslist = faceExtractor.detect(src);
        if (null == pointslist || pointslist.size() == 0) {
            Log.d("zh", "未检测到人脸");
            // Callers run on worker threads, so the Toast is posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(FusionShowActivity.this, "未检测到人脸", Toast.LENGTH_LONG).show();
                }
            });
            faceFound = false;
            flag = 1;
        } else {
            faceFound = true;
            for (FacePoint facePoint : pointslist) {
                // Writes one "x y" line per point to outDir/<fileName>.txt, for example
                // bg/0001.png.txt. Because it appends, detecting the same file twice doubles the
                // lines.
                appendToFile(facePoint.getX() + " " + facePoint.getY() + "\r\n", outDir + "/", fileName + ".txt");
            }
        }
        return flag;
    }

    /**
     * Appends text to filePath + fileName and creates the file first if needed; errors in the
     * second block are swallowed.
     */
    private void appendToFile(String strcontent, String filePath, String fileName) {
        File targetFile = new File(filePath + fileName);
        if (!targetFile.exists()) {
            //在指定的文件夹中创建文件
            try {
                // This fails when the parent folder is missing; the second block below then
                // creates the folders and the file.
                targetFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        String strFilePath = filePath + fileName;
        try {
            File file = new File(strFilePath);
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            // "rwd" mode writes content synchronously to storage, and seeking to the current
            // length turns the write into an append.
            RandomAccessFile raf = new RandomAccessFile(targetFile, "rwd");
            raf.seek(file.length());
            raf.write(strcontent.getBytes());
            raf.close();
        } catch (Exception e) {
        }
    }


    /**
     * Fills a maxWidth × maxHeight buffer from the user image, passes it to FaceMorph with alpha
     * and both image paths, and saves the returned pixels as the next numbered JPEG.
     */
    public void morphFrame(double alpha, String userImagePath, String bgImagePath) {
        //RGBA
        Bitmap userSrc = BitmapFactory.decodeFile(userImagePath);
        //封面最大宽度
        if (maxWidth < userSrc.getWidth()) {
            maxWidth = userSrc.getWidth();
        }
        //封面最大高度
        if (maxHeight < userSrc.getHeight()) {
            maxHeight = userSrc.getHeight();
        }
        Log.e("zh", userImagePath + "-----------" + bgImagePath);
        int[] pixels = new int[maxWidth * maxHeight];
        // getPixels reads a maxWidth × maxHeight region, so every user image must be at least as
        // large as the largest one seen so far, or Android throws.
        userSrc.getPixels(pixels, 0, maxWidth, 0, 0, maxWidth, maxHeight);
        Log.e(TAG, String.format("yxy -----------------, alpha = %f", alpha));
        Log.e(TAG, maxWidth + "--------------" + maxHeight);
        SimpleDateFormat sim = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        Log.e("zhtimestart",sim.format(new Date(System.currentTimeMillis())));
        // setPixels below reads maxWidth × maxHeight values from the returned array, so FaceMorph
        // must return at least that many.
        int[] morphedPixels = MainActivity.getInstance().FaceMorph(pixels, maxWidth, maxHeight, alpha, userImagePath, bgImagePath, "");
        Log.e("zhtimeend",sim.format(new Date(System.currentTimeMillis())));
        Bitmap fusionBitmap = Bitmap.createBitmap(maxWidth, maxHeight, Bitmap.Config.ARGB_8888);
        fusionBitmap.setPixels(morphedPixels, 0, maxWidth, 0, 0, maxWidth, maxHeight);
        //输出图像到磁盘
        String[] outputFileName = bgImagePath.split("/");
        // The background file name is passed as outputPath, but saveFrame names the file by its
        // own counter.
        saveFrame(this, fusionBitmap, outputFileName[outputFileName.length - 1]);
        Log.e("zhtimeend2",sim.format(new Date(System.currentTimeMillis())));
    }

    /*
     *@description
     * 变形帧，宽度固定为544
     *@param alpha
     * @param userImagePath
     * @param bgImagePath
     * @return void
     **/
    public void morphFrameFixedWidth(double alpha, String userImagePath, String bgImagePath) {
        //RGBA
        Bitmap userSrc = BitmapFactory.decodeFile(userImagePath);
        //封面最大宽度
        if (maxWidth < userSrc.getWidth()) {
            maxWidth = userSrc.getWidth();
        }
        //封面最大高度
        if (maxHeight < userSrc.getHeight()) {
            maxHeight = userSrc.getHeight();
        }
        Log.e("zh", userImagePath + "-----------" + bgImagePath);
        // The buffer width is fixed at 544 while maxHeight still tracks the image. A
        // 960-pixel-high image gives 544 × 960 = 522240 ints, and the user image must be at least
        // 544 pixels wide.
        int[] pixels = new int[544 * maxHeight];
        userSrc.getPixels(pixels, 0, 544, 0, 0, 544, maxHeight);
        Log.e(TAG, String.format("yxy -----------------, alpha = %f", alpha));
        Log.e(TAG, 544 + "--------------" + maxHeight);
        SimpleDateFormat sim = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        Log.e("zhtimestart",sim.format(new Date(System.currentTimeMillis())));
        int[] morphedPixels = MainActivity.getInstance().FaceMorph(pixels, 544, maxHeight, alpha, userImagePath, bgImagePath, "");
        Log.e("zhtimeend",sim.format(new Date(System.currentTimeMillis())));
        Bitmap fusionBitmap = Bitmap.createBitmap(544, maxHeight, Bitmap.Config.ARGB_8888);
        fusionBitmap.setPixels(morphedPixels, 0, 544, 0, 0, 544, maxHeight);
        //输出图像到磁盘
        String[] outputFileName = bgImagePath.split("/");
        saveFrame(this, fusionBitmap, outputFileName[outputFileName.length - 1]);
        Log.e("zhtimeend2",sim.format(new Date(System.currentTimeMillis())));
    }

    /**
     * Accepts a path string so the handler can clear folders by name.
     */
    public static void deleteFolder(String folderPath) {
        File file = new File(folderPath);
        deleteRecursive(file);
    }

    /**
     * Acts only on an existing directory, so a path that names a plain file is left in place.
     */
    public static void deleteRecursive(File fileOrDirectory) {
        if (null != fileOrDirectory) {
            if ((fileOrDirectory.exists()) && (fileOrDirectory.isDirectory())) {
                for (File child : fileOrDirectory.listFiles()) {
                    if (child.isFile()) {
                        child.delete();
                    } else if (child.isDirectory()) {
                        deleteRecursive(child);
                    }
                }
                // The directory is deleted last because File.delete fails on a directory that
                // still has entries.
                fileOrDirectory.delete();
            }
        }
    }

    /**
     * 复制单个文件
     *
     * @param oldFile   原文件
     * @param newPath String 复制后路径
     * @return boolean
     */
    public boolean copyFile(File oldFile, String newPath) {
        // Replaces any existing file at newPath and copies the whole source through
        // FileChannel.transferTo. It returns false when either path is null or the copy throws,
        // and true otherwise.
        if (null != oldFile && null != newPath) {

            File targetFile = new File(newPath);
            if (targetFile.exists()) {
                targetFile.delete();
            }
            try {
                targetFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            FileChannel inputChannel = null;
            FileChannel outputChannel = null;
            try {
                inputChannel = new FileInputStream(oldFile).getChannel();
                outputChannel = new FileOutputStream(targetFile).getChannel();
                // The copy starts at offset 0 and requests inputChannel.size() bytes, so the whole
                // file is asked for in one call.
                inputChannel.transferTo(0L, inputChannel.size(), outputChannel);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
            try {
                inputChannel.close();
                outputChannel.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }
}
