/*
 * Shows a horizontal strip of filter thumbnails and applies the chosen filter image to the shared
 * video editor, with a seek bar that sets the filter's strength through alpha. Thumbnail 0 is the
 * original with no filter, and thumbnail n maps to FILTER_ARR[n-1] because mFilterList has one
 * extra leading entry. A click decodes the filter into the bitmap field, resets the seek bar to
 * 100 and passes that bitmap to the editor. Dragging the seek bar then sends the editor a copy of
 * that bitmap with every pixel's alpha replaced, and does nothing while the original is selected.
 */
package com.gartevan.recommend.filterfragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.tencent.liteav.demo.videoediter.TCVideoEditerWrapper;
import com.gartevan.R;
import com.gartevan.adapter.BaseRecyclerAdapter;
import com.gartevan.adapter.FilterAdapter;

import java.util.ArrayList;
import java.util.List;

public class FilterFragment extends Fragment implements BaseRecyclerAdapter.OnItemClickListener {

    private RecyclerView mRvFilter;
    private FilterAdapter mAdapter;
    private List<Integer> mFilterList;
    private SeekBar filterSeekbar;
    private ImageView img;
    /**
     * The order must match mFilterList from index 1 onward, since clicks map position to index
     * position-1.
     */
    private static final int[] FILTER_ARR = new int[]{
            R.drawable.filter_biaozhun, R.drawable.filter_yinghong,
            R.drawable.filter_yunshang, R.drawable.filter_chunzhen,
            R.drawable.filter_bailan, R.drawable.filter_yuanqi,
            R.drawable.filter_chaotuo, R.drawable.filter_xiangfen,
            R.drawable.filter_langman, R.drawable.filter_qingxin,
            R.drawable.filter_weimei, R.drawable.filter_fennen,
            R.drawable.filter_huaijiu, R.drawable.filter_landiao,
            R.drawable.filter_qingliang, R.drawable.filter_rixi
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.filter_fragment_layout,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 17 thumbnails: index 0 is the original and the other 16 line up with FILTER_ARR.
        mFilterList = new ArrayList<>();
        mFilterList.add(R.drawable.orginal);
        mFilterList.add(R.drawable.biaozhun);
        mFilterList.add(R.drawable.yinghong);
        mFilterList.add(R.drawable.yunshang);
        mFilterList.add(R.drawable.chunzhen);
        mFilterList.add(R.drawable.bailan);
        mFilterList.add(R.drawable.yuanqi);
        mFilterList.add(R.drawable.chaotuo);
        mFilterList.add(R.drawable.xiangfen);
        mFilterList.add(R.drawable.langman);
        mFilterList.add(R.drawable.qingxin);
        mFilterList.add(R.drawable.weimei);
        mFilterList.add(R.drawable.fennen);
        mFilterList.add(R.drawable.huaijiu);
        mFilterList.add(R.drawable.landiao);
        mFilterList.add(R.drawable.qingliang);
        mFilterList.add(R.drawable.rixi);

        mRvFilter = view.findViewById(R.id.filter_fm_rv);
        mRvFilter.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));

        mAdapter = new FilterAdapter(mFilterList);
        mAdapter.setOnItemClickListener(this);
        mRvFilter.setAdapter(mAdapter);

        filterSeekbar = view.findViewById(R.id.filter_seekbar);
        filterSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Log.e("zh", progress + "---");
                // With no filter chosen there is nothing to fade.
                if (bitmap == null) return;
                int p = progress;
                // Progress 0 is raised to 1, which getTransparentBitmap scales to alpha 1*255/100
                // = 2.
                if (progress == 0) p = 1;
                Bitmap transparentBitmap = getTransparentBitmap(bitmap, p);
                TCVideoEditerWrapper.getInstance().getEditer().setFilter(transparentBitmap);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                Log.e("zh","onStartTrackingTouch");
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.e("zh","onStopTrackingTouch");
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        // Runs before bitmap is reassigned, so any progress callback it triggers uses the previous
        // bitmap; the setFilter call below then replaces that result.
        filterSeekbar.setProgress(100);
        if (position == 0) {
            // A null bitmap is what the editor receives for the original.
            bitmap = null;
        } else {
            bitmap = BitmapFactory.decodeResource(getResources(), FILTER_ARR[position-1]);
        }
        mAdapter.setSelectedPosition(position);
        TCVideoEditerWrapper.getInstance().getEditer().setFilter(bitmap);
    }
    /**
     * Full-opacity filter image shared by the click handler and the seek bar listener; every seek
     * bar change derives a new faded copy from it.
     */
    public Bitmap bitmap;

    /**
     * number is a percentage, 1 to 100, scaled to an alpha of 0 to 255; 50 gives 50*255/100 = 127.
     * The result is a new ARGB_8888 bitmap, and sourceImg is only read.
     */
    public static Bitmap getTransparentBitmap(Bitmap sourceImg, int number) {
        int[] argb = new int[sourceImg.getWidth() * sourceImg.getHeight()];
        sourceImg.getPixels(argb, 0, sourceImg.getWidth(), 0, 0, sourceImg.getWidth(), sourceImg.getHeight());// 获得图片的ARGB值
        number = number * 255 / 100;
        for (int i = 0; i < argb.length; i++) {
            // Keeps the low 24 RGB bits and replaces the top alpha byte, so every pixel gets the
            // same alpha whatever its old transparency.
            argb[i] = (number << 24) | (argb[i] & 0x00FFFFFF);// 修改最高2位的值
        }
        return Bitmap.createBitmap(argb, sourceImg.getWidth(), sourceImg.getHeight(), Bitmap.Config.ARGB_8888);
    }

}
