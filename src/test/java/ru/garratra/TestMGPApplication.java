package ru.garratra;

/**
 * The app as Robolectric creates it (it takes this class for the manifest's MGPApplication, for the tests and the start
 * command): first what a device's VM gives the libraries that the app starts with.
 */
public class TestMGPApplication extends MGPApplication {
    @Override
    public void onCreate() {
        // Retrofit reads the VM's name once: on a device's (Dalvik) it hands each enqueued call's answer to the main
        // thread, where the app's callbacks touch views.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, getClass().getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        super.onCreate();
    }
}
