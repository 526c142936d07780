/*
 * Serializable description of one ad slot in a strategy: channel, app id, position id, request
 * mode, shield code, ad count and picture type, all public and mutable.
 */
package android.support.shadow.model;

import java.io.Serializable;

/**
 * 策略中的一个广告位置：渠道、应用 id、广告位 id 和请求方式
 */
public class AdPosition implements Serializable {

    /**
     * A fixed serial version keeps saved instances readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 广告渠道，如 toutiaosdk、gdtsdk、xmdsp
     */
    public String channel;

    public String appId;

    public String positionId;

    /**
     * 请求方式：sdk、api、JS、JS_SDK
     */
    public String mode;

    public String shieldCode;

    public int adCount;

    public int picType;

    public AdPosition() {
    }

    public AdPosition(String channel, String appId, String positionId, String mode, int adCount) {
        this.channel = channel;
        this.appId = appId;
        this.positionId = positionId;
        this.mode = mode;
        this.adCount = adCount;
    }

    /**
     * shieldCode and picType are left out of this text.
     */
    @Override
    public String toString() {
        return "AdPosition{channel=" + channel + ", appId=" + appId + ", positionId=" + positionId
                + ", mode=" + mode + ", adCount=" + adCount + "}";
    }
}
