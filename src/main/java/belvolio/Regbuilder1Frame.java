package belvolio;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

/**
 * The main window: it holds the program's preferences, its one description and the log, and
 * starts every job.
 */
public class Regbuilder1Frame extends JFrame {

    preferences pref = new preferences();
    dataProcessor data = new dataProcessor(pref.getuname(), pref.getcname(), pref.getemail());
    logger log = new logger();
    JEditorPane logPane = new JEditorPane("text/html", log.print_log());

    public Regbuilder1Frame() {
        super("Register builder");
        logPane.setEditable(false);
        JScrollPane logScroll = new JScrollPane(logPane);
        logScroll.setPreferredSize(new Dimension(900, 120));
        add(logScroll, BorderLayout.SOUTH);
    }
}
