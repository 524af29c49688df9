/*
 * Stand-in for the early Swing Application Framework's package "application", which no registry
 * serves: it hands on to its served successor, org.jdesktop.application.
 */
package application;

import org.jdesktop.application.Application;

public abstract class Task<T, V> extends org.jdesktop.application.Task<T, V> {

    public Task(Application application) {
        super(application);
    }
}
