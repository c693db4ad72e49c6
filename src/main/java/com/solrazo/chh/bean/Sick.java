/*
 * Patient record, Serializable and a MultiItemEntity, so one adapter list can hold patients and
 * the add entry together by their item types; every field has a setter, so a record can be built
 * from form input before it has an id.
 */
package com.solrazo.chh.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;

/**
 * 就诊人；没有 id 的（选择就诊人列表末尾的“添加”项）item type 为 2，其余为 1
 */
public class Sick implements Serializable, MultiItemEntity {
    private String id;
    private String pUserId;
    private String name;
    private int sex;
    private String age;
    private String weight;
    private String cardId;
    private String brithDay;
    private int isAllergyHis;
    /**
     * isAllergyHis is an int flag stored apart from the allergy drug text; nothing here keeps the
     * two consistent.
     */
    private String allergyDrugs;

    public String getId() {
        return id;
    }

    public String getpUserId() {
        return pUserId;
    }

    public String getName() {
        return name;
    }

    public int getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getWeight() {
        return weight;
    }

    public String getCardId() {
        return cardId;
    }

    public String getBrithDay() {
        return brithDay;
    }

    public int getIsAllergyHis() {
        return isAllergyHis;
    }

    public String getAllergyDrugs() {
        return allergyDrugs;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setpUserId(String pUserId) {
        this.pUserId = pUserId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setBrithDay(String brithDay) {
        this.brithDay = brithDay;
    }

    public void setIsAllergyHis(int isAllergyHis) {
        this.isAllergyHis = isAllergyHis;
    }

    public void setAllergyDrugs(String allergyDrugs) {
        this.allergyDrugs = allergyDrugs;
    }

    @Override
    public int getItemType() {
        // Calling setId(null) turns a patient into type 2, and giving the add entry an id turns it
        // into type 1.
        return id == null ? 2 : 1;
    }
}
