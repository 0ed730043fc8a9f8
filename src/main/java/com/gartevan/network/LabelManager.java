package com.gartevan.network;

import android.content.Context;

import com.gartevan.bean.LabelsBean;
import com.gartevan.db.DaoMaster;
import com.gartevan.db.LabelsBeanDao;

import java.util.List;

public class LabelManager {
    private LabelsBeanDao dao;
    private String TAG = "UserManager";
    private static LabelManager instance;
    /**
     * Opens or creates labels.db and keeps a single DAO session for it.
     */
    public LabelManager(Context context){
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "labels.db");
        dao = new DaoMaster(helper.getWritableDb()).newSession().getLabelsBeanDao();
    }

    public static void init(Context context) {
        instance = new LabelManager(context);
    }

    private LabelsBean currentLabel;


    public void saveLabels(List<LabelsBean> labels) {
        dao.a(labels);
    }

    public void saveLabel(LabelsBean userInfo) {
        dao.e(userInfo);
    }

    public void clearLabels() {
        dao.l();
    }

    public List<LabelsBean> loadLabels(){
     return   dao.m().g();
    }
    /**
     * Returns null until init has run; each init replaces the instance with a new database handle.
     */
    public static LabelManager getInstance(){
        return instance;
    }
}
