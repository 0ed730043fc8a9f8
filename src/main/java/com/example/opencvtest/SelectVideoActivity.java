/*
 * Lets the user pick a video or an image from the device media store and returns its path to the
 * calling activity. onCreate reads the "type" extra and calls startScan. startScan runs
 * MediaScanTask and waits for its list on a separate thread, then posts message 0x101 so the
 * main-thread handler can build the thumbnail grid from videoPaths. MediaScanTask chooses
 * loadVideos or loadImages by type; both query the media store for the 200 newest rows and drop
 * files that are empty or unreadable. A tap returns the path under "zh" with result code 0x003 and
 * finishes.
 */
package com.example.opencvtest;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.gartevan.R;
import com.youth.banner.loader.ImageLoader;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

public class SelectVideoActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    GridView gridView;
    ImageView backImg;
    TextView titleView;
    /**
     * Page length for loadImagePage: page n is fetched with offset n*200, e.g. page 2 starts at
     * row 400.
     */
    private final static int PAGE_SIZE = 200;

    private Context context;
    private ProgressBar progressBar;
    private MediaScanTask scanTask;
    /**
     * 缩略图list
     */
    private List<String> videoPaths = new ArrayList<>();

    private ImageLoader imageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_select_video3);
        ButterKnife.bind(this);
        context = this;
        gridView = findViewById(R.id.gridView);
        progressBar = findViewById(R.id.progressbar);
        backImg = findViewById(R.id.iv_choose_video_back);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SelectVideoActivity.this, ShowActivity.class);
                startActivity(intent);
                SelectVideoActivity.this.finish();
            }
        });

        // type selects what MediaScanTask collects, "video" or "pic". It must be non-null, since
        // collectMedia calls equals on it. Any other value yields an empty list and so no grid.
        type = getIntent().getStringExtra("type");
        startScan();
    }

    private String type;
    /**
     * 开始扫描
     */
    private void startScan() {
        //GridView 显示视频列表
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        // The scan runs off the main thread because this thread blocks on
                        // scanTask.get() until the task's background work ends.
                        try {
                            scanTask = new MediaScanTask(getParent(), progressBar);
                            scanTask.execute(new Void[0]);
                            //可以通过 Handler 或者任务监听器 将扫描的文件交给GridView的Adapter显示
                            videoPaths = (List<String>) scanTask.get(); //同步获取异步扫描的数据。
                            // When the result is empty, or the scan throws and the catch swallows
                            // it, no message is sent and the grid stays without an adapter.
                            if (videoPaths != null && videoPaths.size() > 0)
                                handler.sendEmptyMessage(0x101);
                        } catch (Exception e) {
                        }
                    }
                }
        ).start();
    }
    /**
     * Created during field initialisation on the main thread, so this no-argument Handler is bound
     * to the main looper and handleMessage may touch views even though the message comes from the
     * worker thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 0x101) {
                gridView.setAdapter(new ThumbnailAdapter(SelectVideoActivity.this));
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        Intent intent = new Intent();
                        // The chosen path goes back to the starting activity under "zh" with
                        // result code 0x003; index i matches the position ThumbnailAdapter drew
                        // from videoPaths.
                        intent.putExtra("zh", videoPaths.get(i));
                        setResult(0x003, intent);
                        SelectVideoActivity.this.finish();
                    }
                });
            }
        }
    };
    /**
     * 视频异步扫描
     */
    public class MediaScanTask extends AsyncTask {


        //列表
        private List<String> paths = new ArrayList<String>();
        private Activity activity;
        private ProgressBar progressBar;


        private Handler handler;

        public MediaScanTask() {
        }


        /**
         * 带参构造器
         */
        public MediaScanTask(Activity activity, ProgressBar progressBar) {
            this.activity = activity;
            // onScanFinished dereferences progressBar, so only this constructor prepares the task
            // for a normal finish; the no-argument one leaves both fields null.
            this.progressBar = progressBar;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // execute(new Void[0]) passes that array itself as the varargs, so params is a Void[]
            // at runtime and the cast holds.
            return scanMedia((Void[]) params);
        }


        protected List<String> scanMedia(Void... params) {
            //外部存储器
            File externalFile = Environment.getExternalStorageDirectory();
            // collectMedia appends to and returns the same paths list, which becomes the task
            // result seen by both get() and onPostExecute.
            paths = collectMedia(paths, externalFile);
            Log.e("CJT", "最后的大小ScannerAnsyTask---第一条数据--");
            return paths;
        }


        @Override
        protected void onPostExecute(Object list) {
            // AsyncTask calls this with doInBackground's return value, the same list that get()
            // hands to the waiting thread.
            onScanFinished((List<String>) list);
        }

        /**
         * 扫描完成回调 onScanFinished方法
         */
        protected void onScanFinished(List<String> list) {
            super.onPostExecute(list);
            //取消显示进度条
            Log.e("CJT", "最后的大小ScannerAnsyTask---View.GONE--");
            // Hides the spinner once scanning has ended, whether or not anything was found.
            progressBar.setVisibility(View.GONE);
             }

        @Override
        protected void onProgressUpdate(Object[] values) {
            // Bridges the raw Object[] callback to the typed overload.
            updateProgress((Integer[]) values);
        }

        protected void updateProgress(Integer... values) {
            super.onProgressUpdate(values);
        }

        /**
         * 按类型收集视频或图片文件路径
         */
        private List<String> collectMedia(final List<String> paths, final File file) {

            // The two checks are independent but at most one can match a given type; with an
            // unknown type nothing is added.
            if (type.equals("video")){
                loadVideos(paths);
            }

            if (type.equals("pic")){
                loadImages(paths);
            }
            return paths;
        }

    }

    /**
     * 加载图片api
     * @param list 加载的图片路径集合
     */
    public void loadImages(List<String> list){
        // Appends image paths newest first by DATE_TAKEN. The sort string carries "limit 200
        // offset 0", so at most the first 200 rows are read, the same rows as page 0 of
        // loadImagePage.
        String path;
        String name;
        String[] projection = {
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DESCRIPTION
        };
        Cursor cursor = getApplicationContext().getContentResolver().
                query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        projection, null, null,
                        MediaStore.Images.Media.DATE_TAKEN + " DESC limit 200 offset 0");
        while (cursor.moveToNext()){
            path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
            File f = new File(path);
            boolean isRead = f.canRead();
            long length = f.length();
            // A missing file reports length 0 and canRead false, so rows that point at deleted
            // files are dropped along with empty or unreadable ones.
            if (length==0 || !isRead){
                continue;
            }
            Log.e("zh","path:"+path+"------name:"+name);

            list.add(path);
        }
        cursor.close();
    }

    public List<String> loadImagePage(int page){
        // Same query and filtering as loadImages, but for any page and into a new list. Page 1
        // reads rows 200 to 399 before filtering, so a page can hold fewer than 200 paths.
        List<String> paths = new ArrayList<>();
        String path;
        String name;

        String[] projection = {
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DESCRIPTION
        };

        ContentResolver resovler = getApplicationContext().getContentResolver();
        String sortOrder = MediaStore.Images.Media.DATE_TAKEN+" DESC limit 200 offset "+(page*PAGE_SIZE);
        Cursor cursor = resovler.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,null,null,
                sortOrder);
        while (cursor.moveToNext()){
            path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
            File f = new File(path);
            boolean isRead = f.canRead();
            long length = f.length();
            if (length==0 || !isRead){
                continue;
            }
            Log.e("zh","path:"+path+"------name:"+name);
            paths.add(path);
        }
        cursor.close();
        return paths;
    }


    /**
     * 读取视频文件的api
     * @param list 加载的视频文件的路径
     */
    public void loadVideos(List<String> list){

        // Appends video paths newest first, capped at 200 rows by the limit clause in the sort
        // order; a null cursor returns at once and leaves the list as it was.
        String path;
        String name;
        long duration;
        String[] projection = {
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DURATION
        };
        Cursor cursor = getApplicationContext().getContentResolver().
                query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        projection, null, null,
                        MediaStore.Images.Media.DATE_TAKEN + " DESC limit 200 offset 0");

        if (cursor==null){return;}
        // moveToFirst guards the do-while, so an empty cursor adds nothing.
        if (cursor.moveToFirst()){
        do {
           path =cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
            File f = new File(path);
            boolean isRead = f.canRead();
            long length = f.length();
            if (length==0 || !isRead){
                // Inside a do-while, continue jumps to the moveToNext() condition, so a skipped
                // row still advances the cursor.
                continue;
            }
            name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
            duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));

            // Logs the duration in seconds, e.g. 90500 ms shows as 90.
            Log.e("zh",duration/1000+"----------------"+path);

            int sign = duration < 0 ? -1 : (duration == 0 ? 0 : 1);
            list.add(path);
        }while(cursor.moveToNext());
        }
        cursor.close();

    }

    /**
     * 扫描路径及所有子文件夹相应格式文件
     * @param paths 保存文件路径
     * @param file 当前目录
     */
    public void scanVideos(final List<String> paths, File file) {
        // Recursive walk done as a side effect of the listFiles filter: it adds paths whose last
        // extension is .mp4 or .avi (any case) and descends only into directories whose names have
        // no dot. The array listFiles returns is discarded.
        file.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                String tmp = file.getName();
                int pos = tmp.lastIndexOf('.');
                if (pos != -1) {
                    tmp = tmp.substring(pos);
                    if (tmp.equalsIgnoreCase(".mp4") || tmp.equalsIgnoreCase(".avi")) {
                        paths.add(file.getAbsolutePath());
                        Log.e("zh", file.getAbsolutePath());
                        return true;
                    }
                } else if (file.isDirectory()) {
                    scanVideos(paths, file);
                }

                return false;
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    /**
     * 自定义缩略图 Adapter
     */
    private class ThumbnailAdapter extends BaseAdapter {
        private Context context;

        public ThumbnailAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // Sized from videoPaths, which the worker thread replaced before posting 0x101.
            return videoPaths.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;


            // Inflates a cell only when no recycled view is given; recycled cells carry their
            // ViewHolder in the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.itme_select, parent, false);

                viewHolder = new ViewHolder();
                viewHolder.thumb = convertView.findViewById(R.id.iv_head);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Serves both modes alike: Glide loads whichever file the path names, image or video,
            // and falls back to the launcher icon when the load fails.
            Glide.with(context).load(Uri.fromFile(new File(videoPaths.get(position)))).error(R.mipmap.ic_launcher).into(viewHolder.thumb);


            return convertView;
        }


        class ViewHolder {
            ImageView thumb;
        }

        /**
         * 利用系统自带的类，获取视频的缩略图
         */
        public Bitmap extractFrame(String path) {
            // Returns a frame chosen by the retriever, or null if the path cannot be opened or
            // decoded; release runs in finally either way.
            Bitmap bitmap = null;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();

            try {
                retriever.setDataSource(path);
                bitmap = retriever.getFrameAtTime();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                e.printStackTrace();
            } finally {
                try {
                    retriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return bitmap;
        }


    }

}
