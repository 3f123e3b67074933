// Stand-in for the HermesEventBus library's HermesEventBus, written for this app: the app runs in
// one process, so the cross-process bus reduces to greenrobot's EventBus.getDefault(); init only
// records the application.
package xiaofei.library.hermeseventbus;

import android.app.Application;

import org.greenrobot.eventbus.EventBus;

/**
 * Process-wide event bus set up once from the Application; events travel on the default EventBus.
 */
public class HermesEventBus {

    private static final HermesEventBus DEFAULT = new HermesEventBus();

    private Application application;
    private EventBus eventBus;

    public static HermesEventBus getDefault() {
        return DEFAULT;
    }

    /** Records the application and binds to the default EventBus of this process. */
    public synchronized void init(Application application) {
        this.application = application;
        this.eventBus = EventBus.getDefault();
    }
}
