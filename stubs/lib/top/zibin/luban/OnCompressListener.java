// Stand-in for the Luban library's OnCompressListener, written for this app.
package top.zibin.luban;

import java.io.File;

/**
 * Hears how a Luban compression goes; all calls arrive on the main thread.
 */
public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
