/*
 * Lets the user pick a picture and a video through SelectVideoActivity, previews both with Glide,
 * and then prepares the files that FusionShowActivity uses. At start, and again once storage
 * permission is granted, a background thread creates the working folders under external storage
 * and copies two assets there if they are missing. Pressing Next runs FFmpeg on a worker thread to
 * extract one frame per second from the video into the bgtxt folder. It then scales the picture to
 * the size of the earliest frame, saves it as a JPEG in the user folder, deletes the bgtxt folder
 * and opens the next screen with both paths. The picture and video choices are kept in picturePath
 * and videoPath.
 */
package com.example.opencvtest;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.gartevan.R;

import ffmpeg.FFmpeg;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

// 视频与背景合成界面
public class ShowActivity extends AppCompatActivity implements View.OnClickListener {
    public static final String TAG = "ShowActivity";
    TextView titleText, lineText, selectText1,selectText2;
    LinearLayout titleLayout;
    ImageView backImage, addImage1 ,addImage2, image1,image2;
    Button nextButton;

    /**
     * The order matters: onRequestPermissionsResult reads grantResults[1] as the answer for
     * WRITE_EXTERNAL_STORAGE.
     */
    private static String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static int PERMISSION_REQUEST_CODE = 1;

    String storageRoot = Environment.getExternalStorageDirectory().getPath();
    /**
     * FFmpeg writes the extracted frames here, and resizeAndSave deletes the whole folder once it
     * has read the earliest frame.
     */
    String backgroundTxtDir = storageRoot + File.separator + "test" + File.separator + "bgtxt";
    private String picturePath;
    private String videoPath;

    /**
     * Binds the views, asks for storage permission when needed and starts preparing folders and
     * assets on a background thread.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题栏
        getSupportActionBar().hide();
        setContentView(R.layout.activity_show);
        // On API levels above LOLLIPOP, both storage permissions are requested when write access
        // is not yet granted; the answer arrives in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_REQUEST_CODE);
            }
        }
        // 实例化控件，自定义标题栏内的控件
        backImage = findViewById(R.id.main_back_img);
        titleText = findViewById(R.id.main_title);
        titleLayout = findViewById(R.id.main_title_ll);
        lineText = findViewById(R.id.main_line);

        addImage1 = findViewById(R.id.main_add_img1);
        selectText1 = findViewById(R.id.main_select_tv1_text);
        addImage2 = findViewById(R.id.main_add_img2);
        selectText2 = findViewById(R.id.main_select_tv2_text);
        image1 = findViewById(R.id.main_img1);
        nextButton = findViewById(R.id.show_next_btn);
        image2 = findViewById(R.id.main_img2);
        addImage1.setOnClickListener(this);
        addImage2.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        backImage.setOnClickListener(this);
        // The asset copies can take a while, so they run off the UI thread; this first run may
        // happen before the permission dialog is answered.
        Thread prepare_thread = new Thread(new Runnable() {
            @Override
            public void run() {
                prepareEnvironment();
            }
        });
        prepare_thread.start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,  @NonNull String[] permissions,  @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The length check covers an empty result array, which Android delivers when the request
        // is interrupted.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            for (int i = 0; i < permissions.length; i++) {
                Log.i("MainActivity", "申请的权限为：" + permissions[i] + ",申请结果：" + grantResults[i]);
            }
            // The folders and copies made before the answer failed without the permission.
            if (grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                new Thread(this::prepareEnvironment).start();
            }
        }
    }

    /**
     * Each step is skipped or harmless when its target already exists, so running this twice, as
     * onCreate and the permission callback may do, only fills in what is missing.
     */
    public void prepareEnvironment() {
        // create required directories
        String storage_root = Environment.getExternalStorageDirectory().getPath();
        String root_dir = storage_root + File.separator + "test";
        String user_dr = storage_root + File.separator + "test" + File.separator + "user";
        String bg_dr = storage_root + File.separator + "test" + File.separator + "bg";
        String utxt_dr = storage_root + File.separator + "test" + File.separator + "usertxt";
        String bgtxt_dr = storage_root + File.separator + "test" + File.separator + "bgtxt";
        // The test folder must exist first, because copyAsset creates the model file directly
        // inside it.
        makeDir(root_dir);
        String model_file = storageRoot + File.separator + "test" + File.separator + "shape_predictor_68_face_landmarks.dat";
        Log.e("ShowActivity", String.format(" model file = %s", model_file));
        if (! new File(model_file).exists()) {
            try {
                // A null subFileName sends the copy to the test folder on external storage.
                copyAsset(ShowActivity.this, "shape_predictor_68_face_landmarks.dat", null);
            }
            catch(Exception e) {
                Log.e("ShowActivity",String.format(" copy file failed!" + e.getMessage()));
                // A partly written file is removed, so the exists check lets the next run retry
                // the copy.
                new File(model_file).delete();
            }
        }
        // Unlike the model, tri.txt goes straight into the storage root rather than the test
        // folder.
        String tri_file = storageRoot + File.separator + "tri.txt";
        if (! new File(tri_file).exists()) {
            try {
                copyAssetToRoot(ShowActivity.this, "tri.txt", null);
            }
            catch(Exception e) {
                Log.e("ShowActivity",String.format(" copy file failed!" + e.getMessage()));
                new File(tri_file).delete();
            }
        }
        makeDir(user_dr); makeDir(bg_dr); makeDir(utxt_dr); makeDir(bgtxt_dr);
    }
    @Override
    public void onClick(View v){
        // Request codes 1 and 2 tell onActivityResult whether the returned path is the picture or
        // the video.
        Intent intent = new Intent(this, SelectVideoActivity.class);
        switch (v.getId()) {
            case R.id.main_add_img1:
                intent.putExtra("type","pic");
                startActivityForResult(intent, 1);
                break;
            case R.id.main_add_img2:
                intent.putExtra("type","video");
                startActivityForResult(intent, 2);
                break;
            case R.id.show_next_btn:
                // The button shows once the picture is chosen; the frames come from the video.
                if (videoPath == null) {
                    Toast.makeText(this, "请选择视频!", Toast.LENGTH_LONG).show();
                    break;
                }
                // Extraction and resizing take seconds, so they run off the UI thread and the next
                // screen opens when they are done.
                nextButton.setEnabled(false);
                new Thread(() -> {
                    extractFrames( videoPath, backgroundTxtDir + File.separator, "bg");
                    // The picture's file name is its last path segment, so the copy in the user
                    // folder keeps the same name.
                    String[] videoName = picturePath.split("/");
                    String userVideoName = videoName[videoName.length - 1];
                    String user_dr = storageRoot + File.separator + "test" + File.separator + "user";
                    resizeAndSave(picturePath, user_dr + File.separator + userVideoName, 544,800,100);
                    // Re-enabling the button touches a view, so it must run on the UI thread once
                    // extraction and resizing are done.
                    runOnUiThread(() -> {
                        nextButton.setEnabled(true);
                        Intent fusion = new Intent(this, FusionShowActivity.class);
                        fusion.putExtra("show",picturePath);
                        fusion.putExtra("show2",videoPath);
                        startActivity(fusion);
                    });
                }).start();
                break;
            case R.id.main_back_img:
                finish();
                break;
        }

    }


    /**
     * Handles the path returned by SelectVideoActivity in the "zh" extra; only resultCode 3 with a
     * non-empty path is accepted.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Backing out of the picker brings no intent or no "zh" path: nothing was chosen.
        if (data == null || data.getStringExtra("zh") == null) return;
        Log.e("zh11", data.getStringExtra("zh"));
        Log.e("zh22", requestCode+"--------"+resultCode);

        String selectedPath = data.getStringExtra("zh");
        // A picture choice hides its own add controls and reveals the video controls and the Next
        // button.
        if (requestCode==1&&resultCode==3&&selectedPath.length()>0){
            addImage1.setVisibility(View.INVISIBLE);
            selectText1.setVisibility(View.INVISIBLE);
            addImage2.setVisibility(View.VISIBLE);
            selectText2.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.VISIBLE);
            Glide.with(ShowActivity.this)
                    .load(Uri.fromFile(new File(selectedPath)))
                    .into(image1);

            // picturePath holds the picture choice, and videoPath the video choice.
            picturePath = selectedPath;
        }

        // A video choice removes the add controls and shows the preview in image2.
        if (requestCode==2&&resultCode==3&&selectedPath.length()>0){
            addImage2.setVisibility(View.GONE);
            selectText2.setVisibility(View.GONE);
            image2.setVisibility(View.VISIBLE);

            Glide.with(ShowActivity.this)
                    .load(Uri.fromFile(new File(selectedPath)))
                    .into(image2);
            videoPath = selectedPath;
            Log.e("zh","showpath2:"+selectedPath+"-----"+videoPath);
        }
    }
    /**
     * mkdirs also creates missing parent folders; its false result is not checked, and an
     * exception is only logged.
     */
    public void makeDir(String dirPath) {
        try{
            File dir = new File(dirPath);
            if (! dir.exists()) {
                dir.mkdirs();
            }
        } catch (Exception e) {
            Log.e("ShowActivity", "mkdir failed!");
        }
    }

    //复制asset文件(assets子目录下文件)到files目录下，子目录为空时复制到test目录下
    private void copyAsset(Activity activity, String filename, String subFileName) throws IOException
    {
        // Copies the asset in 1024-byte chunks, and the asset name is prefixed with subFileName
        // when one is given. FileOutputStream truncates any existing file, and try-with-resources
        // closes both streams. IOException propagates to prepareEnvironment, which then deletes
        // the partial file.
        File file = null;
        if(subFileName != null)
            file = new File("/data/data/" + this.getPackageName() + "/files/" + subFileName + filename);
        else
            file = new File(storageRoot + File.separator + "test" + File.separator + filename);
        file.createNewFile();
        byte[] buffer = new byte[1024];
        int byteCount = 0;
        try (FileOutputStream fos = new FileOutputStream(file);
             InputStream is = activity.getAssets().open(subFileName != null ? subFileName + filename : filename))
        {
            while ((byteCount = is.read(buffer)) !=  -1)
            {
                fos.write(buffer, 0 , byteCount);
            }
            fos.flush();
        }
    }

    /**
     * Same chunked copy as copyAsset, but with no subFileName the file lands in the storage root
     * instead of the test folder.
     */
    private void copyAssetToRoot(Activity activity, String filename, String subFileName) throws  IOException
    {
        File file = null;
        if (subFileName!= null)
            file  = new File("/data/data/" + this.getPackageName() + "/files/" + subFileName + filename);
        else
            file = new File(storageRoot + File.separator + filename);
        file.createNewFile();
        byte[] buffer = new byte[1024];
        int byteCount = 0;
        try (FileOutputStream fos = new FileOutputStream(file);
             InputStream is = activity.getAssets().open(subFileName != null ? subFileName + filename : filename))
        {
            while ((byteCount =  is.read(buffer)) != -1)
            {
                fos.write(buffer,0, byteCount);
            }
            fos.flush();
        }
    }

    /**
     * Relies on extractFrames having already filled backgroundTxtDir. The output size comes from
     * the earliest extracted frame, and the picture is stretched to match it.
     */
    public void resizeAndSave(String sourceFile, String targetFile, int compress_w, int compress_h, int quality) {
        try {
            Bitmap bm = BitmapFactory.decodeFile(sourceFile);

            List<String> imageNames = listImageNames(backgroundTxtDir);
            // Bubble sort by the number before the first dot, because listFiles returns no
            // guaranteed order. For example, "0003.png" and "0001.png" parse to 3 and 1 and swap,
            // leaving 0001.png first.
            for (int i = 0; i < imageNames.size() - 1; i++) {
                for (int j = 0; j < imageNames.size() - i - 1; j++) {
                    String name1 = imageNames.get(j);
                    int n1 = Integer.parseInt(name1.split("\\.")[0]);
                    String name2 = imageNames.get(j + 1);
                    int n2 = Integer.parseInt(name2.split("\\.")[0]);
                    if (n1 > n2) {
                        String tmp = imageNames.get(j);
                        imageNames.set(j, imageNames.get(j + 1));
                        imageNames.set(j + 1, tmp);
                    }

                }
            }
            // After sorting, index 0 is the frame from the start of the video.
            Bitmap firstFrame = BitmapFactory.decodeFile(backgroundTxtDir + File.separator + imageNames.get(0));
            Log.e("zh", imageNames.get(0));
            Log.e("zh", firstFrame.getWidth()+"------"+firstFrame.getHeight());

            int srcWidth = bm.getWidth();
            int srcHeight = bm.getHeight();
            int frameWidth = firstFrame.getWidth();
            int frameHeight = firstFrame.getHeight();

            firstFrame.getWidth();

            Matrix matrix = new Matrix();
            // Width and height are scaled separately, so the aspect ratio is not kept. For
            // example, a 1000x2000 picture with 544x960 frames gets factors 0.544 and 0.48 and
            // becomes 544x960.
            matrix.postScale(  (float) frameWidth / srcWidth,  (float) frameHeight / srcHeight );
            Bitmap resizeBmp = Bitmap.createBitmap(bm, 0,0, bm.getWidth(), bm.getHeight(), matrix, true);

            File myCaptureFile = new File(targetFile);
            FileOutputStream out = new FileOutputStream(myCaptureFile);
            try {
                // The stream is flushed only when compress succeeds, but the finally block closes
                // it in either case.
                if (resizeBmp.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
                    out.flush();
                }
            } finally {
                out.close();
            }
            if (! bm.isRecycled()) {
                bm.recycle();
            }
            if (! resizeBmp.isRecycled()) {
                resizeBmp.recycle();
            }
            // The frames are removed here, so the next extraction writes into an empty location.
            deleteDirectory(backgroundTxtDir);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
    /**
     * Decodes only the bounds first to learn the size, then decodes again with a sample size.
     */
    public static void compressImage(String sourceFile, int compress_w, int compress_h, String targetFile, int quality) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(sourceFile, options);
        int sampleSize = 1;
        int w = options.outWidth;
        int h = options.outHeight;

        options.inDither = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inSampleSize = sampleSize;
        // The sample size is the mean of the two integer ratios. For example, 2000x3000 with
        // targets 544x800 gives (3+3)/2 = 3. If any size is zero, it stays 1. BitmapFactory rounds
        // the sample size down to a power of two.
        if (w != 0 && h != 0 && compress_w != 0 && compress_h != 0) {
            sampleSize = (w / compress_w + h / compress_h) / 2;
            Log.d("zh", "sampleSize = " + sampleSize);
            options.inSampleSize = sampleSize;
        }
        options.inJustDecodeBounds = false;
        Bitmap resizeBmp = BitmapFactory.decodeFile(sourceFile, options);
        File myCaptureFile = new File(targetFile);
        try {
            FileOutputStream out = new FileOutputStream(myCaptureFile);
            try {
                if (resizeBmp.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
                    out.flush();
                }
            } finally {
                out.close();
            }
            if (! resizeBmp.isRecycled()) {
                resizeBmp.recycle();
            }
        } catch( Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Scales by the factor that fits the tighter dimension and trims the other one equally on both
     * sides. For example, 1000x500 into 400x400 gives ratio 2 > 1, scale 0.8, and xspace
     * (800-400)/2/0.8 = 250. The crop rectangle is x=250 and w=500, h=500, which scales to
     * 400x400.
     */
    public static Bitmap cropCenter(Bitmap bitmap, float outWidth, float outHeight) {
        Bitmap ret = null;
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        float aspect_ratio = width / height;
        float out_aspect_ratio = outWidth / outHeight;
        float scale_h = 0f, scale_w =0f;
        float xspace = 0.0f, yspace = 0.0f;
        Matrix matrix = new Matrix();

        // only the dimension that overflows the output ratio is cropped
        if (aspect_ratio > out_aspect_ratio ) {
            scale_h = outHeight / height;
            scale_w = scale_h;
            // xspace is measured in source pixels, so it is divided back by the scale.
            xspace = (width * scale_w - outWidth) / 2.0f / scale_w;
        } else {
            scale_w = outWidth / width;
            scale_h = scale_w;
            yspace = (height * scale_h - outHeight) / 2.0f / scale_h;
        }

        scale_w = scale_w / 1.0f;
        scale_h = scale_w;
        matrix.postScale(scale_w, scale_h);

        float rec_x = 0.0f, rec_y = 0.0f, rec_w = 0.0f, rec_h = 0.0f;
        rec_x = xspace;
        rec_y = yspace;
        rec_w = width - 2 * xspace;
        rec_h = height - 2 * yspace;
        // Returns null when the crop rectangle has no positive area.
        if (rec_w > 0 && rec_h > 0) {
            if (null != bitmap) {
                try {
                    ret = Bitmap.createBitmap(bitmap, (int) Math.abs(rec_x), (int) Math.abs(rec_y), (int) Math.abs(rec_w), (int) Math.abs(rec_h), matrix, false);
                } catch (Exception e) {
                    // If createBitmap fails, the uncropped input bitmap is returned instead.
                    ret = bitmap;
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }
    public static boolean extractFrames(String videoFile, String outputFileNamePrefix, String extract_model) {
        // This string is only logged; FFmpeg runs with the argument array below.
        String cmd = String.format("ffmpeg -i %s -r 1 %s%%04d.png -loglevel error", videoFile, outputFileNamePrefix);
        Log.e("zh11",cmd);
        // "-r 1" gives one frame per second of video, and the %04d pattern names the frames
        // 0001.png, 0002.png and so on after the prefix. The numeric sort in resizeAndSave depends
        // on these names.
        String[] cmds = new String[]{"ffmpeg", "-i", videoFile, "-r", "1", outputFileNamePrefix + "%04d.png", "-loglevel", "error"};
        int rc = FFmpeg.getInstance().run(cmds);
        boolean ret = false;
        // FFmpeg's return code 0 means success; any other code yields false.
        if (rc == 0) {
            ret = true;
        }
        return ret;
    }


    /**
     * Returns the bare file names of .png and .jpg files directly inside the folder.
     */
    public static List<String> listImageNames(String file) {
        File dir = new File(file);
        File []files = dir.listFiles();
        List<String> ret_files = new ArrayList<String>();
        // A missing or unreadable folder gives null rather than an empty list.
        if(files == null){
            Log.e("error","空目录");
            return null;
        }
        for(int i=0;i<files.length;i++){
            String [] full_name = files[i].getAbsolutePath().split("/");
            String name = full_name[full_name.length - 1];
            // The check compares the last three characters exactly, so upper-case extensions such
            // as "PNG" are not matched.
            if (name.substring(name.length() - 3, name.length()).equals("png") || name.substring(name.length() - 3, name.length()).equals("jpg")) {
                ret_files.add(files[i].getAbsolutePath().split("/")[files[i].getAbsolutePath().split("/").length - 1]);
            }
        }
        return ret_files;
    }

    public static void deleteDirectory(String dirName) {
        deleteRecursive(new File(dirName));
    }

    /**
     * Does nothing unless the argument is an existing directory.
     */
    public static void deleteRecursive(File file) {
        if (file == null || !file.exists() || !file.isDirectory()) {
            return;
        }
        File [] files = file.listFiles();
        // Files are deleted first and subfolders recursively, so the folder is empty by the time
        // it is deleted itself.
        for (File f : files) {
            if (f.isFile()) {
                f.delete();
            }
            else if(f.isDirectory()) {
                deleteRecursive(f);
            }
        }
        file.delete();
    }
}
