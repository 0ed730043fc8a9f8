/*
 * Shows a user's script entries in RecyclerView rows and lets the signed-in owner delete one.
 * onBindViewHolder fills each row and wires two controls: a row click, which goes to the optional
 * OnItemClickListener, and a delete button, which opens a confirm dialog. Confirming calls
 * deletevideo, whose success path calls initDatas to fetch the first page again and replace the
 * contents of mDatas in place. mDatas is the list passed to the constructor, so the caller's list
 * changes with each reload.
 */
package com.gartevan.recommend.play;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.google.gson.Gson;
import com.gartevan.R;
import com.gartevan.bean.Success;
import com.gartevan.bean.UserMaterialVideoBean;
import com.gartevan.network.ApiClient2;
import com.gartevan.network.UserManager;
import com.gartevan.utils.CommonParams;
import com.gartevan.utils.RxTransformers;
import com.gartevan.view.SelectVideoDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lists the scripts of the user userId; delete is only offered when it equals the
 * signed-in user's id.
 */
public class UserplayAdapter extends RecyclerView.Adapter<UserplayAdapter.MyHolder> {

    /**
     * Same object the caller passed in; never reassigned after construction, only cleared and
     * refilled by initDatas.
     */
    private List<UserMaterialVideoBean.UserMaterialVideoListBean> mDatas = new ArrayList<>();
    private Activity activity;
    private OnItemClickListener listener;
    /**
     * Whose entries these are; must not be null, since onBindViewHolder calls equals on it.
     */
    private String userId = "";

    public interface delete {
    }

    public UserplayAdapter(Activity activity, List<UserMaterialVideoBean.UserMaterialVideoListBean> mDatas, String userId) {
        this.activity = activity;
        this.mDatas = mDatas;
        this.userId = userId;

    }


    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.playadapter2_xml, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyHolder holder, final int position) {
        // The edit/delete controls are only shown on the current user's own list
        if (userId.equals(UserManager.getInstance().getUserIdString())) {
            holder.play_lin.setVisibility(View.VISIBLE);
        } else {
            holder.play_lin.setVisibility(View.GONE);
        }

        // Concatenating with an empty string turns a null field into the text "null" and numbers
        // into plain decimal text.
        holder.play_content.setText("" + mDatas.get(position).getScriptPreview());
        holder.play_title.setText("" + mDatas.get(position).getTitle());
        holder.play_price.setText("" + mDatas.get(position).getPrice());

        holder.play_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reports the position this holder was bound with, not a position looked up at
                    // click time.
                    listener.onClick(position);
                }
            }
        });

        // Each bind sets fresh listeners on the recycled holder, replacing those left from the row
        // it showed before.
        holder.mydelete_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final SelectVideoDialog dialog = new SelectVideoDialog(activity);
                dialog.setDownloadText("确定");

                dialog.setMessage("确定要删除此剧本吗")
                        .setDownloadDialogListener(new SelectVideoDialog.DownloadDialogListener() {
                            @Override
                            public void onDownloadClick() {
                                // The id is read from mDatas when the user confirms, at the bound
                                // position, so it names whichever item sits there at that moment.
                                deletevideo("" + mDatas.get(position).getVideoId());
                                dialog.dismiss();
                            }

                            @Override
                            public void cancelBnClick() {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Finds the six child views once per inflated row, so binding only sets text, visibility and
     * listeners.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        TextView play_title;
        Button mydelete_video;
        TextView play_content;
        TextView play_price;
        LinearLayout play_item;
        LinearLayout play_lin;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            mydelete_video = itemView.findViewById(R.id.mydelete_video);
            play_title = itemView.findViewById(R.id.play_title);
            play_content = itemView.findViewById(R.id.play_content);
            play_price = itemView.findViewById(R.id.play_price);
            //整个
            play_item = itemView.findViewById(R.id.play_item);
            // Container whose visibility the owner check in onBindViewHolder toggles; GONE also
            // frees its space in the row.
            play_lin = itemView.findViewById(R.id.play_lin);

        }
    }

    //返回监听
    public interface OnItemClickListener {
        void onClick(int position);

    }

    /**
     * Replaces any earlier listener; passing null turns row clicks into no-ops.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Asks the server to delete one video of the user held in userId, as class "material". Only
     * return code "0000" counts as success; then the list is reloaded. Other codes and errors give
     * no message and change nothing.
     */
    private void deletevideo(String videoId) {
        // Serializes the map as a flat JSON object; key order in the body follows HashMap
        // iteration and is not fixed.
        Gson gson = new Gson();
        HashMap<String, String> map = new HashMap<>();
        map.put("appID", CommonParams.appPackageName);
        map.put("timeStamp", CommonParams.timeStamp);
        map.put("langID", CommonParams.language);
        map.put("userId", userId);
        map.put("videoId", videoId);
        map.put("classType", "material");
        String json = gson.toJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        ApiClient2.api().deleteUserVideo(requestBody)
                .compose(RxTransformers.bindActivity(activity))
                .subscribe(new Observer<Success>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Success s) {
                        // getReturnCode must not return null here, since equals is called on it.
                        if (s.getReturnCode().equals("0000")) {
                            Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();
                            // The reload runs only after a confirmed success, so the removed row
                            // disappears only once the server reports the delete.
                            initDatas();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    //初始化所有的数据
    private void initDatas() {

        Gson gson = new Gson();
        HashMap<String, String> map = new HashMap<>();
        map.put("appID", CommonParams.appPackageName);
        map.put("timeStamp", CommonParams.timeStamp);
        map.put("langID", CommonParams.language);
        // The delete control is only visible when userId equals this id, so the reload is for the
        // same user the delete went to.
        map.put("userId", "" + UserManager.getInstance().getUserIdString());
        // Unlike the delete request, which sends classType "material", the reload filters by
        // classId "script".
        map.put("classId", "script");
        map.put("page", "1");
        // Always page 1 with 20 lines: if 35 rows were shown before the delete, at most 20 remain
        // after the reload.
        map.put("lines", "20");
        String json = gson.toJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        ApiClient2.api().getUserMaterialVideos(requestBody)
                .compose(RxTransformers.bindActivity(activity))
                .subscribe(new Observer<UserMaterialVideoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UserMaterialVideoBean userMaterialVideoBean) {
                        if (userMaterialVideoBean.getReturnCode().equals("0000")) {

                            List<UserMaterialVideoBean.UserMaterialVideoListBean> userMaterialVideoList = null;
                            try {
                                userMaterialVideoList = userMaterialVideoBean.getUserMaterialVideoList();
                            } catch (Exception e) {
                                // A failing getter leaves the list null, which the steps below
                                // turn into an empty adapter rather than a crash.
                                e.printStackTrace();
                            }
                            // Clearing and refilling the same list, instead of assigning a new
                            // one, keeps the caller's reference and the adapter in step.
                            mDatas.clear();
                            if (userMaterialVideoList != null) {
                                mDatas.addAll(userMaterialVideoList);
                            }

                            // Redraws every row, since the whole list may have changed.
                            notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
