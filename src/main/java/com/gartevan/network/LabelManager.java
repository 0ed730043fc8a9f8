/*
 * Keeps LabelsBean rows in a local database file named labels.db, through a DAO opened when the
 * manager is constructed. init must run before getInstance, which otherwise returns null. Each
 * init call replaces the instance with a new session. Saving, clearing and loading go straight to
 * the DAO, and loadLabels returns every stored row.
 */
package com.gartevan.network;

import android.content.Context;

import com.gartevan.bean.LabelsBean;
import com.gartevan.db.AppDatabase;
import com.gartevan.db.LabelsBeanDao;

import java.util.List;

public class LabelManager {
    private LabelsBeanDao dao;
    private String TAG = "UserManager";
    private static LabelManager instance;
    public LabelManager(Context context){
        AppDatabase.DevOpenHelper helper = new AppDatabase.DevOpenHelper(context, "labels.db");
        dao = new AppDatabase(helper.getWritableDb()).newSession().getLabelsBeanDao();
    }

    public static void init(Context context) {
        instance = new LabelManager(context);
    }

    private LabelsBean currentLabel;


    public void saveLabels(List<LabelsBean> labels) {
        dao.insertInTx(labels);
    }

    public void saveLabel(LabelsBean label) {
        dao.insert(label);
    }

    public void clearLabels() {
        dao.deleteAll();
    }

    public List<LabelsBean> loadLabels(){
     return   dao.queryBuilder().list();
    }
    public static LabelManager getInstance(){
        return instance;
    }
}
