/*
 * Holds an ad insertion strategy: an on/off switch, an interval, candidate positions and one
 * weight per position. calc runs the strategy through AdStrategyFilter. It then orders the
 * filtered positions by repeated weighted draws without replacement, so heavier positions tend to
 * come first. It works on copies of the lists, leaving the strategy and the filter result
 * unchanged.
 */
package android.support.shadow.model;

import android.support.shadow.loader.AdStrategyFilter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AdStrategy implements Serializable {

    private static final long serialVersionUID = 5444948693287908936L;

    /**
     * 开关
     */
    public boolean onoff = true;

    /**
     * 穿插位置频率
     */
    public int interval = 0;

    /**
     * 穿插位置列表
     */
    public List<AdPosition> adPositions = new ArrayList<>();

    /**
     * 穿插位置比例
     */
    public List<Integer> ratios = new ArrayList<>();
    private String position;

    public AdStrategy(String position) {
        this.position = position;
    }

    public List calc(boolean isVideo) {
        return calc(isVideo, false);
    }

    /**
     * 根据数据策略计算出穿插结果
     */
    public List calc(boolean isVideo, boolean is3GAntiSpiders) {

        //根据过滤条件过滤穿插策略
        AdStrategy filterStrategy = AdStrategyFilter.filterStrategy(this, position, isVideo, is3GAntiSpiders);
        // A null strategy, null lists or lists of unequal length give null rather than a partial
        // result, so callers must handle null.
        if (filterStrategy == null || filterStrategy.adPositions == null || filterStrategy.ratios == null || filterStrategy.adPositions.size() != filterStrategy.ratios.size()) {
            return null;
        }
        List<AdPosition> totalPosition = new ArrayList<>(filterStrategy.adPositions);//广告位置集
        List<Integer> totalRatios = new ArrayList<>(filterStrategy.ratios);//广告权重集
        int counts = totalPosition.size();//广告数量
        List<AdPosition> resultList = new ArrayList<>();
        AdPosition adPosition;
        //按照权重随机获取穿插列表
        for (int i = 0; i < counts; i++) {
            adPosition = determineAdPosition(totalPosition, totalRatios);
            if (null != adPosition) {
                resultList.add(adPosition);
            }
        }

        return resultList;
    }

    /**
     * Weights [2, 5, 3] sum to 10. A random 6 is not below 2 but is below 7, so the second
     * position and its weight are removed and returned. If all weights are 0, the random value is
     * 0, which is never below any running sum, and null comes back.
     */
    private AdPosition determineAdPosition(List<AdPosition> totalPosition, List<Integer> totalRatios) {
        int totalPercent = 0;
        for (int i = 0; i < totalRatios.size(); i++) {
            totalPercent += totalRatios.get(i);
        }

        int randomValue = randomNextInt(totalPercent);
        int ratioTmp = 0;
        int ratio;
        for (int j = 0, size = totalRatios.size(); j < size; j++) {
            ratio = totalRatios.get(j);
            ratioTmp += ratio;
            if (randomValue < ratioTmp) {
                totalRatios.remove(j);
                return totalPosition.remove(j);
            }
        }
        return null;
    }

    /**
     * @param intervalCount
     * @return 返回[0, intervalCount)之间的随机值, 若参数不合法返回 0
     */
    public int randomNextInt(int intervalCount) {

        if (intervalCount <= 0) return 0;
        Random random = new Random();
        random.nextInt();
        return random.nextInt(intervalCount);
    }
}
