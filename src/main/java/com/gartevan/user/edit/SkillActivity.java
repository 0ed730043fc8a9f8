/*
 * Lets the user pick up to three skill tags from a LabelsView and returns them as one
 * space-separated string. initView fills LabelManager's stored list with fifteen built-in skills
 * when it is empty, then setupLabels shows the stored labels and preselects those named in the
 * "advantage" extra. Every selection change posts message 0 to uiHandler, which redraws the three
 * slot TextViews and the counter from the positions LabelsView reports. Those positions are
 * indexes into LabelManager's stored list, so both must stay in the same order.
 */
package com.gartevan.user.edit;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.donkingliang.labels.LabelsView;
import com.gartevan.R;
import com.gartevan.base.BaseActivity;
import com.gartevan.bean.LabelsBean;
import com.gartevan.bean.SkillBean;
import com.gartevan.network.LabelManager;

import java.util.ArrayList;
import java.util.List;

public class SkillActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Sent with the "back_skill" extra, so the caller must check for 4 rather than RESULT_OK.
     */
    private static final int RESULT_CODE = 4;

    @BindView(R.id.labels)
    LabelsView labels;
    @BindView(R.id.tv_label1)
    TextView tvLabel1;
    @BindView(R.id.tv_label2)
    TextView tvLabel2;
    @BindView(R.id.tv_label3)
    TextView tvLabel3;
    @BindView(R.id.tv_select_count)
    TextView tvSelectCount;//当前选择了几个标签
    @BindView(R.id.tv_mores)
    TextView tvMores;


    /**
     * Three fixed slots in display order; slot i shows the i-th entry of labels.getSelectLabels().
     */
    private List<TextView> labelViews = new ArrayList<>();

    /**
     * Built-in skills with serials 1 to 15, read only when the stored list is empty.
     */
    private ArrayList<SkillBean> skillList = new ArrayList<>();

    @Override
    protected void initData() {

    }

    @Override
    protected View initView(Bundle savedInstanceState) {
        View inflate = View.inflate(this, R.layout.activity_label_skill, null);
        setToolbarText("我的技能", getString(R.string.save));
        setToolbarColor("#FAFAFA");
        setTextColor("#222222", "#364EFF");
        frameLayout.addView(inflate);
        ButterKnife.bind(this, inflate);

        labelViews.add(tvLabel1);
        labelViews.add(tvLabel2);
        labelViews.add(tvLabel3);

        LabelManager.init(this);


        Glide.with(this)
                .load(R.mipmap.back1)
                .into(mIvBack);

        skillList.add(new SkillBean("摄影", 1));
        skillList.add(new SkillBean("动漫", 2));
        skillList.add(new SkillBean("影视", 3));
        skillList.add(new SkillBean("Vlog", 4));
        skillList.add(new SkillBean("微电影", 5));
        skillList.add(new SkillBean("绘画", 6));
        skillList.add(new SkillBean("运动", 7));
        skillList.add(new SkillBean("音乐", 8));
        skillList.add(new SkillBean("设计", 9));
        skillList.add(new SkillBean("插画", 10));
        skillList.add(new SkillBean("计算机", 11));
        skillList.add(new SkillBean("棋牌", 12));
        skillList.add(new SkillBean("写作", 13));
        skillList.add(new SkillBean("朗诵", 14));
        skillList.add(new SkillBean("厨艺", 15));

        // Runs only when nothing is stored yet, so stored custom labels stop the built-ins being
        // added again. Each stored id is its 0-based list position and its serial is the skill's
        // id; for example "Vlog" gets id 3 and serial 4.
        if (LabelManager.getInstance().loadLabels().size() == 0) {
            List<LabelsBean> labelsBeans = new ArrayList<>();
            for (int i = 0; i < skillList.size(); i++) {
                LabelsBean labelsBean = new LabelsBean();
                labelsBean.setId(i);
                labelsBean.setLabelsSerial(skillList.get(i).getId());
                labelsBean.setLabelsStr(skillList.get(i).getName());
                labelsBeans.add(labelsBean);
            }

            LabelManager.getInstance().saveLabels(labelsBeans);
        }

        setupLabels();
        // Any select or deselect posts message 0, so uiHandler recomputes the slots and counter
        // from the current selection.
        labels.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                Log.e("选拔组", position + "");

                Message msg = uiHandler.obtainMessage(0);
                msg.obj = "1";
                uiHandler.sendMessage(msg);

            }
        });

        return inflate;
    }

    /**
     * Reloads the stored labels into the LabelsView and forces selection of every label whose text
     * equals a space-separated token of the "advantage" extra. With the seeded list, "摄影 音乐"
     * selects positions 0 and 7, and a repeated token adds the same position twice.
     */
    private void setupLabels() {
        List<LabelsBean> labelsBeans = LabelManager.getInstance().loadLabels();
        List<Integer> mSelects = new ArrayList<>();

        if (!TextUtils.isEmpty(getIntent().getStringExtra("advantage"))) {
            String advantage = getIntent().getStringExtra("advantage");
            String[] splits = advantage.split(" ");
            for (int i = 0; i < labelsBeans.size(); i++) {
                for (int j = 0; j < splits.length; j++) {
                    if (labelsBeans.get(i).getLabelsStr().equals(splits[j])) {
                        mSelects.add(i);
                    }
                }
            }

            // The message is queued rather than handled now, so uiHandler runs after setLabels and
            // setCompulsorys below have applied the preselection.
            Message msg = uiHandler.obtainMessage(0);
            msg.obj = "1";
            uiHandler.sendMessage(msg);
        }

        labels.setLabels(labelsBeans, new LabelsView.LabelTextProvider<LabelsBean>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, LabelsBean data) {
                return data.getLabelsStr();
            }
        });

        labels.setCompulsorys(mSelects);
    }

    @Override
    protected void initEvent() {
        // These are inherited toolbar views; onClick tells them apart by the ids iv_back and
        // tv_more.
        mIvBack.setOnClickListener(this);
        mTvMore.setOnClickListener(this);
    }

    /**
     * Handles only what == 0. It hides all three slots, then shows one per current selection in
     * selection order, so a deselect never leaves stale text. tvMores appears only at exactly
     * three selections.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 0) {
                for (int i = 0; i < labelViews.size(); i++) {
                    labelViews.get(i).setVisibility(View.GONE);
                }

                tvSelectCount.setText("(已选择" + labels.getSelectLabels().size() + "/3)");

                if (labels.getSelectLabels().size() == 3) {
                    tvMores.setVisibility(View.VISIBLE);
                } else {
                    tvMores.setVisibility(View.GONE);
                }

                // selected positions refer to the stored labels, which may include custom ones
                List<LabelsBean> labelsBeans = LabelManager.getInstance().loadLabels();
                for (int i = 0; i < labels.getSelectLabels().size(); i++) {
                    labelViews.get(i).setText(labelsBeans.get(labels.getSelectLabels().get(i)).getLabelsStr());
                    labelViews.get(i).setVisibility(View.VISIBLE);
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Joins the selected labels' texts with single spaces in selection order, then drops
            // the trailing space. For example, positions [0, 7] give "摄影 音乐 " and then "摄影 音乐".
            // With nothing selected, an empty string is returned.
            case R.id.tv_more:
                String skill = "";
                List<LabelsBean> labelsBeans = LabelManager.getInstance().loadLabels();
                for (int i = 0; i < labels.getSelectLabels().size(); i++) {
                    skill = skill + labelsBeans.get(labels.getSelectLabels().get(i)).getLabelsStr() + " ";
                }
                if (!TextUtils.isEmpty(skill)) {
                    skill = skill.substring(0, skill.length() - 1);
                }

                Intent infos = new Intent();
                infos.putExtra("back_skill", skill);
                setResult(RESULT_CODE, infos);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    /**
     * A slot tap removes one selection by forcing the remaining ones. With selections [a, b, c],
     * slot 1 keeps b and c, slot 2 keeps a and c, and slot 3 keeps a and b. A tap on a slot whose
     * index exceeds the selection count does nothing. The row opens EditLabelsActivity with
     * request code 0.
     */
    @OnClick({R.id.tv_label1, R.id.tv_label2, R.id.tv_label3, R.id.rl_ladels})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_label1:
                if (labels.getSelectLabels().size() == 1) {
                    labels.clearCompulsorys();
                } else if (labels.getSelectLabels().size() == 2) {
                    labels.setCompulsorys(new int[]{labels.getSelectLabels().get(1)});
                } else if (labels.getSelectLabels().size() == 3) {
                    labels.setCompulsorys(labels.getSelectLabels().get(1), labels.getSelectLabels().get(2));
                }
                break;
            case R.id.tv_label2:
                if (labels.getSelectLabels().size() == 2) {
                    labels.setCompulsorys(new int[]{labels.getSelectLabels().get(0)});
                } else if (labels.getSelectLabels().size() == 3) {
                    labels.setCompulsorys(labels.getSelectLabels().get(0), labels.getSelectLabels().get(2));
                }
                break;
            case R.id.tv_label3:
                if (labels.getSelectLabels().size() == 3) {
                    labels.setCompulsorys(labels.getSelectLabels().get(0), labels.getSelectLabels().get(1));
                }
                break;
            case R.id.rl_ladels:
                Intent intent = new Intent(this, EditLabelsActivity.class);
                intent.putExtra("name", "");
                startActivityForResult(intent, 0);
                break;
        }
    }

    /**
     * A result code of 0 with an intent adds a custom label named by the "name" extra; the request
     * code is not checked. It takes id = list size and serial = size + 1, so after the 15
     * built-ins it gets id 15 and serial 16, continuing the seeded pattern.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data == null) {
            return;
        }

        if (resultCode == 0) {
            String name = data.getStringExtra("name");
            List<LabelsBean> labelsBeans = LabelManager.getInstance().loadLabels();

            LabelsBean labelsBean = new LabelsBean();
            labelsBean.setId(labelsBeans.size());
            labelsBean.setLabelsSerial(labelsBeans.size() + 1);
            labelsBean.setLabelsStr(name);
            LabelManager.getInstance().saveLabel(labelsBean);

            // The selection is rebuilt from the "advantage" extra alone, so any picks made on this
            // screen are lost after a label is added.
            labels.clearAllSelect();
            setupLabels();
        }
    }
}
