/*
 * Defines the row bean and the layout enum that a settings-style list uses: each bean reports its
 * layout style, Normal by default, and subclasses such as the mail row override it.
 */
package com.pelraria.busniess.xxl.bean;

import java.io.Serializable;

/**
 * Rows of a settings-style list: spacer, divider or a normal entry with title, tips and icons.
 */
public class SettingInfo {

    public enum SettingLayoutStyle {
        /**
         * The explicit values 0, 1 and 2 equal the ordinals now but stay fixed if constants are
         * reordered, which suits their use as view types.
         */
        Blank(0), Divider(1), Normal(2);

        private int value;

        SettingLayoutStyle(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static class SettingBean implements Serializable {
        /**
         * Protected so subclasses can read and set them; there are no setters.
         */
        protected String title;
        protected String tips;
        protected int leftRes;
        protected int rightRes;
        protected int titleColor;
        protected int titleTipsColor;

        public SettingLayoutStyle getSettingLayoutStyle() {
            return SettingLayoutStyle.Normal;
        }

        public String getTitle() {
            return title;
        }

        public String getTips() {
            return tips;
        }

        public int getLeftRes() {
            return leftRes;
        }

        public int getRightRes() {
            return rightRes;
        }

        public int getTitleColor() {
            return titleColor;
        }

        public int getTitleTipsColor() {
            return titleTipsColor;
        }
    }
}
