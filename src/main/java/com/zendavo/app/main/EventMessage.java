/*
 * Holds one bus message. The constructor sets only n_message; the other arguments stay 0 or null
 * until the poster fills the ones its code uses.
 */
package com.zendavo.app.main;

/**
 * One event on the app's EventBus (EventBusManager): a message code and a few arguments whose
 * meaning depends on the code.
 */
public class EventMessage {
    public int n_message;
    public int m_arg0;
    public int m_arg1;
    public long m_arg2;
    public String m_strArg0;
    public String m_strArg1;
    public Object obj;
    public String id;

    public EventMessage(int message) {
        this.n_message = message;
    }
}
