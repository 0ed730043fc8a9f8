/*
 * Loads province, city and district names from the province_data.json asset into three parallel
 * lists. It shows a three-level picker that writes the chosen place into a label, and a
 * year-month-day picker that does the same for a date. loadProvinceData must run before
 * showCityPicker, because the picker callback indexes those lists by the selected positions.
 */
package com.gartevan.presenter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.gartevan.bean.ChooseCityBean;
import com.gartevan.callback.ContentCallback;
import com.gartevan.network.UserManager;
import com.gartevan.utils.AssetUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;

public class EditDataPresenter implements ContentCallback {

    private Context context;
    /**
     * The three lists are parallel by position: cities.get(p) holds the cities of
     * provinces.get(p), and districts.get(p).get(c) holds the districts of city c in that
     * province.
     */
    private ArrayList<ChooseCityBean> provinces = new ArrayList<>();
    private ArrayList<ArrayList<String>> cities = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> districts = new ArrayList<>();

    private String tag = "EditDataPresenter";

    public EditDataPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void showCityPicker(TextView labelView) {

        // The three option values are indices into the lists. The address joins the three names
        // with no separator, and a city without districts adds "" as its last part.
        com.bigkoo.pickerview.b_2 pickerView = new com.bigkoo.pickerview.b_2.a_2(context, (options1, options2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            String address = provinces.get(options1).getPickerViewText()
                    + cities.get(options1).get(options2)
                    + districts.get(options1).get(options2).get(options3);
            labelView.setText(address);
        }).c("")
                .j(Color.GRAY)
                .k(Color.GRAY)
                .i(20)
                .b(false)
                .a();

        pickerView.a(provinces, cities, districts);
        pickerView.e();
    }

    @Override
    public void showDatePicker(TextView labelView) {

        //时间选择器
        com.bigkoo.pickerview.c_2.a_2 builder = new com.bigkoo.pickerview.c_2.a_2(context, new com.bigkoo.pickerview.c_2.b_2() {
            @Override
            public void a(Date date, View v) {//选中事件回调
                // Calendar.MONTH counts from 0, hence the +1, so index 2 prints as 3. Parts are
                // not zero-padded, so a single-digit month or day stays one digit.
                Calendar selectedDate = Calendar.getInstance();
                selectedDate.setTime(date);
                String dateText = selectedDate.get(Calendar.YEAR) + "-" + (selectedDate.get(Calendar.MONTH) + 1) +
                        "-" + selectedDate.get(Calendar.DAY_OF_MONTH);
                labelView.setText(dateText);
            }
        });

        //只显示年月日
        builder.c(false);
        builder.a(new boolean[]{true, true, true, false, false, false});
        com.bigkoo.pickerview.c_2 timePickerView = builder.a();
        timePickerView.e();
    }

    @Override
    public void showDetails(String key, String desc, String wechat, String sex, String constellation, String career, String register) {
        UserManager.getInstance().getUserIdString();
    }

    /**
     * Replaces provinces with the parsed list, then appends one city list and one district list
     * per province to cities and districts. Every city gets at least one district entry: its area
     * names, or a single "" when the area list is null or empty. Example: a province with cities A
     * and B, where B has no areas, adds [A, B] to cities and [[areas of A], [""]] to districts.
     */
    public void loadProvinceData() {
        String json = AssetUtil.readAssetFile(context, "province_data.json");
        ArrayList<ChooseCityBean> provinceData = parseProvinces(json);
        provinces = provinceData;
        //遍历整个provinces
        for (int i = 0; i < provinceData.size(); i++) {
            //parent node
            ArrayList<String> cityName = new ArrayList<>();

            //遍历整个cityList
            ArrayList<ArrayList<String>> districtName = new ArrayList<>();

            //创建一个类似二维数组的东西
            for (int c = 0; c < provinceData.get(i).getCityList().size(); c++) {
                cityName.add(provinceData.get(i).getCityList().get(c).getName());

                ArrayList<String> cityAreaList = new ArrayList<>();

                //如果没有area区，则add一个空字符串
                if (provinceData.get(i).getCityList().get(c).getArea() == null
                        || provinceData.get(i).getCityList().get(c).getArea().size() == 0) {
                    cityAreaList.add("");
                } else {//增加三级结构
                    //获取区级全部地区地址
                    for (int d = 0; d < provinceData.get(i).getCityList().get(c).getArea().size(); d++) {
                        cityAreaList.add(provinceData.get(i).getCityList().get(c).getArea().get(d));
                    }
                }
                districtName.add(cityAreaList);
            }
            //建立数据
            cities.add(cityName);
            districts.add(districtName);
        }

    }

    //解析.json文件数据
    public ArrayList<ChooseCityBean> parseProvinces(String json) {
        ArrayList<ChooseCityBean> receiveList = new ArrayList<>();
        try {
            JSONArray provinceArray = new JSONArray(json);
            Gson g = new Gson();

            for (int i = 0; i < provinceArray.length(); i++) {
                receiveList.add(g.fromJson(provinceArray.optJSONObject(i).toString(), ChooseCityBean.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return receiveList;
    }

}
