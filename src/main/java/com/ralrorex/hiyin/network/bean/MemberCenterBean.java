package com.ralrorex.hiyin.network.bean;

import com.ralrorex.hiyin.model.bean.member.InterestListBean;
import com.ralrorex.hiyin.model.bean.member.VipCategory;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable, so InterestListBean, VipCategory and the concrete List instances must
 * be Serializable too, or writing the object throws NotSerializableException.
 */
public class MemberCenterBean implements Serializable {

    public  int                       plutocratLevel; //	是	int	用户等级(0 非富豪）
    public  List<InterestListBean>    interestsList; //	是	array	富豪权益
    public  List<VipCategory>         plutocratCategoryList; //	是	array	富豪等级列表
    public  List<VipCategory>         levelList;//	是	array	会员等级列表
    public  String                    relegation; //	是	string	累计充值说明
    public  String                    relegationLine;
    public  int                       rechargeAmount;
    public  String                    nickName;
    public  String                    vipIconUrl;//	是	string	会员图标
    public  int                       vip;  //	是	int	vip等级
    public  int                       userId; //	是	int	用户id
    public  String                    thumbIconUrl;//是	string	头像（等级用）
    /**
     * expiration is kept as plain text, and no date parsing happens here.
     */
    public  String                    expiration;
    public  int                       refillPeriod;
    public  int                       refillLevel;
    public  String                    shipUrl;

}
