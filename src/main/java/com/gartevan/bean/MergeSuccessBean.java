/*
 * Holds a task id and an overTime value typed Object, so any decoded value fits.
 */
package com.gartevan.bean;

public class MergeSuccessBean {

    private Object overTime;
    private int taskId;

    public Object getOverTime() {
        return overTime;
    }

    public void setOverTime(Object overTime) {
        this.overTime = overTime;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }
}
