/*
 * Typed response for the user-centre page: each nested bean is one level of the JSON path to the
 * entry list, reached as getData().getInfo().getWallet().getDetail().getList(). Any level missing
 * from the payload leaves its field null, so callers must check each step before reading the list.
 */
package com.pelraria.busniess.xxl.bean;

import java.util.List;

/**
 * 我的页面 (/my_pages/index): the function entries of the user centre under
 * data.info.wallet.detail.list.
 */
public class ActiveInfo extends BaseInfo<ActiveInfo.DataBean> {
    /**
     * Holds only info at the top level; code and message come from BaseInfo.
     */
    public static class DataBean {
        private InfoBean info;

        public InfoBean getInfo() {
            return info;
        }

        public static class InfoBean {
            private WalletBean wallet;

            public WalletBean getWallet() {
                return wallet;
            }

            public static class WalletBean {
                private DetailBean detail;

                public DetailBean getDetail() {
                    return detail;
                }

                public static class DetailBean {
                    /**
                     * Null, not empty, when the list key is absent.
                     */
                    private List<ListBean> list;

                    public List<ListBean> getList() {
                        return list;
                    }

                    /**
                     * One function entry: an image, a target url, a page style and two id strings,
                     * all kept as sent; a missing key gives null.
                     */
                    public static class ListBean {
                        private String img;
                        private String url;
                        private String page_style;
                        private String actentryid;
                        private String materialid;

                        public String getImg() {
                            return img;
                        }

                        public String getUrl() {
                            return url;
                        }

                        public String getPage_style() {
                            return page_style;
                        }

                        public String getActentryid() {
                            return actentryid;
                        }

                        public String getMaterialid() {
                            return materialid;
                        }
                    }
                }
            }
        }
    }
}
