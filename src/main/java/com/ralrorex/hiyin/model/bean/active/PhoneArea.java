/*
 * Holds either a letter or an area-code pair; each constructor fills only its own fields and
 * leaves the others null.
 */
package com.ralrorex.hiyin.model.bean.active;

/**
 * 国家code
 */

public class PhoneArea {

    public PhoneArea(String letter) {
        this.letter = letter;
    }

    public PhoneArea(String area, String code) {
        this.area = area;
        this.code = code;
    }

    public String letter;

    public String area;

    public String code;

}
