/*
 * Copies a strategy but keeps only the positions whose mode and channel pair is supported. Weights
 * stay aligned with positions by index, and the on/off switch is carried over.
 */
package android.support.shadow.loader;

import android.support.shadow.AdConfig;
import android.support.shadow.model.AdPosition;
import android.support.shadow.model.AdStrategy;

import com.android.ots.flavor.gdt.GdtAdHelper;

import java.util.List;

public class AdStrategyFilter {

	private static final boolean debugEnabled = AdConfig.isDebug();

	public static AdStrategy filterStrategy(AdStrategy strategy, String tag,
			boolean gdt_aid, boolean gdt_pid) {
		// A missing strategy, or one with mismatched position and weight lists, gives null rather
		// than a partial copy.
		if (strategy == null || strategy.adPositions == null
				|| strategy.ratios == null
				|| strategy.adPositions.size() != strategy.ratios.size()) {
			return null;
		}

		AdStrategy filteredStrategy = new AdStrategy(tag);
		List<AdPosition> plans = strategy.adPositions;
		List<Integer> ratios = strategy.ratios;
		// Example: positions [gdtsdk/sdk, union/api, foo/api] with weights [5,3,2] give [gdtsdk,
		// union] and [5,3] when GDT is supported.
		for (int i = 0; i < plans.size(); i++) {
			AdPosition plan = plans.get(i);
			if (isPositionAllowed(plan, tag, gdt_aid, gdt_pid)) {
				filteredStrategy.adPositions.add(plan);
				Integer ratio = ratios.get(i);
				filteredStrategy.ratios.add(ratio);
			}
		}
		filteredStrategy.onoff = strategy.onoff;
		return filteredStrategy;
	}

	/**
	 * sdk mode accepts toutiaosdk, toutiaosdkmb and jinriverticalvideo, plus gdtsdk when
	 * GdtAdHelper.isSupported. api mode accepts union, xmdsp and dsp2. Everything else is
	 * rejected.
	 */
	private static boolean isPositionAllowed(AdPosition po, String tag,
			boolean gdt_aid, boolean gdt_pid) {
		final String value = po.mode;
		String channelCode = po.channel;

		if ("sdk".equals(value)) {
			if ("toutiaosdk".equals(channelCode)) {
				return true;
			} else if ("gdtsdk".equals(channelCode)) {
				if (GdtAdHelper.isSupported()) {
					return true;
				}
			} else if ("toutiaosdkmb".equals(channelCode)) {
				return true;
			} else if ("jinriverticalvideo".equals(channelCode)) {
				return true;
			}

		} else if ("api".equals(value)) {
			if ("union".equals(channelCode)
					|| "xmdsp".equals(channelCode)
					|| "dsp2".equals(channelCode)) {
				return true;
			}
		}
		return false;
	}
}
