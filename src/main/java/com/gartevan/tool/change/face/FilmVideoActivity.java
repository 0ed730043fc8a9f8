/*
 * Screen that shows film video items in a three-column grid and requests them from a remote API
 * when it opens. BaseActivity drives the order. initView inflates the layout into its frame and
 * binds mRecyclerView; initData then attaches FilmVideoAdapter over the filmVideos list and starts
 * loadFilms; initEvent wires the shared back and next buttons. The request passes through
 * RxTransformers.bindActivity and is answered through an RxCallback.
 */
package com.gartevan.tool.change.face;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gartevan.R;
import com.gartevan.base.BaseActivity;
import com.gartevan.bean.FilmVideoBean;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.RxCallback;
import com.gartevan.network.UserManager;
import com.gartevan.utils.CommonParams;
import com.gartevan.utils.RxTransformers;

import java.util.ArrayList;
import java.util.List;

public class FilmVideoActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rv_film_video)
    RecyclerView mRecyclerView;


    private FilmVideoAdapter adapter;
    /**
     * This list is handed to the adapter as its data, so it starts empty and the grid shows
     * nothing until items are added.
     */
    private List<FilmVideoBean> filmVideos = new ArrayList<>();

    @Override
    protected View initView(Bundle mBundle) {
        View contentView = View.inflate(this, R.layout.activity_film_video, null);

        frameLayout.addView(contentView);
        // mRecyclerView is set here, and initData relies on it being set.
        ButterKnife.bind(this, contentView);

        mTvTitle.setText(getString(R.string.film_video));
        mTvMore.setText(getString(R.string.next_step));

        return contentView;
    }

    @Override
    protected void initData() {
        // The adapter is created over the empty list before loading starts.
        adapter = new FilmVideoAdapter(R.layout.item_film_video, filmVideos);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        // Loading begins only after the grid has its layout manager and adapter.
        loadFilms();
    }

    private void loadFilms() {
        // The user id goes out as a string, together with package name, timestamp and language
        // from CommonParams and a fixed last argument of 1.
        String userIdString = UserManager.getInstance().getUserIdString();
        ApiClient2.api()
                .getRoleVideo(CommonParams.appPackageName, CommonParams.timeStamp,
                        CommonParams.language, userIdString, 1)
                .compose(RxTransformers.bindActivity(this))
                .subscribe(new RxCallback<FilmVideoBean>(this){
                    @Override
                    public void onSuccess(FilmVideoBean data, String msg) {
                    }
                });
    }

    @Override
    protected void initEvent() {
        mIvBack.setOnClickListener(this);
        mTvMore.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //后退
            case R.id.iv_back:
                // Closes the screen.
                finish();
                break;
            //下一步
            case R.id.tv_more:
                Toast.makeText(this, "下一步", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    public static void launch(Context context) {
        // Starts the screen without extras from the given Context.
        context.startActivity(new Intent(context, FilmVideoActivity.class));
    }
}
