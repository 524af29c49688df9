package belvolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class Regbuilder1FrameTest {

    Regbuilder1Frame frame;

    @Before
    public void newDescription() throws Exception {
        frame = Regbuilder1AppTest.frame();
        frame.data = new dataProcessor("user", "company", "user@example.invalid");
        frame.refresh();
    }

    String log() {
        return frame.log.print_log();
    }

    /** Adds a register with its default signal and gives that signal the bits given. */
    void registerWithSignals(String... bits) {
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
        frame.removeRegister.doClick();
        assertEquals(0, frame.data.getcurrentModule().registers.size());
        assertTrue(log().contains("Removed register CTRL"));

        frame.addRegister.doClick();
        frame.registerTable.clearSelection();
        frame.removeRegister.doClick();
        assertEquals(1, frame.data.getcurrentModule().registers.size());
        assertTrue(log().endsWith("No register selected<br/></body></html>"));
    }

    @Test
    public void fillReservedFillsTheGapOrLeavesTheListAsItWas() {
        registerWithSignals("31", "16");
        frame.fillReserved.doClick();
        register.signalList signals = frame.data.getcurrentRegister().signals;
        assertEquals(2, signals.size());
        assertEquals("15", signals.get(1).bitmax);
        assertEquals("0", signals.get(1).bitmin);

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
        assertNull(sig.components.fifo);

        frame.flagBoxes[4].doClick();
        assertTrue(sig.flags.Rread);
        assertFalse(sig.flags.Fread);
        frame.fifoDepth.setValue(16);
        assertEquals(16, sig.components.fifo.depth);
        assertNull(sig.components.type);
        frame.fifoType.setSelectedItem(FIFOtypes.circular);
        assertEquals(FIFOtypes.circular, sig.components.type);
        frame.addValue.doClick();
        assertEquals("0x1.fcp6:0x0.0p0", sig.values.get(0).value);
        assertEquals(1, frame.valueTable.getRowCount());

        frame.signalTable.setRowSelectionInterval(0, 0);
        assertFalse(frame.flagBoxes[4].isSelected());
        assertEquals(0, frame.fifoDepth.getValue());
    }
}
