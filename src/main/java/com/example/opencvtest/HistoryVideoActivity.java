/*
 * Shows the .mp4 and .avi files under the "test" folder at the root of external storage as a grid
 * of thumbnails, and opens the player for the one tapped. onCreate fills videoPaths by calling
 * scanVideos on the main thread. Only after that does it attach an adapter that reads the same
 * list, so the grid shows exactly what the scan found. A tap sends the chosen absolute path to
 * PlayVideoActivity under the extra "zh". The back image starts ShowActivity and finishes this
 * screen.
 */
package com.example.opencvtest;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.gartevan.R;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

public class HistoryVideoActivity extends AppCompatActivity {
     ImageView backImg;
     TextView titleView;
     LinearLayout titleLayout;
     TextView lineView;
     GridView gridView;

    private Context context;
    //缩略图list
    private List<String> videoPaths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_history_video);
        ButterKnife.bind(this);
        // These lookups depend on setContentView having inflated R.layout.activity_history_video;
        // before that they return null.
        backImg= findViewById(R.id.history_video_back_img);
        titleView=findViewById(R.id.history_video_title);
        titleLayout=findViewById(R.id.history_video_title_ll);
        lineView=findViewById(R.id.history_video_line);
        gridView = findViewById(R.id.history_gridView);

        // 开始扫描视频文件
        scanVideos(videoPaths, new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "test"));
        // The adapter keeps no copy of the list: it reads videoPaths on every call, so it shows
        // whatever the scan above added.
        gridView.setAdapter(new VideoThumbnailAdapter(this));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent=new Intent(HistoryVideoActivity.this,PlayVideoActivity.class);
                // Grid position i maps straight to videoPaths.get(i), the same index getView used
                // to draw that cell, so the player receives the tapped file's absolute path.
                intent.putExtra("zh",videoPaths.get(i));
                startActivity(intent);
            }
        });

        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes back by starting ShowActivity explicitly and then finishing, so this screen
                // is not left on the back stack.
                Intent intent=new Intent(HistoryVideoActivity.this,ShowActivity.class);
                startActivity(intent);
                HistoryVideoActivity.this.finish();
            }
        });
    }


    /**
     * Collects paths into the list as a side effect of listFiles: the filter adds matches and
     * recurses, and the returned array is discarded. If file is not a directory or cannot be
     * listed, listFiles returns null without calling the filter, so nothing is added.
     */
    public void scanVideos(final List<String> paths, File file) {


        file.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                String tmp = file.getName();
                int pos = tmp.lastIndexOf('.');
                // lastIndexOf picks the final extension, e.g. "trip.2020.MP4" gives ".MP4", which
                // matches case-insensitively. A name with a dot that is neither .mp4 nor .avi is
                // skipped, even if it is a directory.
                if (pos != -1) {
                    tmp = tmp.substring(pos);
                    if (tmp.equalsIgnoreCase(".mp4") || tmp.equalsIgnoreCase(".avi")) {
                        paths.add(file.getAbsolutePath());
                        Log.e("zh",file.getAbsolutePath());
                        return true;
                    }
                }
                else if (file.isDirectory()) {
                    scanVideos(paths, file);
                }

                return false;
            }
        });
    }

    private class VideoThumbnailAdapter extends BaseAdapter {
        private Context context;

        public VideoThumbnailAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // Counts videoPaths at call time, so the grid size follows the list the scan filled.
            return videoPaths.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null; the click listener reads videoPaths by position instead of going
            // through getItem.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;

            // A cell is inflated only when no recycled view is supplied; a recycled view carries
            // its ViewHolder in its tag, which avoids repeating findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.itme_select, parent, false);

                viewHolder = new ViewHolder();
                viewHolder.thumb = convertView.findViewById(R.id.iv_head);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Glide loads the file behind this path into the cell image and shows the launcher
            // icon when the load fails.
            Glide.with(context).load(Uri.fromFile(new File(videoPaths.get(position)))).error(R.mipmap.ic_launcher).into(viewHolder.thumb);

            return convertView;
        }

        class ViewHolder {
            ImageView thumb;
        }

        /**
         * Returns a frame chosen by MediaMetadataRetriever, or null if the path cannot be opened
         * or decoded; the retriever is released in finally whether or not that succeeds.
         */
        public Bitmap extractFrame(String path) {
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
