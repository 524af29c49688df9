/*
 * Stand-in for the early Swing Application Framework's package "application", which no registry
 * serves: it hands on to its served successor, org.jdesktop.application.
 */
package application;

public abstract class SingleFrameApplication extends org.jdesktop.application.SingleFrameApplication {
}
