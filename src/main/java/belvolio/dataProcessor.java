/*
 * Holds the author's details and a list of modules, and finds the current module, register and
 * signal by following each level's stored index. The constructor adds one default module, so
 * module index 0 is valid from the start. The register and signal lookups also need that module's
 * register list and the register's signal list to be non-empty, or the list get throws.
 */
package belvolio;

import java.util.ArrayList;
import java.util.List;

public class dataProcessor {

    static final String version="0.1";

    int currentModule=0;
    moduleList modules;
    String user;
    String company;
    String email;

    public dataProcessor(String name,String cname,String mail) {
        user=name;
        company=cname;
        email=mail;
        currentModule=0;
        modules=new moduleList();
        module mod=new module();
        modules.add(mod);
    }
    int getcurrentModuleid() {
        return this.currentModule;
    }

    public module getcurrentModule() {
        return modules.get((this.currentModule));
    }

    public register getcurrentRegister() {
        module mod = modules.get((this.currentModule));
        return (mod.registers.get(mod.currentRegister));
    }

    public signal getcurrentSignal() {
        module mod = modules.get((this.currentModule));
        register reg = (mod.registers.get(mod.currentRegister));
        return(reg.signals.get(reg.currentSignal));
    }

    public int getcurrentRegisterid() {
        return getcurrentModule().getcurrentRegisterid();
    }

    /**
     * Removes by the given index, not the module's current register index, which stays unchanged.
     * Writing the module back stores the same object that was read.
     */
    public register removeRegister(int delm) {
        //Remove a register and return it
        module mod = getcurrentModule();
        register reg = mod.registers.del(delm);
        modules.set(this.getcurrentModuleid(), mod);
        return reg;

    }

    /**
     * Wraps a raw list; get and set cast each element to module.
     */
    public class moduleList {

        private List list = new ArrayList();

        public void add(module mod) {

            list.add(mod);
        }

        public module set(int i, module data) {
            return ((module) (list.set(i, data)));
        }

        public module get(int i) {
            return ((module) (list.get(i)));

        }

        public int size() {
            return list.size();
        }
    }
}
