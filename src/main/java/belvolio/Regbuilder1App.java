package belvolio;

import application.ApplicationContext;
import application.SingleFrameApplication;

import java.awt.Window;

/**
 * The main class of the application.
 */
public class Regbuilder1App extends SingleFrameApplication {
    /**
     * At startup create and show the main frame of the application.
     */
    @Override
    protected void startup() {
        // The frame becomes the framework-managed main frame before it is shown.
        setMainFrame(new Regbuilder1Frame());
        show(getMainFrame());
    }

    /**
     * This method is to initialize the specified window by injecting resources.
     * No additional configuration is done here.
     */
    @Override
    protected void configureWindow(Window root) {
    }

    /**
     * A convenient static getter for the application instance.
     * @return the instance of Regbuilder1App
     */
    public static Regbuilder1App getApplication() {
        // The cast holds when the application was started through main, which launches this class.
        return (Regbuilder1App) ApplicationContext.getInstance().getApplication();
    }

    /**
     * Main method launching the application.
     */
    public static void main(String[] args) {
        // launch starts the framework lifecycle, which in turn calls startup.
        launch(Regbuilder1App.class, args);
    }
}
