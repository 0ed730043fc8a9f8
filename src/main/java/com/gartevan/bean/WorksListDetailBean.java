/*
 * Models the finished task list. Each entry has numeric task and video ids, a name, video and
 * cover addresses and a data length, all read-only and filled from JSON by field name.
 */
package com.gartevan.bean;

import java.util.List;

/**
 * Finished tasks (my/querySwapTaskDetailList). Note taskId, lower-case, as the server sends it
 * here.
 */
public class WorksListDetailBean {

    private List<DataListBean> dataList;

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public static class DataListBean {

        /**
         * Must match the key exactly; a JSON key spelled taskID would leave this at 0.
         */
        private int taskId;
        private int videoId;
        private String videoName;
        private String videoUrl;
        private String coverUrl;
        private String dataLength;

        public int getTaskId() {
            return taskId;
        }

        public int getVideoId() {
            return videoId;
        }

        public String getVideoName() {
            return videoName;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getDataLength() {
            return dataLength;
        }
    }
}
