/*
 * Mutable record for a button entry: a label, a level-one type id, a type code, a class id and a
 * selection flag. No constructor is declared, so an instance starts with null strings, zero ids
 * and isSelected false, and everything is filled through setters.
 */
package com.pribetia.teachermobile.bean;

public class NavButtonEntity {
    private String btnText;
    private int typeL1ID;
    private String typeCode;
    private boolean isSelected;
    private int classID;

    public int getClassID() {
        return classID;
    }

    public void setClassID(int classID) {
        this.classID = classID;
    }

    public String getBtnText() {
        return btnText;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public int getTypeL1ID() {
        return typeL1ID;
    }

    public void setTypeL1ID(int typeL1ID) {
        this.typeL1ID = typeL1ID;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
