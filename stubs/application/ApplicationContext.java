/*
 * Stand-in for the early Swing Application Framework's package "application", which no registry
 * serves: it hands on to its served successor, org.jdesktop.application.
 */
package application;

import org.jdesktop.application.Application;

public class ApplicationContext {

    /** The context of the running application. */
    public static org.jdesktop.application.ApplicationContext getInstance() {
        return Application.getInstance().getContext();
    }
}
