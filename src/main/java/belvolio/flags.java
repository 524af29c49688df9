/*
 * Holds a signal's boolean options, each false until set, in three groups marked by the prefixes
 * F, R and CM.
 */
package belvolio;

public class flags {

    boolean Fread=false;
    boolean Fwrite=false;
    boolean Fcor=false;
    boolean Ftoggle=false;

    boolean Rread=false;
    boolean Rwrite=false;
    boolean Rset=false;
    boolean Rclear=false;
    boolean Rpulse=false;
    boolean Rtoggle=false;

    boolean CMfifo=false;
    boolean CMcounter=false;
    boolean CMs2p=false;
    boolean CMp2s=false;
}
