/*
 * Carries the settings of a reward dialog: a title, the reward prop list, coin and ticket counts,
 * a code and several extra int values. Instances come from Builder, whose build call creates the
 * config through the private constructor and copies each builder field in through the setters. The
 * setters still allow single values to be changed afterwards. Builder keeps its prop lists as
 * ArrayLists, and build hands those same list objects to the config rather than copies.
 */
package com.pelraria.common.view.widget.dialog.reward;

import com.pelraria.busniess.xxl.bean.PropBean;
import com.pelraria.common.bean.PropsBean;

import java.util.ArrayList;
import java.util.List;

public class RewardDialogConfig {
    private String title;
    private List<PropsBean> propList;
    private List<PropsBean> extraPropList;
    private int count;
    private boolean showAd;
    private boolean flag;
    private boolean needLogin;
    private int type;
    private String code;
    private boolean isDouble;
    private int coinCount;
    private int ticketCount;
    private int extraA;
    private int extraB;
    private int extraC;
    private int extraD;

    /**
     * Private so that outside code has to go through Builder; showAd can only be fixed here.
     */
    private RewardDialogConfig(boolean isShowAd) {
        this.showAd = isShowAd;
    }

    public RewardDialogConfig setTitle(String title) {
        this.title = title;
        return this;
    }

    public RewardDialogConfig setCount(int count) {
        this.count = count;
        return this;
    }

    /**
     * Returns the stored list itself, so a caller that adds to it changes this config.
     */
    public List<PropsBean> getPropList() {
        return propList;
    }

    public RewardDialogConfig setPropList(List<PropsBean> propList) {
        this.propList = propList;
        return this;
    }

    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }

    public void setExtraPropList(List<PropsBean> extraPropList) {
        this.extraPropList = extraPropList;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDouble(boolean aDouble) {
        isDouble = aDouble;
    }

    public int getCoinCount() {
        return coinCount;
    }

    public void setCoinCount(int coinCount) {
        this.coinCount = coinCount;
    }

    public int getTicketCount() {
        return ticketCount;
    }

    public void setTicketCount(int ticketCount) {
        this.ticketCount = ticketCount;
    }

    public void setExtraA(int a) {
        this.extraA = a;
    }

    public void setExtraB(int b) {
        this.extraB = b;
    }

    public void setExtraC(int c) {
        this.extraC = c;
    }

    public int getExtraD() {
        return extraD;
    }

    public void setExtraD(int d) {
        this.extraD = d;
    }

    /**
     * Collects values through chained calls; any field left unset keeps its Java default (0, false
     * or null), except the two prop lists, which start empty.
     */
    public static class Builder {
        private String title;
        private List<PropsBean> propList = new ArrayList<>();
        private List<PropsBean> extraPropList = new ArrayList<>();
        private int count;
        private boolean showAd;
        private boolean flag;
        private boolean needLogin;
        private int type;
        private String code;
        private boolean isDouble;
        private int coinCount;
        private int ticketCount;
        private int extraA;
        private int extraB;
        private int extraC;
        private int extraD;

        /**
         * showAd is the only value handed to the constructor; all other fields go through setters
         * in build.
         */
        public Builder showAd(boolean isShowAd) {
            this.showAd = isShowAd;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder needLogin(boolean isNeedLogin) {
            this.needLogin = isNeedLogin;
            return this;
        }

        public Builder count(int count) {
            this.count = count;
            return this;
        }

        /**
         * Empties the builder's list in place and refills it, so a list already given to a built
         * config changes as well; a null or empty argument leaves the list empty.
         */
        private Builder replacePropList(List<PropsBean> propList) {
            this.propList.clear();
            if (propList != null && !propList.isEmpty()) {
                this.propList.addAll(propList);
            }
            return this;
        }

        /**
         * Converts each PropBean into a PropsBean that holds its id and num as strings, for
         * example id 7 and num 2 become "7" and "2", then replaces the current list. A null or
         * empty argument returns early and keeps whatever list was set before.
         */
        public Builder props(List<PropBean> props) {
            if (props == null || props.isEmpty()) {
                return this;
            }
            List<PropsBean> list = new ArrayList<>();
            PropsBean bean;
            PropBean prop;
            for (int i = 0; i < props.size(); i++) {
                prop = props.get(i);
                bean = new PropsBean("" + prop.getId(), "" + prop.getNum());
                list.add(bean);
            }
            replacePropList(list);
            return this;
        }

        public Builder code(String code) {
            this.code = code;
            return this;
        }

        public Builder type(int type) {
            this.type = type;
            return this;
        }

        public Builder isDouble(boolean aDouble) {
            isDouble = aDouble;
            return this;
        }

        public Builder coinCount(int coinCount) {
            this.coinCount = coinCount;
            return this;
        }

        public Builder extraA(int a) {
            this.extraA = a;
            return this;
        }

        public Builder extraB(int b) {
            this.extraB = b;
            return this;
        }

        public Builder extraC(int c) {
            this.extraC = c;
            return this;
        }

        public Builder extraD(int d) {
            this.extraD = d;
            return this;
        }

        /**
         * Returns a new config on each call, but the prop lists are shared by every config built
         * from this builder.
         */
        public RewardDialogConfig build() {
            RewardDialogConfig config = new RewardDialogConfig(showAd);
            config.setTitle(title);
            config.setPropList(propList);
            config.setExtraPropList(extraPropList);
            config.setCount(count);
            config.setFlag(flag);
            config.setType(type);
            config.setCode(code);
            config.setDouble(isDouble);
            config.setCoinCount(coinCount);
            config.setTicketCount(ticketCount);
            config.setNeedLogin(needLogin);
            config.setExtraA(extraA);
            config.setExtraB(extraB);
            config.setExtraC(extraC);
            config.setExtraD(extraD);
            return config;
        }

    }
}
