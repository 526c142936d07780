package android.support.shadow.request;

import com.pelraria.lib.common.network.dispatcher.IRequest;
import com.pelraria.lib.common.utils.ThreadUtil;

/**
 * A request whose body, execute(), runs on a background thread once start() is called.
 */
public abstract class AdRequestBase implements Runnable {
    private IRequest.Priority priority;

    public AdRequestBase() {
    }

    public AdRequestBase(IRequest.Priority priority) {
        this.priority = priority;
    }

    public IRequest.Priority getPriority() {
        return priority;
    }

    protected abstract void execute();

    @Override
    public void run() {
        execute();
    }

    public void start() {
        ThreadUtil.execute(this);
    }
}
