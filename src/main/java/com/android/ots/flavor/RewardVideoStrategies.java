/*
 * Supplies reward-video ad configuration and a helper that starts a load. createStrategy is a
 * static lookup from a slot id to a freshly built AdStrategy. Each of the 21 plain "rewardvideo"
 * ids and the three "test_" ids gets a "toutiaosdk" and a "gdtsdk" position, with ratios 5000 and
 * 5000. Any other id gets a lone "dsp2" api position with ratio 400. showRewardVideo does not call
 * createStrategy: it wraps its arguments in an AdSlotInfo and hands that to the manager
 * AdManagerCache returns for the strategy id. The class has no fields, so the two methods do not
 * depend on each other or on call order.
 */
package com.android.ots.flavor;

import android.app.Activity;
import android.support.shadow.model.AdPosition;
import android.support.shadow.model.AdSlotInfo;
import android.support.shadow.model.AdStrategy;
import android.support.shadow.rewardvideo.listener.StateListener;
import android.support.shadow.rewardvideo.manager.AdManagerCache;

/**
 * Holds only static methods and no fields.
 */
public class RewardVideoStrategies {

    /**
     * Matches slotId exactly and case-sensitively against string literals in a long if/else chain.
     * Each literal is the receiver of equals, so a null slotId matches nothing and ends in the
     * final else, where the AdStrategy is constructed with null. A new AdStrategy is built on
     * every call; nothing is cached here.
     */
    public static AdStrategy createStrategy(final String slotId){
        // No initializer is needed because every branch, the final else included, assigns it. The
        // compiler's definite-assignment check would reject the return if a new branch forgot to.
        AdStrategy adStrategy;
        if ("rewardvideostart".equals(slotId)) {
            adStrategy = new AdStrategy(slotId);
            // For "rewardvideostart" the result is adPositions [toutiaosdk 945148057, gdtsdk
            // 5001615019302516] and ratios [5000, 5000], one ratio per position, paired by index.
            adStrategy.adPositions.add(new AdPosition(
                    "toutiaosdk",
                    "YOUR_TOUTIAO_APP_ID",
                    "945148057",
                    "sdk",
                    1));
            // Appending each ratio straight after its position keeps ratios index i tied to
            // adPositions index i. A position added without its ratio would leave the two lists of
            // unequal length.
            adStrategy.ratios.add(5000);
            // The GDT app id is written inline here rather than read from a shared constant.
            // Changing it means editing all 24 "gdtsdk" occurrences in this method.
            adStrategy.adPositions.add(new AdPosition(
                    "gdtsdk",
                    "YOUR_GDT_APP_ID",
                    "5001615019302516",
                    "sdk",
                    1));
            adStrategy.ratios.add(5000);
        }  else if ("rewardvideozjbs".equals(slotId)) {
            // The branches test distinct literals, so their order does not change which one
            // matches. A new slot id needs its own else-if placed before the final else, or it
            // falls back to the "dsp2" strategy.
            adStrategy = new AdStrategy(slotId);
            adStrategy.adPositions.add(new AdPosition(
                    "toutiaosdk",
                    "YOUR_TOUTIAO_APP_ID",
                    "945148058",
                    "sdk",
                    1));
            adStrategy.ratios.add(5000);
            adStrategy.adPositions.add(new AdPosition(
                    "gdtsdk",
                    "YOUR_GDT_APP_ID",
                    "9091513039307727",
                    "sdk",
                    1));
            adStrategy.ratios.add(5000);
        } else if ("rewardvideotgsb".equals(slotId)) {
            adStrategy = new AdStrategy(slotId);
            adStrategy.adPositions.add(new AdPosition(
                    "toutiaosdk",
                    "YOUR_TOUTIAO_APP_ID",
                    "945148059",
                    "sdk",
                    1));
            adStrategy.ratios.add(5000);
            adStrategy.adPositions.add(new AdPosition(
                    "gdtsdk",
                    "YOUR_GDT_APP_ID",
                    "3051711069008719",
                    "sdk",
                    1));
            adStrategy.ratios.add(5000);
        } else if ("rewardvideoagain".equals(slotId)) {
            adStrategy = new AdStrategy(slotId);
            adStrategy.adPositions.add(new AdPosition(
                    "toutiaosdk",
                    "YOUR_TOUTIAO_APP_ID",
                    "945148060",
                    "sdk",
                    1));
            adStrategy.ratios.add(5000);
            adStrategy.adPositions.add(new AdPosition(
                    "gdtsdk",
                    "YOUR_GDT_APP_ID",
                    "8061515009801980",
                    "sdk",
                    1));
            adStrategy.ratios.add(5000);
        }else if ("rewardvideohdtl".equals(slotId)) {
            adStrategy = new AdStrategy(slotId);
            // Like every SDK branch, this one passes "sdk" and 1 as the last two AdPosition
            // arguments for both providers. Only the third argument, the position id, varies by
            // branch and provider.
            adStrategy.adPositions.add(new AdPosition(
                    "toutiaosdk",
                    "YOUR_TOUTIAO_APP_ID",
                    "945148061",
                    "sdk",
                    1));
            adStrategy.ratios.add(5000);
            adStrategy.adPositions.add(new AdPosition(
                    "gdtsdk",
                    "YOUR_GDT_APP_ID",
                    "1071912099205931",
                    "sdk",
                    1));
            adStrategy.ratios.add(5000);
        }else if ("rewardvideogmtl".equals(slotId)) {
            adStrategy = new AdStrategy(slotId);
            adStrategy.adPositions.add(new AdPosition(
                    "toutiaosdk",
                    "YOUR_TOUTIAO_APP_ID",
                    "945148063",
                    "sdk",
                    1));
            adStrategy.ratios.add(5000);
            adStrategy.adPositions.add(new AdPosition(
                    "gdtsdk",
                    "YOUR_GDT_APP_ID",
                    "6021815059009944",
                    "sdk",
                    1));
            adStrategy.ratios.add(5000);
        }else if ("rewardvideocjfb".equals(slotId)) {
            adStrategy = new AdStrategy(slotId);
            adStrategy.adPositions.add(new AdPosition(
                    "toutiaosdk",
                    "YOUR_TOUTIAO_APP_ID",
                    "945148064",
                    "sdk",
                    1));
            adStrategy.ratios.add(5000);
            adStrategy.adPositions.add(new AdPosition(
                    "gdtsdk",
                    "YOUR_GDT_APP_ID",
                    "1031814069516000",
                    "sdk",
                    1));
            adStrategy.ratios.add(5000);
        }else if ("rewardvideomfcj".equals(slotId)) {
            adStrategy = new AdStrategy(slotId);
            adStrategy.adPositions.add(new AdPosition(
                    "toutiaosdk",
                    "YOUR_TOUTIAO_APP_ID",
                    "945148065",
                    "sdk",
                    1));
            adStrategy.ratios.add(5000);
            adStrategy.adPositions.add(new AdPosition(
                    "gdtsdk",
                    "YOUR_GDT_APP_ID",
                    "7091019089811094",
                    "sdk",
                    1));
            adStrategy.ratios.add(5000);
        }else if ("rewardvideomfdj".equals(slotId)) {
            adStrategy = new AdStrategy(slotId);
            // Each branch constructs its AdStrategy from slotId itself, so the returned strategy
            // always carries the slot id that selected it.
            adStrategy.adPositions.add(new AdPosition(
                    "toutiaosdk",
                    "YOUR_TOUTIAO_APP_ID",
                    "945148066",
                    "sdk",
                    1));
            adStrategy.ratios.add(5000);
            adStrategy.adPositions.add(new AdPosition(
                    "gdtsdk",
                    "YOUR_GDT_APP_ID",
                    "5051518059110170",
                    "sdk",
                    1));
            adStrategy.ratios.add(5000);
        }else if ("rewardvideolqhb".equals(slotId)) {
            adStrategy = new AdStrategy(slotId);
            adStrategy.adPositions.add(new AdPosition(
                    "toutiaosdk",
                    "YOUR_TOUTIAO_APP_ID",
                    "945148069",
                    "sdk",
                    1));
            adStrategy.ratios.add(5000);
            adStrategy.adPositions.add(new AdPosition(
                    "gdtsdk",
                    "YOUR_GDT_APP_ID",
                    "1001413089612688",
                    "sdk",
                    1));
            adStrategy.ratios.add(5000);
        }else if ("rewardvideomrlb".equals(slotId)) {
            adStrategy = new AdStrategy(slotId);
            adStrategy.adPositions.add(new AdPosition(
                    "toutiaosdk",
                    "YOUR_TOUTIAO_APP_ID",
                    "945148071",
                    "sdk",
                    1));
            adStrategy.ratios.add(5000);
            adStrategy.adPositions.add(new AdPosition(
                    "gdtsdk",
                    "YOUR_GDT_APP_ID",
                    "1081611069512127",
                    "sdk",
                    1));
            adStrategy.ratios.add(5000);
        }else if ("rewardvideohbfb".equals(slotId)) {
            adStrategy = new AdStrategy(slotId);
            adStrategy.adPositions.add(new AdPosition(
                    "toutiaosdk",
                    "YOUR_TOUTIAO_APP_ID",
                    "945148073",
                    "sdk",
                    1));
            adStrategy.ratios.add(5000);
            adStrategy.adPositions.add(new AdPosition(
                    "gdtsdk",
                    "YOUR_GDT_APP_ID",
                    "8041219069614292",
                    "sdk",
                    1));
            adStrategy.ratios.add(5000);
        }else if ("rewardvideofbrw".equals(slotId)) {
            adStrategy = new AdStrategy(slotId);
            // The "YOUR_TOUTIAO_APP_ID" app id is likewise repeated inline in all 24 "toutiaosdk"
            // positions, so it too has to be changed in every branch.
            adStrategy.adPositions.add(new AdPosition(
                    "toutiaosdk",
                    "YOUR_TOUTIAO_APP_ID",
                    "945180384",
                    "sdk",
                    1));
            adStrategy.ratios.add(5000);
            adStrategy.adPositions.add(new AdPosition(
                    "gdtsdk",
                    "YOUR_GDT_APP_ID",
                    "8021510298444087",
                    "sdk",
                    1));
            adStrategy.ratios.add(5000);
        }else if ("rewardvideochfb".equals(slotId)) {
            adStrategy = new AdStrategy(slotId);
            adStrategy.adPositions.add(new AdPosition(
                    "toutiaosdk",
                    "YOUR_TOUTIAO_APP_ID",
                    "945148075",
                    "sdk",
                    1));
            adStrategy.ratios.add(5000);
            adStrategy.adPositions.add(new AdPosition(
                    "gdtsdk",
                    "YOUR_GDT_APP_ID",
                    "5021711009014450",
                    "sdk",
                    1));
            adStrategy.ratios.add(5000);
        }else if ("rewardvideobq".equals(slotId)) {
            // Branches share no objects. Editing a position id here changes only the strategy
            // returned for "rewardvideobq".
            adStrategy = new AdStrategy(slotId);
            adStrategy.adPositions.add(new AdPosition(
                    "toutiaosdk",
                    "YOUR_TOUTIAO_APP_ID",
                    "945148076",
                    "sdk",
                    1));
            adStrategy.ratios.add(5000);
            adStrategy.adPositions.add(new AdPosition(
                    "gdtsdk",
                    "YOUR_GDT_APP_ID",
                    "1041515099819422",
                    "sdk",
                    1));
            adStrategy.ratios.add(5000);
        }else if ("rewardvideomdj".equals(slotId)) {
            adStrategy = new AdStrategy(slotId);
            adStrategy.adPositions.add(new AdPosition(
                    "toutiaosdk",
                    "YOUR_TOUTIAO_APP_ID",
                    "945170184",
                    "sdk",
                    1));
            adStrategy.ratios.add(5000);
            adStrategy.adPositions.add(new AdPosition(
                    "gdtsdk",
                    "YOUR_GDT_APP_ID",
                    "7001211149242392",
                    "sdk",
                    1));
            adStrategy.ratios.add(5000);
        }else if ("rewardvideolqbx".equals(slotId)) {
            adStrategy = new AdStrategy(slotId);
            adStrategy.adPositions.add(new AdPosition(
                    "toutiaosdk",
                    "YOUR_TOUTIAO_APP_ID",
                    "945170187",
                    "sdk",
                    1));
            adStrategy.ratios.add(5000);
            adStrategy.adPositions.add(new AdPosition(
                    "gdtsdk",
                    "YOUR_GDT_APP_ID",
                    "2001612119243335",
                    "sdk",
                    1));
            adStrategy.ratios.add(5000);
        }else if ("rewardvideodjlq".equals(slotId)) {
            // Lookup walks the chain from the top, so an id this far down is reached only after it
            // has been compared with every earlier literal.
            adStrategy = new AdStrategy(slotId);
            adStrategy.adPositions.add(new AdPosition(
                    "toutiaosdk",
                    "YOUR_TOUTIAO_APP_ID",
                    "945170190",
                    "sdk",
                    1));
            adStrategy.ratios.add(5000);
            adStrategy.adPositions.add(new AdPosition(
                    "gdtsdk",
                    "YOUR_GDT_APP_ID",
                    "5011116199647336",
                    "sdk",
                    1));
            adStrategy.ratios.add(5000);
        }else if ("rewardvideoqhb".equals(slotId)) {
            adStrategy = new AdStrategy(slotId);
            adStrategy.adPositions.add(new AdPosition(
                    "toutiaosdk",
                    "YOUR_TOUTIAO_APP_ID",
                    "945190692",
                    "sdk",
                    1));
            adStrategy.ratios.add(5000);
            adStrategy.adPositions.add(new AdPosition(
                    "gdtsdk",
                    "YOUR_GDT_APP_ID",
                    "9061114307108997",
                    "sdk",
                    1));
            adStrategy.ratios.add(5000);
        }else if ("rewardvideotjhy".equals(slotId)) {
            adStrategy = new AdStrategy(slotId);
            adStrategy.adPositions.add(new AdPosition(
                    "toutiaosdk",
                    "YOUR_TOUTIAO_APP_ID",
                    "945190704",
                    "sdk",
                    1));
            adStrategy.ratios.add(5000);
            adStrategy.adPositions.add(new AdPosition(
                    "gdtsdk",
                    "YOUR_GDT_APP_ID",
                    "4021614357514020",
                    "sdk",
                    1));
            adStrategy.ratios.add(5000);
        }else if ("rewardvideobwhb".equals(slotId)) {
            // Last of the 21 plain slot ids. The three that follow carry a "test_" prefix and are
            // matched only when the caller passes that prefix, since matching is exact.
            adStrategy = new AdStrategy(slotId);
            adStrategy.adPositions.add(new AdPosition(
                    "toutiaosdk",
                    "YOUR_TOUTIAO_APP_ID",
                    "945226164",
                    "sdk",
                    1));
            adStrategy.ratios.add(5000);
            adStrategy.adPositions.add(new AdPosition(
                    "gdtsdk",
                    "YOUR_GDT_APP_ID",
                    "9071210513214626",
                    "sdk",
                    1));
            adStrategy.ratios.add(5000);
        } else if ("test_rewardvideojxlb".equals(slotId)) {
            adStrategy = new AdStrategy(slotId);
            // Here both positions are added before either ratio. The result still pairs index 0
            // with toutiaosdk and index 1 with gdtsdk, each at 5000, the same as the interleaved
            // branches above.
            adStrategy.adPositions.add(new AdPosition(
                    "toutiaosdk",
                    "YOUR_TOUTIAO_APP_ID",
                    "945198493",
                    "sdk",
                    1));
            adStrategy.adPositions.add(new AdPosition(
                    "gdtsdk",
                    "YOUR_GDT_APP_ID",
                    "5011311462206451",
                    "sdk",
                    1));
            // These two ratios must stay equal in count to the two positions just added. Dropping
            // one would leave the "gdtsdk" position at index 1 with no ratio.
            adStrategy.ratios.add(5000);
            adStrategy.ratios.add(5000);
        } else if ("test_rewardvideosrrw".equals(slotId)) {
            adStrategy = new AdStrategy(slotId);
            adStrategy.adPositions.add(new AdPosition(
                    "toutiaosdk",
                    "YOUR_TOUTIAO_APP_ID",
                    "945198494",
                    "sdk",
                    1));
            adStrategy.adPositions.add(new AdPosition(
                    "gdtsdk",
                    "YOUR_GDT_APP_ID",
                    "1071313462603436",
                    "sdk",
                    1));
            adStrategy.ratios.add(5000);
            adStrategy.ratios.add(5000);
        }  else if ("test_rewardvideolxtg".equals(slotId)) {
            adStrategy = new AdStrategy(slotId);
            adStrategy.adPositions.add(new AdPosition(
                    "toutiaosdk",
                    "YOUR_TOUTIAO_APP_ID",
                    "945198495",
                    "sdk",
                    1));
            adStrategy.adPositions.add(new AdPosition(
                    "gdtsdk",
                    "YOUR_GDT_APP_ID",
                    "5041115482407571",
                    "sdk",
                    1));
            adStrategy.ratios.add(5000);
            adStrategy.ratios.add(5000);
        } else {
            // Fallback for unknown or null slot ids: a single "dsp2" position of type "api" whose
            // last argument is 1. PopAdStrategyFactory's fallback uses 2 in that place.
            adStrategy = new AdStrategy(slotId);
            adStrategy.adPositions.add(new AdPosition(
                    "dsp2",
                    "",
                    "",
                    "api",
                    1));
            // The fallback's only ratio is 400 instead of the 5000 used by SDK positions. With one
            // position, it is the only entry in ratios.
            adStrategy.ratios.add(400);
        }
        // Always non-null. Each branch, the fallback included, assigns a newly constructed
        // AdStrategy before control reaches here.
        return adStrategy;
    }

    /**
     * Starts a reward-video load for adStrategyId and returns nothing. The Activity and
     * stateListener are handed unchanged to the manager's loadAd, and stateListener is the only
     * caller-supplied channel passed on.
     */
    public static void showRewardVideo(Activity activity, final String adStrategyId, final String adSpace,
                                       final String mediaRequestId,
                                       final StateListener stateListener) {
        // The slot info carries adStrategyId, adSpace and mediaRequestId from the caller. The
        // third and fourth places hold the literal four-letter text "null", not a null reference,
        // and the last two hold the fixed values 125 and 0.
        AdSlotInfo adSlotInfo = new AdSlotInfo(adStrategyId, adSpace, "null", "null", mediaRequestId, 125, 0);
        // The manager is chosen by adStrategyId, the same value stored first in adSlotInfo, so
        // both always name the same strategy id.
        AdManagerCache.get(adStrategyId).loadAd(adSlotInfo, activity, stateListener);
    }

}
