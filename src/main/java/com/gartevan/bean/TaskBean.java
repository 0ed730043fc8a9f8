/*
 * Models the processing task list. Each entry has a numeric task id, a video name, a cover
 * address, a data length, an end time and a status, all read-only and filled from JSON by field
 * name.
 */
package com.gartevan.bean;

import java.util.List;

/**
 * Processing tasks (my/querySwapTaskDetailList). Note taskID, upper-case, as the server sends it
 * here.
 */
public class TaskBean {

    private List<DataListBean> dataList;

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public static class DataListBean {

        /**
         * The JSON key must match the name taskID exactly; renaming the field would leave every id
         * at 0.
         */
        private int taskID;
        private String videoName;
        private String coverUrl;
        private String dataLength;
        private String overTime;
        private String taskStatus;

        public int getTaskID() {
            return taskID;
        }

        public String getVideoName() {
            return videoName;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getDataLength() {
            return dataLength;
        }

        public String getOverTime() {
            return overTime;
        }

        public String getTaskStatus() {
            return taskStatus;
        }
    }
}
