/*
 * A module has a name, a description, a register list and the index of the current register. It
 * starts with no registers, and the index is never checked against the list.
 */
package belvolio;

import java.util.ArrayList;
import java.util.List;

public class module {

        int currentRegister=0;
        
        String name;
        String description="Client SoftwareVersion 1.x Will support multiple Modules";
        registerList registers;

        public module(){
            name="Demo";
            registers = new registerList();
        }
        public int getcurrentRegisterid() {
        return this.currentRegister;
    }

    public void setcurrentRegisterid(int currentRegister) {
        this.currentRegister=currentRegister;
    }
    /**
     * Removes at the stored index without changing it, so after removing the last entry the index
     * points past the end.
     */
    public void removecurrentRegister() {
        registers.del(this.currentRegister);
    }

    public class registerList {
        private List list= new ArrayList();
        public void add(register reg){
            list.add(reg);
        }
        public register set(int i, register data){
            return((register)(list.set(i,data)));
        }
        public register get(int i){
            return((register)(list.get(i)));
        }
        public register del(int i){
            return((register)list.remove(i));
        }
        public int size(){
            return(list.size());
        }

    }

}
