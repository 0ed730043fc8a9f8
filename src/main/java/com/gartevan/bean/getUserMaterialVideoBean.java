package com.gartevan.bean;

/**
 * Response to publishing a material (material/newUserMaterialVideo). gratis "0" means the material
 * is charged; price is an integer kept as text.
 */
public class getUserMaterialVideoBean {

    private String returnCode;
    private String returnMessage;
    private String gratis;
    private String price;

    public String getReturnCode() {
        return returnCode;
    }

    public String getReturnMessage() {
        return returnMessage;
    }

    public String getGratis() {
        return gratis;
    }

    public String getPrice() {
        return price;
    }
}
