/*
 * Two lists of PhoneArea entries, one named hot and one named attribution.
 */
package com.ralrorex.hiyin.model.bean.active;

import java.util.List;

/**
 * 全部国家
 */

public class PhoneAreaList {

    public List<PhoneArea> hot;

    public List<PhoneArea> attribution;

}
