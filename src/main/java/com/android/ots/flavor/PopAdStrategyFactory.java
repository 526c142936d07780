/*
 * Maps a strategy id to an AdStrategy built from hard-coded ad positions, overriding buildStrategy
 * from StrategyProvider. Each of the nine recognized ids yields the same shape: a "toutiaosdk"
 * position and a "gdtsdk" position, each followed by a ratio of 5000. Only the position ids differ
 * between these ids. Any other id, null included, falls through to a single "dsp2" position of
 * type "api". The only field is the constant GDT app id, so calls carry nothing over from one to
 * the next and may come in any order.
 */
package com.android.ots.flavor;

import android.support.shadow.loader.StrategyProvider;
import android.support.shadow.model.AdPosition;
import android.support.shadow.model.AdStrategy;

public class PopAdStrategyFactory extends StrategyProvider {
    /**
     * Shared app id for all nine "gdtsdk" positions below. RewardVideoStrategies writes its own
     * literal instead, so changing this value does not reach reward-video strategies.
     */
    private final String gdtAppId = "YOUR_GDT_APP_ID";

    /**
     * Chooses a branch by exact, case-sensitive string match. The literal is the receiver of
     * equals, so a null strategyId matches nothing and reaches the final else instead of throwing.
     */
    @Override
    public AdStrategy buildStrategy(String strategyId) {
        // Only the final else keeps this instance. Every named branch replaces it with its own new
        // AdStrategy before adding positions.
        AdStrategy adStrategy = new AdStrategy(strategyId);
        if ("poptgjs".equals(strategyId)) {
            adStrategy = new AdStrategy(strategyId);
            // Positions go in a fixed order, "toutiaosdk" first and "gdtsdk" second, and each one
            // is followed by its ratio, so ratios index i belongs to adPositions index i. For
            // "poptgjs" the result is adPositions [toutiaosdk 945148384, gdtsdk 1021110099704814]
            // with ratios [5000, 5000].
            adStrategy.adPositions.add(new AdPosition(
                    "toutiaosdk",
                    "YOUR_TOUTIAO_APP_ID",
                    "945148384",
                    "sdk",
                    1));
            adStrategy.ratios.add(5000);
            adStrategy.adPositions.add(new AdPosition(
                    "gdtsdk",
                    gdtAppId,
                    "1021110099704814",
                    "sdk",
                    1));
            adStrategy.ratios.add(5000);
        } else if ("popoverjs".equals(strategyId)) {
            adStrategy = new AdStrategy(strategyId);
            adStrategy.adPositions.add(new AdPosition(
                    "toutiaosdk",
                    "YOUR_TOUTIAO_APP_ID",
                    "945148386",
                    "sdk",
                    1));
            adStrategy.ratios.add(5000);
            adStrategy.adPositions.add(new AdPosition(
                    "gdtsdk",
                    gdtAppId,
                    "1071816099604828",
                    "sdk",
                    1));
            adStrategy.ratios.add(5000);
        } else if ("poprevive".equals(strategyId)) {
            adStrategy = new AdStrategy(strategyId);
            adStrategy.adPositions.add(new AdPosition(
                    "toutiaosdk",
                    "YOUR_TOUTIAO_APP_ID",
                    "945148382",
                    "sdk",
                    1));
            adStrategy.ratios.add(5000);
            adStrategy.adPositions.add(new AdPosition(
                    "gdtsdk",
                    gdtAppId,
                    "7041313099604736",
                    "sdk",
                    1));
            adStrategy.ratios.add(5000);
        } else if ("popquit".equals(strategyId)) {
            adStrategy = new AdStrategy(strategyId);
            // Every named branch, like this one, builds exactly two positions and two ratios. A
            // third provider added to a branch needs its own ratio appended right after it, or the
            // two lists fall out of step.
            adStrategy.adPositions.add(new AdPosition(
                    "toutiaosdk",
                    "YOUR_TOUTIAO_APP_ID",
                    "945148378",
                    "sdk",
                    1));
            adStrategy.ratios.add(5000);
            adStrategy.adPositions.add(new AdPosition(
                    "gdtsdk",
                    gdtAppId,
                    "5061211049606774",
                    "sdk",
                    1));
            adStrategy.ratios.add(5000);
        } else if ("popcjjl".equals(strategyId)) {
            adStrategy = new AdStrategy(strategyId);
            adStrategy.adPositions.add(new AdPosition(
                    "toutiaosdk",
                    "YOUR_TOUTIAO_APP_ID",
                    "945148387",
                    "sdk",
                    1));
            adStrategy.ratios.add(5000);
            adStrategy.adPositions.add(new AdPosition(
                    "gdtsdk",
                    gdtAppId,
                    "7061418079407906",
                    "sdk",
                    1));
            adStrategy.ratios.add(5000);
        } else if ("poptask".equals(strategyId)) {
            adStrategy = new AdStrategy(strategyId);
            adStrategy.adPositions.add(new AdPosition(
                    "toutiaosdk",
                    "YOUR_TOUTIAO_APP_ID",
                    "945148388",
                    "sdk",
                    1));
            adStrategy.ratios.add(5000);
            adStrategy.adPositions.add(new AdPosition(
                    "gdtsdk",
                    gdtAppId,
                    "1051718099511234",
                    "sdk",
                    1));
            adStrategy.ratios.add(5000);
        } else if ("popmrrwjl".equals(strategyId)) {
            adStrategy = new AdStrategy(strategyId);
            adStrategy.adPositions.add(new AdPosition(
                    "toutiaosdk",
                    "YOUR_TOUTIAO_APP_ID",
                    "945148389",
                    "sdk",
                    1));
            adStrategy.ratios.add(5000);
            adStrategy.adPositions.add(new AdPosition(
                    "gdtsdk",
                    gdtAppId,
                    "8051310049519301",
                    "sdk",
                    1));
            adStrategy.ratios.add(5000);
        } else if ("popcheckin".equals(strategyId)) {
            adStrategy = new AdStrategy(strategyId);
            adStrategy.adPositions.add(new AdPosition(
                    "toutiaosdk",
                    "YOUR_TOUTIAO_APP_ID",
                    "945148391",
                    "sdk",
                    1));
            adStrategy.ratios.add(5000);
            adStrategy.adPositions.add(new AdPosition(
                    "gdtsdk",
                    gdtAppId,
                    "1021918079014348",
                    "sdk",
                    1));
            adStrategy.ratios.add(5000);
        } else if ("pophome".equals(strategyId)) {
            // Last recognized id. Any id not listed above, including one that differs only in
            // letter case, falls through to the fallback below.
            adStrategy = new AdStrategy(strategyId);
            adStrategy.adPositions.add(new AdPosition(
                    "toutiaosdk",
                    "YOUR_TOUTIAO_APP_ID",
                    "945148393",
                    "sdk",
                    1));
            adStrategy.ratios.add(5000);
            adStrategy.adPositions.add(new AdPosition(
                    "gdtsdk",
                    gdtAppId,
                    "3071915059211447",
                    "sdk",
                    1));
            adStrategy.ratios.add(5000);
        } else {
            // Fallback for unknown or null ids: one "dsp2" position of type "api" whose int
            // argument is 2. Every SDK position in this method uses 1 there.
            adStrategy.adPositions.add(new AdPosition(
                    "dsp2",
                    "",
                    "",
                    "api",
                    2));
            // One ratio for the one fallback position, so both lists have length one.
            adStrategy.ratios.add(5000);
        }

        // Never null. Every path leaves adStrategy pointing at a constructed object to which at
        // least one position was added.
        return adStrategy;
    }
}
