package com.gartevan.bean;

import java.util.List;

/**
 * One province of assets/province_data.json, with its cities and their districts.
 */
public class ChooseCityBean implements com.bigkoo.pickerview.model.IPickerViewData {

    private String name;
    private List<CityBean> cityList;

    public List<CityBean> getCityList() {
        return cityList;
    }

    /**
     * The text the picker shows for this province.
     */
    public String getPickerViewText() {
        return name;
    }

    /**
     * area may be missing or empty for a city without districts.
     */
    public static class CityBean {

        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
