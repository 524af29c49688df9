/*
 * Declares one operation that takes a message and a sender string and returns a Task.
 */
package belvolio;

import application.Task;

public interface server {

    public Task server_processing(String msg,String from);

}
