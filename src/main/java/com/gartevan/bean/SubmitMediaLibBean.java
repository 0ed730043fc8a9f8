package com.gartevan.bean;

/**
 * Request body of the material list calls, sent as JSON under these field names.
 */
public class SubmitMediaLibBean {

    private String classId;
    private String userId;
    private String page;
    private String lines;

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setLines(String lines) {
        this.lines = lines;
    }
}
