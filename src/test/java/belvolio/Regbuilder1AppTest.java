package belvolio;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class Regbuilder1AppTest {

    /** Starts the program as main does, once for all tests, and answers its main frame. */
    static synchronized Regbuilder1Frame frame() throws Exception {
        if (!(org.jdesktop.application.Application.getInstance() instanceof Regbuilder1App)) {
            Regbuilder1App.main(new String[0]);
        }
        // launch queues the startup on the event thread; this waits until it has run
        SwingUtilities.invokeAndWait(() -> { });
        return (Regbuilder1Frame) Regbuilder1App.getApplication().getMainFrame();
    }

    @Test
    public void mainShowsTheMainFrame() throws Exception {
        Regbuilder1Frame frame = frame();
        assertTrue(frame.isShowing());
        assertSame(org.jdesktop.application.Application.getInstance(), Regbuilder1App.getApplication());
    }
}
