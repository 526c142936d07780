/*
 * Parses the strategy JSON stored under "cash_strategy_" plus the tag. Subclasses supply the
 * fallback through buildStrategy.
 */
package android.support.shadow.loader;

import android.support.shadow.model.AdPosition;
import android.support.shadow.model.AdStrategy;
import android.support.shadow.utils.AdUtils;

import com.pelraria.business.common.storage.prefs.ConfigPreferences;
import com.pelraria.lib.common.utils.NumberUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class StrategyProvider {

	public abstract AdStrategy buildStrategy(String tag);

	/**
	 * Returns null when nothing is stored or anything throws, for example a missing "plan" array,
	 * so a half-parsed strategy is never returned.
	 */
	public final AdStrategy loadStrategy(String tag) {
		AdStrategy strategy = null;
		try {
			String pollingStr = ConfigPreferences
					.getString("cash_strategy_" + tag, null);
			if (!NumberUtil.isEmpty(pollingStr)) {
				JSONObject jsonObject = new JSONObject(pollingStr);
				AdStrategy parsedStrategy = new AdStrategy(tag);
				parsedStrategy.onoff = jsonObject.optBoolean("onoff");
				parsedStrategy.interval = NumberUtil.toInt(jsonObject
						.optString("interval"));
				JSONArray jsonArray = jsonObject.optJSONArray("plan");
				int JSONArrayLength = jsonArray.length();
				for (int i = 0; i < JSONArrayLength; i++) {
					JSONObject itemJson = jsonArray.getJSONObject(i);
					AdPosition it = new AdPosition();
					it.channel = AdUtils.mapAdSourceName(itemJson.optString("adtype"));
					it.adCount = NumberUtil.toInt(itemJson.optString("numbers"));
					it.appId = itemJson.optString("appid");
					String child_adtype = itemJson.optString("child_adtype");
					// Normalises "JSSDK" to "JS_SDK", the form that RequestCallback checks.
					if("JSSDK".equals(child_adtype)){
						child_adtype = "JS_SDK";
					}
					it.mode = child_adtype;
					it.positionId = itemJson.optString("tagid");
					it.shieldCode = itemJson.optString("shield_code");
					it.picType = NumberUtil.toInt(itemJson.optString("adv_kind"));
					parsedStrategy.adPositions.add(it);
					// Weights are appended in the same order as the positions, which keeps the
					// index alignment that AdStrategyFilter requires.
					Integer weight = NumberUtil.toInt(itemJson.optString("weights"));
					parsedStrategy.ratios.add(weight);
				}
				strategy = parsedStrategy;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strategy;
	}
}
