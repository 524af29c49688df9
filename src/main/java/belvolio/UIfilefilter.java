/*
 * A Swing file chooser filter that shows directories and files ending in .hdd, in any letter case.
 */
package belvolio;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class UIfilefilter extends FileFilter {
  public boolean accept(File listFile){
   return listFile.getName().toLowerCase().endsWith(".hdd") || listFile.isDirectory();
  }
    public String getDescription() {
        return "Hardware Description Data(*.hdd)";
    }
}
