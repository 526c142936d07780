/*
 * Maps the login and bind reply into nested beans. The top level holds a code and a message. The
 * data block holds tokens, invite and first-login fields and a bonus. The user block lists
 * per-platform profiles.
 */
package com.pelraria.busniess.login.bean;

import java.util.List;

/**
 * 登录/绑定接口的返回，字段名与服务端 JSON 一致。code 为 "0" 表示成功。
 */
public class LoginResponseInfo {
    /**
     * A string; callers compare it with "0" and otherwise pass it through NumberUtil.toInt to get
     * a failure code.
     */
    private String code;
    private String message;
    /**
     * Can be null even when code is "0"; ThirdLoginModel checks for this before saving, but
     * ThirdBindModel does not.
     */
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * These field names are the JSON keys, so renaming a field stops its key from being read.
         */
        private String login_token;
        private String tsid;
        private String invite_code;
        private String phone;
        private String have_invited;
        private String first_login;
        /**
         * The only numeric field in this block; flags such as have_invited and first_login arrive
         * as strings.
         */
        private int register_bonus;
        private UserinfoBean userinfo;

        public String getLogin_token() {
            return login_token;
        }

        public String getTsid() {
            return tsid;
        }

        public String getInvite_code() {
            return invite_code;
        }

        public String getPhone() {
            return phone;
        }

        /**
         * The only setter in the reply, so phone is the one field callers can change after
         * parsing.
         */
        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getHave_invited() {
            return have_invited;
        }

        public String getFirst_login() {
            return first_login;
        }

        public int getRegister_bonus() {
            return register_bonus;
        }

        public UserinfoBean getUserinfo() {
            return userinfo;
        }

        public static class UserinfoBean {
            private String accid;
            private String mid;
            private String mobile;
            /**
             * One entry per platform profile; null if the reply leaves it out.
             */
            private List<InfoBean> info;

            public String getAccid() {
                return accid;
            }

            public String getMid() {
                return mid;
            }

            public String getMobile() {
                return mobile;
            }

            public List<InfoBean> getInfo() {
                return info;
            }

            /**
             * 一个平台（usertype）的账号资料
             */
            public static class InfoBean {
                /**
                 * Sex and usertype are strings here, while LoginInfo keeps them as ints.
                 */
                private String sex;
                private String usertype;
                private String nickname;
                private String figureurl;
                private String accountname;
                private String createtime;

                public String getSex() {
                    return sex;
                }

                public String getUsertype() {
                    return usertype;
                }

                public String getNickname() {
                    return nickname;
                }

                public String getFigureurl() {
                    return figureurl;
                }

                public String getAccountname() {
                    return accountname;
                }

                public String getCreatetime() {
                    return createtime;
                }
            }
        }
    }
}
