/*
 * A signal describes a register bit range as text. It also holds a reset value, a description, a
 * type, option flags, a list of valid values and a components holder. The constructor creates a
 * reserved signal covering bits 31 down to 0, with an empty value list. addAllValues parses bitmax
 * and bitmin as numbers, so both must hold decimal text.
 */
package belvolio;

import java.util.ArrayList;
import java.util.List;

public class signal {

   String name;
   String bitmax;
   String bitmin;
   String resetvalue;
   String description;

   String signalType="Data";
   valueList values;
   flags flags=new flags();
   /**
    * Holds the FIFO settings; its fifo and type fields stay null until assigned.
    */
   components components;

   public signal() {
        this.name="Reserved";
        this.bitmax="31";
        this.bitmin="0";
        this.resetvalue="0x0000";
        this.description="Reserved for future list";

        this.components=new components();
        this.values=new valueList();
      }


    public class valueList {

        private List list = new ArrayList();

        public void add(validValue ref) {

            list.add(ref);
        }

        public validValue set(int i, validValue data) {
            return ((validValue) (list.set(i, data)));
        }

        public validValue get(int i) {
            return ((validValue) (list.get(i)));

        }

        public int size() {
            return list.size();
        }
        /**
         * Adds the entry for all possible values; values starts empty. For bits 31:0 the value is
         * "0x1.fffffffcp30:0x0.0p0", the hex form of 2^31-1 and 2^0-1.
         */
        public void addAllValues(){
            validValue ref=new validValue();
            ref.valid=true;
            // Uses Math.pow, which returns a double, so both bounds come out in Double.toHexString
            // form. Non-numeric bitmax or bitmin throws NumberFormatException.
            ref.value= Double.toHexString(Math.pow(2,Double.parseDouble(bitmax)) - 1) + ":" + Double.toHexString(Math.pow(2,Double.parseDouble(bitmin)) - 1);
            ref.description = "All possible values";
            list.add(ref);
        }
    }

        class components {

            fifo fifo;
            FIFOtypes type;
            class fifo {

                int depth;
                int width;
                boolean synchronous;
                threshold threshold=new threshold();

                /**
                 * Both bounds start at 0.
                 */
                class threshold{
                    int upper=0;
                    int lower=0;
                    public threshold(){}

                }
            }
        }
}
