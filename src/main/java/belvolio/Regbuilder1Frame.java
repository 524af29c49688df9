/*
 * Edits one register description in a window and moves it to .hdd files and to a server. The
 * description lives in data, and the register, signal and value table models read it live through
 * getcurrentModule, getcurrentRegister and getcurrentSignal. The selection listeners set which
 * register and signal those calls return, so each table lists the children of the row selected one
 * level up. The signal panel copies flags by reflection and FIFO settings into the current signal,
 * and showing holds back the listeners while those controls are being filled. Open, Save and Send
 * to server all use the same XStream XML, and each message reaches the HTML log through print.
 */
package belvolio;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.function.Consumer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.AbstractTableModel;

import application.Task;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.XStreamException;

/**
 * The main window: it holds the program's preferences, its one description and the log, and
 * starts every job. The tables and fields edit the current module, register and signal.
 */
public class Regbuilder1Frame extends JFrame implements server {

    /**
     * The description starts with the user, company and e-mail that the preferences hold when the
     * frame is built; editPreferences later saves preferences but leaves data as it is.
     */
    preferences pref = new preferences();
    dataProcessor data = new dataProcessor(pref.getuname(), pref.getcname(), pref.getemail());
    logger log = new logger();
    /**
     * The pane renders the log as HTML; print and clearLog replace its whole text with the log's
     * current output, never a single line.
     */
    JEditorPane logPane = new JEditorPane("text/html", log.print_log());
    /** Writes and reads the description as the XML that a .hdd file holds. */
    XStream xstream = new XStream();

    JTextField moduleName = new JTextField(10);
    JTextField moduleDescription = new JTextField(16);

    /**
     * Rows are read from the current module on every call, so fireTableDataChanged is all a change
     * needs; column 0 maps to name, 1 to address, and any other column to description.
     */
    listModel registerModel = new listModel("Name", "Address", "Description") {
        public int getRowCount() {
            return data.getcurrentModule().registers.size();
        }
        public Object getValueAt(int row, int column) {
            register reg = data.getcurrentModule().registers.get(row);
            return new Object[] {reg.name, reg.address, reg.description}[column];
        }
        public void setValueAt(Object value, int row, int column) {
            register reg = data.getcurrentModule().registers.get(row);
            switch (column) {
                case 0 -> reg.name = (String) value;
                case 1 -> reg.address = (String) value;
                default -> reg.description = (String) value;
            }
        }
    };
    JTable registerTable = new JTable(registerModel);

    /**
     * Reports zero rows while no register row is selected, so the signal table empties when
     * refresh or a removal clears the register selection, even though data still remembers an old
     * current register.
     */
    listModel signalModel = new listModel("Name", "Bit max", "Bit min", "Reset value", "Type", "Description") {
        public int getRowCount() {
            return registerTable.getSelectedRow() < 0 ? 0 : data.getcurrentRegister().signals.size();
        }
        public Object getValueAt(int row, int column) {
            signal sig = data.getcurrentRegister().signals.get(row);
            return new Object[] {sig.name, sig.bitmax, sig.bitmin, sig.resetvalue, sig.signalType, sig.description}[column];
        }
        public void setValueAt(Object value, int row, int column) {
            signal sig = data.getcurrentRegister().signals.get(row);
            switch (column) {
                case 0 -> sig.name = (String) value;
                case 1 -> sig.bitmax = (String) value;
                case 2 -> sig.bitmin = (String) value;
                case 3 -> sig.resetvalue = (String) value;
                case 4 -> sig.signalType = (String) value;
                default -> sig.description = (String) value;
            }
        }
    };
    JTable signalTable = new JTable(signalModel);

    /**
     * Shows no values until a signal row is selected; after that the rows are the current signal's
     * values, read live.
     */
    listModel valueModel = new listModel("Value", "Description", "Valid") {
        public int getRowCount() {
            return signalTable.getSelectedRow() < 0 ? 0 : data.getcurrentSignal().values.size();
        }
        public Object getValueAt(int row, int column) {
            validValue val = data.getcurrentSignal().values.get(row);
            return new Object[] {val.value, val.description, val.valid}[column];
        }
        public void setValueAt(Object value, int row, int column) {
            validValue val = data.getcurrentSignal().values.get(row);
            switch (column) {
                case 0 -> val.value = (String) value;
                case 1 -> val.description = (String) value;
                default -> val.valid = (Boolean) value;
            }
        }
        // Declaring column 2 as Boolean makes the table draw and edit it as a check box, which is
        // what lets setValueAt cast that column's value to Boolean.
        public Class getColumnClass(int column) {
            return column == 2 ? Boolean.class : String.class;
        }
    };
    JTable valueTable = new JTable(valueModel);

    /**
     * flagBoxes[i] always stands for flagFields[i]; copyFlags depends on that index pairing in
     * both directions, and setBoolean needs every declared field of flags to be a boolean.
     */
    Field[] flagFields = flags.class.getDeclaredFields();
    JCheckBox[] flagBoxes = new JCheckBox[flagFields.length];
    /**
     * The empty first entry means no FIFO type: setFifo stores it as null, and showSignal turns a
     * null type back into "".
     */
    JComboBox<Object> fifoType = new JComboBox<>(new Object[] {"", FIFOtypes.linear, FIFOtypes.circular});
    /**
     * The spinners start at 0, have no upper bound and step by 1; their values are Integers, which
     * the casts in setFifo rely on.
     */
    JSpinner fifoDepth = new JSpinner(new SpinnerNumberModel(0, 0, null, 1));
    JSpinner fifoWidth = new JSpinner(new SpinnerNumberModel(0, 0, null, 1));
    JCheckBox fifoSynchronous = new JCheckBox("Synchronous");
    JSpinner fifoUpper = new JSpinner(new SpinnerNumberModel(0, 0, null, 1));
    JSpinner fifoLower = new JSpinner(new SpinnerNumberModel(0, 0, null, 1));
    /** Set while the selected signal is copied into the controls, so their listeners keep still. */
    boolean showing;
    JPanel signalPanel = new JPanel(new BorderLayout());

    /**
     * Field initializers run before the constructor body, so all ten buttons already exist when
     * the panels are laid out; each click calls its method on the event thread.
     */
    JButton addRegister = button("Add register", this::addRegister);
    JButton removeRegister = button("Remove register", this::removeRegister);
    JButton addSignal = button("Add signal", this::addSignal);
    JButton fillReserved = button("Fill reserved", this::fillReserved);
    JButton addValue = button("Add value", this::addValue);
    JButton openFile = button("Open…", this::openFile);
    JButton saveFile = button("Save…", this::saveFile);
    JButton editPreferences = button("Preferences…", this::editPreferences);
    JButton clearLog = button("Clear log", this::clearLog);
    JButton sendToServer = button("Send to server", this::sendToServer);

    public Regbuilder1Frame() {
        super("Register builder");
        // Only types in the belvolio package and its subpackages (plus XStream's default types)
        // may be read back, so a file naming other classes fails with an XStreamException, which
        // open catches.
        xstream.allowTypesByWildcard(new String[] {"belvolio.**"});
        JPanel modulePanel = new JPanel();
        for (JComponent part : new JComponent[] {openFile, saveFile, editPreferences, clearLog, sendToServer,
                new JLabel("Module"), moduleName, new JLabel("Description"), moduleDescription}) {
            modulePanel.add(part);
        }
        // Every keystroke goes straight into the current module; refresh's setText also triggers
        // these listeners and writes back the same values.
        bind(moduleName, text -> data.getcurrentModule().name = text);
        bind(moduleDescription, text -> data.getcurrentModule().description = text);
        add(modulePanel, BorderLayout.NORTH);

        // The row becomes the current register only while one is selected; refiring the signal
        // model then clears the signal table's selection, so showSignal hides the signal panel
        // until a signal is picked again.
        registerTable.getSelectionModel().addListSelectionListener(e -> {
            if (registerTable.getSelectedRow() >= 0) {
                data.getcurrentModule().setcurrentRegisterid(registerTable.getSelectedRow());
            }
            signalModel.fireTableDataChanged();
            showSignal();
        });
        // Makes the selected signal row the current signal of the current register before
        // showSignal copies that signal into the controls.
        signalTable.getSelectionModel().addListSelectionListener(e -> {
            if (signalTable.getSelectedRow() >= 0) {
                data.getcurrentRegister().setcurrentSignalid(signalTable.getSelectedRow());
            }
            showSignal();
        });

        JPanel flagPanel = new JPanel(new GridLayout(0, 4));
        flagPanel.setBorder(BorderFactory.createTitledBorder("Flags"));
        // Builds one box per flag, four to a row, and each click copies all boxes into the signal,
        // not just the one clicked.
        for (int i = 0; i < flagFields.length; i++) {
            flagBoxes[i] = new JCheckBox(flagFields[i].getName());
            flagBoxes[i].addActionListener(e -> copyFlags(true));
            flagPanel.add(flagBoxes[i]);
        }
        JPanel fifoPanel = new JPanel(new GridLayout(0, 4));
        fifoPanel.setBorder(BorderFactory.createTitledBorder("FIFO component"));
        JComponent[] fifoFields = {fifoType, fifoDepth, fifoWidth, fifoSynchronous, fifoUpper, fifoLower};
        String[] fifoLabels = {"Type", "Depth", "Width", "", "Upper threshold", "Lower threshold"};
        // Labels and controls alternate in the four-column grid, two pairs to a row; the
        // synchronous box carries its own text, so its label is blank.
        for (int i = 0; i < fifoFields.length; i++) {
            fifoPanel.add(new JLabel(fifoLabels[i]));
            fifoPanel.add(fifoFields[i]);
        }
        // Any FIFO control change rewrites all six FIFO settings at once through setFifo.
        fifoType.addActionListener(e -> setFifo());
        fifoSynchronous.addActionListener(e -> setFifo());
        for (JSpinner spinner : new JSpinner[] {fifoDepth, fifoWidth, fifoUpper, fifoLower}) {
            spinner.addChangeListener(e -> setFifo());
        }
        signalPanel.add(flagPanel, BorderLayout.NORTH);
        signalPanel.add(fifoPanel);
        signalPanel.add(tablePanel("Valid values", valueTable, addValue), BorderLayout.SOUTH);
        signalPanel.setVisible(false);

        JPanel tables = new JPanel(new GridLayout(1, 2));
        JPanel left = new JPanel(new GridLayout(2, 1));
        left.add(tablePanel("Registers", registerTable, addRegister, removeRegister));
        left.add(tablePanel("Signals", signalTable, addSignal, fillReserved));
        tables.add(left);
        tables.add(signalPanel);
        add(tables);

        logPane.setEditable(false);
        JScrollPane logScroll = new JScrollPane(logPane);
        logScroll.setPreferredSize(new Dimension(900, 120));
        add(logScroll, BorderLayout.SOUTH);
        // Shows the module that data starts with; no register is selected yet, so the signal table
        // and panel stay empty.
        refresh();
    }

    /** A table model whose cells are all editable; the subclass reads and writes the data. */
    abstract static class listModel extends AbstractTableModel {
        private final String[] columns;

        /**
         * getColumnCount comes from these names, so each subclass's getValueAt array must list its
         * values in this same order and length.
         */
        listModel(String... columns) {
            this.columns = columns;
        }
        public int getColumnCount() {
            return columns.length;
        }
        public String getColumnName(int column) {
            return columns[column];
        }
        public boolean isCellEditable(int row, int column) {
            return true;
        }
    }

    static JButton button(String text, Runnable action) {
        JButton button = new JButton(text);
        button.addActionListener(e -> action.run());
        return button;
    }

    static JPanel tablePanel(String title, JTable table, JButton... buttons) {
        JPanel panel = new JPanel(new BorderLayout());
        panel.setBorder(BorderFactory.createTitledBorder(title));
        table.setPreferredScrollableViewportSize(new Dimension(450, 120));
        // Ends an open cell edit when focus leaves the table, so a typed value reaches the model
        // before a button such as Save is pressed.
        table.putClientProperty("terminateEditOnFocusLost", true);
        panel.add(new JScrollPane(table));
        JPanel row = new JPanel();
        for (JButton button : buttons) {
            row.add(button);
        }
        panel.add(row, BorderLayout.SOUTH);
        return panel;
    }

    /** Hands every change of the field's text to target. */
    static void bind(JTextField field, Consumer<String> target) {
        // A setText replaces text as a remove followed by an insert, so target first sees an
        // intermediate text before the final one; changedUpdate covers only attribute changes and
        // is ignored.
        field.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                target.accept(field.getText());
            }
            public void removeUpdate(DocumentEvent e) {
                target.accept(field.getText());
            }
            public void changedUpdate(DocumentEvent e) {
            }
        });
    }

    /** Adds msg to the log and shows the whole log again. */
    void print(String msg) {
        logPane.setText(log.add_print(msg));
    }

    /** Shows the description anew, from the module down; no register stays selected. */
    void refresh() {
        moduleName.setText(data.getcurrentModule().name);
        moduleDescription.setText(data.getcurrentModule().description);
        // Clearing the selection fires the register listener, which empties the signal table and
        // hides the signal panel; the refire then reloads the register rows.
        registerTable.clearSelection();
        registerModel.fireTableDataChanged();
    }

    /** Shows the selected signal's flags, FIFO component and valid values, or hides them. */
    void showSignal() {
        signalPanel.setVisible(signalTable.getSelectedRow() >= 0);
        if (signalPanel.isVisible()) {
            // Without this flag, setting the spinners and combo box would call setFifo and attach
            // a fifo to a signal that had none.
            showing = true;
            copyFlags(false);
            signal.components components = data.getcurrentSignal().components;
            // A signal without a fifo shows the defaults of a fresh one that stays unattached; the
            // lines below rely on a new fifo having a threshold.
            signal.components.fifo fifo = components.fifo != null ? components.fifo : components.new fifo();
            fifoType.setSelectedItem(components.type != null ? components.type : "");
            fifoDepth.setValue(fifo.depth);
            fifoWidth.setValue(fifo.width);
            fifoSynchronous.setSelected(fifo.synchronous);
            fifoUpper.setValue(fifo.threshold.upper);
            fifoLower.setValue(fifo.threshold.lower);
            showing = false;
        }
        // Runs even when the panel is hidden, so the value table drops to zero rows once no signal
        // is selected.
        valueModel.fireTableDataChanged();
    }

    /** Copies the check boxes into the selected signal's flags, or those flags into the boxes. */
    void copyFlags(boolean toSignal) {
        try {
            for (int i = 0; i < flagFields.length; i++) {
                if (toSignal) {
                    // toSignal is true for box clicks and false when showSignal loads a signal;
                    // setSelected fires no action event, so loading never writes back.
                    flagFields[i].setBoolean(data.getcurrentSignal().flags, flagBoxes[i].isSelected());
                } else {
                    flagBoxes[i].setSelected(flagFields[i].getBoolean(data.getcurrentSignal().flags));
                }
            }
        } catch (IllegalAccessException e) {
            // Rethrown unchecked because these listeners cannot throw checked exceptions.
            throw new IllegalStateException(e);
        }
    }

    /** Copies the FIFO controls into the selected signal, creating its fifo on the first change. */
    void setFifo() {
        if (showing) {
            return;
        }
        signal.components components = data.getcurrentSignal().components;
        // The fifo is created only on the first real edit, so signals whose FIFO controls were
        // never touched keep a null fifo.
        if (components.fifo == null) {
            components.fifo = components.new fifo();
        }
        // The "" entry, or anything else that is not a FIFOtypes value, stores a null type.
        components.type = fifoType.getSelectedItem() instanceof FIFOtypes type ? type : null;
        components.fifo.depth = (Integer) fifoDepth.getValue();
        components.fifo.width = (Integer) fifoWidth.getValue();
        components.fifo.synchronous = fifoSynchronous.isSelected();
        components.fifo.threshold.upper = (Integer) fifoUpper.getValue();
        components.fifo.threshold.lower = (Integer) fifoLower.getValue();
    }

    /** True when a register is selected; otherwise the log says so. */
    boolean registerSelected() {
        if (registerTable.getSelectedRow() < 0) {
            print("No register selected");
        }
        return registerTable.getSelectedRow() >= 0;
    }

    void addRegister() {
        register reg = new register();
        // A new register starts with one default signal, so its signal table is never empty.
        reg.signals.addDefault();
        data.getcurrentModule().registers.add(reg);
        registerModel.fireTableDataChanged();
        int last = registerModel.getRowCount() - 1;
        // Selecting the appended row fires the register listener, which makes the new register
        // current and shows its signal; on an empty module, last is 0.
        registerTable.setRowSelectionInterval(last, last);
    }

    void removeRegister() {
        // The listener keeps the last current id after the selection clears, so this check stops a
        // click from removing a register that is no longer selected.
        if (registerSelected()) {
            // removeRegister returns the removed register, whose name goes to the log; the refire
            // then clears the register selection and empties the signal table.
            print("Removed register " + data.removeRegister(data.getcurrentRegisterid()).name);
            registerModel.fireTableDataChanged();
        }
    }

    void addSignal() {
        if (registerSelected()) {
            // Appends one default signal to the current register; a new row appears only after the
            // refire.
            data.getcurrentRegister().signals.addDefault();
            signalModel.fireTableDataChanged();
        }
    }

    /** Fills the gaps on a copy of the list, which takes its place only when every bit is a number. */
    void fillReserved() {
        // For a single signal 31:16, fixlist adds a 15:0 signal, leaving two; fixlist can insert
        // signals before it meets a bad bit, so it works on this copy.
        if (registerSelected()) {
            register reg = data.getcurrentRegister();
            register.signalList filled = reg.new signalList();
            for (int i = 0; i < reg.signals.size(); i++) {
                filled.add(reg.signals.get(i));
            }
            try {
                filled.fixlist();
                // The copy replaces the list only after fixlist has finished; on a
                // NumberFormatException the register keeps its list unchanged.
                reg.signals = filled;
            } catch (NumberFormatException e) {
                print("Bits that are not numbers, nothing filled: " + e.getMessage());
            }
            signalModel.fireTableDataChanged();
        }
    }

    void addValue() {
        try {
            // addAllValues works from the current signal's bits; when a bit is not a number, the
            // log says so and the values stay as they were.
            data.getcurrentSignal().values.addAllValues();
        } catch (NumberFormatException e) {
            print("Bits that are not numbers, no value added: " + e.getMessage());
        }
        valueModel.fireTableDataChanged();
    }

    /** Asks for a .hdd file to open or to save to; null when the user cancels. */
    File chooseFile(boolean save) {
        JFileChooser chooser = new JFileChooser();
        chooser.setFileFilter(new UIfilefilter());
        int answer = save ? chooser.showSaveDialog(this) : chooser.showOpenDialog(this);
        // Every answer other than approve, including closing the dialog, yields null, which the
        // callers treat as a cancel.
        return answer == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
    }

    void openFile() {
        File file = chooseFile(false);
        if (file != null) {
            open(file);
        }
    }

    void saveFile() {
        File file = chooseFile(true);
        if (file != null) {
            // When UIfilefilter rejects the chosen name, .hdd is appended to the path before
            // saving.
            save(new UIfilefilter().accept(file) ? file : new File(file.getPath() + ".hdd"));
        }
    }

    /** Replaces the description with the one the file holds, or keeps it when the file holds none. */
    void open(File file) {
        try {
            // data changes only after the read and the cast both succeed; a file whose root
            // element is some other allowed type, such as a string, gives a ClassCastException and
            // leaves data as it was.
            data = (dataProcessor) xstream.fromXML(file);
            // Redraws from the module down, so the tables show the opened description with nothing
            // selected.
            refresh();
            print("Opened " + file);
        } catch (XStreamException | ClassCastException e) {
            print("Kept the description: " + file + " holds no description (" + e.getClass().getSimpleName() + ")");
        }
    }

    void save(File file) {
        // The stream is closed whether or not the write succeeds; an IOException is logged instead
        // of thrown.
        try (OutputStream out = new FileOutputStream(file)) {
            xstream.toXML(data, out);
            print("Saved " + file);
        } catch (IOException e) {
            print("Not saved: " + e.getMessage());
        }
    }

    void editPreferences() {
        JTextField user = new JTextField(pref.getuname(), 25);
        JTextField company = new JTextField(pref.getcname());
        JTextField mail = new JTextField(pref.getemail());
        JTextField server = new JTextField(pref.getserver());
        JCheckBox proxyRequired = new JCheckBox("Proxy required", pref.isproxy());
        JTextField proxy = new JTextField(pref.getproxy());
        JTextField port = new JTextField(pref.getport());
        JCheckBox proxyAuthentication = new JCheckBox("Proxy authentication", pref.isproxyAuthentication());
        JTextField proxyUser = new JTextField(pref.getProxyUserName());
        JPasswordField proxyPassword = new JPasswordField(pref.getProxyPassword());
        Object[] fields = {"User name", user, "Company name", company, "E-mail", mail, "Server", server,
            proxyRequired, "Proxy URL", proxy, "Proxy port", port, proxyAuthentication,
            "Proxy user name", proxyUser, "Proxy password", proxyPassword};
        // Only OK saves; cancelling or closing the dialog drops every edit in it.
        if (JOptionPane.showConfirmDialog(this, fields, "Preferences", JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION) {
            // savepref takes its arguments in a different order from the dialog, with proxy URL
            // and port before the proxy check box and the server.
            pref.savepref(user.getText(), company.getText(), mail.getText(), proxy.getText(), port.getText(),
                proxyRequired.isSelected(), server.getText(), proxyAuthentication.isSelected(),
                proxyUser.getText(), new String(proxyPassword.getPassword()));
            logPane.setText(log.print_log());
        }
    }

    void clearLog() {
        log.clear();
        logPane.setText(log.print_log());
    }

    void sendToServer() {
        // The XML is built on the event thread from the current data, and the task service runs
        // the POST off that thread.
        Regbuilder1App.getApplication().getContext().getTaskService().execute(server_processing(xstream.toXML(data), data.email));
    }

    /**
     * POSTs msg to the server of the preferences, through their proxy when one is required; the
     * reply is the Task's result, and the reply or the failure goes to the log.
     */
    public Task server_processing(String msg, String from) {
        return new Task<String, Void>(Regbuilder1App.getApplication()) {
            protected String doInBackground() throws IOException {
                Proxy proxy = Proxy.NO_PROXY;
                if (pref.isproxy()) {
                    // The port string is parsed at send time; if it is not a number, the
                    // NumberFormatException makes the task fail and the failure is logged.
                    proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(pref.getproxy(), Integer.parseInt(pref.getport())));
                }
                HttpURLConnection connection = (HttpURLConnection) new URL(pref.getserver()).openConnection(proxy);
                connection.setRequestMethod("POST");
                // Needed before getOutputStream can send a request body.
                connection.setDoOutput(true);
                connection.setRequestProperty("From", from);
                // The proxy login is sent only when a proxy is in use and authentication is turned
                // on; otherwise the header is left out.
                if (pref.isproxy() && pref.isproxyAuthentication()) {
                    String login = pref.getProxyUserName() + ":" + pref.getProxyPassword();
                    // Basic authentication sends "user:password" as UTF-8, Base64-encoded.
                    connection.setRequestProperty("Proxy-Authorization",
                        "Basic " + Base64.getEncoder().encodeToString(login.getBytes(StandardCharsets.UTF_8)));
                }
                // Closing the body before reading finishes the request; getInputStream then throws
                // an IOException for an error status, which reaches failed.
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(msg.getBytes(StandardCharsets.UTF_8));
                }
                try (InputStream in = connection.getInputStream()) {
                    return new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
            }
            // The framework calls succeeded and failed on the event thread, so print may touch the
            // log pane directly.
            protected void succeeded(String reply) {
                print(reply);
            }
            protected void failed(Throwable cause) {
                print("Not sent: " + cause);
            }
        };
    }
}
