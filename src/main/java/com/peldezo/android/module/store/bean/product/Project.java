/*
 * Plain data holder for a store project: string and int fields and a list of Good entries, each
 * read and written through a plain getter and setter with no validation, defaults or conversion.
 */
package com.peldezo.android.module.store.bean.product;

import java.util.List;

public class Project {
    private String appleId;
    /**
     * Kept as a string; nothing here parses it as a number or checks its format.
     */
    private String applePrice;
    private String country;
    /**
     * setGoods keeps the caller's list and getGoods returns that same reference, so changes made
     * through either side show up in this object; it stays null until set.
     */
    private List<Good> goods;
    private String projectEffect;
    /**
     * Primitive int, so an unset id reads as 0 rather than null, which a caller cannot tell apart
     * from a real id of 0.
     */
    private int projectId;
    private String projectLogo;
    private String projectLogoText;
    private String projectName;
    /**
     * Payment and subscription types are free strings; no set of allowed values is enforced here.
     */
    private String projectPaymentType;
    private String projectSubscribeType;

    private String projectTextDesc;
    /**
     * Like projectId, an unset type reads as 0.
     */
    private int projectType;

    public String getAppleId() {
        return appleId;
    }

    public void setAppleId(String appleId) {
        this.appleId = appleId;
    }

    public String getApplePrice() {
        return applePrice;
    }

    public void setApplePrice(String applePrice) {
        this.applePrice = applePrice;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public List<Good> getGoods() {
        return goods;
    }

    public void setGoods(List<Good> goods) {
        this.goods = goods;
    }

    public String getProjectEffect() {
        return projectEffect;
    }

    public void setProjectEffect(String projectEffect) {
        this.projectEffect = projectEffect;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public String getProjectLogo() {
        return projectLogo;
    }

    public void setProjectLogo(String projectLogo) {
        this.projectLogo = projectLogo;
    }

    public String getProjectLogoText() {
        return projectLogoText;
    }

    public void setProjectLogoText(String projectLogoText) {
        this.projectLogoText = projectLogoText;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getProjectPaymentType() {
        return projectPaymentType;
    }

    public void setProjectPaymentType(String projectPaymentType) {
        this.projectPaymentType = projectPaymentType;
    }

    public String getProjectSubscribeType() {
        return projectSubscribeType;
    }

    public void setProjectSubscribeType(String projectSubscribeType) {
        this.projectSubscribeType = projectSubscribeType;
    }

    public String getProjectTextDesc() {
        return projectTextDesc;
    }

    public void setProjectTextDesc(String projectTextDesc) {
        this.projectTextDesc = projectTextDesc;
    }

    public int getProjectType() {
        return projectType;
    }

    public void setProjectType(int projectType) {
        this.projectType = projectType;
    }
}
