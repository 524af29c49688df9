/*
 * Stores user, server and proxy settings in the Java Preferences user node /com/dyu-tech, and
 * keeps each value in a static field. On first run the constructor writes defaults; it detects a
 * first run when a marker node is absent. It then loads every value through getpref. Each getter
 * reads its key again, falls back to the static field's current value, and writes the result back
 * to that field. savepref writes all keys, flushes and syncs, logs the server value and reloads.
 */
package belvolio;

import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

public class preferences {

    private Preferences pref = null;

    private static String username  = "Demo";
    private static String companyname = "Demo";
    private static String email = "Demo@Domain.invalid";
    private static String proxyurl = "";
    private static String proxyport = "8080";
    private static String server = "http://regbuilder.example/";
    private static String proxypassword = "";
    private static String proxyusername = "";
    private static Boolean proxyAuthentication = false;
    private static Boolean proxyRequired = false;
    private static final String USERNAME = "username";
    /**
     * Serves both as the preference key for the server address and as the default server value, so
     * the first run stores this string under itself.
     */
    private static final String SERVER = "http://regbuilder.example/";
    private static final String COMPANYNAME = "companyname";
    private static final String EMAIL = "email";
    private static final String PROXYURL = "proxyurl";
    private static final String PROXYPORT = "proxyport";
    private static final String PROXYUSERNAME = "proxyusername";
    private static final String PROXYPASSWORD = "proxypassword";
    private static final String PROXYREQ = "proxyrequired";
    /**
     * Absolute path of the marker node whose existence tells the constructor that defaults were
     * already written.
     */
    private static final String COPYLEGAL = "/com/dyu-tech/legal";
    private static final String PROXYAUTHENTICATION = "proxyauthentication";

 public String getuname(){
    // The stored value wins; the static field, shared by all instances, is only the fallback and
    // is then updated.
    username = pref.get(USERNAME, username);
    return username;
 }

 public String getcname(){
    companyname = pref.get(COMPANYNAME, companyname);
    return companyname;
 }

 public String getemail(){
    email = pref.get(EMAIL, email);
    return email;
 }

 public String getproxy(){
    proxyurl = pref.get(PROXYURL, proxyurl);
    return proxyurl;
 }
 
 public String getport(){
    proxyport = pref.get(PROXYPORT, proxyport);
    return proxyport;
 }

 public String getserver(){
    server = pref.get(SERVER, server);
    return server;
 }

 public boolean isproxy(){
     proxyRequired = pref.getBoolean(PROXYREQ,proxyRequired);
     return proxyRequired;
 }

 /**
  * Gives 1 when the stored server equals the built-in default address and 0 for anything else; a
  * custom URL, for example, gives 0.
  */
 public int getserverindex(){
    if(SERVER.equals(getserver()))
    return 1;
    else
    return 0;

 }

public boolean isproxyAuthentication() {
     proxyAuthentication = pref.getBoolean(PROXYAUTHENTICATION, proxyAuthentication);

        return proxyAuthentication;
    }

    public String getProxyUserName() {
        proxyusername =pref.get(PROXYUSERNAME, proxyusername);
        return proxyusername;
    }

    public String getProxyPassword() {
        proxypassword = pref.get(PROXYPASSWORD, proxypassword);
        return proxypassword;
    }

 /**
  * If flush or sync throws BackingStoreException, the error is logged, the server is not logged,
  * and the getpref reload still runs.
  */
 public void savepref(String uname ,String cname ,String mail ,String proxyurl_ ,String proxyport_ ,Boolean isproxyreq_ ,String server_,boolean isproxyAuthentication_,String proxyusername_,String proxypassword_) {
   try {
         logger log = new logger();
         this.pref.put(USERNAME,uname);
         this.pref.put(COMPANYNAME,cname);
         this.pref.put(EMAIL,mail);
         this.pref.put(PROXYURL,proxyurl_);
         this.pref.put(PROXYPORT,proxyport_);
         this.pref.putBoolean(PROXYREQ, isproxyreq_);
         // Writes the marker path as a boolean key under the settings node as well.
         this.pref.putBoolean(COPYLEGAL,true);
         this.pref.put(SERVER,server_);
         this.pref.putBoolean(PROXYAUTHENTICATION,isproxyAuthentication_);
         this.pref.put(PROXYUSERNAME,proxyusername_);
         this.pref.put(PROXYPASSWORD,proxypassword_);
         this.pref.flush();
         this.pref.sync();

         log.add_print(server_);
        } catch (BackingStoreException ex) {
            Logger.getLogger("global").log(Level.SEVERE, null, ex);
        }
        // Reloads the static fields from the store so that the getters' fallbacks match what was
        // just saved.
        getpref();
 }

 public void getpref(){

     try {
         // sync comes first so that the reads below see the backing store's current contents.
         pref.sync();
         username = pref.get(USERNAME, username);
         companyname = pref.get(COMPANYNAME,companyname);
         email= pref.get(EMAIL,email);
         proxyurl=pref.get(PROXYURL,proxyurl);
         proxyport=pref.get(PROXYPORT,proxyport);
         proxyRequired= pref.getBoolean(PROXYREQ,proxyRequired);
         server =  pref.get(SERVER, server);
         proxyAuthentication = pref.getBoolean(PROXYAUTHENTICATION, proxyAuthentication);
         proxyusername = pref.get(PROXYUSERNAME, proxyusername);
         proxypassword = pref.get(PROXYPASSWORD, proxypassword);
     } catch (BackingStoreException ex) {
         Logger.getLogger("global").log(Level.SEVERE, null, ex);
     }
 }

 public preferences() {
   try {
       pref = Preferences.userRoot().node("/com/dyu-tech");

       // first run: store default values and create the marker node
       if (!Preferences.userRoot().nodeExists(COPYLEGAL)) {
           // The proxy-required flag is not seeded, so isproxy falls back to the static field's
           // false.
           pref.put(USERNAME, "Demo user");
           pref.put(COMPANYNAME, "company name");
           pref.put(EMAIL, "email@domain.com");
           pref.put(PROXYURL,"");
           pref.put(PROXYPORT,"8080");
           pref.put(SERVER,SERVER);
           pref.putBoolean(PROXYAUTHENTICATION,false);
           pref.put(PROXYUSERNAME,"");
           pref.put(PROXYPASSWORD,"");

           // Creating the marker node makes nodeExists true on later runs, so the defaults above
           // are written once.
           Preferences.userRoot().node(COPYLEGAL);
       }
         // Runs on both the first-run path and later runs so that the static fields reflect the
         // store.
         getpref();

      } catch (BackingStoreException ex) {
          Logger.getLogger("global").log(Level.SEVERE, null, ex);
      }
 }
}
