/*
 * Each load() call wraps the slot config and callback in a new LoadContext and passes it to the
 * subclass's doLoad, so no load state is shared between calls.
 */
package android.support.shadow.rewardvideo.load;

import android.support.shadow.model.AdSlotConfig;
import android.support.shadow.rewardvideo.listener.DataCallback;

/**
 * 激励视频加载：每次加载建一个 LoadContext，由子类向 SDK 发起请求
 */
public abstract class BaseRewardLoader<T> {

    public void load(AdSlotConfig config, DataCallback<T> callback) {
        doLoad(new LoadContext<T>(config, callback));
    }

    protected abstract void doLoad(LoadContext<T> context);
}
