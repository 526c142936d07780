/*
 * Fluent wrapper around RewardDialogConfig.Builder for the settle and revive dialogs. Some setters
 * forward straight to the inner builder: the relief prop id as extraA, the star count as extraC
 * and the relief steps as extraD. The round details are only kept in fields of this object. build
 * creates the config from the inner builder and then sets the streak ticket count on it.
 */
package com.pelraria.common.view.widget.dialog.reward.builder;

import com.pelraria.busniess.xxl.bean.PropBean;
import com.pelraria.common.view.widget.dialog.reward.RewardDialogConfig;

import java.util.List;

/**
 * 游戏结算 / 复活弹窗的配置：道具类型（"3"/"5"，即 code）、道具数量（coinCount）、增加的步数（extraD）、道具列表、
 * 连胜券数（ticketCount），其余对局信息（关卡、星级、分数等）随配置记下。
 */
public class DialogBuilder {

    /**
     * There is one inner builder per DialogBuilder, so values set before a build stay in place for
     * any later build.
     */
    private final RewardDialogConfig.Builder builder = new RewardDialogConfig.Builder();

    private int reliefPropId;
    private int reliefStep;
    private boolean success;
    private int star;
    private int continuitySuccess;
    private int continuitySuccessTicket;
    private boolean firstClearance;
    private int level;
    private String score;
    private boolean newRecord;

    public DialogBuilder setReliefPropId(int reliefPropId) {
        this.reliefPropId = reliefPropId;
        builder.extraA(reliefPropId);
        return this;
    }

    public DialogBuilder setReliefStep(int reliefStep) {
        this.reliefStep = reliefStep;
        builder.extraD(reliefStep);
        return this;
    }

    public DialogBuilder setPropType(String propType) {
        builder.code(propType);
        return this;
    }

    public DialogBuilder setPropCount(int count) {
        builder.coinCount(count);
        return this;
    }

    public DialogBuilder setProps(List<PropBean> props) {
        builder.props(props);
        return this;
    }

    public DialogBuilder setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public DialogBuilder setStar(int star) {
        this.star = star;
        builder.extraC(star);
        return this;
    }

    public DialogBuilder setContinuitySuccess(int continuitySuccess) {
        this.continuitySuccess = continuitySuccess;
        return this;
    }

    public DialogBuilder setContinuitySuccessTicket(int ticket) {
        this.continuitySuccessTicket = ticket;
        return this;
    }

    public DialogBuilder setFirstClearance(boolean firstClearance) {
        this.firstClearance = firstClearance;
        return this;
    }

    public DialogBuilder setLevel(int level) {
        this.level = level;
        return this;
    }

    public DialogBuilder setScore(String score) {
        this.score = score;
        return this;
    }

    public DialogBuilder setNewRecord(boolean newRecord) {
        this.newRecord = newRecord;
        return this;
    }

    public RewardDialogConfig build() {
        RewardDialogConfig config = builder.build();
        // Applied to the built config rather than to the inner builder, with 0 when
        // setContinuitySuccessTicket was never called.
        config.setTicketCount(continuitySuccessTicket);
        return config;
    }
}
