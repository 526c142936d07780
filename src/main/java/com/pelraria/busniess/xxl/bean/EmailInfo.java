/*
 * Mail rows reuse the settings row bean, so a settings-style list can render them and pick a
 * layout for each row.
 */
package com.pelraria.busniess.xxl.bean;

import java.util.List;

/**
 * 邮件列表. Each mail row shows its title and tips; view_type is the local row type
 * (0 mail, 1 divider, 2 empty placeholder) and is not read from JSON.
 */
public class EmailInfo extends BaseInfo<EmailInfo.DataBean> {
    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean extends SettingInfo.SettingBean {
            /**
             * transient keeps view_type out of both Gson parsing and Java serialization, so it is
             * set only in code and defaults to 0.
             */
            public transient int view_type;
            /**
             * gowhere, content and the two id strings come from the response and are null when
             * absent.
             */
            private String gowhere;
            private String content;
            private String actentryid;
            private String materialid;

            @Override
            public SettingInfo.SettingLayoutStyle getSettingLayoutStyle() {
                // Maps view_type to a layout: 1 gives Divider, 2 gives Blank, and 0 or any other
                // value gives Normal.
                if (view_type == 1) {
                    return SettingInfo.SettingLayoutStyle.Divider;
                } else if (view_type == 2) {
                    return SettingInfo.SettingLayoutStyle.Blank;
                }
                return SettingInfo.SettingLayoutStyle.Normal;
            }

            public String getGowhere() {
                return gowhere;
            }

            public String getContent() {
                return content;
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
