/*
 * Share outcome posted on the event bus. IsOK is true only when m_error is 0.
 */
package com.zendavo.app.share;

import java.io.Serializable;

public class ShareResultEvent implements Serializable{
    public int    m_ShareType;
    public int    m_error;
    public String mErrorMsg;
    public String mUserData;

    public boolean IsOK() { return m_error == 0; }
}
