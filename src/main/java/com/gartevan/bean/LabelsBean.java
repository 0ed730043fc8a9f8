package com.gartevan.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class LabelsBean {
    @Id(autoincrement = true)
    private long id;

    /**
     * 标签序号
     */
    private int labelsSerial;
    /**
     * 标签内容
     */
    private String labelsStr;

    public LabelsBean(long id, int labelsSerial, String labelsStr) {
        this.id = id;
        this.labelsSerial = labelsSerial;
        this.labelsStr = labelsStr;
    }

    @Generated(hash = 1453415890)
    public LabelsBean() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getLabelsSerial() {
        return labelsSerial;
    }

    public void setLabelsSerial(int labelsSerial) {
        this.labelsSerial = labelsSerial;
    }

    public String getLabelsStr() {
        return labelsStr;
    }

    public void setLabelsStr(String labelsStr) {
        this.labelsStr = labelsStr;
    }
}
