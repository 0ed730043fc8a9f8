package com.gartevan.bean;

/**
 * One skill label and its serial number.
 */
public class SkillBean {

    private String name;
    private int id;

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public SkillBean(String name, int id) {
        this.name = name;
        this.id = id;
    }
}
