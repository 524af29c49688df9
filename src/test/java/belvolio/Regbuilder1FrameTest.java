/*
 * JUnit tests that drive the application's one main frame through its buttons, tables and methods.
 * Before each test, the frame is hidden and given a fresh empty description, while the log carries
 * over, so log checks look for text anywhere in it or at its end. registerWithSignals builds
 * registers from pairs of bits. send stores preferences, then runs server_processing through the
 * application's task service against the HTTP server that registerBuilderServer starts on a free
 * local port.
 */
package belvolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.ExecutionException;
import java.util.prefs.Preferences;

import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

import application.Task;
import regbuilder.registerBuilderServer;

public class Regbuilder1FrameTest {

    Regbuilder1Frame frame;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void newDescription() throws Exception {
        // Every test shares the one frame that the application shows.
        frame = Regbuilder1AppTest.frame();
        // hidden, so that no paint on the event thread meets the tables while a test changes them
        SwingUtilities.invokeAndWait(() -> frame.setVisible(false));
        // A new dataProcessor gives each test an empty description, and refresh shows it with
        // nothing selected.
        frame.data = new dataProcessor("user", "company", "user@example.invalid");
        frame.refresh();
    }

    @AfterClass
    public static void showAgain() throws Exception {
        // Shows the shared frame again after all tests in this class have run.
        SwingUtilities.invokeAndWait(() -> Regbuilder1App.getApplication().getMainFrame().setVisible(true));
    }

    String log() {
        return frame.log.print_log();
    }

    /** Adds a register with its default signal and gives that signal the bits given. */
    void registerWithSignals(String... bits) {
        // The bits come in max, min pairs: "7","0","31","16" gives row 0 a 7:0 signal and row 1 a
        // 31:16 signal. The first pair goes to the default signal the new register already has,
        // and columns 1 and 2 are Bit max and Bit min.
        frame.addRegister.doClick();
        for (int i = 0; i < bits.length; i += 2) {
            if (i > 0) {
                frame.addSignal.doClick();
            }
            frame.signalTable.setValueAt(bits[i], i / 2, 1);
            frame.signalTable.setValueAt(bits[i + 1], i / 2, 2);
        }
    }

    @Test
    public void registerIsAddedWithItsSignalAndRemoved() {
        frame.addRegister.doClick();
        frame.registerTable.setValueAt("CTRL", 0, 0);
        assertEquals(1, frame.data.getcurrentModule().registers.size());
        assertEquals(1, frame.data.getcurrentRegister().signals.size());
        // Works because addRegister left the new register selected.
        frame.removeRegister.doClick();
        assertEquals(0, frame.data.getcurrentModule().registers.size());
        assertTrue(log().contains("Removed register CTRL"));

        frame.addRegister.doClick();
        frame.registerTable.clearSelection();
        // With no selection nothing is removed, and the message must be the log's last entry.
        frame.removeRegister.doClick();
        assertEquals(1, frame.data.getcurrentModule().registers.size());
        assertTrue(log().endsWith("No register selected<br/></body></html>"));
    }

    @Test(timeout = 20000)
    public void fillReservedFillsTheGapOrLeavesTheListAsItWas() {
        // One 31:16 signal leaves bits 15:0 free, so one reserved signal is added.
        registerWithSignals("31", "16");
        frame.fillReserved.doClick();
        register.signalList signals = frame.data.getcurrentRegister().signals;
        assertEquals(2, signals.size());
        assertEquals("15", signals.get(1).bitmax);
        assertEquals("0", signals.get(1).bitmin);

        // low bits first: 7:0 needs no gap below it, and 31:16 finds it, so the gap is 15:8
        registerWithSignals("7", "0", "31", "16");
        frame.fillReserved.doClick();
        signals = frame.data.getcurrentRegister().signals;
        assertEquals(3, signals.size());
        assertEquals("8", signals.get(2).bitmin);

        // fixlist inserts 23:16 before it meets the bad bit, so the copy is what keeps the list whole
        registerWithSignals("31", "24", "15", "8", "7", "x");
        frame.fillReserved.doClick();
        assertEquals(3, frame.data.getcurrentRegister().signals.size());
        assertEquals(3, frame.signalTable.getRowCount());
        assertTrue(log().contains("nothing filled"));
    }

    @Test
    public void flagFifoAndValueLandInTheSelectedSignal() {
        registerWithSignals("31", "0", "7", "0");
        frame.signalTable.setRowSelectionInterval(1, 1);
        signal sig = frame.data.getcurrentRegister().signals.get(1);
        assertTrue(frame.signalPanel.isVisible());
        // Selecting a signal must not create a fifo, because showing keeps setFifo from running.
        assertNull(sig.components.fifo);

        frame.flagBoxes[4].doClick();
        assertTrue(sig.flags.Rread);
        assertFalse(sig.flags.Fread);
        // The first spinner change creates the fifo, while the type stays null because the combo
        // box still shows "".
        frame.fifoDepth.setValue(16);
        assertEquals(16, sig.components.fifo.depth);
        assertNull(sig.components.type);
        frame.fifoType.setSelectedItem(FIFOtypes.circular);
        assertEquals(FIFOtypes.circular, sig.components.type);
        frame.addValue.doClick();
        assertEquals("0x1.fcp6:0x0.0p0", sig.values.get(0).value);
        assertEquals(1, frame.valueTable.getRowCount());

        // Selecting the other signal reloads the controls from it; that signal has no flag set and
        // no fifo, so the box clears and depth shows 0.
        frame.signalTable.setRowSelectionInterval(0, 0);
        assertFalse(frame.flagBoxes[4].isSelected());
        assertEquals(0, frame.fifoDepth.getValue());
    }

    @Test
    public void savedDescriptionOpensWhole() throws Exception {
        registerWithSignals("31", "16");
        frame.fillReserved.doClick();
        registerWithSignals("7", "0");
        frame.signalTable.setRowSelectionInterval(0, 0);
        frame.flagBoxes[4].doClick();
        File file = folder.newFile("map.hdd");
        frame.save(file);

        // Resets to an empty description before opening, so everything asserted below must come
        // from the file.
        newDescription();
        frame.open(file);
        assertEquals(2, frame.registerTable.getRowCount());
        assertEquals(2, frame.data.getcurrentModule().registers.get(0).signals.size());
        assertEquals("15", frame.data.getcurrentModule().registers.get(0).signals.get(1).bitmax);
        assertTrue(frame.data.getcurrentModule().registers.get(1).signals.get(0).flags.Rread);
        assertTrue(log().contains("Opened " + file));
    }

    @Test
    public void fileWithoutDescriptionKeepsTheCurrentOne() throws Exception {
        // Plain text fails as XML, and a lone string element fails the cast; both opens keep the
        // very same dataProcessor.
        dataProcessor current = frame.data;
        File text = folder.newFile("notes.hdd");
        Files.writeString(text.toPath(), "plain notes");
        frame.open(text);
        File other = folder.newFile("string.hdd");
        Files.writeString(other.toPath(), "<string>no description</string>");
        frame.open(other);
        assertSame(current, frame.data);
        assertTrue(log().contains("Kept the description: " + other));
    }

    @Test
    public void savedPreferencesAreReadBack() {
        new preferences().savepref("Ann", "Acme", "ann@example.invalid", "127.0.0.1", "3128", true,
            "http://127.0.0.1:1/", true, "ann", "secret");
        preferences read = new preferences();
        assertEquals("Ann", read.getuname());
        assertEquals("3128", read.getport());
        assertTrue(read.isproxyAuthentication());
        // Reads the stored password straight from the user Preferences tree, not through the
        // preferences class.
        assertEquals("secret", Preferences.userRoot().node("/com/dyu-tech").get("proxypassword", null));
    }

    /** Sends a description with one register to the server of the preferences, as Send to server does. */
    Object send(String server, boolean proxy, String proxyPort) throws Exception {
        frame.pref.savepref("Ann", "Acme", "ann@example.invalid", "127.0.0.1", proxyPort, proxy, server, true, "ann", "secret");
        frame.addRegister.doClick();
        // An empty log lets the wait below notice the first entry that the task adds.
        frame.clearLog.doClick();
        Task task = frame.server_processing(frame.xstream.toXML(frame.data), "ann@example.invalid");
        Regbuilder1App.getApplication().getContext().getTaskService().execute(task);
        try {
            // get returns the reply or throws ExecutionException when the task failed.
            return task.get();
        } finally {
            // the reply or the failure reaches the log on the event thread, after get returns
            for (int i = 0; i < 50 && logger.comment.size() == 0; i++) {
                Thread.sleep(100);
            }
        }
    }

    @Test
    public void serverReplyNamesTheSender() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below.
        HttpServer standIn = registerBuilderServer.start(0);
        try {
            String port = "" + standIn.getAddress().getPort();
            Object reply = send("http://127.0.0.1:" + port + "/", false, "8080");
            assertEquals("Received 1 registers from ann@example.invalid\n", reply);
            assertTrue(log().contains(reply.toString()));

            // The local server now serves as the proxy, and its reply must name the target URL and
            // the proxy user from the Proxy-Authorization header.
            reply = send("http://regbuilder.example/", true, port);
            assertTrue(reply.toString().contains("as proxy for http://regbuilder.example/, proxy user ann"));
        } finally {
            standIn.stop(0);
        }
    }

    @Test
    public void unreachableServerIsLogged() throws Exception {
        try {
            // Nothing listens on port 1, so the connection is refused; reaching fail means no
            // exception was thrown.
            send("http://127.0.0.1:1/", false, "8080");
            fail();
        } catch (ExecutionException e) {
            assertTrue(log().contains("Not sent: java.net.ConnectException"));
        }
    }
}
