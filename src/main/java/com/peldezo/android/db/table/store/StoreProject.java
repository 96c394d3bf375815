/*
 * Maps a store project and its goods onto a LitePal row, built from a Project by the static
 * factory, which copies each field and converts every Good into a StoreGood. Each field other than
 * appleId and applePrice has a getter and setter; those two are written only by the factory and
 * have no accessor here.
 */
package com.peldezo.android.db.table.store;

import com.peldezo.android.module.store.bean.product.Good;
import com.peldezo.android.module.store.bean.product.Project;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.LitePalSupport;

/**
 * 商品项目ORM
 *
 */
public class StoreProject extends LitePalSupport {
    /**
     * Filled only by createStoreProject; no method in this class reads or changes it after that.
     */
    private String appleId;
    private String applePrice;
    private String country;
    /**
     * Holds whatever list setGoods receives; the factory instead builds a new list.
     */
    private List<StoreGood> goods;
    private String projectEffect;
    private int projectId;
    private String projectLogo;
    private String projectLogoText;
    private String projectName;
    private String projectPaymentType;
    private String projectSubscribeType;
    private String projectTextDesc;
    private int projectType;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public List<StoreGood> getGoods() {
        return goods;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list show through getGoods.
     */
    public void setGoods(List<StoreGood> goods) {
        this.goods = goods;
    }

    public String getProjectEffect() {
        return projectEffect;
    }

    public void setProjectEffect(String projectEffect) {
        this.projectEffect = projectEffect;
    }

    /**
     * 获取商品项目ID
     *
     * @return
     */
    public int getProjectId() {
        return projectId;
    }

    /**
     * 设置商品项目ID
     *
     * @param projectId
     */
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

    /**
     * 创建商品项目ORM
     *
     * @param project 商品项目
     * @return
     */
    public static StoreProject createStoreProject(Project project) {
        // Works on a new instance that the caller still has to save.
        StoreProject storeProject = new StoreProject();
        storeProject.appleId = project.getAppleId();
        storeProject.applePrice = project.getApplePrice();
        storeProject.country = project.getCountry();
        storeProject.projectEffect = project.getProjectEffect();
        // Reads each getter of Project once and copies the value as is; nothing is checked or
        // converted apart from the goods.
        storeProject.projectId = project.getProjectId();
        storeProject.projectLogo = project.getProjectLogo();
        storeProject.projectLogoText = project.getProjectLogoText();
        storeProject.projectName = project.getProjectName();
        storeProject.projectPaymentType = project.getProjectPaymentType();
        storeProject.projectSubscribeType = project.getProjectSubscribeType();
        storeProject.projectTextDesc = project.getProjectTextDesc();
        storeProject.projectType = project.getProjectType();
        // The list is made before the loop, so a project with an empty goods list gives an empty
        // list rather than null.
        storeProject.goods = new ArrayList<>();
        // Goods keep their source order; if getGoods returned null, the for-each loop would throw
        // NullPointerException before anything is returned.
        for (Good item : project.getGoods()) {
            // Each Good becomes one StoreGood through StoreGood.createStoreGood, so duplicates in
            // the source stay duplicated.
            StoreGood storeGood = StoreGood.createStoreGood(item);
            storeProject.goods.add(storeGood);
        }
        return storeProject;
    }
}
