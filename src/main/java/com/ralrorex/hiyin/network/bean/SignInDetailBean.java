/*
 * Models the sign-in detail view as plain data: a top-level record with header text fields, a list
 * of calendar days and a list of sign tasks, each task carrying its own list of rewards. Every
 * getter returns the stored value and every setter overwrites it, so no code or flag here is
 * checked or interpreted. Unset ints read as 0 and unset strings and lists as null.
 */
package com.ralrorex.hiyin.network.bean;

import java.util.List;

/**
 * 签到信息详细
 */
public class SignInDetailBean {
    private String backgroundUrl;
    private String constellation;
    /**
     * The count is kept as text, so any arithmetic on it first needs a parse such as
     * Integer.parseInt, which throws NumberFormatException on null or non-numeric text.
     */
    private String signCount;
    private String iconUrl;
    /**
     * Null until setCalendar runs, and an empty list is kept as given, so callers must handle null
     * and empty as two separate cases.
     */
    private List<CalendarBean> calendar;
    private List<SignTaskListBean> signTaskList;

    private String templateCode;


    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getSignCount() {
        return signCount;
    }

    public void setSignCount(String signCount) {
        this.signCount = signCount;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding or removing entries through the
     * result changes this bean; the same holds for the other list getters.
     */
    public List<CalendarBean> getCalendar() {
        return calendar;
    }

    public void setCalendar(List<CalendarBean> calendar) {
        this.calendar = calendar;
    }

    public List<SignTaskListBean> getSignTaskList() {
        return signTaskList;
    }

    public void setSignTaskList(List<SignTaskListBean> signTaskList) {
        this.signTaskList = signTaskList;
    }

    public String getTemplateCode() {
        return templateCode;
    }

    public void setTemplateCode(String templateCode) {
        this.templateCode = templateCode;
    }

    /**
     * Static, so instances can be built without an enclosing SignInDetailBean; each holds a date
     * string and three int markers.
     */
    public static class CalendarBean {
        private String date;
        /**
         * signType, isThisWeek and isSign have no range check and read as 0 when never set, so an
         * explicit 0 cannot be told apart from a missing value.
         */
        private int signType;
        private int isThisWeek;
        private int isSign;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public int getSignType() {
            return signType;
        }

        public void setSignType(int signType) {
            this.signType = signType;
        }

        public int getIsThisWeek() {
            return isThisWeek;
        }

        public void setIsThisWeek(int isThisWeek) {
            this.isThisWeek = isThisWeek;
        }

        public int getIsSign() {
            return isSign;
        }

        public void setIsSign(int isSign) {
            this.isSign = isSign;
        }
    }

    /**
     * Static nested record for one sign task; count and isGot are ints defaulting to 0, with no
     * bounds applied here.
     */
    public static class SignTaskListBean {
        private String signContinueType;
        private int count;
        private int isGot;
        private String code;
        private List<SignRewardListBean> signRewardList;

        public String getSignContinueType() {
            return signContinueType;
        }

        public void setSignContinueType(String signContinueType) {
            this.signContinueType = signContinueType;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getIsGot() {
            return isGot;
        }

        public void setIsGot(int isGot) {
            this.isGot = isGot;
        }

        public List<SignRewardListBean> getSignRewardList() {
            return signRewardList;
        }

        public void setSignRewardList(List<SignRewardListBean> signRewardList) {
            this.signRewardList = signRewardList;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        /**
         * Nested two levels down and static at each level, so it is named from outside as
         * SignInDetailBean.SignTaskListBean.SignRewardListBean and needs no outer instance.
         */
        public static class SignRewardListBean {
            private String rewardName;
            /**
             * Quantity kept as a String, unlike life and categoryId which are ints; reading it as
             * a number needs a parse that fails on non-numeric text.
             */
            private String number;
            private String rewardCode;
            private String url;
            private int life;
            private String description;
            private int categoryId;

            public String getRewardName() {
                return rewardName;
            }

            public void setRewardName(String rewardName) {
                this.rewardName = rewardName;
            }

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            public String getRewardCode() {
                return rewardCode;
            }

            public void setRewardCode(String rewardCode) {
                this.rewardCode = rewardCode;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public int getLife() {
                return life;
            }

            public void setLife(int life) {
                this.life = life;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public int getCategoryId() {
                return categoryId;
            }

            public void setCategoryId(int categoryId) {
                this.categoryId = categoryId;
            }
        }
    }
}
