/*
 * Runnable with a shared singleton INSTANCE whose run sets AppApplication.appCreateFinish to true.
 */
package app.listener;

import photo.layout.collagemaker.AppApplication;

public final class AppReadyTask implements Runnable {
    public static final AppReadyTask INSTANCE = new AppReadyTask();

    @Override
    public final void run() {
        AppApplication.appCreateFinish = true;
    }
}
