/*
 * Wraps a single nested type for local images: a name, an address and a selection mark. Each has a
 * setter, so entries can be built in code. The outer class declares no members.
 */
package com.gartevan.bean;

/**
 * Holder of the local image entry type.
 */
public class QueryUploadedImageBean {


    /**
     * One local image in the choice grid.
     */
    public static class ImageBean {

        private String imgName;
        private String imgUrl;
        /**
         * False for a new entry until setSelect changes it.
         */
        private boolean select;

        public String getImgName() {
            return imgName;
        }

        public void setImgName(String imgName) {
            this.imgName = imgName;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
