package belvolio;

import java.util.ArrayList;
import java.util.List;

/**
 * A new register has no signals; signals.addDefault() adds a default one.
 */
public class register {

    int currentSignal=0;
    String name="";
    String address="";
    String description="";
    signalList signals = new signalList();

    public void setcurrentSignalid(int currentSignal) {
        this.currentSignal=currentSignal;
    }
    public int getcurrentSignalid() {
        return this.currentSignal;
    }
    public class signalList {
            private List list= new ArrayList();
            public void add(signal sig){
                list.add(sig);
            }
            public signal set(int i, signal data){
                return((signal)(list.set(i,data)));
            }
            public signal get(int i){
               return((signal)(list.get(i)));
            }

            // inserts reserved signals into the gaps between defined bit ranges
            public void fixlist() {
                // Example: [31:16],[7:0] gets [15:8] inserted at index 1; [15:8] then finds [7:0]
                // adjacent, and [7:0] ends at bit 0.
                signal ref;
                int maxbit=-1;
                signal other;
                int nogap;
                for(int i=0;i<list.size();i++) {
                    nogap=0;
                    ref=(signal)(list.get(i));
                    // A signal that reaches bit 0 needs no gap below it.
                    if(Integer.parseInt(ref.bitmin)==0)
                        nogap=1;
                    maxbit=-1;
                    for(int j=0;j<list.size();j++) {
                        other=(signal)(list.get(j));
                        // Another signal, before or after, ending right below this one leaves no gap.
                        if(Integer.parseInt(other.bitmax)==Integer.parseInt(ref.bitmin)-1) {
                            nogap=1;
                            break;
                        }
                        // Highest other bit below this signal; staying at -1 makes the gap run
                        // down to bit 0.
                        if(Integer.parseInt(other.bitmax)>maxbit&&Integer.parseInt(other.bitmax)<Integer.parseInt(ref.bitmin))
                            maxbit=Integer.parseInt(other.bitmax);
                    }
                        if(nogap==0) {
                            signal tmp=new signal();
                            tmp.bitmax=""+ (Integer.parseInt(ref.bitmin)-1);
                            tmp.bitmin=""+ (maxbit+1);
                            // The loop rereads size, so the inserted signal is visited next.
                            // Non-numeric bit strings throw NumberFormatException.
                            list.add(i+1,tmp);
                        }
                }
            }
            public int size() {
                return (list.size());
            }
            /**
             * Appends one default signal covering 31:0.
             */
            public void addDefault(){
                signal init=new signal();
                list.add(init);
            }

       }


}
