package com.gartevan.bean;

import java.util.List;

/**
 * Contents of assets/city.json: one entry per province with its city names.
 */
public class CitysBean {

    private List<CityBean> city;

    public List<CityBean> getCity() {
        return city;
    }

    public static class CityBean {

        private String province;
        private List<String> city_list;

        public String getProvince() {
            return province;
        }

        public List<String> getCity_list() {
            return city_list;
        }
    }
}
